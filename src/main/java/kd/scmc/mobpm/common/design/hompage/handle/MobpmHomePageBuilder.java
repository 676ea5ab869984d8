package kd.scmc.mobpm.common.design.hompage.handle;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.scmc.mobpm.common.consts.AppHomeConst;
import kd.scmc.mobpm.common.consts.MobPmEntityConst;
import kd.scmc.mobpm.common.design.hompage.region.MobpmToDoBusinessRegion;
import kd.scmc.mobpm.common.enums.ABCInfoEnum;
import kd.scmc.mobpm.plugin.form.puranalysis.PurAnalysisQueryDataPlugin;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;
import kd.scmc.msmob.common.design.homepage.handle.HomePageBuilder;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;
import kd.scmc.msmob.common.enums.BillStatusEnum;

/**
 * @Description: 移动采购首页构建：待办业务区域，以及供应商ABC分析图表数据
 */
public class MobpmHomePageBuilder extends HomePageBuilder {

    public MobpmHomePageBuilder(IFormView view) {
        super(view);
    }

    /**
     * 首页区域：待办业务
     */
    @Override
    protected List<CheckPermissionMultipleRegion> getRegions() {
        return Collections.singletonList(new MobpmToDoBusinessRegion("todobusiness", AppHomeConst.HOMEPAGE, AppHomeConst.HOMEPAGE, getView()));
    }

    @Override
    public void build() {
        super.build();
        // This runs only after the base build has finished, so the ABC query sees the model as the
        // regions left it.
        this.cacheSupplierABCData();
    }

    /**
     * 按待办业务的日期范围查询组织的供应商ABC分析数据，缓存至页面供首页图表使用
     */
    private void cacheSupplierABCData() {
        IDataModel model = getView().getModel();
        DynamicObject org = (DynamicObject) model.getValue(AppHomeConst.ORG);
        // Without an org no filter can be built, so the method returns early and leaves whatever
        // SUPPLIER_ABC value the page cache already holds.
        if (org == null) {
            return;
        }
        // The range comes from the to-do region's date fields, so the chart covers whatever period
        // that region currently holds.
        Date startDate = (Date) model.getValue("todobusiness_startdate");
        Date endDate = (Date) model.getValue("todobusiness_enddate");
        // 与ABC分析相同的过滤：组织、业务日期范围、已审核、含税金额不为0
        QFilter qFilter = new QFilter(AppHomeConst.ORG, "=", org.getPkValue());
        qFilter.and(new QFilter(AppHomeConst.BIZTIME, ">=", startDate));
        qFilter.and(new QFilter(AppHomeConst.BIZTIME, "<=", endDate));
        qFilter.and(new QFilter(AppHomeConst.BILL_STATUS, "=", BillStatusEnum.AUDIT.getValue()));
        qFilter.and(new QFilter(AppHomeConst.ENTRY_CUR_AMOUNT_TAX, "<>", BigDecimal.ZERO));
        // ABC分类默认占比
        Map<String, BigDecimal> rateMap = new HashMap<>(3);
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            rateMap.put(info.getSign(), info.getDefaultValue());
        }
        // The query takes this class's name along with the filter and the rate map.
        List<ABCAnalysisInfo> abcAnalysisInfos = PurAnalysisQueryDataPlugin.querySupplierABCAnalysisData(this.getClass().getName(), qFilter, rateMap);
        // The result list is serialised with fastjson and stored as one large cache value, so a
        // reader has to parse it back into ABCAnalysisInfo entries.
        getView().getPageCache().putBigObject(MobPmEntityConst.SUPPLIER_ABC, JSON.toJSONString(abcAnalysisInfos));
    }
}
