/*
 * Fills a mobile card entry with ABC analysis results and lets the user filter them by name and
 * sort them by amount. On new data it reads the organization, date range and A/B/C rates from the
 * form's custom parameters, builds a query filter, asks the subclass's queryData for rows and
 * writes them to entryentity. The full result list is cached in the page cache as JSON under
 * showEntryList. Each search rebuilds the entry from that cache and stores its matches under
 * tempEntryList. Sorting reads tempEntryList first, falls back to showEntryList, and alternates
 * ascending and descending by amount using a direction kept in the page cache.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.ai.util.JsonUtil;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.MobileSearchFocusListener;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.list.MobileSearch;
import kd.bos.orm.query.QFilter;
import kd.scmc.mobpm.common.utils.PurDateUtils;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * ABC分析-分析结论明细插件
 */
public abstract class ABCAnalysisDetailPlugin extends AbstractMobFormPlugin implements MobileSearchTextChangeListener, MobileSearchFocusListener {

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		// Both the panel flexpanelap5 and the icon vectorap start a sort in click. mobilesearchap
		// is registered too, but click does nothing for its key.
		this.addClickListeners("flexpanelap5", "mobilesearchap", "vectorap");
		MobileSearch search = this.getControl("mobilesearchap");
		search.addMobileSearchTextChangeListener(this);
		search.addMobileSearchFocusListener(this);
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		initData();
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control source = (Control) evt.getSource();
		String key = source.getKey();
		if ("flexpanelap5".equals(key) || "vectorap".equals(key)) {
			sortEntryData();
		}
	}

	@Override
	public void focus() {
		// Focusing the search box clears the entry and rebuilds it from the full cached list,
		// filtered by whatever text the box already holds.
		this.getModel().deleteEntryData("entryentity");
		searchABCEntry();
	}

	@Override
	public void click(MobileSearchTextChangeEvent mobileSearchTextChangeEvent) {
		// Each text change starts from an empty entry, so rows from an earlier search never linger
		// before searchABCEntry writes the new matches.
		this.getModel().deleteEntryData("entryentity");
		searchABCEntry();
	}

	/**
	 * 查询数据
	 * @param filter
	 * @param rateMap
	 * @return
	 */
	public abstract List<ABCAnalysisInfo> queryData(QFilter filter,Map<String, BigDecimal> rateMap);

	private void initData() {
		// 获取外界传过来的数据
		MobileFormShowParameter formShowParameter = (MobileFormShowParameter) this.getView().getFormShowParameter();
		Map<String, Object> customParams = formShowParameter.getCustomParams();
		// The three rates are cast to BigDecimal, so the caller must pass them as BigDecimal. A
		// rate that is left out is stored as null.
		Map<String,BigDecimal> rateMap = new HashMap<>(3);
		rateMap.put("rate_a", (BigDecimal)customParams.get("rate_a"));
		rateMap.put("rate_b", (BigDecimal)customParams.get("rate_b"));
		rateMap.put("rate_c", (BigDecimal)customParams.get("rate_c"));
		Date startDate=PurDateUtils.getDateFromString((String)customParams.get("startdate"));
		Date endDate=PurDateUtils.getDateFromString((String)customParams.get("enddate"));
		// Without both dates no query runs and nothing is cached, which leaves showEntryList null.
		// Search and sort then return early.
		if(startDate==null || endDate==null){
			return;
		}
		
		Object orgId = customParams.get("org");
		QFilter qFilter = buildFilter(orgId, startDate, endDate);
		List<ABCAnalysisInfo> abcAnalysisInfos = queryData(qFilter,rateMap);
		// An empty result stores the literal marker "empty" instead of an encoded empty list, and
		// both search and sort test for that marker.
		if (!abcAnalysisInfos.isEmpty()) {
			setDataToEntry(abcAnalysisInfos);
			// 缓存分录中的所有数据
			this.getPageCache().put("showEntryList", JsonUtil.encodeToString(abcAnalysisInfos));
		}else{
			this.getPageCache().put("showEntryList", "empty");
		}
	}
	
	/**
	 * Creates one entry row per item and fills the rows by index. The writes are bracketed by
	 * beginInit/endInit, and updateView then refreshes the card entry on the client. Rows already
	 * in the entry are not removed here; the search paths clear the entry before calling it.
	 */
	private void setDataToEntry(List<ABCAnalysisInfo> abcAnalysisInfos) {
		IDataModel model = this.getModel();
		model.beginInit();
		model.batchCreateNewEntryRow("entryentity", abcAnalysisInfos.size());
		for (int index = 0; index < abcAnalysisInfos.size(); index++) {
			ABCAnalysisInfo abcAnalysisInfo = abcAnalysisInfos.get(index);
			// The base data reference is stored by its id, converted with Long.valueOf.
			model.setValue("basedata", Long.valueOf(abcAnalysisInfo.getBaseData()), index);
			model.setValue("rank", abcAnalysisInfo.getGroup(), index);
			model.setValue("rate", abcAnalysisInfo.getPurProportion(), index);
			model.setValue("amount", abcAnalysisInfo.getAmount(), index);
			model.setValue("currency", abcAnalysisInfo.getCurrency(), index);
		}
		model.endInit();
		this.getView().updateView("entryentity");
	}

	/**
	 * 按金额对分录中的数据进行排序,优先使用搜索结果的临时缓存,没有时使用全部分录数据
	 */
	@SuppressWarnings("unchecked")
	private void sortEntryData() {
		// Sorting prefers the last search result, even an empty one. Before any search it falls
		// back to the full list cached by initData.
		String tempEntryColl = this.getPageCache().get("tempEntryList");
		List<JSONObject> entryRow = JsonUtil.decodeFromString(tempEntryColl, List.class);
		if (entryRow == null) {
			String abcAnalysisEntryStr = this.getPageCache().get("showEntryList");
			// Nothing is cached when the dates were missing, and "empty" is the marker initData
			// stores when the query returned no rows, so there is nothing to sort.
			if(abcAnalysisEntryStr == null || abcAnalysisEntryStr.equals("empty")){
				return;
			}
			entryRow = JsonUtil.decodeFromString(abcAnalysisEntryStr, List.class);
		}
		List<ABCAnalysisInfo> abcAnalysisInfos = new ArrayList<>(entryRow.size());
		for (JSONObject jsonObject : entryRow) {
			ABCAnalysisInfo entry = JSON.toJavaObject(jsonObject, ABCAnalysisInfo.class);
			abcAnalysisInfos.add(entry);
		}
		// The first click finds no direction, so it sorts ascending and records "up". The next
		// click sees "up", sorts descending and records "down", and the two alternate from then
		// on.
		String direct = this.getPageCache().get("sortDirection");
		if ("up".equals(direct)) {
			this.getPageCache().put("sortDirection", "down");
			abcAnalysisInfos.sort(Comparator.comparing(ABCAnalysisInfo::getAmount).reversed());
		} else {
			this.getPageCache().put("sortDirection", "up");
			abcAnalysisInfos.sort(Comparator.comparing(ABCAnalysisInfo::getAmount));
		}
		sortAndSearchSetData(abcAnalysisInfos);
	}

	/**
	 * Overwrites rows 0..n-1 in the new order without creating rows. It expects the entry to
	 * already hold at least as many rows as the list, as setDataToEntry left it.
	 */
	private void sortAndSearchSetData(List<ABCAnalysisInfo> abcAnalysisInfos) {
		IDataModel model = this.getModel();
		model.beginInit();
		for (int index = 0; index < abcAnalysisInfos.size(); index++) {
			ABCAnalysisInfo abcAnalysisInfo = abcAnalysisInfos.get(index);
			model.setValue("basedata", Long.valueOf(abcAnalysisInfo.getBaseData()), index);
			model.setValue("rank", abcAnalysisInfo.getGroup(), index);
			model.setValue("rate", abcAnalysisInfo.getPurProportion(), index);
			model.setValue("amount", abcAnalysisInfo.getAmount(), index);
			model.setValue("currency", abcAnalysisInfo.getCurrency(), index);
		}
		model.endInit();
		this.getView().updateView("entryentity");
	}

	/**
	 * 按搜索框内容过滤分析结论分录
	 */
	@SuppressWarnings("unchecked")
	private void searchABCEntry() {
		MobileSearch search = this.getControl("mobilesearchap");
		String entryStr = this.getPageCache().get("showEntryList");
		// With no cached list (the dates were missing) or with the "empty" marker, there is
		// nothing to search.
		if(entryStr==null || entryStr.equals("empty")){
			return;
		}
		List<JSONObject> entryList = JsonUtil.decodeFromString(entryStr, List.class);
		List<ABCAnalysisInfo> showList = new ArrayList<>(entryList.size());
		for (JSONObject jsonObject : entryList) {
			ABCAnalysisInfo entry = JSON.toJavaObject(jsonObject, ABCAnalysisInfo.class);
			// Case-sensitive substring match on the name. An empty or missing search text matches
			// every row.
			if(entry.getBaseDataName().contains(StringUtils.defaultString(search.getText()))){
				showList.add(entry);
			}
		}
		CardEntry cardEntry = this.getView().getControl("entryentity");
		// With no match, the entry stays as the caller left it, which is empty after a focus or
		// text change.
		if(!showList.isEmpty()){
			setDataToEntry(showList);
		}
		int showCount = showList.size();
		//设置分录中的显示状态
		for (int i = 0; i < showList.size(); i++) {
			cardEntry.setChildVisible(true, i, "cardentryflexpanelap4");
		}
		// Rows past the match count, up to the size of the full cached list, have the card panel
		// cardentryflexpanelap4 hidden. For example, with 10 cached rows and 3 matches, indices
		// 0-2 are shown and 3-9 are hidden.
		for (int i = showCount; i < entryList.size(); i++) {
			cardEntry.setChildVisible(false, i, "cardentryflexpanelap4");
		}
		// Cached even when no row matched, so a later sort has no rows to write.
		this.getPageCache().put("tempEntryList", JsonUtil.encodeToString(showList));
	}
	
	/**
	 * Being protected, this can be overridden by subclasses. It keeps bills that match the given
	 * org, have a biztime in the closed range [startDate, endDate], have billstatus "C", and have
	 * a billentry.curamountandtax not equal to zero. All the conditions are combined with AND.
	 */
	protected QFilter buildFilter(Object orgId,Date startDate, Date endDate) {
		QFilter qFilter = new QFilter("org", "=", orgId);
		qFilter.and(new QFilter("biztime",">=",startDate));
        qFilter.and(new QFilter("biztime","<=",endDate));
        qFilter.and(new QFilter("billstatus","=","C"));
        qFilter.and(new QFilter("billentry.curamountandtax", "<>", BigDecimal.ZERO));
        return qFilter;
	}

}
