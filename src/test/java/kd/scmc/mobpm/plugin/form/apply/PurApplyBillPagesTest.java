/*
 * Exercises the purchase apply pages: creating, saving, submitting and viewing a bill, editing the
 * header and lines, the material, tax rate and business type pickers, and the modify lock taken on
 * save. Edits are checked in the bill held in EntityCacheHelper's cache. The stored bill is read
 * through Store to see what actually reached the data.
 */
package kd.scmc.mobpm.plugin.form.apply;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.operate.MutexHelper;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.mobpm.HostSession;
import kd.scmc.mobpm.business.MaterialHelper;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import standin.Store;

class PurApplyBillPagesTest extends HostSession {

    /**
     * These three business type ids are used with set biztype and in the picker offers. Bill 3001
     * stores and allows only MATERIAL_PURCHASE, while bill 3002 is offered all three.
     */
    private static final long MATERIAL_PURCHASE = 422857170485263360L;
    private static final long ASSET_PURCHASE = 422860896797212672L;
    private static final long VMI_PURCHASE = 688852433954466816L;

    /**
     * The bill being edited lives in EntityCacheHelper's cache, read through the current view's
     * first plugin.
     */
    private DynamicObject cachedBill() {
        return EntityCacheHelper.getPcEntityFromCache(view().getPlugins().get(0));
    }

    private static List<Object> lineIds(DynamicObject bill) {
        return bill.getDynamicObjectCollection("billentry").stream().map(DynamicObject::getPkValue).collect(Collectors.toList());
    }

    /**
     * Reads the bill by id straight from Store, separate from the page cache.
     */
    private static DynamicObject storedBill(Object id) {
        return Store.load("pm_purapplybill", "id = ?", List.of(id), null).get(0);
    }

    /**
     * Opens the apply edit page for a bill and taps a line, leaving the entry edit page current.
     */
    private List<String> openEntryEditPage(long billId, int row) {
        return run("user 1", "org 100", "open mobpm_purapplybilledit billid=" + billId, "rowclick entryentity " + row);
    }

    @Test
    void aNewApplyOfTheOrgIsSavedSubmittedAndThenViewed() {
        // A new bill takes its org from the parameter and starts with one line with seq 1, whose
        // id appears as mobentryid in row 0.
        run("user 1", "org 100", "open mobpm_purapplybilledit org=100");
        DynamicObject bill = cachedBill();
        assertEquals(100L, bill.getDynamicObject("org").getPkValue());
        assertEquals(1, bill.getDynamicObjectCollection("billentry").size());
        assertEquals(1, bill.getDynamicObjectCollection("billentry").get(0).getInt("seq"));
        assertEquals(lineIds(bill).get(0), value("mobentryid", 0));

        // Saving assigns the bill number "NO-" followed by the bill id, both on the page and in
        // Store.
        run("set biztype " + MATERIAL_PURCHASE, "op save");
        Object billId = bill.getPkValue();
        assertEquals("NO-" + billId, value("billno"));
        assertEquals("NO-" + billId, storedBill(billId).getString("billno"));

        // Submitting sets status B on the page and in the stored bill.
        run("op submit");
        assertEquals("B", value("billstatus"));
        assertEquals("B", storedBill(billId).getString("billstatus"));

        // buttonview opens the view page, which for status B shows unsubmit and audit but not edit
        // or submit.
        run("click buttonview");
        assertEquals("mobpm_purapplybillview", view().getSpec().getFormId());
        assertEquals("true", shown("buttonunsubmit.visible"));
        assertEquals("true", shown("buttonaudit.visible"));
        assertEquals("false", shown("buttonedit.visible"));
        assertEquals("false", shown("buttonsubmit.visible"));
    }

    @Test
    void theViewPageOpensTheEditPageWhereAHeaderChangeReachesTheCachedBill() {
        run("user 1", "org 100", "open mobpm_purapplybillview billid=3005");
        assertEquals("true", shown("buttonunaudit.visible"));

        run("open mobpm_purapplybillview billid=3001", "click buttonedit");
        assertEquals("mobpm_purapplybilledit", view().getSpec().getFormId());
        // After this header change the cached bill has ASSET_PURCHASE, while the stored bill still
        // has MATERIAL_PURCHASE.
        run("set biztype " + ASSET_PURCHASE);

        assertEquals(ASSET_PURCHASE, cachedBill().getDynamicObject("biztype").getPkValue());
        assertEquals(MATERIAL_PURCHASE, storedBill(3001L).getDynamicObject("biztype").getPkValue());
    }

    @Test
    void aLineIsAddedAndTheTappedLineDeleted() {
        // addentry appends a new line after 30011 and 30012, and its id appears in row 2.
        run("user 1", "org 100", "open mobpm_purapplybilledit billid=3001", "click addentry");
        Object newLineId = value("mobentryid", 2);
        assertEquals(List.of(30011L, 30012L, newLineId), lineIds(cachedBill()));

        run("rowclick entryentity 0", "back", "click deleteentry");

        assertEquals(List.of(30012L, newLineId), lineIds(cachedBill()));
        assertEquals(30012L, value("mobentryid", 0));
    }

