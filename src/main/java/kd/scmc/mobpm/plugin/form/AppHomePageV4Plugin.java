/*
 * Drives a mobile purchasing home page for the selected org. Clicks on shortcut buttons and to-do
 * cards open list or edit forms in floating style, each passing the org primary key as the custom
 * parameter org. A refresh rebuilds the page modules through MobpmHomePageBuilder.
 * buildHomePageChart reads supplier ABC JSON from the page cache entry pm_supplier_abc, fills the
 * per-group counts and pie slices, then deletes the entry, so each cached payload is shown once.
 */
package kd.scmc.mobpm.plugin.form;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.RefreshResultType;
import kd.bos.form.ShowType;
import kd.bos.form.chart.Label;
import kd.bos.form.chart.PieChart;
import kd.bos.form.chart.PieSeries;
import kd.bos.form.chart.Position;
import kd.bos.form.control.Control;
import kd.bos.mvc.form.MobileFormView;
import kd.scmc.mobpm.common.consts.puranalysis.PurAnalysisColorConst;
import kd.scmc.mobpm.common.design.hompage.handle.MobpmHomePageBuilder;
import kd.scmc.mobpm.common.enums.ABCInfoEnum;
import kd.scmc.mobpm.common.utils.PurDateUtils;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;
import kd.scmc.msmob.common.design.homepage.handle.HomePageBuilder;
import kd.scmc.msmob.plugin.tpl.basetpl.home.AbstractMobAppHomeBaseTplPlugin;

