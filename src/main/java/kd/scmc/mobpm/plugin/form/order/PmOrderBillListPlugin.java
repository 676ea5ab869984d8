/*
 * Filters the mobile order list by the "org" custom param from the show parameter. When that org's
 * pm app parameter turns on operator group isolation, it also limits the list to purchase operator
 * groups shared by the org and the current user. If no groups are shared, a condition that matches
 * no bill empties the list.
 */
package kd.scmc.mobpm.plugin.form.order;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.plugin.AbstractMobListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.scmc.mobpm.business.AppParameterHelper;

public class PmOrderBillListPlugin extends AbstractMobListPlugin {

	@Override
	public void setFilter(SetFilterEvent e) {
		// 按组织过滤；启用操作员组隔离时，再按组织与当前用户共有的采购操作员组过滤

		long userId=UserServiceHelper.getCurrentUserId();

		MobileListShowParameter parameter = (MobileListShowParameter) getView().getFormShowParameter();
		Object org = parameter.getCustomParam("org");
		// An org that is null or empty adds no filter at all, including no isolation filter.
		if (!ObjectUtils.isEmpty(org)){
			Long orgId = null;
			// The org id may come as an Integer or a Long; any other type fails the Long cast.
			if(org instanceof Integer){
				orgId = ((Integer) org).longValue();
			}else {
				orgId = (Long) org;
			}
			List<QFilter> list = e.getQFilters();
			QFilter filter = new QFilter("org","=",orgId);
			list.add(filter);

			// Isolation applies only when the parameter is a Boolean true; null or any other value
			// leaves it off.
			Object operatorGroupIsolate = AppParameterHelper.getPmAppParameter(orgId,"foperatorgroupisolate");
			if(operatorGroupIsolate instanceof Boolean && (Boolean)operatorGroupIsolate){
				List<Long> orgGrpList=getOperatorGroupByOrg(orgId);
				List<Long> userGrpList=getOperatorGroupByUser(userId);

				// For example, org groups [1, 2, 3] and user groups [2, 5] give [2], so only bills
				// of operator group 2 are listed.
				List<Long> grpList = getValidOperatorGroup(orgGrpList,userGrpList);
				if(grpList!=null && grpList.size()>0){
					QFilter operatorGroupFilter=new QFilter("operatorgroup","in",grpList);
					list.add(operatorGroupFilter);
				}else{
					// No bill has a null id, so this condition makes the list empty when the org
					// and user share no group.
					QFilter noBillFilter=new QFilter("id","=",null);
					list.add(noBillFilter);
				}
			}
		}

    }

	//获取组织与用户共有的操作员组（交集）
	private List<Long> getValidOperatorGroup(List<Long> orgGrpList,List<Long> userGrpList){
		List<Long> grpList = new ArrayList<Long>();
		// Returns the null or empty input list itself rather than a new list; setFilter treats
		// both as "no shared groups".
		if(orgGrpList == null || orgGrpList.size()==0){
			return orgGrpList;
		}else if(userGrpList==null || userGrpList.size()==0){
			return userGrpList;
		}else{
			// Keeps the order of the org's groups; a group listed twice for the org appears twice
			// in the result.
			for(Long orgGrp : orgGrpList){
				if(userGrpList.contains(orgGrp)){
					grpList.add(orgGrp);
				}
			}
			return grpList;
		}
	}

	//获取当前用户所属的采购操作员组
	private List<Long> getOperatorGroupByUser(long userID){
		// Stays null when the user has no matching operator record, rather than returning an empty
		// list.
		List<Long> operatorGroupList = null;
		QFilter operatorFilter=new QFilter("operatorid","=",userID);
		// Only valid operator entries of group type "CGZ" count, the same type that
		// getOperatorGroupByOrg uses, so both lists hold comparable group ids.
		QFilter groupTypeFilter=new QFilter("opergrptype","=","CGZ");
		QFilter validFilter=new QFilter("invalid","=",Boolean.FALSE);

		Map<Object,DynamicObject> map = BusinessDataServiceHelper.loadFromCache("bd_operator","id,operatorid,opergrptype,operatorgrpid", new QFilter[]{operatorFilter, groupTypeFilter, validFilter});
		if(map!= null && map.size()>0){
			operatorGroupList = new ArrayList<Long>(map.size());
			for (DynamicObject dyn : map.values()) {
				if (dyn != null) {
					// Collects the group id from each operator row, so two rows in the same group
					// add that id twice.
					operatorGroupList.add(dyn.getLong("operatorgrpid"));
				}
			}
		}
		return operatorGroupList;
	}

	//获取操作员组，组织上设置的采购组别维度操作员组
	private List<Long> getOperatorGroupByOrg(long orgId){
		List<Long> operatorGroupList=new ArrayList<Long>();
		// The base data filter limits groups to those visible to the given org.
		QFilter orgFilter = BaseDataServiceHelper.getBaseDataFilter("bd_operatorgroup", orgId);
		QFilter groupTypeFilter=new QFilter("operatorgrouptype","=","CGZ");

		Map<Object,DynamicObject> map = BusinessDataServiceHelper.loadFromCache("bd_operatorgroup","id,operatorgrouptype", new QFilter[]{orgFilter, groupTypeFilter});
		if(map!= null && map.size()>0){
			for (DynamicObject dyn : map.values()) {
				if (dyn != null) {
					operatorGroupList.add((Long) dyn.getPkValue());
				}
			}
		}
		return operatorGroupList;
	}

}
