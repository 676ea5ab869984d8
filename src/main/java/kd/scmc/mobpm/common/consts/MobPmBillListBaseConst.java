/*
 * Keys shared by mobile purchase bill lists. ORG, BIZTIME, CREATETIME and TO_DO_BIZ_KEY repeat
 * AppHomeConst's values.
 */
package kd.scmc.mobpm.common.consts;

/**
 * MobPmBillListBaseConst: 移动PM单据列表基础常量
 */
public class MobPmBillListBaseConst {

    public static final String ORG = "org";
    public static final String BIZTIME = "biztime";
    public static final String CREATETIME = "createtime";
    public static final String TO_DO_BIZ_KEY = "todoDate";
    public static final String SUBMIT = "B";
}
