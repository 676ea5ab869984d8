/*
 * Shows, for one purchasing organization and a delivery date range, a per-supplier list of
 * timely-receipt figures, and lets the user re-query, search by supplier name, sort, and open a
 * detail page for a row. Every query builds two filters (deliveries due within the range and
 * deliveries due today) and passes them to PurAnalysisQueryDataPlugin.getTimelyReceiptRateData.
 * The resulting rows become numbered TimelyReceiptRateInfo objects and are written into the
 * "entryentity" card entry. The page cache holds the state that searching and sorting share:
 * "showEntryList" (the full result as JSON, or "empty"), "tempEntryList" (the last search result)
 * and "sortDirection". Whenever the organization and both dates are set and one of them changes,
 * the filter is saved as the recent scheme of "mobpm_timelyreceiptrate", and the page restores
 * that scheme when it next opens.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.ai.util.JsonUtil;
import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryData;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.MobileSearchFocusListener;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.list.MobileSearch;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.bos.servicehelper.util.DynamicObjectSerializeUtil;
import kd.scmc.mobpm.common.consts.pre.BizTypePreConst;
import kd.scmc.mobpm.common.utils.PurDateUtils;
import kd.scmc.mobpm.pojo.TimelyReceiptRateInfo;
import kd.scmc.msmob.business.helper.SchemeOpHelper;
import kd.scmc.msmob.common.utils.DateUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * One plugin acts as the form, mobile search and entry row-click listener, so the same instance
 * receives the focus, text-change and row-click callbacks registered below.
 */
public class TimelyReceiptRatePlugin extends AbstractMobFormPlugin implements MobileSearchTextChangeListener, MobileSearchFocusListener, RowClickEventListener {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Only the header sort keys, "filtercondition" and "selectscheme" are handled in
        // click(EventObject); clicks on "mobilesearchap" fall through with no action.
        this.addClickListeners("flexpanelap3", "vectorap", "mobilesearchap", "selectscheme", "filtercondition");
        MobileSearch mobileSearch = this.getControl("mobilesearchap");
        mobileSearch.addMobileSearchTextChangeListener(this);
        mobileSearch.addMobileSearchFocusListener(this);

