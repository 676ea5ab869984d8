package kd.scmc.mobpm.plugin.form.tpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.scmc.mobpm.common.utils.PurDateUtils;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBillListTplPlugin;

public abstract class  MobPmBillListPlugin extends MobBillListTplPlugin {

    /**
     * 默认排序规则
     * @return 排序规则
     */
    @Override
    protected Map<String, BillSortType> getSortMap() {
        // Entries go into the base map, so an existing biztime or createtime sort there is
        // replaced with DESC.
        Map<String, BillSortType> sortMap = super.getSortMap();
        sortMap.put("biztime", BillSortType.DESC);
        sortMap.put("createtime", BillSortType.DESC);
        return sortMap;
    }

    /**
     * 获取传递过来的默认过滤
     */
    protected Map<String,Object> getInitCoreFilterInfo(){
        Map<String, Object> filterInfo = new HashMap<>(16);
        // 获取页面参数中的默认过滤参数
        FormShowParameter showParameter = getView().getFormShowParameter();
        Map<String, Object> customParams = showParameter.getCustomParams();
        Object todoDate = customParams.get("todoDate");
        if (todoDate != null) {
        	setToDoBizDateRange();
        	// 选中的业务日期项
        	getModel().setValue("combofield", "B");
        }
        return filterInfo;
    }
    
	/**
	 *  设定默认日期为三个月前到当前时间
	 */
    private void setToDoBizDateRange() {
		IDataModel model = getModel();
		// Dates come from PurDateUtils under the keys startDate and endDate; a key absent from
		// that map would set its field to null.
		Map<String, Date> startAndEndDateOfThreeMonth = PurDateUtils.getStartAndEndDateOfThreeMonth();
		model.setValue("daterangefield_startdate", (startAndEndDateOfThreeMonth.get("startDate")));
        model.setValue("daterangefield_enddate", (startAndEndDateOfThreeMonth.get("endDate")));
	}

}
