/*
 * Detail-page variant that answers queryData with the material ABC query, passing its own class
 * name, the filter and the class rates.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;

public class MaterialABCAnalysisDetailPlugin extends ABCAnalysisDetailPlugin{
    @Override
    public List<ABCAnalysisInfo> queryData(QFilter qFilter, Map<String, BigDecimal> abcRate) {
        return PurAnalysisQueryDataPlugin.queryMaterialABCAnalysisData(this.getClass().getName(),qFilter, abcRate);
    }
}
