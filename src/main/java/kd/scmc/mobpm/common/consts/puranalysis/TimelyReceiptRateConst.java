/*
 * String keys for the timely receipt rate list page: org, serial, date range, bill and change
 * status, business type number, delivery date, search and sort controls, the supplier fields, the
 * rate, and five counts of order lines (expired, on time, due this period, missed, early). Many
 * values match ABCAnalysisConst and ABCAnalysisDetailConst exactly, but SORT_ENTRY ("flexpanelap3"
 * here, "flexpanelap5" there) and ENTRY_VIEW ("cardentryflexpanelap" here, with a trailing 4
 * there) differ, so the two pages cannot share those keys.
 */
package kd.scmc.mobpm.common.consts.puranalysis;

/**
 * @Description 及时收货率分析列表界面模型属性常量类
 */
public class TimelyReceiptRateConst {

    // 组织编码
    public static final String ORG = "org";
    // 序号
    public static final String SERIAL = "serial";
    // 开始日期
    public static final String DATERANGE_STARTDATE = "daterange_startdate";
    // 结束日期
    public static final String DATERANGE_ENDDATE = "daterange_enddate";
    // 单据状态
    public static final String BILL_STATUS = "billstatus";
    // 变更状态
    public static final String CHANGE_STATUS = "changestatus";
    // 业务类型
    public static final String BIZTYPE = "biztype.number";
    // 交货日期
    public static final String DELIVER_DATE = "billentry.deliverdate";
    // 搜索框
    public static final String SEARCH_AP = "mobilesearchap";
    // 选择方案卡片
    public static final String SELECT_SCHEME = "selectscheme";
    // 筛选条件卡片
    public static final String FILTER_CONDITION = "filtercondition";
    // 排序区域弹性面板
    public static final String SORT_ENTRY = "flexpanelap3";
    // 下拉面板
    public static final String SORT_AP = "vectorap";
    // 分录
    public static final String ENTRY_ENTITY = "entryentity";
    // 展示列表
    public static final String SHOW_ENTRY_LIST = "showEntryList";
    /**
     * Same value as the detail page's EMPTY, again with no description.
     */
    public static final String EMPTY = "empty";
    // 全量排序清单
    public static final String TEMP_ENTRY_LIST = "tempEntryList";
    /**
     * Sort direction key; UP and DOWN below are the direction strings declared beside it, the same
     * values as in ABCAnalysisDetailConst.
     */
    public static final String SORT_DIRECTION = "sortDirection";
    public static final String UP = "up";
    public static final String DOWN = "down";
    // 分录平铺面板
    public static final String ENTRY_VIEW = "cardentryflexpanelap";
    // 供应商
    public static final String SUPPLIER = "supplier";
    // 供应商编码
    public static final String SUPPLIER_NUM = "suppliernum";
    // 供应商名称
    public static final String SUPPLIER_NAME = "suppliername";
    // 及时收货率
    public static final String RATE = "rate";
    // 过期交货的订单明细数
    public static final String EXPIRE_ORDER_NUM = "expireordernum";
    // 准时交货的订单明细数
    public static final String ONTIME_NUM = "ontimenum";
    // 本期应交货的订单明细数
    public static final String TODAY_NUM = "todaynum";
    // 错过交货的订单明细数
    public static final String OVER_NUM = "overnum";
    // 超期提前交货的订单明细数
    public static final String OVERDUE_NUM = "overduenum";

}
