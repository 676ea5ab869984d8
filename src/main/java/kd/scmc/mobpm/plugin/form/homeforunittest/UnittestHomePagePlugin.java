/*
 * Mobile home page with an org selector and three buttons, each opening the mobile list of one
 * bill form. initialize sets the org selector's function code. registerListener wires the F7 hook
 * and the button clicks. beforeF7Select limits the org choices to those the current user is
 * permitted. click reads the chosen org and hands it to goUrl, which opens the list as a floating
 * form with the org id as the "org" custom param.
 */
package kd.scmc.mobpm.plugin.form.homeforunittest;

import java.util.EventObject;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.field.OrgEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.list.MobileListShowParameter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.scmc.mobpm.common.utils.FormUtils;

public class UnittestHomePagePlugin extends AbstractMobFormPlugin implements BeforeF7SelectListener {
	
	private static final String ENTITY_NUM = "entityNum";
	private static final String APPLY_BILL = "mobpm_pmapplybill";
	private static final String ORDER_BILL = "mobpm_pmorderbill";
	private static final String PUR_REFUND_APPLY_BILL = "mobpm_purrefundapplybill";
	
	/**
	 * Each button key is also the bill form id it opens, so click can pass the key's constant
	 * straight to goUrl.
	 */
	private final String[] button = { "mobpm_pmapplybill", "mobpm_pmorderbill", "mobpm_purrefundapplybill" };

    @Override
    public void initialize() {
        super.initialize();
		OrgEdit orgF7 = this.getControl("org");
        // The org selector is limited by the function code "15"; the code is used as given.
        orgF7.setOrgFunc("15");

    }

    @Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		// Without this F7 listener, beforeF7Select never runs and the org selector shows every
		// org.
		FormUtils.addF7Listener(this, "org");
		// Only these three controls reach click, so the default branch of the switch is for any
		// other source.
		this.addClickListeners(button);
	}
	
	@Override
	public void beforeF7Select(BeforeF7SelectEvent evt) {
		// Only the "org" field gets the permission range; F7 selects on other fields pass through
		// unchanged.
		String fieldKey = evt.getProperty().getName();
		if ("org".equals(fieldKey)) {
			this.beforeOrgSelect(evt);
		}
	}
	
	private void beforeOrgSelect(BeforeF7SelectEvent evt) {
		RequestContext requestContext = RequestContext.get();
		long currUserId = requestContext.getCurrUserId();
		HasPermOrgResult hasPermOrgs = PermissionServiceHelper.getUserHasPermOrgs(currUserId);
		// Without all-org permission the range param limits the selector to the permitted orgs.
		if (!hasPermOrgs.hasAllOrgPerm()) {
			List<Long> orgIdList = hasPermOrgs.getHasPermOrgs();
			FormShowParameter formShowParameter = evt.getFormShowParameter();
			formShowParameter.setCustomParam("range", orgIdList);
		}
	}
    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control) evt.getSource();
        String key = source.getKey();
        // 组织
		DynamicObject org = (DynamicObject) this.getModel().getValue("org");
		// With no org chosen yet the list opens without the org filter.
		Long orgId = (org == null) ? null : (Long) org.getPkValue();
        // 列表展示参数
		MobileListShowParameter listShowParameter = new MobileListShowParameter();
        switch (key) {
            case APPLY_BILL:
				this.goUrl(orgId, listShowParameter, APPLY_BILL);
				break;
			case ORDER_BILL:
				this.goUrl(orgId, listShowParameter, ORDER_BILL);
				break;
			case PUR_REFUND_APPLY_BILL:
				this.goUrl(orgId, listShowParameter, PUR_REFUND_APPLY_BILL);
				break;
			default:
                break;
        }

    }

    /**
     * The list plugins read the "org" custom param; a null org id is still set here, and
     * PmOrderBillListPlugin's emptiness check then skips org filtering.
     */
    private void goUrl(Long orgId, MobileListShowParameter listShowParameter, String purBill) {
		listShowParameter.setBillFormId(purBill);
		// Floating show type opens the list over the home page rather than replacing it.
		listShowParameter.getOpenStyle().setShowType(ShowType.Floating);
		listShowParameter.setCustomParam("org", orgId);
		// 打开界面
		this.getView().showForm(listShowParameter);
    }

}
