/*
 * Backs a mobile purchasing home page whose shortcut buttons are shown or hidden according to the
 * user's permissions in the selected org. initialize builds the permItems table, which must exist
 * before afterCreateNewData or an org change runs checkPermission. checkPermission first settles
 * the org field through setOrg, then asks the permission service about each table entry and sets
 * each button's visibility from the answer. The org picker is limited to the user's permitted
 * orgs, and clicks open list or analysis forms in floating style, passing the org id.
 */
package kd.scmc.mobpm.plugin.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.field.OrgEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.scmc.mobpm.common.utils.FormUtils;

/**
 * @Description 移动端首页
 */
public class AppHomePlugin extends AbstractMobFormPlugin implements BeforeF7SelectListener {
	private static final String ENTITY_NUM = "entityNum";
	private static final String PERM_ITEM_ID = "permItemId";

	/**
	 * 按钮标识 -> 权限校验所用的业务对象标识和权限项
	 * pm_purorderbill	采购订单
	 * pm_purapplybill	采购申请单
	 * pm_purrefundapplybill	退料申请单
	 * pm_requirapplybill 需求申请单
	 */
	private Map<String, Map<String, String>> permItems = new HashMap<>(12);

	/**
	 * Keys of the shortcut controls that get click listeners; they match the permItems keys, so
	 * the same controls are both permission-checked and clickable.
	 */
	private String[] button = new String[]{"mobpm_purapplylist", "mobpm_purorderlist",
			"mobpm_purrefundapplylist", "mobpm_reqapplybilllist", "mobpm_supplierabcanalysis", "mobpm_materialabcanalysis", "mobpm_timelyreceiptrate"};

	@Override
	public void initialize() {
		super.initialize();
		OrgEdit orgF7 = this.getControl("org");
		// The same function code "15" is also passed to the org lookups and permission checks
		// below.
		orgF7.setOrgFunc("15");
		this.setCheckPerm();
	}