        // Row clicks on the entry reach entryRowClick, which opens the detail page for the tapped
        // supplier.
        EntryGrid entryGrid = getView().getControl("entryentity");
        entryGrid.addRowClickListener(this);

    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);

        //根据常用方案表中此单据对应的记录判断
        DynamicObject scheme = SchemeOpHelper.getRecentScheme("mobpm_timelyreceiptrate");
        // With no recent scheme, the page defaults to the current week. If no "org" custom
        // parameter was passed, it stops after setting the dates, so nothing is queried, saved or
        // cached.
        if (scheme == null) {
            //常用方案表无记录时缺省显示，组织取外部传入的参数，默认周期是本周
            Date thisWeekStartDate = DateUtils.getThisWeekStartDate();
            Date thisWeekEndDate = DateUtils.getThisWeekEndDate();
            this.getModel().setValue("daterange_startdate", thisWeekStartDate);
            this.getModel().setValue("daterange_enddate", thisWeekEndDate);
            FormShowParameter parameter = this.getView().getFormShowParameter();
            Object orgId = parameter.getCustomParam("org");
            if (orgId == null) {
                return;
            }
            //外部传入的组织
            this.getModel().setValue("org", orgId);
            // The query uses the dates returned by PurDateUtils.getStartOrEndDate (false for the
            // start, true for the end), but the saved scheme keeps the raw week dates.
            Date startDate = PurDateUtils.getStartOrEndDate(thisWeekStartDate, false);
            Date endDate = PurDateUtils.getStartOrEndDate(thisWeekEndDate, true);
            //将缺省方案设置到常用方案里
            DynamicObject org = (DynamicObject) this.getModel().getValue("org");
            // The organization is read back from the model rather than using orgId directly,
            // because buildRecentScheme needs the DynamicObject to get its name for the
            // description.
            buildRecentScheme(org, thisWeekStartDate, thisWeekEndDate);
            QFilter expireFilter = getExpireFilter(orgId, startDate, endDate);
            QFilter todayFilter = getTodayFilter(orgId);
            List<TimelyReceiptRateInfo> timelyReceiptRateInfos = queryAndAssembleData(expireFilter, todayFilter, startDate, endDate);
            // The cache is always written, either as JSON or as the "empty" marker, so that
            // searching and sorting can tell that a query has run.
            if (!timelyReceiptRateInfos.isEmpty()) {
                setDataValue(timelyReceiptRateInfos);
                this.getPageCache().put("showEntryList", JsonUtil.encodeToString(timelyReceiptRateInfos));
            } else {
                this.getPageCache().put("showEntryList", "empty");
            }
        } else {
            //方案有记录时
            List<TimelyReceiptRateInfo> timelyReceiptRateInfos = setFilterFromScheme(scheme);
            if (!timelyReceiptRateInfos.isEmpty()) {
                setDataValue(timelyReceiptRateInfos);
                this.getPageCache().put("showEntryList", JsonUtil.encodeToString(timelyReceiptRateInfos));
            } else {
                this.getPageCache().put("showEntryList", "empty");
            }
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String name = e.getProperty().getName();
        switch (name) {
            case "org":
            case "daterange_startdate":
            case "daterange_enddate":
                // The three header fields all lead to a full re-query; the fall-through into
                // default only reaches the break.
                changeData();
            default:
                break;
        }
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control control = (Control) evt.getSource();
        String key = control.getKey();
        // Both the header panel and its icon trigger the same sort toggle.
        if ("flexpanelap3".equals(key) || "vectorap".equals(key)) {
            //表头排序
            sortEntryData();
        } else if ("filtercondition".equals(key)) {
            //筛选条件--点击进入筛选条件界面
            linkToFilterPage();
        } else if ("selectscheme".equals(key)) {
            //选择方案--点击进入选择方案界面
            linkToSchemePage();
        }
    }

    /**
     * Packs the organization and dates into a "mobpm_timelyrecratefilter" object and serializes it
     * as the scheme content. It then saves that content with a readable "org name;start~end"
     * description as the recent scheme of "mobpm_timelyreceiptrate". changeData reads the recent
     * scheme back right after this call to get the id and name it shows.
     */
    public void buildRecentScheme(DynamicObject org, Date start, Date end) {
        DynamicObject timelyRateDyn = BusinessDataServiceHelper.newDynamicObject("mobpm_timelyrecratefilter");
        timelyRateDyn.set("org", org);
        timelyRateDyn.set("daterange_startdate", start);
        timelyRateDyn.set("daterange_enddate", end);
        //序列化为字符串
        String content = DynamicObjectSerializeUtil.serialize(new DynamicObject[]{timelyRateDyn}, timelyRateDyn.getDynamicObjectType());
        //构建描述
        String description = handleDescription(timelyRateDyn);
        //保存到方案表
        SchemeOpHelper.saveRecentScheme("mobpm_timelyreceiptrate", content, description);
    }

    /**
     * Reverses buildRecentScheme: "content_tag" is deserialized with the filter form's type, and
     * only the first object is used. The scheme must therefore hold at least one object with a
     * non-null "org", or the lines below fail.
     */
    public List<TimelyReceiptRateInfo> setFilterFromScheme(DynamicObject scheme) {
        String filterContent = scheme.getString("content_tag");
        DynamicObject newFilter = BusinessDataServiceHelper.newDynamicObject("mobpm_timelyrecratefilter");
        Object[] entityArr = DynamicObjectSerializeUtil.deserialize(filterContent, newFilter.getDynamicObjectType());
        DynamicObject filterDyn = (DynamicObject) entityArr[0];
        DynamicObject org = filterDyn.getDynamicObject("org");
        Date startDate = filterDyn.getDate("daterange_startdate");
        Date endDate = filterDyn.getDate("daterange_enddate");
        //将采购组织回显到主页面上
        IDataModel iDataModel = this.getModel();
        // The organization is set by primary key, and "schemeid" records which scheme is shown, so
        // the filter and scheme pages can open on it.
        iDataModel.setValue("org", org.getPkValue());
        iDataModel.setValue("daterange_startdate", startDate);
        iDataModel.setValue("daterange_enddate", endDate);
        iDataModel.setValue("schemeid", scheme.getPkValue());
        QFilter expireFilter = getExpireFilter(org.getPkValue(), startDate, endDate);
        QFilter todayFilter = getTodayFilter(org.getPkValue());
        // The scheme's dates go to the query as stored, without passing through getStartOrEndDate.
        return queryAndAssembleData(expireFilter, todayFilter, startDate, endDate);
    }

    /**
     * 进入常用方案页面
     */
    private void linkToSchemePage() {
        // The modal's close is reported to closedCallBack under the action id "selectscheme",
        // which reloads the page from the chosen scheme.
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        formShowParameter.setFormId("frequently_scheme_list");
        formShowParameter.setCloseCallBack(new CloseCallBack(this, "selectscheme"));
        Object schemeId = this.getModel().getValue("schemeid");
        // "schemeid" is converted through its string form to a Long, so it must hold a numeric
        // value. A null or empty value sends no "schemeId", and the list opens with nothing marked
        // as current.
        if (schemeId != null && StringUtils.isNotEmpty(String.valueOf(schemeId))) {
            formShowParameter.setCustomParam("schemeId", Long.valueOf(String.valueOf(schemeId)));
        }
        formShowParameter.setCustomParam("formKey", "mobpm_timelyrecratefilter");
        formShowParameter.setCustomParam("schemetype", "mobpm_timelyreceiptrate");
        // "formKey" and "schemetype" tell the shared scheme list which filter form and which
        // scheme owner the entries belong to.
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        this.getView().showForm(formShowParameter);
    }

    /**
     * 进入按及时收货率筛选页面
     */
    private void linkToFilterPage() {
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        //设置跳转到的表单id
        formShowParameter.setFormId("mobpm_timelyrecratefilter");
        //设置打开页面的方式（浮动）
        formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        // Only the organization's primary key and the current scheme id are passed. No close
        // callback is registered, so this plugin gets no result back from the filter page.
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        if (org != null) {
            formShowParameter.setCustomParam("org", org.getPkValue());
        }
        Object schemeId = this.getModel().getValue("schemeid");
        if (schemeId != null && StringUtils.isNotEmpty(String.valueOf(schemeId))) {
            formShowParameter.setCustomParam("schemeId", Long.valueOf(String.valueOf(schemeId)));
        }
        //显示新界面
        this.getView().showForm(formShowParameter);
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        String actionId = closedCallBackEvent.getActionId();
        if ("selectscheme".equals(actionId)) {
            //根据方案id取出日期范围，填充到方案标签和界面
            Object returnData = closedCallBackEvent.getReturnData();
            // The modal returns the chosen scheme id, which must convert to a Long, and nothing
            // when it is closed without a choice.
            if (returnData == null) {
                return;
            }
            // The returned value is turned into a Long through its string form, so it must be the
            // numeric id of an existing scheme. A missing scheme would fail in
            // setFilterFromScheme.
            DynamicObject scheme = SchemeOpHelper.getSingleScheme(Long.valueOf(String.valueOf(returnData)));
            List<TimelyReceiptRateInfo> timelyReceiptRateInfos = setFilterFromScheme(scheme);
            // The scheme name goes into label "labelap4", which is the same label changeData
            // updates after saving a recent scheme.
            String schemeName = scheme.getString("schemename");
            Label label = this.getView().getControl("labelap4");
            label.setText(schemeName);
            //填充数据
            if (!timelyReceiptRateInfos.isEmpty()) {
                setDataValue(timelyReceiptRateInfos);
                this.getPageCache().put("showEntryList", JsonUtil.encodeToString(timelyReceiptRateInfos));
            } else {
                this.getPageCache().put("showEntryList", "empty");
                // Unlike afterCreateNewData, an empty result here also clears the rows left over
                // from the previous filter.
                this.getModel().deleteEntryData("entryentity");
            }
        }
    }

    /**
     * 及时收货率分录行点击
     */
    public void entryRowClick(RowClickEvent evt) {
        EntryGrid grid = (EntryGrid) evt.getSource();
        int[] selectRows = grid.getSelectRows();
        EntryData entryData = grid.getEntryData();
        DynamicObject[] dataEntity = entryData.getDataEntitys();
        // Only the first selected row is used, and it indexes the entry data directly. This
        // assumes the grid reports at least one selected row and that row positions match the data
        // entities.
        DynamicObject selectEntryData = dataEntity[selectRows[0]];
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        //设置跳转到的表单id
        formShowParameter.setFormId("mobpm_timelyrecratedetail");
        //设置打开页面的方式（浮动）
        formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        //设置自定义参数
        Map<String, Object> map = new HashMap<>(16);
        // The detail page receives the organization name rather than its id, and it gets no name
        // when no organization is set.
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        if (org != null) {
            map.put("org", org.getString("name"));
        }
        // Each row must have a supplier, because its number and name are read without a null
        // check.
        map.put("suppliernum", selectEntryData.getDynamicObject("supplier").getString("number"));
        map.put("suppliername", selectEntryData.getDynamicObject("supplier").getString("name"));
        map.put("rate", selectEntryData.getBigDecimal("rate"));
        map.put("expireordernum", selectEntryData.getInt("expireordernum"));
        map.put("todaynum", selectEntryData.getInt("todaynum"));
        map.put("ontimenum", selectEntryData.getInt("ontimenum"));
        map.put("overduenum", selectEntryData.getInt("overduenum"));
        map.put("overnum", selectEntryData.getInt("overnum"));
        formShowParameter.setCustomParams(map);
        //显示新界面

        this.getView().showForm(formShowParameter);

    }


    /**
     * Focus and text change both clear the entry and then run the same search over the cached full
     * list. If nothing matches, the entry stays empty, because the search only rebuilds rows when
     * something matches.
     */
    public void focus() {
        this.getModel().deleteEntryData("entryentity");
        searchTimelyRateEntry();
    }

    public void click(MobileSearchTextChangeEvent mobileSearchTextChangeEvent) {
        this.getModel().deleteEntryData("entryentity");
        searchTimelyRateEntry();
    }

    /**
     * The first filter keeps purchase orders with bill status "C" and change status not "B", for
     * the two business types from BizTypePreConst, that have a line delivery date inside the
     * chosen range and not after today. A range that ends in the future is therefore cut off at
     * today.
     */
    private QFilter getExpireFilter(Object orgId, Date startDate, Date endDate) {
        QFilter expireFilter = new QFilter("org", "=", orgId);
        expireFilter.and(new QFilter("billstatus", "=", "C"));
        expireFilter.and(new QFilter("changestatus", "!=", "B"));
        expireFilter.and(new QFilter("biztype.number", "in", new String[]{BizTypePreConst.BIZTYPE_MATERIAL_PUR_NUM, BizTypePreConst.BIZTYPE_VMI_PUR_NUM}));
        expireFilter.and(new QFilter("billentry.deliverdate", ">=", startDate));
        expireFilter.and(new QFilter("billentry.deliverdate", "<=", endDate));
        expireFilter.and(new QFilter("billentry.deliverdate", "<=", TimeServiceHelper.today()));
        return expireFilter;
    }

    /**
     * The second filter uses the same order conditions, with the delivery date equal to
     * PurDateUtils.getDate(today) and not after today. It ignores the chosen range, so it depends
     * only on the organization and the current day.
     */
    private QFilter getTodayFilter(Object orgId) {
        QFilter todayFilter = new QFilter("org", "=", orgId);
        todayFilter.and(new QFilter("billstatus", "=", "C"));
        todayFilter.and(new QFilter("changestatus", "!=", "B"));
        todayFilter.and(new QFilter("biztype.number", "in", new String[]{BizTypePreConst.BIZTYPE_MATERIAL_PUR_NUM, BizTypePreConst.BIZTYPE_VMI_PUR_NUM}));
        todayFilter.and(new QFilter("billentry.deliverdate", "=", PurDateUtils.getDate(TimeServiceHelper.today())));
        todayFilter.and(new QFilter("billentry.deliverdate", "<=", TimeServiceHelper.today()));
        return todayFilter;
    }

    /**
     * Turns each row of the query result into a TimelyReceiptRateInfo. The dataset columns are
     * renamed on the way, for example "entry_supplier" becomes the supplier, "delivertimerate"
     * becomes the rate, and "overnum" becomes the overdue receipt count.
     */
    private List<TimelyReceiptRateInfo> queryAndAssembleData(QFilter expireFilter, QFilter todayFilter,
                                                             Date startDate, Date endDate) {
        List<TimelyReceiptRateInfo> list = new ArrayList<>();
        int serial = 0;
        DataSet timelyReceiptRateData = PurAnalysisQueryDataPlugin.getTimelyReceiptRateData(this.getClass().getName(), expireFilter, todayFilter, startDate, endDate);
        for (Row row : timelyReceiptRateData) {
            TimelyReceiptRateInfo timelyReceiptRateInfo = new TimelyReceiptRateInfo();
            timelyReceiptRateInfo.setSupplier(row.getLong("entry_supplier"));
            timelyReceiptRateInfo.setSupplierName(row.getString("suppliername"));
            timelyReceiptRateInfo.setOrg(row.getLong("entry_purorg"));
            timelyReceiptRateInfo.setTimelyReceiptRate(row.getBigDecimal("delivertimerate"));
            timelyReceiptRateInfo.setExpireOrderNum(row.getInteger("expireordernum"));
            timelyReceiptRateInfo.setTodayReceiptNum(row.getInteger("todaynum"));
            timelyReceiptRateInfo.setOnTimeReceiptNum(row.getInteger("ontimenum"));
            timelyReceiptRateInfo.setOverdueUnReceiptNum(row.getInteger("overduenum"));
            timelyReceiptRateInfo.setOverdueReceiptNum(row.getInteger("overnum"));
            // Serial numbers start at 1 in dataset order; for example, three rows get 1, 2 and 3.
            // Sorting later reverses or restores this order only through these numbers.
            timelyReceiptRateInfo.setSerial(++serial);
            list.add(timelyReceiptRateInfo);
        }
        // The dataset is closed only after the loop has read every row.
        timelyReceiptRateData.close();
        return list;
    }

    /**
     * This runs for every change to the organization or dates. If any of the three is empty, the
     * cache is marked "empty" but the rows already shown are left in place.
     */
    private void changeData() {
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        Date startDate = (Date) this.getModel().getValue("daterange_startdate");
        Date endDate = (Date) this.getModel().getValue("daterange_enddate");
        if (org == null || startDate == null || endDate == null) {
            this.getPageCache().put("showEntryList", "empty");
            return;
        }
        //将当前条件记录到常用方案表中
        buildRecentScheme(org, startDate, endDate);
        DynamicObject scheme = SchemeOpHelper.getRecentScheme("mobpm_timelyreceiptrate");
        this.getModel().setValue("schemeid", scheme.getPkValue());
        String schemeName = scheme.getString("schemename");
        Label label = this.getView().getControl("labelap4");
        label.setText(schemeName);
        QFilter expireFilter = getExpireFilter(org.getPkValue(), startDate, endDate);
        QFilter todayFilter = getTodayFilter(org.getPkValue());
        List<TimelyReceiptRateInfo> timelyReceiptRateInfos = queryAndAssembleData(expireFilter, todayFilter, startDate, endDate);
        // The last search result belongs to the old filter, so sorting starts again from the new
        // list.
        this.getPageCache().remove("tempEntryList");
        // With search text present, the full list is cached first and the search then filters it,
        // so the search box stays applied across filter changes.
        if (!timelyReceiptRateInfos.isEmpty()) {
            MobileSearch mobileSearch = this.getControl("mobilesearchap");
            if (mobileSearch.getText() != null && !"".equals(mobileSearch.getText())) {
                this.getPageCache().put("showEntryList", JsonUtil.encodeToString(timelyReceiptRateInfos));
                // Cleared first, as in focus, so rows of the old filter go when nothing matches.
                this.getModel().deleteEntryData("entryentity");
                searchTimelyRateEntry();
            } else {
                setDataValue(timelyReceiptRateInfos);
                this.getPageCache().put("showEntryList", JsonUtil.encodeToString(timelyReceiptRateInfos));
            }
        } else {
            this.getModel().deleteEntryData("entryentity");
            this.getPageCache().put("showEntryList", "empty");
        }
    }

    /**
     * Rebuilds the entry from scratch: existing rows are deleted, exactly one row is created for
     * each item, and each row is filled by index. Writes happen between beginInit and endInit, and
     * the view of "entryentity" is refreshed only once at the end.
     */
    private void setDataValue(List<TimelyReceiptRateInfo> timelyReceiptRateInfos) {
        IDataModel model = this.getModel();
        model.beginInit();
        model.deleteEntryData("entryentity");
        model.batchCreateNewEntryRow("entryentity", timelyReceiptRateInfos.size());
        for (int index = 0; index < timelyReceiptRateInfos.size(); index++) {
            TimelyReceiptRateInfo timelyReceiptRateInfo = timelyReceiptRateInfos.get(index);
            model.setValue("serial", timelyReceiptRateInfo.getSerial(), index);
            // The supplier is written by its id; the supplier name is not stored in the row and is
            // kept only in the cached JSON that search uses.
            model.setValue("supplier", timelyReceiptRateInfo.getSupplier(), index);
            model.setValue("rate", timelyReceiptRateInfo.getTimelyReceiptRate(), index);
            model.setValue("expireordernum", timelyReceiptRateInfo.getExpireOrderNum(), index);
            model.setValue("todaynum", timelyReceiptRateInfo.getTodayReceiptNum(), index);
            model.setValue("ontimenum", timelyReceiptRateInfo.getOnTimeReceiptNum(), index);
            model.setValue("overduenum", timelyReceiptRateInfo.getOverdueUnReceiptNum(), index);
            model.setValue("overnum", timelyReceiptRateInfo.getOverdueReceiptNum(), index);
        }
        model.endInit();
        this.getView().updateView("entryentity");
    }

    /**
     * Sorting works on the cached JSON, not on the rows shown, so each click decodes the list
     * again from "tempEntryList" or "showEntryList".
     */
    private void sortEntryData() {
        String tempEntryColl = this.getPageCache().get("tempEntryList");
        // The last search result takes priority, so sorting reorders only the rows the search
        // left, and none when it matched nothing. When no search has run on the current filter,
        // the full list under "showEntryList" is sorted instead.
        List<JSONObject> entryRow = JsonUtil.decodeFromString(tempEntryColl, List.class);
        if (entryRow == null) {
            String timelyReceiptRateEntryStr = this.getPageCache().get("showEntryList");
            if (timelyReceiptRateEntryStr == null || timelyReceiptRateEntryStr.equals("empty")) {
                return;
            }
            entryRow = JsonUtil.decodeFromString(timelyReceiptRateEntryStr, List.class);
        }
        List<TimelyReceiptRateInfo> timelyReceiptRateEntryList = new ArrayList<>(entryRow.size());
        for (JSONObject jsonObject : entryRow) {
            TimelyReceiptRateInfo entry = JSON.toJavaObject(jsonObject, TimelyReceiptRateInfo.class);
            timelyReceiptRateEntryList.add(entry);
        }
        // The direction toggles on each click. With no stored value, the first click sorts
        // ascending by serial and stores "up", and the next click sorts descending and stores
        // "down".
        String direct = this.getPageCache().get("sortDirection");
        if ("up".equals(direct)) {
            this.getPageCache().put("sortDirection", "down");
            //降序
            timelyReceiptRateEntryList.sort((e1, e2) -> e2.getSerial().compareTo(e1.getSerial()));
        } else {
            this.getPageCache().put("sortDirection", "up");
            //升序
            timelyReceiptRateEntryList.sort(Comparator.comparing(TimelyReceiptRateInfo::getSerial));
        }
        //填充分录
        sortAndSearchSetData(timelyReceiptRateEntryList);
    }

    /**
     * Unlike setDataValue, this only overwrites rows 0 to n-1 and neither deletes nor creates
     * rows. The entry must already have at least as many rows as the list, which holds because the
     * list comes from the data last written by setDataValue.
     */
    private void sortAndSearchSetData(List<TimelyReceiptRateInfo> timelyReceiptRateInfos) {
        IDataModel model = this.getModel();
        model.beginInit();
        for (int index = 0; index < timelyReceiptRateInfos.size(); index++) {
            TimelyReceiptRateInfo timelyReceiptRateInfo = timelyReceiptRateInfos.get(index);
            model.setValue("serial", timelyReceiptRateInfo.getSerial(), index);
            model.setValue("supplier", timelyReceiptRateInfo.getSupplier(), index);
            model.setValue("rate", timelyReceiptRateInfo.getTimelyReceiptRate(), index);
            model.setValue("expireordernum", timelyReceiptRateInfo.getExpireOrderNum(), index);
            model.setValue("todaynum", timelyReceiptRateInfo.getTodayReceiptNum(), index);
            model.setValue("ontimenum", timelyReceiptRateInfo.getOnTimeReceiptNum(), index);
            model.setValue("overduenum", timelyReceiptRateInfo.getOverdueUnReceiptNum(), index);
            model.setValue("overnum", timelyReceiptRateInfo.getOverdueReceiptNum(), index);
        }
        model.endInit();
        this.getView().updateView("entryentity");
    }


    /**
     * Filters the cached full list by the search text and rebuilds the entry from the matches. It
     * returns without touching the entry or "tempEntryList" when no query result is cached.
     */
    private void searchTimelyRateEntry(){
        //获取搜索框
        MobileSearch mobileSearch = this.getControl("mobilesearchap");
        String entryStr = this.getPageCache().get("showEntryList");
        if(entryStr==null || entryStr.equals("empty")){
            return;
        }
        List<JSONObject> entryList = JsonUtil.decodeFromString(entryStr, List.class);
        List<TimelyReceiptRateInfo> showList = new ArrayList<>(entryList.size());
        for (JSONObject jsonObject : entryList) {
            TimelyReceiptRateInfo entry = JSON.toJavaObject(jsonObject, TimelyReceiptRateInfo.class);
            // Case-sensitive substring match on the supplier name. Empty or missing text keeps every
            // row.
            if (entry.getSupplierName().contains(StringUtils.defaultString(mobileSearch.getText()))) {
                showList.add(entry);
            }
        }
        CardEntry cardEntry = this.getView().getControl("entryentity");
        // When nothing matches, the rows are not rebuilt here; focus, text change and changeData
        // clear the entry before calling.
        if (!showList.isEmpty()) {
            setDataValue(showList);
        }
        int showCount = showList.size();
        // Visibility follows positions in the full list. For example, with 5 cached rows and 2
        // matches, cards 0 and 1 are shown and cards 2 to 4 are hidden.
        for (int i = 0; i < showList.size(); i++) {
            cardEntry.setChildVisible(true, i, "cardentryflexpanelap");
        }
        for (int i = showCount; i < entryList.size(); i++) {
            cardEntry.setChildVisible(false, i, "cardentryflexpanelap");
        }
        //将筛选出的放入临时集合
        this.getPageCache().put("tempEntryList", JsonUtil.encodeToString(showList));

    }


    /**
     * Builds the scheme description by joining the organization name and "start~end" with ";",
     * giving "<org name>;<start>~<end>". The entity must have an organization, or name lookup
     * fails.
     */
    private String handleDescription(DynamicObject entity) {
        List<String> description = new ArrayList<>(2);
        DynamicObject org = entity.getDynamicObject("org");
        description.add(org.getString("name"));
        Date startDate = entity.getDate("daterange_startdate");
        Date endDate = entity.getDate("daterange_enddate");
        // Both dates are formatted with DateUtils.getDateToString using the false flag, so the
        // start and end are formatted the same way.
        String startDateToString = DateUtils.getDateToString(startDate, false);
        String endDateToString = DateUtils.getDateToString(endDate, false);
        String dateToString = startDateToString + "~" + endDateToString;
        description.add(dateToString);
        return StringUtils.join(description, ";");
    }
}
