/*
 * Fills a homepage to-do card with the number of submitted bills of pm_purapplybill,
 * pm_purorderbill and pm_purrefundapplybill for the region's org in a date range, and lists which
 * of its controls need which permission. buildControl runs the base class, then
 * setToDoBusinessCard reads the range from the model and walks the keys from
 * getToDoBusinessBillKeys. For each key, setLabelText asks getBillCount for a count and writes it
 * to that bill's label. checkPermission passes the org, the "pm" code and the control list to the
 * shared calculator.
 */
package kd.scmc.mobpm.common.design.hompage.region;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.form.IFormView;
import kd.bos.form.control.Label;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.msmob.common.design.homepage.CheckPermissionCalculator;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.pojo.CardData;
import kd.scmc.msmob.pojo.ControlPermInfo;
import kd.scmc.msmob.pojo.PermItemInfo;

/**
 * @Description: 待办业务区域
 **/
public class MobpmToDoBusinessRegion extends CheckPermissionMultipleRegion {

    /**
     * Passed as the second argument to CheckPermissionCalculator.checkPermission together with the
     * org id.
     */
    private static final String PM = "pm";

    public MobpmToDoBusinessRegion(String id, String parentId, String homePageId, IFormView view) {
        super(id, parentId, homePageId, view);
    }

    /**
     * 权限验证
     *
     * @return 各个动作对应的权限
     */
    public Map<String, Boolean> checkPermission() {
        // Evaluates the three items from getControlPermItems for the current org; the map keys are
        // whatever the calculator produces for them.
        return CheckPermissionCalculator.checkPermission(getOrgId(), PM, getControlPermItems());
    }

    /**
     * 需要验证权限的控件列表
     *
     * @return 控件权限信息列表
     */
    public List<ControlPermInfo> getControlPermItems() {
        // All three entries share "02" and the same permission item string and differ only in
        // control key and entity. Adding a bill means adding it here, in getToDoBusinessBillKeys
        // and in the switch of setToDoBusinessCard. The label keys used there add "qty" to these
        // control keys.
        return Arrays.asList(
                new ControlPermInfo("submitpurapply", "02",
                        Collections.singletonList(new PermItemInfo("pm_purapplybill",
                                Collections.singletonList("47150e89000000ac")))),
                new ControlPermInfo("submitpurorder", "02",
                        Collections.singletonList(new PermItemInfo("pm_purorderbill",
                                Collections.singletonList("47150e89000000ac")))),
                new ControlPermInfo("submitpurrefundapply", "02",
                        Collections.singletonList(new PermItemInfo("pm_purrefundapplybill",
                                Collections.singletonList("47150e89000000ac"))))
        );
    }

    /**
     * @param homePageContainer 动态创建控件容器
     * @param setting           自定义设置
     * @param view              移动端模型
     */
    @Override
    public void buildControl(ContainerAp<?> homePageContainer, CardData setting, IFormView view) {
        // The base behaviour runs first; the counts are written only afterwards.
        super.buildControl(homePageContainer, setting, view);
        this.setToDoBusinessCard(getOrgId());
    }

    /**
     * 设置待办业务工作汇报卡片上面的数据
     *
     * @param orgId 组织id
     */
    public void setToDoBusinessCard(Long orgId) {
        // Both bounds are used inclusively by getBillCount (>= start, <= end).
        Date startDate = (Date) getView().getModel().getValue("todobusiness_startdate");
        Date endDate = (Date) getView().getModel().getValue("todobusiness_enddate");
        // Each bill key gets its own label, fetched once before the loop.
        Label purApplyLab = getView().getControl("submitpurapplyqty");
        Label purOrderLab = getView().getControl("submitpurorderqty");
        Label purRefApplyLab = getView().getControl("submitpurrefundapplyqty");
        List<String> pcFormKeys = getToDoBusinessBillKeys();
        // Keys without a case fall to default and are skipped, so a key added to the list without
        // a case changes no label.
        for (String pcFormKey : pcFormKeys) {
            switch (pcFormKey) {
                case "pm_purapplybill":
                    this.setLabelText(orgId, "pm_purapplybill", startDate, endDate, purApplyLab);
                    break;
                case "pm_purorderbill":
                    this.setLabelText(orgId, "pm_purorderbill", startDate, endDate, purOrderLab);
                    break;
                case "pm_purrefundapplybill":
                    this.setLabelText(orgId, "pm_purrefundapplybill", startDate, endDate, purRefApplyLab);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取各个业务单据已提交的数量
     *
     * @param orgId       组织id
     * @param entityName  实体
     * @param startDate   开始时间
     * @param endDate     结束时间
     */
    private Integer getBillCount(Long orgId, String entityName, Date startDate, Date endDate) {
        // A bill counts only if org matches, status equals the submitted value, and biztime lies
        // between the bounds. If endDate holds midnight, a bill with biztime later that same day
        // is outside the range.
        QFilter qFilter = new QFilter("org", "=", orgId);
        qFilter.and(new QFilter("billstatus", "=", BillStatusEnum.SUBMIT.getValue()));
        qFilter.and(new QFilter("biztime", ">=", startDate));
        qFilter.and(new QFilter("biztime", "<=", endDate));
        DataSet billQuery = QueryServiceHelper.queryDataSet(this.getClass().getName(), entityName,
                "id,billno,createtime", new QFilter[]{qFilter}, null);
        // distinct drops identical rows over id, billno and createtime before the id column is
        // counted.
        DataSet billCount = billQuery.distinct();
        Integer count = billCount.count("id", false);
        // Both DataSets are closed once the count is read, the derived one first.
        billCount.close();
        billQuery.close();
        return count;
    }

    /**
     * 设置待办业务卡片上面的label值
     *
     * @param orgId       组织id
     * @param entityName  实体
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @param label       label控件
     */
    private void setLabelText(Long orgId, String entityName, Date startDate, Date endDate, Label label) {
        // The Integer from getBillCount is unboxed here.
        int billCount = this.getBillCount(orgId, entityName, startDate, endDate);
        // The count is shown as a decimal string, e.g. 3 becomes "3".
        label.setText(String.valueOf(billCount));
    }


    /**
     * 获取待办业务中涉及到的单据标识
     */
    private static List<String> getToDoBusinessBillKeys() {
        // The order here is the order in which setToDoBusinessCard sets the labels; 10 is only the
        // initial capacity.
        List<String> pcFormKeys = new ArrayList<>(10);
        pcFormKeys.add("pm_purapplybill");
        pcFormKeys.add("pm_purorderbill");
        pcFormKeys.add("pm_purrefundapplybill");
        return pcFormKeys;
    }

}
