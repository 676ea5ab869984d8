/*
 * String keys for the ABC analysis detail page: search box, sort panel and drop-down, entry grid,
 * and the material, rank, rate, amount and currency columns. The camelCase values (showEntryList,
 * tempEntryList, sortDirection) differ in style from the lowercase control keys.
 */
package kd.scmc.mobpm.common.consts.puranalysis;

/**
 * @Description ABC分析详情界面模型属性常量类
 */
public class ABCAnalysisDetailConst {

    // 搜索框
    public static final String SEARCH_AP = "mobilesearchap";
    // 排序区域弹性面板
    public static final String SORT_ENTRY = "flexpanelap5";
    // 下拉面板
    public static final String SORT_AP = "vectorap";
    // 分录
    public static final String ENTRY_ENTITY = "entryentity";
    // 展示列表
    public static final String SHOW_ENTRY_LIST = "showEntryList";
    /**
     * The bare value "empty", with no description of its own.
     */
    public static final String EMPTY = "empty";
    // 物料
    public static final String BASEDATA = "basedata";
    // 排名
    public static final String RANK = "rank";
    // 占比
    public static final String RATE = "rate";
    // 金额
    public static final String AMOUNT = "amount";
    // 币别
    public static final String CURRENCY = "currency";
    // 全量排序清单
    public static final String TEMP_ENTRY_LIST = "tempEntryList";
    /**
     * Key for the sort direction; UP and DOWN below are the two direction strings declared with
     * it.
     */
    public static final String SORT_DIRECTION = "sortDirection";
    public static final String UP = "up";
    public static final String DOWN = "down";
    // 分录平铺面板
    public static final String ENTRY_VIEW = "cardentryflexpanelap4";
}
