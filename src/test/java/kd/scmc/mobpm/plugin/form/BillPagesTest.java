/*
 * Opens order, requisition and refund bill pages by bill id and checks their lines, their buttons,
 * and the entry pages that step between lines. Changes made on an entry page are checked against
 * the bill held in EntityCacheHelper's cache and against the parent page after back.
 */
package kd.scmc.mobpm.plugin.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.mobpm.HostSession;
import kd.scmc.msmob.business.helper.EntityCacheHelper;

class BillPagesTest extends HostSession {

    /**
     * Reads the bill that EntityCacheHelper keeps for the current view's first plugin, then takes
     * the requested line.
     */
    private DynamicObject cachedLine(int row) {
        DynamicObject bill = EntityCacheHelper.getPcEntityFromCache(view().getPlugins().get(0));
        return bill.getDynamicObjectCollection("billentry").get(row);
    }

    @Test
    void anAuditedOrderShowsItsLinesAndTheUnauditButton() {
        run("user 1", "org 100", "open mobpm_purorderbillview billid=2001");

        // 20011 and 20012 are the entry ids of bill 2001's two lines, shown in line order.
        assertEquals(20011L, value("mobentryid", 0));
        assertEquals(20012L, value("mobentryid", 1));
        assertEquals("true", shown("buttonunaudit.visible"));
        assertEquals("false", shown("buttonedit.visible"));

        List<String> out = run("rowclick entryentity 1");
        // The entry page receives the bill id, the PC entity key and the index of the tapped row.
        assertTrue(out.contains("! opened mobpm_purorderentryview (Floating) {billid=2001, pcentitykey=pm_purorderbill, row=1}"));
        assertEquals(702L, ((DynamicObject) value("material")).getPkValue());
        assertEquals("false", shown("model.visible"));
    }

    @Test
    void theOrderEntryEditPageShowsModelByModelNumberMovesAndChangesTheLine() {
        run("user 1", "org 100", "open mobpm_purorderbillview billid=2001", "click buttonedit", "rowclick entryentity 0");
        assertEquals("mobpm_purorderentryedit", view().getSpec().getFormId());
        assertEquals("true", shown("model.visible"));

        // godownuo moves to the next line and goupop to the previous one, and mobentryid tracks
        // the move.
        run("click godownuo");
        assertEquals(20012L, value("mobentryid"));
        assertEquals("false", shown("model.visible"));

        // Setting qty on the entry page updates the cached bill at once, and after back row 0 of
        // the bill page shows the new value.
        run("click goupop", "set qty 5");
        assertEquals(20011L, value("mobentryid"));
        assertEquals(5, ((Number) cachedLine(0).get("qty")).intValue());
        run("back");
        assertEquals(5, ((Number) value("qty", 0)).intValue());
    }

    @Test
    void aRequisitionApplyOpensInItsViewEditAndEntryPages() {
        // Bill 5003 shows the unaudit button, while 5001 shows edit and not unaudit.
        run("user 1", "org 100", "open mobpm_reqapplybillview billid=5003");
        assertEquals("true", shown("buttonunaudit.visible"));

        run("open mobpm_reqapplybillview billid=5001");
        assertEquals("true", shown("buttonedit.visible"));
        assertEquals("false", shown("buttonunaudit.visible"));

        run("rowclick entryentity 0");
        assertEquals("mobpm_reqapplyentryview", view().getSpec().getFormId());
        assertEquals("true", shown("model.visible"));
        run("click godownuo");
        assertEquals(802L, ((DynamicObject) value("material")).getPkValue());
        assertEquals("false", shown("model.visible"));

        run("back", "click buttonedit", "rowclick entryentity 1");
        assertEquals("mobpm_reqapplyentryedit", view().getSpec().getFormId());
        assertEquals("false", shown("model.visible"));
        run("click goupop");
        assertEquals(50011L, value("mobentryid"));
        assertEquals("true", shown("model.visible"));

        run("set qty 9");
        assertEquals(9, ((Number) cachedLine(0).get("qty")).intValue());
    }

    @Test
    void aRefundApplyOpensInItsViewPage() {
        run("user 1", "org 100", "open mobpm_purrefundapplyview billid=4001");

        assertEquals("RA-001", value("billno"));
        assertEquals(40011L, value("mobentryid", 0));
        assertEquals(701L, ((DynamicObject) value("material", 0)).getPkValue());
        assertEquals("true", shown("buttonsubmit.visible"));
    }
}
