/*
 * Drives a mobile ABC analysis page. On new data it restores the most recently used scheme. If
 * there is none, it takes the organization from the "org" show parameter and uses the current week
 * as the date range. It then queries audited bills through the subclass's queryData and fills the
 * per-class counts, a pie chart of purchase proportion per class and a bar chart of the first ten
 * results. Changing the org or either date saves the filter again as the recent scheme and
 * redraws. Picking a scheme on the scheme page reloads the model from that scheme's serialized
 * content. Subclasses supply the form keys, the query and the navigation.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.AxisType;
import kd.bos.form.chart.BarChart;
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.PieChart;
import kd.bos.form.chart.PieSeries;
import kd.bos.form.chart.Position;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.util.DynamicObjectSerializeUtil;
import kd.scmc.mobpm.common.consts.puranalysis.PurAnalysisColorConst;
import kd.scmc.mobpm.common.enums.ABCInfoEnum;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;
import kd.scmc.msmob.business.helper.SchemeOpHelper;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.common.utils.DateUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class ABCAnalysisTplPlugin extends AbstractMobFormPlugin {


    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // The two vector controls share handlers with "filtercondition" and "analysisdetail" in
        // click, so all five keys must be registered here.
        this.addClickListeners(new String[]{"selectscheme","filtercondition","analysisdetail","vectorap1","vectorap"});
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        this.initNewFilterAndData();
    }

    /**
     * With no recent scheme and no "org" show parameter it returns before querying, leaving the
     * page unfilled. Otherwise the week's filter is saved as the recent scheme before the query,
     * so the next visit takes the scheme branch.
     */
    protected void initNewFilterAndData() {
        // 查询最近使用的方案
        DynamicObject scheme = SchemeOpHelper.getRecentScheme(this.getFormKey());
        if (scheme == null) {
            Date thisWeekStartDate = DateUtils.getThisWeekStartDate();
            Date thisWeekEndDate = DateUtils.getThisWeekEndDate();
            FormShowParameter parameter = this.getView().getFormShowParameter();
            Object orgId = parameter.getCustomParam("org");
            if (orgId == null) {
                return;
            }
            this.getModel().setValue("org", orgId);
            this.getModel().setValue("daterange_startdate", thisWeekStartDate);
            this.getModel().setValue("daterange_enddate", thisWeekEndDate);
            // The org is read back from the model as a DynamicObject, not used as the raw id,
            // because buildRecentScheme stores the object and handleDescription reads its "name".
            DynamicObject org = (DynamicObject) this.getModel().getValue("org");
            buildRecentScheme(org, thisWeekStartDate, thisWeekEndDate);
            List<ABCAnalysisInfo> abcAnalysisInfos = buildFilterAndQueryData(orgId, thisWeekStartDate, thisWeekEndDate);
            if (abcAnalysisInfos.isEmpty()) {
                clearChartAndCount();
                return;
            }

            this.setABCCount(abcAnalysisInfos);

            this.buildPieChart(abcAnalysisInfos);
            this.buildBarChart(abcAnalysisInfos);

        } else {
            List<ABCAnalysisInfo> abcAnalysisInfos = setFilterFromScheme(scheme);
            if (abcAnalysisInfos.isEmpty()) {
                clearChartAndCount();
                return;
            }
            this.setABCCount(abcAnalysisInfos);

            this.buildPieChart(abcAnalysisInfos);
            this.buildBarChart(abcAnalysisInfos);
        }
        // Only reached when the query returned rows; the empty case has already refreshed the pie
        // chart in clearChartAndCount and returned.
        getView().updateView();
    }


    /**
     * The class rates are read from the model at call time, so callers must write the rate fields
     * first, as setFilterFromScheme does.
     */
    private List<ABCAnalysisInfo> buildFilterAndQueryData(Object orgId, Date startDate, Date endDate) {
        QFilter qFilter = buildFilter(orgId, startDate, endDate);
        Map<String, BigDecimal> abcRate = getABCRate();
        return queryData(qFilter, abcRate);
    }

    /**
     * buildBarChart takes the first element's amount as the axis scale and the first ten as the
     * ranking. Results are therefore expected in descending amount order, and each item's group
     * must match an ABCInfoEnum value to be counted or drawn.
     */
    public abstract List<ABCAnalysisInfo> queryData(QFilter qFilter, Map<String, BigDecimal> abcRate);


    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String name = e.getProperty().getName();
        // Only the org and the two date fields trigger a requery; every other property change
        // falls through to default.
        switch (name) {
            case "org":
            case "daterange_startdate":
            case "daterange_enddate": {
                DynamicObject org = (DynamicObject) this.getModel().getValue("org");
                Date startDate = (Date) this.getModel().getValue("daterange_startdate");
                Date endDate = (Date) this.getModel().getValue("daterange_enddate");
                // Any of the three being empty means no valid filter, so the charts and counts are
                // reset to zero instead of querying.
                if (org == null || startDate == null || endDate == null) {
                    clearChartAndCount();
                    return;
                }
                Object orgId = org.getPkValue();
                QFilter qFilter = buildFilter(orgId, startDate, endDate);
                Map<String, BigDecimal> abcRate = getABCRate();
                // The scheme is saved first and then fetched again, because the save returns
                // nothing here and the fetched record supplies the id and name shown on the page.
                buildRecentScheme(org, startDate, endDate);
                DynamicObject scheme = SchemeOpHelper.getRecentScheme(getFormKey());
                // Keeping schemeid current lets the filter page and the scheme list open with this
                // scheme selected.
                this.getModel().setValue("schemeid", scheme.getPkValue());
                String schemeName = scheme.getString("schemename");
                Label label = this.getView().getControl("labelap4");
                label.setText(schemeName);
                List<ABCAnalysisInfo> abcAnalysisInfos = queryData(qFilter, abcRate);
                if (abcAnalysisInfos.isEmpty()) {
                    clearChartAndCount();
                    return;
                }

                setABCCount(abcAnalysisInfos);

                buildPieChart(abcAnalysisInfos);

                buildBarChart(abcAnalysisInfos);

                this.getView().updateView();
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control) evt.getSource();
        String opKey = source.getKey();
        // Both the text entry and its icon open the same page, and the same holds for the detail
        // pair below.
        if ("filtercondition".equals(opKey) || "vectorap".equals(opKey)) {
            linkToFilterPage();
        } else if ("analysisdetail".equals(opKey) || "vectorap1".equals(opKey)) {
            linkToDetailPage();
        } else if ("selectscheme".equals(opKey)) {
            linkToSchemePage();
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        String actionId = closedCallBackEvent.getActionId();
        // Only the scheme list is opened with this action id, in linkToSchemePage.
        if ("selectscheme".equals(actionId)) {
            Object returnData = closedCallBackEvent.getReturnData();
            // The scheme page returns the chosen scheme id, which is turned into a Long through
            // its string form, and nothing when it is closed without a choice.
            if (returnData == null) {
                return;
            }
            DynamicObject scheme = SchemeOpHelper.getSingleScheme(Long.valueOf(String.valueOf(returnData)));
            // setFilterFromScheme writes the scheme's org, dates, rates and schemeid into the
            // model before querying, so the label and charts below reflect the chosen scheme.
            List<ABCAnalysisInfo> abcAnalysisInfos = setFilterFromScheme(scheme);
            String schemeName = scheme.getString("schemename");
            Label label = this.getView().getControl("labelap4");
            label.setText(schemeName);
            if (abcAnalysisInfos.isEmpty()) {
                return;
            }
            this.setABCCount(abcAnalysisInfos);
            this.buildPieChart(abcAnalysisInfos);
            this.buildBarChart(abcAnalysisInfos);
            this.getView().updateView();
        }
    }

    /**
     * Key under which recent schemes are saved and fetched through SchemeOpHelper.
     */
    public abstract String getFormKey();

    /**
     * Filter form opened by linkToFilterPage; its entity type is also the shape used to serialize
     * and deserialize schemes.
     */
    public abstract String getFilterFormId();

    public abstract void linkToDetailPage();


    /**
     * Opens the filter form floating, with the values from buildParams. The scheme id is added
     * only when set, so the filter page can tell a saved scheme from none.
     */
    public void linkToFilterPage() {
        Map<String, Object> map = buildParams();
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        formShowParameter.setFormId(this.getFilterFormId());
        formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        Object schemeId = getModel().getValue("schemeid");
        // The string check also skips a scheme id whose string form is empty, not only null.
        if (schemeId != null && StringUtils.isNotEmpty(String.valueOf(schemeId))) {
            map.put("schemeId", schemeId);
        }
        formShowParameter.setCustomParams(map);
        this.getView().showForm(formShowParameter);
    }

    public abstract void linkToSchemePage();

    /**
     * Matches audited bills of one organization whose biztime lies inclusively between the two
     * dates and that have at least one entry with a nonzero amount including tax.
     */
    protected QFilter buildFilter(Object orgId, Date startDate, Date endDate) {
        QFilter qFilter = new QFilter("org", "=", orgId);
        qFilter.and(new QFilter("biztime", ">=", startDate));
        qFilter.and(new QFilter("biztime", "<=", endDate));
        qFilter.and(new QFilter("billstatus", "=", BillStatusEnum.AUDIT.getValue()));
        qFilter.and(new QFilter("billentry.curamountandtax", "<>", BigDecimal.ZERO));
        return qFilter;
    }


    /**
     * 构建ABC扩展设置占比
     */
    protected Map<String, BigDecimal> getABCRate() {
        // Keys come from each ABCInfoEnum sign, so the map has one entry per class; a value is
        // null when its rate field is empty.
        Map<String, BigDecimal> rateMap = new HashMap<>(3);
        // 遍历ABC枚举
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            BigDecimal rate = (BigDecimal) this.getModel().getValue(info.getSign());
            rateMap.put(info.getSign(), rate);
        }
        return rateMap;
    }

    /**
     * Ten colors in the order bars are drawn. buildBarChart caps the list at ten rows, so the
     * index never runs past the end.
     */
    protected List<String> getLabelColorList() {
        List<String> labelColorList = new ArrayList<>(10);
        labelColorList.add(PurAnalysisColorConst.GREY);
        labelColorList.add(PurAnalysisColorConst.PURPLE);
        labelColorList.add(PurAnalysisColorConst.PINK);
        labelColorList.add(PurAnalysisColorConst.DEEP_BLUE);
        labelColorList.add(PurAnalysisColorConst.BLUE);
        labelColorList.add(PurAnalysisColorConst.LIGHT_BLUE);
        labelColorList.add(PurAnalysisColorConst.GREEN);
        labelColorList.add(PurAnalysisColorConst.YELLOW);
        labelColorList.add(PurAnalysisColorConst.ORANGE);
        labelColorList.add(PurAnalysisColorConst.RED);
        return labelColorList;
    }


    /**
     * Sums getPurProportion per class. For example, two class-A items with 30 and 20 give an A
     * slice of 50. A class with no items yields an empty Optional and gets no slice at all.
     */
    protected void buildPieChart(List<ABCAnalysisInfo> abcAnalysisInfos) {
        // 查询得到数据,构建饼形ABC图
        Control pieChartAp = this.getView().getControl("piechartap");

        PieChart pieChart = null;
        // When the control is missing or not a pie chart, the method returns silently without
        // drawing.
        if (pieChartAp instanceof PieChart) {
            pieChart = (PieChart) pieChartAp;
        }
        if (pieChart == null) {
            return;
        }
        pieChart.clearData();
        PieSeries pieSeries = pieChart.createSeries("");
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            Optional<BigDecimal> rate = abcAnalysisInfos.stream().filter(sup -> Objects.equals(sup.getGroup(), info.getValue())).map(ABCAnalysisInfo::getPurProportion).reduce(BigDecimal::add);
            rate.ifPresent(bigDecimal -> pieSeries.addData(info.getName(), bigDecimal, info.getColor()));
        }

        // Inner and outer radii make the pie a ring.
        pieSeries.setRadius("50%", "70%");
        kd.bos.form.chart.Label label = new kd.bos.form.chart.Label();
        label.setShow(true);
        label.setPosition(Position.top);
        label.setColor(PurAnalysisColorConst.LABEL_COLOR);
        // Shows each slice's name and its percentage of the whole.
        label.setFormatter("{b}:{d}%");
        pieSeries.setLabel(label);
    }


    protected void buildBarChart(List<ABCAnalysisInfo> abcAnalysisInfos) {
        // Made visible on every draw because clearChartAndCount hides this panel when a query
        // returns nothing.
        this.getView().setVisible(true, new String[]{"flexpanelap12"});
        Control barChartAp = this.getView().getControl("barchartap");

        BarChart barChart = null;
        if (barChartAp instanceof BarChart) {
            barChart = (BarChart) barChartAp;
        }
        if (barChart == null) {
            return;
        }

        barChart.clearData();
        // Only the first ten rows are charted. They are reversed because a category axis lists its
        // first entry at the bottom, so the largest ends up on top.
        List<ABCAnalysisInfo> baseDataColl = abcAnalysisInfos.stream().limit(10).collect(Collectors.toList());
        Collections.reverse(baseDataColl);

        List<String> baseDataNameColl = baseDataColl.stream().map(ABCAnalysisInfo::getBaseDataName).collect(Collectors.toList());
        // Names longer than eight characters are cut to seven plus "...". A ten-character name
        // becomes ten characters; an eight-character name stays as is.
        List<String> baseDataNames = baseDataNameColl.stream().map(x -> x != null && x.length() > 8 ? x.substring(0, 7) + "..." : x).collect(Collectors.toList());

        List<String> labelColorList = getLabelColorList();

        buildYAxisByNumChart(barChart, baseDataNames);

        barChart.setMargin(Position.top, "5%");
        BarSeries barSeries = barChart.createSeries("");
        // Colors follow bar position after the reversal, not the item, so the top bar always gets
        // the last color in the list.
        for (int i = 0; i < baseDataColl.size(); i++) {
            barSeries.addData(baseDataNames.get(i), baseDataColl.get(i).getAmount(), labelColorList.get(i));
        }
        barSeries.setBarWidth("30%");

        // 条形圆角
        int[] radius = {0, 20, 20, 0};
        Map<String, Object> itemStyle = new HashMap<>(3);
        itemStyle.put("borderRadius", radius);
        barSeries.setPropValue("itemStyle", itemStyle);

        // 条形右侧显示金额
        BigDecimal maxAmount = abcAnalysisInfos.get(0).getAmount();
        String sign = abcAnalysisInfos.get(0).getSign();

        buildXAxisByNumChart(barChart, maxAmount);

        kd.bos.form.chart.Label label = new kd.bos.form.chart.Label();
        label.setShow(true);
        // Prints the sign followed by the bar's value.
        label.setFormatter(sign + "{c}");
        label.setPosition(Position.right);
        label.setBorderRadius("10px");
        label.setColor(PurAnalysisColorConst.LABEL_COLOR);
        barSeries.setLabel(label);
    }

    /**
     * 根据分级设置ABC个数
     */
    protected void setABCCount(List<ABCAnalysisInfo> abcAnalysisInfos) {
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            // Counts rows whose group equals the class value. For example, groups A, A, C give
            // A=2, B=0, C=1, and every class field is written, including zeros.
            long count = abcAnalysisInfos.stream().filter(sup -> Objects.equals(sup.getGroup(), info.getValue())).count();
            this.getModel().setValue(info.getCountSign(), count);
        }
    }


    /**
     * Category axis holding the shortened names, with tick marks hidden and grey wrapping labels.
     */
    protected void buildYAxisByNumChart(BarChart barChart, List<String> nameColl) {
        Axis yAxis = barChart.createYAxis("", AxisType.category);
        yAxis.setCategorys(nameColl.toArray(new String[0]));
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", false);
        yAxis.setPropValue("axisTick", axisShowMap);

        Map<String, Object> axisLabelMap = new LinkedHashMap<>(3);
        axisLabelMap.put("fontSize", 10);
        axisLabelMap.put("color", "#999999");
        axisLabelMap.put("width", 10);
        axisLabelMap.put("overflow", "break");
        yAxis.setPropValue("axisLabel", axisLabelMap);

        Map<String, Object> lineStyle = new HashMap<>(3);
        lineStyle.put("color", "#E5E5E5");
        lineStyle.put("type", "solid");
        Map<String, Object> axisLine = new HashMap<>(3);
        axisLine.put("lineStyle", lineStyle);
        yAxis.setPropValue("axisLine", axisLine);
    }

    protected void buildXAxisByNumChart(BarChart barChart, BigDecimal maxAmount) {
        // The axis maximum is 1.5 times the largest amount, so a top amount of 200 gives a 300
        // scale. That leaves a third of the width for the amount label at the right of the longest
        // bar.
        maxAmount = maxAmount.multiply(new BigDecimal("1.5"));

        Axis xAxis = barChart.createXAxis("", AxisType.value);
        // The value axis itself is hidden; only the bars and their labels show.
        xAxis.setPropValue("show", false);
        Map<String, Boolean> axisShowMap = new HashMap<>(3);
        axisShowMap.put("show", false);
        xAxis.setPropValue("axisLine", axisShowMap);
        xAxis.setPropValue("axisTick", axisShowMap);
        xAxis.setPropValue("max", maxAmount);
    }


    // 清空排名图表以及ABC分类的数量

    protected void clearChartAndCount() {
        this.buildPieChartWithoutData();
        // 更新ABC的个数
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            this.getModel().setValue(info.getCountSign(), 0);
        }
        this.getView().setVisible(false, new String[]{"flexpanelap12"});
        this.getView().updateView("piechartap");

    }

    private void buildPieChartWithoutData() {
        // Unlike buildPieChart, this casts directly, so the "piechartap" control must be a pie
        // chart.
        PieChart pieChart = (PieChart) this.getView().getControl("piechartap");
        pieChart.clearData();
        PieSeries pieSeries = pieChart.createSeries(ResManager.loadKDString("ABC分析", "ABCAnalysisFilterPlugin_buildPieChartWithoutData_0", "scmc-mobpm-form", new Object[0]));
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            // Zero-valued slices keep every class name on the chart while nothing is shown.
            pieSeries.addData(info.getName(), BigDecimal.ZERO, info.getColor());
        }
        pieSeries.setRadius("50%", "70%");

        kd.bos.form.chart.Label label = new kd.bos.form.chart.Label();
        label.setShow(true);
        label.setPosition(Position.top);
        label.setColor(PurAnalysisColorConst.LABEL_COLOR);
        label.setFormatter("{b}:{d}%");
        pieSeries.setLabel(label);

    }


    /**
     * 构建页面跳转参数
     */
    protected Map<String, Object> buildParams() {
        Map<String, Object> map = new HashMap<>(16);
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        map.put("org", (org == null) ? null : org.getPkValue());
        map.put("startdate", this.getModel().getValue("daterange_startdate"));
        map.put("enddate", this.getModel().getValue("daterange_enddate"));
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            map.put(info.getSign(), this.getModel().getValue(info.getSign()));
        }
        return map;
    }


    /**
     * Copies the org, the dates and the current model's class rates into a new filter-form object.
     * It then serializes the object and saves it with a readable description as the recent scheme
     * under getFormKey.
     */
    public void buildRecentScheme(DynamicObject org, Date startDate, Date endDate) {

        DynamicObject filterEntity = BusinessDataServiceHelper.newDynamicObject(this.getFilterFormId());
        // 设置新值；

        filterEntity.set("org", org);
        filterEntity.set("daterange_startdate", startDate);
        filterEntity.set("daterange_enddate", endDate);
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            filterEntity.set(info.getSign(), this.getModel().getValue(info.getSign()));
        }
        // 将DynamicObject序列化,保存为最近使用的方案
        String content = DynamicObjectSerializeUtil.serialize(new DynamicObject[]{filterEntity}, filterEntity.getDynamicObjectType());

        // 描述，过滤条件
        String description = handleDescription(filterEntity);
        // 保存
        SchemeOpHelper.saveRecentScheme(this.getFormKey(), content, description);
    }

    /**
     * 根据方案设置过滤条件中的值，并查询数据
     */
    public List<ABCAnalysisInfo> setFilterFromScheme(DynamicObject scheme) {

        String filterContent = scheme.getString("content_tag");
        // 反序列化，得到DynamicObject
        DynamicObject newFilter = BusinessDataServiceHelper.newDynamicObject(this.getFilterFormId());
        Object[] entityArr = DynamicObjectSerializeUtil.deserialize(filterContent, newFilter.getDynamicObjectType());
        DynamicObject filterDyn = (DynamicObject) entityArr[0];
        // 获取采购组织，设置组织
        DynamicObject org = filterDyn.getDynamicObject("org");

        Date startDate = filterDyn.getDate("daterange_startdate");
        Date endDate = filterDyn.getDate("daterange_enddate");
        IDataModel model = this.getModel();
        for (ABCInfoEnum info : ABCInfoEnum.values()) {
            BigDecimal rate = filterDyn.getBigDecimal(info.getSign());
            model.setValue(info.getSign(), rate);
        }
        model.setValue("org", org.getPkValue());
        model.setValue("daterange_startdate", startDate);
        model.setValue("daterange_enddate", endDate);

        model.setValue("schemeid", scheme.getPkValue());
        return buildFilterAndQueryData(org.getPkValue(), startDate, endDate);
    }

    /**
     * 处理描述
     */
    private String handleDescription(DynamicObject entity) {
        // Joins the org name, the date range "start~end" and the rate ratio with semicolons, as in
        // "name;start~end;A:B:C=70:20:10". Rates are read from the fixed fields rate_a, rate_b and
        // rate_c.
        List<String> description = new ArrayList<>(3);

        // 设置采购组织
        DynamicObject org = entity.getDynamicObject("org");
        description.add(org.getString("name"));
        Date startDate = entity.getDate("daterange_startdate");
        Date endDate = entity.getDate("daterange_enddate");
        String startDateToString = DateUtils.getDateToString(startDate, false);
        String endDateToString = DateUtils.getDateToString(endDate, false);
        String dateToString = startDateToString + "~" + endDateToString;
        description.add(dateToString);
        // a,b,c 分级占比
        BigDecimal rankARate = entity.getBigDecimal("rate_a");
        BigDecimal rankBRate = entity.getBigDecimal("rate_b");
        BigDecimal rankCRate = entity.getBigDecimal("rate_c");
        String abcRate = String.format("A:B:C=%s:%s:%s", rankARate, rankBRate, rankCRate);
        description.add(abcRate);
        return StringUtils.join(description, ";");
    }


}
