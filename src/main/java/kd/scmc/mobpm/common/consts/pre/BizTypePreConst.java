package kd.scmc.mobpm.common.consts.pre;

/**
 * @Description 业务类型常量类
 */
public class BizTypePreConst {

    // 物料合同采购-业务类型编码
    public static final String BIZTYPE_MATERIAL_PUR_NUM = "110";
    // 物料合同采购-业务类型ID
    public static final Long BIZTYPE_MATERIAL_PUR_ID = 422857170485263360L;
    // 物料合同采购退货-业务类型编码
    public static final String BIZTYPE_MATERIAL_PURRETURN_NUM = "1101";
    // 物料合同采购退货-业务类型ID
    public static final Long BIZTYPE_MATERIAL_PURRETURN_ID = 688847172015446016L;
    // 物料合同采购不良退货-业务类型编码
    public static final String BIZTYPE_MATERIAL_PURRETURN_BU_NUM = "1102";
    // 物料合同采购不良退货-业务类型ID
    public static final Long BIZTYPE_MATERIAL_PURRETURN_BU_ID = 688850502762584064L;
    // 物料合同采购换货申请-业务类型编码
    public static final String BIZTYPE_MATERIAL_PURRETURN_HUAN_NUM = "1103";
    // 物料合同采购换货申请-业务类型ID
    public static final Long BIZTYPE_MATERIAL_PURRETURN_HUAN_ID = 688851487090338816L;
    // 资产合同采购-业务类型编码
    public static final String BIZTYPE_ZC_PUR_NUM = "111";
    // 资产合同采购-业务类型ID
    public static final Long BIZTYPE_ZC_PUR_ID = 422860896797212672L;
    // 资产合同采购退货-业务类型编码
    public static final String BIZTYPE_ZC_PURRETURN_NUM = "1111";
    // 资产合同采购退货-业务类型ID
    public static final Long BIZTYPE_ZC_PURRETURN_ID = 691914634286114816L;
    // 服务合同采购-业务类型编码
    public static final String BIZTYPE_FW_PUR_NUM = "112";
    // 服务合同采购-业务类型ID
    public static final Long BIZTYPE_FW_PUR_ID = 422860087598529536L;
    // 费用合同采购-业务类型编码
    public static final String BIZTYPE_FY_PUR_NUM = "113";
    // 费用合同采购-业务类型ID
    public static final Long BIZTYPE_FY_PUR_ID = 744833764588533760L;
    // VMI采购-业务类型编码
    public static final String BIZTYPE_VMI_PUR_NUM = "130";
    // VMI采购-业务类型ID
    public static final Long BIZTYPE_VMI_PUR_ID = 688852433954466816L;
    // VMI采购退货-业务类型编码
    public static final String BIZTYPE_VMI_PURRETURN_NUM = "1301";
    // VMI采购退货-业务类型ID
    public static final Long BIZTYPE_VMI_PURRETURN_ID = 691915699186345984L;
    // 直运采购物料-业务类型编码
    public static final String BIZTYPE_ZY_PUR_NUM = "120";
    // 直运采购物料-业务类型ID
    public static final Long BIZTYPE_ZY_PUR_ID = 688851903525902336L;
}
