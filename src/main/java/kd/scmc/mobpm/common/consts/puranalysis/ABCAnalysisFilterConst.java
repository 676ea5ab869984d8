package kd.scmc.mobpm.common.consts.puranalysis;

/**
 * @Description ABC分析筛选界面模型属性常量类
 */
public class ABCAnalysisFilterConst {

    // 开始日期
    public static final String STARTDATE = "startdate";
    // 结束日期
    public static final String ENDDATE = "enddate";
    // 查询筛选条件按钮
    public static final String QUERY = "querybtn";
    // 保存方案按钮
    public static final String SAVE = "savebtn";
    // 选择方案按钮
    public static final String SCHEME = "schemebtn";

}
