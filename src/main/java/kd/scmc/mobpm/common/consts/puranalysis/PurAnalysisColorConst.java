package kd.scmc.mobpm.common.consts.puranalysis;

/**
 * @Description 采购分析常用颜色
 */
public class PurAnalysisColorConst {

    // 红
    public static final String RED = "#F57582";
    // 橙
    public static final String ORANGE = "#FFA940";
    // 黄
    public static final String YELLOW = "#FFD666";
    // 绿
    public static final String GREEN = "#73D13D";
    // 浅蓝
    public static final String LIGHT_BLUE = "#45DAD1";
    // 蓝
    public static final String BLUE = "#40A9FF";
    // 深蓝
    public static final String DEEP_BLUE = "#6682F5";
    // 粉
    public static final String PINK = "#F273B5";
    // 紫
    public static final String PURPLE = "#966DDB";
    // 灰
    public static final String GREY = "#DBE1FB";

    // 饼状图红的颜色
    public static final String PIE_RED = "#F57582";
    // 饼状图橙的颜色
    public static final String PIE_ORANGE = "#FFA940";
    // 饼状图黄的颜色
    public static final String PIE_YELLOW = "#FFC53D";
    // 饼状图中label的字体颜色
    public static final String LABEL_COLOR = "#666666";
}
