/*
 * Builds the mobile purchase-analysis datasets from purchase order bills: supplier and material
 * ABC classification lists, and a per-supplier, per-purchase-organisation timely receipt rate
 * dataset. The two ABC queries share one flow. Each selects order entry amounts using the field
 * string from its companion getter, sums them per group and currency in descending order, and
 * divides each sum by the grand total of entry amounts under the same filter. It then assigns A, B
 * or C from the running percentage. The receipt-rate query derives several counts from separate
 * order and inbound-bill queries, joins them on supplier and organisation, and merges in the
 * current-day count before computing the rate.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.JoinType;
import kd.bos.algo.Row;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.mobpm.common.consts.pre.BizTypePreConst;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;

/**
 * 采购分析数据查询
 *
 */
public class PurAnalysisQueryDataPlugin{

	/**
	 * 查询供应商ABC分析报表
	 * @param className
	 * @param qFilter
	 * @param rateMap
	 * @return
	 */
	public static List<ABCAnalysisInfo> querySupplierABCAnalysisData(String className, QFilter qFilter, Map<String, BigDecimal> rateMap) {
		BigDecimal allAmount = BigDecimal.ZERO;
		// rate_a and rate_b must both be present and are percentages on the same 0 to 100 scale as
		// purproportion; rate_b is the width of the B band added on top of rate_a.
		BigDecimal rankARate = rateMap.get("rate_a");
		BigDecimal rankBRate = rateMap.get("rate_b");
		String selectField = getSupplierSelectField();
		DataSet purOrderData = QueryServiceHelper.queryDataSet(className, "pm_purorderbill", selectField, new QFilter[]{qFilter}, null);
		// A supplier with orders in two currencies yields two rows; the descending amount order is
		// what lets the running proportion below rank the largest groups first.
		DataSet purOrderGroupBySupplier = purOrderData.groupBy(new String[]{"supplier","suppliername","currency","currencynum","sign"})
																						.sum("amount").finish()
																						.orderBy(new String[]{"amount desc"});
		// groupBy with no fields and a single sum produces one grand-total row over the same
		// filter, across all currencies; the loop just reads that value.
		DataSet allAmountData = QueryServiceHelper.queryDataSet(className, "pm_purorderbill","billentry.curamountandtax as allamount",new QFilter[]{qFilter},null).groupBy().sum("allamount").finish();
		for (Row row : allAmountData) {
			allAmount = row.getBigDecimal("allamount");
		}
		// The total is written into the expression text, so purproportion is each group's share as
		// a percentage, e.g. 300 of a 1200 total gives 25.
		String supplierShowField = "supplier,suppliername,amount, currency,currencynum,sign, amount / " + allAmount + " * 100  as purproportion";
		DataSet supplierData = purOrderGroupBySupplier.select(supplierShowField);
		List<ABCAnalysisInfo> list = new ArrayList<>();
		// Running sum of purproportion over the rows visited so far, in descending-amount order.
		BigDecimal purProportion = BigDecimal.ZERO;
		for (Row row : supplierData) {
			ABCAnalysisInfo supplierABCInfo = new ABCAnalysisInfo();
			supplierABCInfo.setBaseData(row.getLong("supplier"));
			supplierABCInfo.setBaseDataName(row.getString("suppliername"));
			supplierABCInfo.setAmount(row.getBigDecimal("amount"));
			supplierABCInfo.setPurProportion(row.getBigDecimal("purproportion"));
			supplierABCInfo.setCurrency(row.getLong("currency"));
			supplierABCInfo.setCurrencyNum(row.getString("currencynum"));
			supplierABCInfo.setSign(row.getString("sign"));
			purProportion = purProportion.add(row.getBigDecimal("purproportion"));
			BigDecimal rowPurProportion = row.getBigDecimal("purproportion");
			// Each row is judged by the running total after and before adding its own share: with
			// rate_a 70 and rate_b 20, shares 50, 30, 15, 5 give totals 50 (A), 80 with 50 before
			// (A, so the row crossing the A line stays A), 95 with 80 before (B, as 80 < 90) and
			// 100 with 95 before (C).
			if(purProportion.compareTo(rankARate)<0){
				supplierABCInfo.setGroup("A");
			}else if(purProportion.compareTo(rankARate)>=0 && purProportion.subtract(rowPurProportion).compareTo(rankARate)<0){
				supplierABCInfo.setGroup("A");
			}else if(purProportion.compareTo(rankARate)>=0 && purProportion.subtract(rowPurProportion).compareTo(rankBRate.add(rankARate))<0){
				supplierABCInfo.setGroup("B");
			}else{
				supplierABCInfo.setGroup("C");
			}
			list.add(supplierABCInfo);
		}
		return list;
	}