	/**
	 * 设置需要校验的权限
	 */
	private void setCheckPerm() {
		// Each entry pairs an entity number with a permission item id; all seven entries share one
		// permission item id and differ only by entity.
		Map<String, String> orderPerms = new HashMap<>(2);
		orderPerms.put(ENTITY_NUM, "pm_purorderbill");
		orderPerms.put(PERM_ITEM_ID, "47150e89000000ac");
		permItems.put("mobpm_purorderlist", orderPerms);
		Map<String, String> applyPerms = new HashMap<>(2);
		applyPerms.put(ENTITY_NUM, "pm_purapplybill");
		applyPerms.put(PERM_ITEM_ID, "47150e89000000ac");
		permItems.put("mobpm_purapplylist", applyPerms);
		Map<String, String> refundApplyPerms = new HashMap<>(2);
		refundApplyPerms.put(ENTITY_NUM, "pm_purrefundapplybill");
		refundApplyPerms.put(PERM_ITEM_ID, "47150e89000000ac");
		permItems.put("mobpm_purrefundapplylist", refundApplyPerms);
		Map<String, String> reqApplyPerms = new HashMap<>(2);
		reqApplyPerms.put(ENTITY_NUM, "pm_requirapplybill");
		reqApplyPerms.put(PERM_ITEM_ID, "47150e89000000ac");
		permItems.put("mobpm_reqapplybilllist", reqApplyPerms);
		Map<String, String> supplierABCPerms = new HashMap<>(2);
		supplierABCPerms.put(ENTITY_NUM, "mobpm_supplierabcanalysis");
		supplierABCPerms.put(PERM_ITEM_ID, "47150e89000000ac");
		permItems.put("mobpm_supplierabcanalysis", supplierABCPerms);
		Map<String, String> materialABCPerms = new HashMap<>(2);
		materialABCPerms.put(ENTITY_NUM, "mobpm_materialabcanalysis");
		materialABCPerms.put(PERM_ITEM_ID, "47150e89000000ac");
		permItems.put("mobpm_materialabcanalysis", materialABCPerms);
		Map<String, String> timelyReceiptPerms = new HashMap<>(2);
		timelyReceiptPerms.put(ENTITY_NUM, "mobpm_timelyreceiptrate");
		timelyReceiptPerms.put(PERM_ITEM_ID, "47150e89000000ac");
		permItems.put("mobpm_timelyreceiptrate", timelyReceiptPerms);
	}

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		// 组织字段业务单元的过滤
		FormUtils.addF7Listener(this, "org");
		this.addClickListeners(button);
	}

	@Override
	public void beforeF7Select(BeforeF7SelectEvent e) {
		String fieldKey = e.getProperty().getName();
		// Only the org field is handled; other fields pass through unchanged.
		switch(fieldKey) {
			case "org":
				this.beforeOrgSelect(e);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the current user from the request context each time the picker opens.
	 */
	private void beforeOrgSelect(BeforeF7SelectEvent e) {
		RequestContext requestContext = RequestContext.get();
		long userId = Long.parseLong(requestContext.getUserId());
		HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getUserHasPermOrgs(userId);
		// Users with all-org permission get no range parameter, so this code adds no filter for
		// them; other users get their permitted org ids as the range.
		if (!hasPermOrgResult.hasAllOrgPerm()) {
			List<Long> orgIdList = hasPermOrgResult.getHasPermOrgs();
			FormShowParameter formShowParameter = e.getFormShowParameter();
			formShowParameter.setCustomParam("range", orgIdList);
		}
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		// 校验权限
		checkPermission();
	}

	private void setOrg(){
		IDataModel model = this.getModel();
		RequestContext requestContext = RequestContext.get();
		// 当前组织，未选择时取登录组织
		Object org = this.getModel().getValue("org");
		// The org field wins; when it is empty, the login org is used.
		long curOrgId = (org == null) ? requestContext.getOrgId() : (Long) ((DynamicObject) org).getPkValue();

		// 有权限的组织信息
		long userId = Long.parseLong(requestContext.getUserId());
		List<Long> permOrgIdList = getPermInvOrgIds(userId);

		Long invOrgId = curOrgId;
		// For example, a current org of 100 with permitted orgs [200, 300] becomes 200, the first
		// permitted one. With no permitted orgs, the field is cleared and an error is shown.
		if (permOrgIdList.isEmpty()) {
			invOrgId = null;
			String msg = ResManager.loadKDString("没有任何组织权限，请联系管理人员！", "AppHomePlugin_0", "scmc-mobpm-form", new Object[0]);
			this.getView().showErrorNotification(msg);
		} else if (!permOrgIdList.contains(curOrgId)) {
			invOrgId = permOrgIdList.get(0);
		}

		model.setValue("org", invOrgId);
	}


    private static List<Long> getPermInvOrgIds(long userId) {
        HasPermOrgResult orgs = PermissionServiceHelper.getUserHasPermOrgs(userId);
        List<Long> invPermOrgs = new ArrayList<>(32);
        // With all-org permission, every org of function "15" is returned. Otherwise the user's
        // orgs are filtered to that function, and a null or empty list leaves an empty result.
        if (orgs.hasAllOrgPerm()) {
        	invPermOrgs = OrgUnitServiceHelper.getAllOrg("15");
        } else {
            List<Long> hasPermOrgs = orgs.getHasPermOrgs();
            if (hasPermOrgs != null && hasPermOrgs.size() > 0) {
                invPermOrgs = OrgUnitServiceHelper.filterOrgDuty(hasPermOrgs, "15");
            }
        }
        return invPermOrgs;
    }

	/**
	 * 校验权限
	 */
	private void checkPermission() {
		// setOrg runs first so the check uses the org it settles, which may be null.
		setOrg();
		RequestContext requestContext = RequestContext.get();
		Long userId = Long.valueOf(requestContext.getUserId());
		Object org = this.getModel().getValue("org");
		if (org != null) {
			// 当前选择组织
			Long orgId = (Long)((DynamicObject)org).getPkValue();

			Map<String, Boolean> permMap = new HashMap<>(12);
			for (Map.Entry<String, Map<String, String>> perms : permItems.entrySet()) {
				Map<String, String> perm = perms.getValue();
				String permKey = perms.getKey();
				// Only a result of 1 counts as permitted; any other value hides the button.
				int hasPermResult = PermissionServiceHelper.checkPermission(userId, orgId, "15", "pm",
						perm.get(ENTITY_NUM), perm.get(PERM_ITEM_ID));
				permMap.put(permKey, hasPermResult == 1);
			}
			this.handleMenu(permMap);
		}
	}

	/**
	 * 处理菜单显示
	 * @param permMap
	 */
	private void handleMenu(Map<String, Boolean> permMap) {
		// Each permMap key is a control key, so its boolean directly sets that control's
		// visibility.
		permMap.forEach((key, value) -> this.getView().setVisible(value, key));
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control source = (Control) evt.getSource();
		String key = source.getKey();
		DynamicObject org = (DynamicObject) this.getModel().getValue("org");
		// A missing org stops the click and shows a tip asking for one.
		if (org == null) {
			this.getView().showTipNotification(ResManager.loadKDString("请输入组织！","AppHomePluginClick_0","scmc-mobpm-form", new Object[0]));
			return;
		}
		Long orgId = (Long) org.getPkValue();
		MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
		switch (key) {
			case "mobpm_purapplylist":
				this.goUrl(orgId, formShowParameter, "mobpm_purapplylist");
				break;
			case "mobpm_purorderlist":
				this.goUrl(orgId, formShowParameter, "mobpm_purorderlist");
				break;
			case "mobpm_purrefundapplylist":
				this.goUrl(orgId, formShowParameter, "mobpm_purrefundapplylist");
				break;
			case "mobpm_reqapplybilllist":
				this.goUrl(orgId, formShowParameter, "mobpm_reqapplybilllist");
				break;
			case "mobpm_supplierabcanalysis":
				this.goUrl(orgId, formShowParameter, "mobpm_supplierabcanalysis");
				break;
			case "mobpm_materialabcanalysis":
				this.goUrl(orgId, formShowParameter, "mobpm_materialabcanalysis");
				break;
			case "mobpm_timelyreceiptrate":
				this.goUrl(orgId, formShowParameter, "mobpm_timelyreceiptrate");
				break;
			default:
				break;
		}
	}

	/**
	 * Each click passes a new parameter object, so no custom parameter carries over between forms.
	 */
	private void goUrl(Long orgId,MobileFormShowParameter formShowParameter, String purBill) {
		formShowParameter.setFormId(purBill);
		formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
		formShowParameter.setCustomParam("org", orgId);
		this.getView().showForm(formShowParameter);
	}

	@Override
	public void propertyChanged(PropertyChangedArgs e) {
		String key = e.getProperty().getName();
		// Changing the org re-runs the whole check, including setOrg, so an org outside the
		// permitted list is replaced.
		if ("org".equals(key)) {
			this.checkPermission();
		}
	}
}
