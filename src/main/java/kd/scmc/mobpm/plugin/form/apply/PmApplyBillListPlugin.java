/*
 * Narrows the mobile list to one organization when the page was opened with a non-empty "org"
 * custom parameter; without it the event's filters are left as they are.
 */
package kd.scmc.mobpm.plugin.form.apply;

import java.util.List;

import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.plugin.AbstractMobListPlugin;
import kd.bos.orm.query.QFilter;

/**
 * <h1>采购申请单列表控制类</h1>
 * <p>修改过滤条件</p>
 */
public class PmApplyBillListPlugin extends AbstractMobListPlugin {

    @Override
    public void setFilter(SetFilterEvent e) {
        MobileListShowParameter parameter = (MobileListShowParameter) this.getView().getFormShowParameter();
        // 获取自定义参数
        Object org = parameter.getCustomParam("org");
        if (!ObjectUtils.isEmpty(org)) {
            // 组装filter
            List<QFilter> list = e.getQFilters();
            // The filter is appended to the event's own filter list, so it is added alongside any
            // filters already there.
            QFilter filter = new QFilter("org", "=", org);
            list.add(filter);
        }
    }
}
