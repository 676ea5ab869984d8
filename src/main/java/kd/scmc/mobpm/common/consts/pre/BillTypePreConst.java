package kd.scmc.mobpm.common.consts.pre;

/**
 * @Description 单据类型PRE常量类
 */
public class BillTypePreConst {

    // 农垦采购申请单
    public static final long FARM_PURAPPLYBILLID = 1436821757829877760L;
    // 农垦采购订单
    public static final long FARM_PURORDERBILLID = 1436815416587466752L;
    // 农垦销售采购单
    public static final long FARM_XPURORDERBILLID = 1436822188291274752L;
    // 农垦销售补货采购单
    public static final long FARM_XSPURORDERBILLID = 1436823955376715776L;
    // 农垦采购退货申请单
    public static final long FARM_PURREFUNDAPPLYBILLID = 1436826169843421184L;

}
