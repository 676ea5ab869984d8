/*
 * String keys for the ABC analysis list page: model fields such as org, scheme id and name, bill
 * date and status, card and panel controls, A/B/C share and count fields, and the two charts.
 * BILLENTRY-style dotted values such as ENTRY_CUR_AMOUNT_TAX point at a field inside the bill
 * entry rather than the header. Several values, like "org", "billstatus" and
 * "daterange_startdate", repeat in TimelyReceiptRateConst, so changing one here leaves the other
 * page unchanged.
 */
package kd.scmc.mobpm.common.consts.puranalysis;

/**
 * @Description ABC分析列表界面模型属性常量类
 */
public class ABCAnalysisConst {

    // 组织编码
    public static final String ORG = "org";
    // 分析方案ID
    public static final String SCHEMEID = "schemeid";
    // 分析方案名称
    public static final String SCHEMENAME = "schemename";
    // 单据日期
    public static final String BIZTIME = "biztime";
    // 单据状态
    public static final String BILL_STATUS = "billstatus";
    // 含税金额
    public static final String ENTRY_CUR_AMOUNT_TAX = "billentry.curamountandtax";
    // 开始日期
    public static final String DATERANGE_STARTDATE = "daterange_startdate";
    // 结束日期
    public static final String DATERANGE_ENDDATE = "daterange_enddate";
    // 选择方案卡片
    public static final String SELECT_SCHEME = "selectscheme";
    // 筛选条件卡片
    public static final String FILTER_CONDITION = "filtercondition";
    // 筛选条件面板
    public static final String FILTER_VECTOR = "vectorap";
    // 分析数据从服务端获取，并转为json字符串
    public static final String ANALYSIS_DETAIL = "analysisdetail";
    // 分析数据显示至ABC占比结果卡片
    public static final String ANALYSIS_VECTOR = "vectorap1";
    // A类物料占比
    public static final String RATE_A = "rate_a";
    // B类物料占比
    public static final String RATE_B = "rate_b";
    // C类物料占比
    public static final String RATE_C = "rate_c";
    // A类物料种类数
    public static final String RATE_A_COUNT = "rateacount";
    // B类物料种类数
    public static final String RATE_B_COUNT = "ratebcount";
    // C类物料种类数
    public static final String RATE_C_COUNT = "rateccount";
    // 饼状图
    public static final String PIE_CHART = "piechartap";
    // 柱形图
    public static final String BAR_CHART = "barchartap";
    // 方案id
    public static final String SCHEME_ID = "schemeId";
    // 方案名称
    public static final String NAME = "name";
    // 选择方案卡片显示字段
    public static final String SCHEME_LABEL = "labelap4";
    // 保存方式
    public static final String SAVE_TYPE = "type";
    /**
     * Unlike its neighbours this is not a field or control key but the bare value "1"; it has no
     * description, so check the code that reads it before changing it.
     */
    public static final String CONFIRM = "1";
    // 柱形图所在弹性面板，用于更新其高度
    public static final String BAR_CHART_FLEX = "flexpanelap12";

}