	/**
	 * 供应商ABC分析数据查询字段
	 *
	 */
	public static String getSupplierSelectField() {
		// The aliases here are the column names that the grouping and the Row reads in
		// querySupplierABCAnalysisData depend on; amount is taken per order entry, so grouping
		// sums entry amounts.
		List<String> selectorSet = new ArrayList<>(6);
		selectorSet.add("supplier");
		selectorSet.add("supplier.name as suppliername");
		selectorSet.add("billentry.curamountandtax as amount");
		selectorSet.add("currency");
		selectorSet.add("currency.number as currencynum");
		selectorSet.add("currency.sign as sign");
		return String.join(",", selectorSet);
	}

	/**
	 * 查询物料ABC分析报表
	 *
	 * @param className
	 * @param qFilter
	 *            查询条件
	 * @param rateMap 阈值比率
	 */
	public static List<ABCAnalysisInfo> queryMaterialABCAnalysisData(String className, QFilter qFilter, Map<String, BigDecimal> rateMap) {
		// Same flow and classification rule as the supplier query, grouped by material instead of
		// supplier.
		BigDecimal allAmount = BigDecimal.ZERO;
		BigDecimal rankARate = rateMap.get("rate_a");
		BigDecimal rankBRate = rateMap.get("rate_b");
		String selectField = getMaterialSelectField();
		DataSet purOrderData = QueryServiceHelper.queryDataSet(className, "pm_purorderbill", selectField, new QFilter[] { qFilter },null);
		// Grouping is on the entry material's masterid, so entries whose materials share a
		// masterid are summed into one row.
		DataSet purOrderGroupByMaterial = purOrderData.groupBy(new String[]{"material","materialname","currency","currencynum","sign"}).sum("amount").finish().orderBy(new String[]{"amount desc"});
		DataSet allAmountData = QueryServiceHelper.queryDataSet(className, "pm_purorderbill","billentry.curamountandtax as allamount",new QFilter[]{qFilter},null).groupBy().sum("allamount").finish();
		for (Row row : allAmountData) {
			allAmount = row.getBigDecimal("allamount");
		}
		String materialShowField = "material,materialname,amount,currency,currencynum,sign,amount / " + allAmount + " * 100  as purproportion";
		DataSet materialData = purOrderGroupByMaterial.select(materialShowField);
		List<ABCAnalysisInfo> list = new ArrayList<>();
		BigDecimal purProportion = BigDecimal.ZERO;
		for (Row row : materialData) {
			ABCAnalysisInfo materialABCInfo = new ABCAnalysisInfo();
			materialABCInfo.setBaseData(row.getLong("material"));
			materialABCInfo.setBaseDataName(row.getString("materialname"));
			materialABCInfo.setAmount(row.getBigDecimal("amount"));
			materialABCInfo.setCurrency(row.getLong("currency"));
			materialABCInfo.setPurProportion(row.getBigDecimal("purproportion"));
			materialABCInfo.setCurrencyNum(row.getString("currencynum"));
			materialABCInfo.setSign(row.getString("sign"));
			purProportion = purProportion.add(row.getBigDecimal("purproportion"));
			BigDecimal rowPurProportion = row.getBigDecimal("purproportion");
			if(purProportion.compareTo(rankARate)<0){
				materialABCInfo.setGroup("A");
			}else if(purProportion.compareTo(rankARate)>=0 && purProportion.subtract(rowPurProportion).compareTo(rankARate)<0){
				materialABCInfo.setGroup("A");
			}else if(purProportion.compareTo(rankARate)>=0 && purProportion.subtract(rowPurProportion).compareTo(rankBRate.add(rankARate))<0){
				materialABCInfo.setGroup("B");
			}else{
				materialABCInfo.setGroup("C");
			}
			list.add(materialABCInfo);
		}
		return list;
	}

