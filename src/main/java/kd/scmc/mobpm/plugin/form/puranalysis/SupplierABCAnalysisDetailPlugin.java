/*
 * Supplier ABC detail form that fills its list from the shared supplier ABC query, passing its own
 * class name as the query key.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;

/**
 * 供应商ABC分析-明细
 *
 */
public class SupplierABCAnalysisDetailPlugin extends ABCAnalysisDetailPlugin {
	

	/**
	 * .重写ABCAnalysisDetailPlugin的queryData方法
	 *
	 * @param qFilter
	 *            查询条件
	 * @param abcRate 阈值比率
	 */
	@Override
	public List<ABCAnalysisInfo> queryData(QFilter qFilter, Map<String, BigDecimal> abcRate) {
		// abcRate must carry rate_a and rate_b.
		return PurAnalysisQueryDataPlugin.querySupplierABCAnalysisData(this.getClass().getName(), qFilter, abcRate);
	}

}