    @Test
    void theEntryEditPageMovesBetweenLinesAndAppliesChangesToTheBill() {
        List<String> out = openEntryEditPage(3001, 0);
        assertEquals(30011L, value("mobentryid"));
        assertEquals("true", shown("model.visible"));
        assertEquals("true", shown("priceandtax.enable"));
        assertFalse(out.stream().anyMatch(line -> line.startsWith("! tip:")));

        run("click godownuo");
        assertEquals(30012L, value("mobentryid"));
        assertEquals("false", shown("model.visible"));

        run("set material 701", "set qty 5");
        assertEquals("true", shown("model.visible"));
        DynamicObject line = cachedBill().getDynamicObjectCollection("billentry").get(1);
        assertEquals(701L, line.getDynamicObject("material").getPkValue());
        assertEquals(5, ((Number) line.get("qty")).intValue());
        run("back");
        assertEquals(5, ((Number) value("qty", 1)).intValue());
    }

    @Test
    void priceAndTaxIsDisabledWithATipWhenTheBillExcludesTax() {
        // Bill 3002 excludes tax, so priceandtax is disabled and a tip appears when the line
        // opens.
        List<String> out = openEntryEditPage(3002, 0);

        assertEquals("false", shown("priceandtax.enable"));
        assertTrue(out.contains("! tip: 当前单据不含税，无法修改含税单价。"));
    }

    @Test
    void theMaterialPickerOfALineWithoutLineTypeIsCancelledWithATip() {
        openEntryEditPage(3001, 1);

        List<String> out = run("f7 material");

        assertEquals(List.of("! tip: 未设置默认行类型。", "! f7 material: cancelled"), out.subList(0, 2));
    }

    @Test
    void theMaterialPickerOffersTheOrgsMaterialsAndOnAVmiBillOnlyItsVmiOnes() {
        openEntryEditPage(3001, 0);
        // Bill 3001 is offered three of the org's materials, while bill 3002 is offered only 703.
        assertTrue(run("f7 material").contains("! f7 material: offers [703, 702, 701]"));

        run("back", "back");
        openEntryEditPage(3002, 0);
        assertTrue(run("f7 material").contains("! f7 material: offers [703]"));
    }

    @Test
    void aServiceLineTypeLimitsMaterialsToItsServiceAttributeAndAMissingIdGivesNoFilter() {
        // In this service line type case only material 702 matches. A null second argument gives
        // null instead of a filter list.
        List<QFilter> filters = MaterialHelper.getQFilterByLineType(601L, MATERIAL_PURCHASE, 902L, "pm_purapplybill", true);
        assertEquals(List.of(702L), QueryServiceHelper.queryPrimaryKeys("bd_materialpurchaseinfo", filters.toArray(new QFilter[0]), null, -1));

        assertNull(MaterialHelper.getQFilterByLineType(601L, null, 902L, "pm_purapplybill", true));
    }

    @Test
    void theTaxRatePickerOffersOnlyRatesActiveOnTheBillDate() {
        openEntryEditPage(3001, 0);

        // Only tax rate 1101 is offered for bill 3001.
        assertTrue(run("f7 taxrateid").contains("! f7 taxrateid: offers [1101]"));
    }

    @Test
    void theBusinessTypePickerOffersWhatTheBillTypeAllowsAndAllWhenNoneIsSet() {
        run("user 1", "org 100", "open mobpm_purapplybilledit billid=3001");
        // Bill 3001's bill type allows only MATERIAL_PURCHASE; for bill 3002 every business type
        // is offered.
        assertTrue(run("f7 biztype").contains("! f7 biztype: offers [" + MATERIAL_PURCHASE + "]"));

        run("open mobpm_purapplybilledit billid=3002");
        assertTrue(run("f7 biztype").contains("! f7 biztype: offers [" + MATERIAL_PURCHASE + ", " + ASSET_PURCHASE + ", " + VMI_PURCHASE + "]"));
    }

    @Test
    void aSaveTakesTheModifyLockOfTheBill() {
        // The edit page is kept so the lock can be tested from both pages.
        run("user 1", "org 100", "open mobpm_purapplybilledit billid=3001", "op save");
        MobileFormView editPage = view();
        run("open mobpm_purapplybillview billid=3001");

        // The view page opened afterwards cannot take the modify lock on bill 3001, while the edit
        // page that saved still can.
        assertFalse(MutexHelper.require(view(), "pm_purapplybill", 3001L, "modify", Boolean.TRUE, new StringBuilder()));
        assertTrue(MutexHelper.require(editPage, "pm_purapplybill", 3001L, "modify", Boolean.TRUE, new StringBuilder()));
    }
}
