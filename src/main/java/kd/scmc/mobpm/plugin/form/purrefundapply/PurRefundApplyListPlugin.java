/*
 * Restricts a mobile list query to one organization. When the page was opened with a non-empty
 * "org" custom parameter, setFilter appends an org equality QFilter to the event's filter list.
 */
package kd.scmc.mobpm.plugin.form.purrefundapply;

import java.util.List;

import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.plugin.AbstractMobListPlugin;
import kd.bos.orm.query.QFilter;

public class PurRefundApplyListPlugin extends AbstractMobListPlugin {

    @Override
    public void setFilter(SetFilterEvent e) {
        MobileListShowParameter parameter = (MobileListShowParameter)getView().getFormShowParameter();
        Object org = parameter.getCustomParam("org");
        // When org counts as empty, the filter list is left untouched and the query is not
        // narrowed.
        if(!ObjectUtils.isEmpty(org)){
            List<QFilter> list = e.getQFilters();
            QFilter filter = new QFilter("org","=",org);
            list.add(filter);
        }
    }
}