	/**
	 * 物料ABC分析数据查询字段
	 *
	 */
	public static String getMaterialSelectField() {
		List<String> selectorSet = new ArrayList<>(6);
		// Keep these aliases in step with the Row reads in queryMaterialABCAnalysisData.
		selectorSet.add("billentry.material.masterid as material");
		selectorSet.add("billentry.material.masterid.name as materialname");
		selectorSet.add("billentry.curamountandtax as amount");
		selectorSet.add("currency as currency");
		selectorSet.add("currency.number as currencynum");
		selectorSet.add("currency.sign as sign");
		return String.join(",", selectorSet);
	}

	/***
	 * 及时到货率报表数据查询
	 * @param className
	 * @param expireFilter
	 * @param todayFilter
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static DataSet getTimelyReceiptRateData(String className, QFilter expireFilter, QFilter todayFilter, Date startDate, Date endDate){
		// Column list shared by the expired-order and order-receipt queries; id and entryid are
		// the keys matched against the inbound bill's source ids.
		String select = "id,billentry.id as entryid,billentry.deliverdate as deliverydate,billentry.invqty as invqty,billentry.qty as qty,billentry.rowclosestatus as rowclosestatus,billentry.rowterminatestatus as rowterminatestatus,supplier as entry_supplier,supplier.name as suppliername,org as entry_purorg,closestatus";
		DataSet expireOrderData = QueryServiceHelper.queryDataSet(className, "pm_purorderbill", select,new QFilter[]{expireFilter},null);

		// 到期订单个数
		DataSet expireData = expireOrderData.executeSql("select case when to_char(deliverydate,'yyyy-MM-dd') >= '"+getStringDate(startDate)+"' and to_char(deliverydate,'yyyy-MM-dd') <= '"+getStringDate(endDate)+"' then 1 else 0 end as expireordernum,entry_supplier,suppliername,entry_purorg");
		DataSet expireNumData = expireData.groupBy(new String[] { "entry_supplier","suppliername","entry_purorg" }).sum("expireordernum").finish();

		// 当日到货数
		DataSet todayData = QueryServiceHelper.queryDataSet(className, "pm_purorderbill", getSelectField(),new QFilter[]{todayFilter},null);
		DataSet todayNumData = todayData.groupBy(new String[] { "entry_supplier","suppliername","entry_purorg"}).sum("todaynum").finish();

		// 到货时间
		String imPurInSelectField = getImPurInSelectField();
		// Only inbound bills with status C and a material or VMI purchase business type supply
		// receipt times.
		QFilter billStatus = new QFilter("billstatus","=","C");
		QFilter biztype = new QFilter("biztype.number","in",new String[]{BizTypePreConst.BIZTYPE_MATERIAL_PUR_NUM,BizTypePreConst.BIZTYPE_VMI_PUR_NUM});
		DataSet purInbillData = QueryServiceHelper.queryDataSet(className, "im_purinbill", imPurInSelectField,new QFilter[]{billStatus.and(biztype)},null);

		DataSet orderData = QueryServiceHelper.queryDataSet(className, "pm_purorderbill", select,new QFilter[]{expireFilter},null);
		// The left join keeps every order entry; entries with no matching inbound entry carry no
		// biztime.
		DataSet receiptData = orderData.join(purInbillData, JoinType.LEFT).on("id","srcbillid").on("entryid","srcbillentryid").select(new String[]{"biztime","entryid","srcbillentryid"}).finish();
		// Latest receipt time per order entry; for example, receipts on the 3rd and the 9th give
		// the 9th.
		DataSet receiptTimeData = receiptData.groupBy(new String[]{"srcbillentryid"}).max("biztime").finish();
		// Attaches that latest receipt time to each order entry row, so the case expressions below
		// see delivery date, quantities, statuses and receipt time together.
		DataSet orderReceiptData = orderData.join(receiptTimeData, JoinType.LEFT).on("entryid","srcbillentryid").select(new String[]{"entry_supplier","suppliername","entry_purorg","deliverydate","invqty","qty","rowclosestatus","rowterminatestatus","biztime","closestatus","entryid","srcbillentryid"}).finish();
		// Overdue means the bill and the row are still open ('A') and less than the ordered
		// quantity has been received.
		DataSet overdue = orderReceiptData.executeSql("select case when rowclosestatus = 'A' and rowterminatestatus = 'A' and invqty < qty and closestatus = 'A' then 1 else 0 end as overduenum,entry_supplier,suppliername,entry_purorg");
		overdue = overdue.groupBy(new String[] { "entry_supplier","suppliername","entry_purorg"}).sum("overduenum").finish();
		// The left join keeps every expired-order group and adds its overdue sum.
		expireNumData = expireNumData.join(overdue, JoinType.LEFT).on("entry_supplier","entry_supplier").on("entry_purorg","entry_purorg").select(new String[]{"entry_supplier","suppliername","entry_purorg","expireordernum","overduenum"}).finish();

		// 按期到货数
		DataSet onTimeData = orderReceiptData.executeSql("select case when (deliverydate >= biztime and invqty >= qty) or (deliverydate >= biztime and invqty < qty and rowclosestatus = 'B') or (deliverydate >= biztime and invqty < qty and rowterminatestatus = 'B') or (closestatus = 'B' and invqty = 0) or (closestatus = 'B' and rowclosestatus = 'A' and rowterminatestatus = 'A' and invqty < qty and deliverydate >= biztime) then 1 else 0 end as ontimenum,entry_supplier,suppliername,entry_purorg,biztime,deliverydate");
		DataSet onTimeNumData = onTimeData.groupBy(new String[] { "entry_supplier","suppliername","entry_purorg"}).sum("ontimenum").finish();

		// 超期到货数
		DataSet overData = orderReceiptData.executeSql("select case when (deliverydate < biztime and invqty >= qty) or (deliverydate < biztime and invqty < qty and rowclosestatus = 'B')  or (deliverydate < biztime and invqty < qty and rowterminatestatus = 'B')  or (closestatus = 'B' and rowclosestatus = 'A' and rowterminatestatus = 'A' and invqty < qty and deliverydate < biztime) then 1 else 0 end as overnum,entry_supplier,suppliername,entry_purorg");
		DataSet overNumData = overData.groupBy(new String[] { "entry_supplier","suppliername","entry_purorg" }).sum("overnum").finish();

		// 各个字段准备完毕
		// 到货时间和到货数数据整合
		DataSet onTimeAndOverData = onTimeNumData.join(overNumData, JoinType.LEFT).on("entry_supplier","entry_supplier").on("entry_purorg","entry_purorg").select(new String[]{"ontimenum","overnum","entry_supplier","suppliername","entry_purorg"}).finish();

		// 到期、逾期与按期、超期数据整合
		DataSet expireAndReceiptData = expireNumData.join(onTimeAndOverData, JoinType.LEFT).on("entry_supplier","entry_supplier").on("entry_purorg","entry_purorg").select(new String[]{"entry_supplier","suppliername","entry_purorg","expireordernum","overduenum","ontimenum","overnum"}).finish();

		// 与当日到货数合并：两侧都有、仅左侧、仅右侧三部分再合并
		DataSet bothSet = expireAndReceiptData.copy().join(todayNumData.copy(), JoinType.INNER).on("entry_supplier","entry_supplier").on("entry_purorg","entry_purorg").select(new String[]{"entry_supplier","suppliername","entry_purorg","expireordernum","overduenum","ontimenum","overnum"},new String[]{"todaynum"}).finish();
		// Marker column: after the left joins below, a null both means the pair had no inner
		// match.
		bothSet = bothSet.addField("'1'","both");
		DataSet leftSet = expireAndReceiptData.join(bothSet, JoinType.LEFT).on("entry_supplier","entry_supplier").on("entry_purorg","entry_purorg").select(new String[]{"entry_supplier","suppliername","entry_purorg","expireordernum","overduenum","ontimenum","overnum"},new String[]{"both","todaynum"}).finish().where("both is null");
		// Left-only pairs whose four counts are all zero are dropped.
		leftSet = leftSet.where("expireordernum > 0 or overduenum > 0 or ontimenum > 0 or overnum > 0");
		DataSet rightSet = todayNumData.join(bothSet, JoinType.LEFT).on("entry_supplier","entry_supplier").on("entry_purorg","entry_purorg").select(new String[]{"entry_supplier","suppliername","entry_purorg","todaynum"},new String[]{"both"}).finish().where("both is null and todaynum > 0");
		// leftSet, bothSet and rightSet end up with the same nine columns in the same order, with
		// both last via addField on bothSet, which the unions line up on; absent counts are filled
		// with 0.
		leftSet = leftSet.select(new String[]{"entry_supplier","suppliername","entry_purorg","expireordernum","overduenum","ontimenum","overnum","0 as todaynum","'0' as both"});
		rightSet = rightSet.select(new String[]{"entry_supplier","suppliername","entry_purorg","0 as expireordernum","0 as overduenum","0 as ontimenum","0 as overnum","todaynum","'0' as both"});
		DataSet totalSet = leftSet.union(bothSet).union(rightSet);
		// Sorted by delivery time rate, highest first, then by supplier.
		return totalSet.select(getShowFields()).orderBy(new String[] {"delivertimerate desc,entry_supplier"});
	}

	/**
	 * 转化为字符串类型的日期格式
	 * @param date
	 * @return
	 */
	public static String getStringDate(Date date) {
		// A new formatter per call, since SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * Column list for the current-day query. It reuses the main aliases so its groups join with
	 * the others on supplier and organisation. todaynum is 1 for an entry that is open at row and
	 * bill level and not fully received.
	 */
	public static String getSelectField() {
		List<String> select = new ArrayList<>(16);
		select.add("supplier as entry_supplier");
		select.add("supplier.name as suppliername");
		select.add("org as entry_purorg");
		select.add("id");
		select.add("closestatus");
		select.add("billentry.id as entryid");
		select.add("billentry.deliverdate as deliverydate");
		select.add("billentry.invqty as invqty");
		select.add("billentry.qty as qty");
		select.add("billentry.rowclosestatus as rowclosestatus");
		select.add("billentry.rowterminatestatus as rowterminatestatus");
		select.add("case when billentry.invqty < billentry.qty and billentry.rowclosestatus = 'A' and billentry.rowterminatestatus = 'A' and closestatus = 'A' then 1 else 0 end as todaynum");
		select.add("case when closestatus = 'A' and billentry.rowclosestatus = 'A' and billentry.rowterminatestatus = 'A' and billentry.invqty < billentry.qty then 1 else 0 end as overduenum");
		return String.join(",", select);
	}

	/**
	 * srcbillid and srcbillentryid are the inbound entry's main bill and entry ids, matched
	 * against the order's id and entryid; biztime is the receipt time maximised per entry.
	 */
	public static String getImPurInSelectField() {
		List<String> select = new ArrayList<>(16);
		select.add("biztime");
		select.add("billentry.mainbillid as srcbillid");
		select.add("billentry.mainbillentryid as srcbillentryid");
		return String.join(",", select);
	}

	/**
	 * delivertimerate is on-time entries as a percentage of expired entries, e.g. 3 of 4 gives
	 * 75.0. It stays null when expireordernum is 0, and the 1.0 factor turns the count into a
	 * decimal before dividing.
	 */
	private static String getShowFields(){
		return "entry_supplier,suppliername,entry_purorg,expireordernum,todaynum,overduenum,ontimenum,overnum,case when expireordernum != 0 then ontimenum * 1.0 / expireordernum * 100.0 end as delivertimerate";
	}

}
