/*
 * Sets up the read-only mobile entry view page for a purchase apply line, fixing the mobile entry
 * entity and the field keys the page uses.
 */
package kd.scmc.mobpm.plugin.form.apply;

import java.util.Arrays;
import java.util.List;

import kd.scmc.mobpm.plugin.form.tpl.MobPmEntryViewTplPlugin;

public class PurApplyBillEntryViewPlugin extends MobPmEntryViewTplPlugin {

    /**
     * A shorter set than the edit page: no qty, base quantity or unit, taxamount, amount, org or
     * istax.
     */
    private static final String[] MODEL_FIELD_KEYS = {
            "material",
            "currencyfield",
            "amountandtax",
            "priceandtax",
            "applyqty",
            "unit",
            "reqdate",
            "billid",
            "pcentitykey",
            "taxrateid"
    };

    @Override
    public String getEntryEntity() {
        return "entryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }
}