public class AppHomePageV4Plugin extends AbstractMobAppHomeBaseTplPlugin {
	/**
	 * Keys of the shortcut controls that get click listeners; each key has its own case in click.
	 */
	public static String[] button = new String[]{"mobpm_purapplynew","mobpm_purapplylist","mobpm_purorderlist", "mobpm_purrefundapplylist","mobpm_reqapplybilllist","mobpm_supplierabcanalysis","mobpm_materialabcanalysis","mobpm_timelyreceiptrate"};

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.addClickListeners(button);
		// Adds the to-do cards and the chart detail link; analysisdetail opens the same supplier
		// ABC form as its shortcut button.
		this.addClickListeners(new String[]{"submitpurapply", "submitpurorder", "submitpurrefundapply","analysisdetail"});
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control source = (Control)evt.getSource();
		String key = source.getKey();
		DynamicObject org = (DynamicObject) this.getModel().getValue("org");
		// With no org selected, nothing opens and no message is shown.
		if (org == null) return;
		Long orgId = (Long) org.getPkValue();
		MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
		switch (key) {
			case "mobpm_purapplynew":
				this.goUrl(orgId, formShowParameter, "mobpm_purapplybilledit");
				break;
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
			case "analysisdetail":
				this.goUrl(orgId, formShowParameter, "mobpm_supplierabcanalysis");
				break;
			case "mobpm_materialabcanalysis":
				this.goUrl(orgId, formShowParameter, "mobpm_materialabcanalysis");
				break;
			case "mobpm_timelyreceiptrate":
				this.goUrl(orgId, formShowParameter, "mobpm_timelyreceiptrate");
				break;
			case "submitpurapply":
				formShowParameter.setCustomParam("todoDate", "todoDate");
				this.goUrl(orgId, formShowParameter, "mobpm_purapplylist");
				break;
			case "submitpurorder":
				formShowParameter.setCustomParam("todoDate", "todoDate");
				this.goUrl(orgId, formShowParameter, "mobpm_purorderlist");
				break;
			case "submitpurrefundapply":
				formShowParameter.setCustomParam("todoDate", "todoDate");
				this.goUrl(orgId, formShowParameter, "mobpm_purrefundapplylist");
				break;
			default:
				break;
		}
	}

	//移动端刷新入口
	@Override
	public void refreshData() {
		super.refreshData();
		DynamicObject org = (DynamicObject) this.getModel().getValue("org");
		// Page modules are rebuilt only when an org is set, but the success notice below is shown
		// for 3000 ms either way.
		if (org != null) {
			Long orgId = (Long) org.getPkValue();
			this.buildHomePage(orgId);//构建首页模块（按钮、待办、首选服务）
		}
		//激活提示
		((MobileFormView)this.getView()).setRefreshResult(ResManager.loadKDString("刷新成功","AppHomePageV4Plugin_refreshData_0","scmc-mobpm-form",new Object[0]), 3000, RefreshResultType.Success);
	}

	//初始化待办权限项
	public void initEntityPermItem() {
	}

	//待处理业务的数据赋值操作
	public void setToDoBusinessCard(Long orgId) {
	}

	public void setAgEndBusinessDate() {
		// Copies the startDate and endDate entries of the map from PurDateUtils into the to-do
		// business date fields; a missing entry sets its field to null.
		Map<String, Date> startAndEndDateOfThreeMonth = PurDateUtils.getStartAndEndDateOfThreeMonth();
		this.getModel().setValue("todobusiness_startdate", startAndEndDateOfThreeMonth.get("startDate"));
		this.getModel().setValue("todobusiness_enddate", startAndEndDateOfThreeMonth.get("endDate"));
	}

	//校验按钮权限
	public Map<String,Boolean> checkPermission(Long org){
		//构建移动端首页按钮集合进行权限校验 不做校验默认可用
		return new HashMap<>(0);
	}

	//获取移动端首页进度条展示的单据标识
	public String getShowBillKey() {
		return null;
	}

	@Override
	protected HomePageBuilder getHomePageBuilder() {
		// Returns a new builder bound to this view on every call.
		return new MobpmHomePageBuilder(this.getView());
	}

	//详情跳转
	private void goUrl(Long orgId,MobileFormShowParameter formShowParameter, String purBill) {
		formShowParameter.setFormId(purBill);
		formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
		formShowParameter.setCustomParam("org", orgId);
		this.getView().showForm(formShowParameter);
	}

	//获取供应商分析图表数据
	public Object getChartData() {
		// Returns the cached supplier ABC JSON as it is, without parsing it or removing it from
		// the cache.
		return this.getPageCache().getBigObject("pm_supplier_abc");
	}

	//构建首页图表
	public void buildHomePageChart() {
		String abcAnalysisInfoStr = this.getPageCache().getBigObject("pm_supplier_abc");
		// Each element carries a group code and a purchase proportion, and both are used below.
		List<ABCAnalysisInfo> abcAnalysisInfos = SerializationUtils.fromJsonStringToList(abcAnalysisInfoStr, ABCAnalysisInfo.class);
		this.setABCCount(abcAnalysisInfos);
		this.buildPieChart(abcAnalysisInfos);
		// Removal comes after both uses, so a later call finds no entry for this payload.
		this.getPageCache().removeBigObject("pm_supplier_abc");//展示完毕后删除page缓存数据
	}

	//设置分类数量的展示
	private void setABCCount(List<ABCAnalysisInfo> abcAnalysisInfos) {
		// Counts the elements of each group into that group's count field. For groups A, A, C the
		// counts set are 2, 0 and 1, and an element whose group code is not A, B or C is never
		// counted.
		for (ABCInfoEnum info: ABCInfoEnum.values()) {
			long count = abcAnalysisInfos.stream().filter((sup) -> {
				return Objects.equals(sup.getGroup(), info.getValue());
			}).count();
			this.getModel().setValue(info.getCountSign(), count);
		}
	}

	//构建供应商ABC分布饼状图
	private void buildPieChart(List<ABCAnalysisInfo> abcAnalysisInfos) {
		Control pieChartAp = this.getView().getControl("piechartap");
		PieChart pieChart = null;
		// If the piechartap control is missing or is not a pie chart, nothing is drawn.
		if (pieChartAp instanceof  PieChart) {
			pieChart = (PieChart)pieChartAp;
		}

		if (pieChart == null) {
			return;
		}

		pieChart.clearData();
		PieSeries pieSeries = pieChart.createSeries("");
		// With no data, every group still gets a zero slice in its own colour.
		if (abcAnalysisInfos.isEmpty()) {
			for (ABCInfoEnum info: ABCInfoEnum.values()) {
				pieSeries.addData(info.getName(), BigDecimal.ZERO, info.getColor());
			}
		} else {
			for (ABCInfoEnum info: ABCInfoEnum.values()) {
				// Sums the proportions of a group's elements; for example, A elements at 30 and 25
				// give an A slice of 55. A group with no elements yields an empty Optional and
				// gets no slice.
				Optional<BigDecimal> rate = abcAnalysisInfos.stream().filter((sup) -> {
					return Objects.equals(sup.getGroup(), info.getValue());
				}).map(ABCAnalysisInfo::getPurProportion).reduce(BigDecimal::add);
				rate.ifPresent(bigDecimal -> pieSeries.addData(info.getName(), bigDecimal, info.getColor()));
			}
		}
		// 设置饼状图的大小
		pieSeries.setRadius("50%", "70%");

		Label label = new Label();
		label.setShow(true);
		label.setPosition(Position.top);
		label.setFormatter("{b}:{d}%");
		label.setColor(PurAnalysisColorConst.LABEL_COLOR);
		pieSeries.setLabel(label);
		// The chart is sent to the client only after the series and its label have been set.
		this.getView().updateView("piechartap");
	}
}
