/*
 * Drives the purchase bill lists through the console host. It covers the four mobile lists and the
 * three standard lists reached from the unit-test home page, opened with and without an org. The
 * seed data fixes the expected bill numbers, ids and row counts, so each table pairs a form id
 * with what that seed yields. The last tests check which labels and buttons a bill page shows for
 * each bill status, including calls to LabelAndToolVisibleUtils directly.
 */
package kd.scmc.mobpm.plugin.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import kd.bos.list.MobileListShowParameter;
import kd.scmc.mobpm.HostSession;
import kd.scmc.mobpm.common.utils.LabelAndToolVisibleUtils;

class BillListsTest extends HostSession {

    /**
     * These are eleven label and button keys whose visibility depends on bill status, and
     * visibleLabelsAndButtons reports which of them are showing.
     */
    private static final String[] LABELS_AND_BUTTONS = {"buttonaudit", "buttondelete", "buttonsave", "buttonsubmit", "buttonunaudit",
            "buttonunsubmit", "buttonpush", "labelaudit", "labelclose", "labelsubmit", "labelsave"};

    /**
     * Reads one field from every row of an entry as text, so an empty cell appears as "null".
     */
    private List<String> rows(String entry, String field) {
        List<String> values = new ArrayList<>();
        for (int row = 0; row < view().getModel().getEntryRowCount(entry); row++) {
            values.add(String.valueOf(value(field, row)));
        }
        return values;
    }

    /**
     * Only the exact display text "true" counts as visible. The sorted set is compared with
     * Set.equals, so order does not affect the assertions.
     */
    private Set<String> visibleLabelsAndButtons() {
        Set<String> visible = new TreeSet<>();
        for (String key : LABELS_AND_BUTTONS) {
            if ("true".equals(shown(key + ".visible"))) {
                visible.add(key);
            }
        }
        return visible;
    }

    /** Opens the standard list of a bill form as the host does, with the given org param (none when null). */
    private void openStandardList(String billFormId, Object org) {
        MobileListShowParameter parameter = new MobileListShowParameter();
        parameter.setBillFormId(billFormId);
        // Leaving the parameter unset, rather than storing null, is what the no-org cases rely on.
        // The org value is passed as given, so an Integer reaches the list unchanged.
        if (org != null) {
            parameter.setCustomParam("org", org);
        }
        host.open(parameter, null);
    }

    @Test
    void eachMobileListOpenedWithAnOrgShowsOnlyThatOrgsBillsNewestFirstWithItsPrompt() {
        // The columns are the list form id, the expected date-range prompt, the bill numbers in
        // display order, and the material text of the first row. The order list has 12 bills for
        // org 100.
        String[][] lists = {
                {"mobpm_purorderlist", "订单日期", "PO-001 PO-002 PO-003 PO-004 PO-005 PO-006 PO-007 TR-001 TR-002 TR-003 TR-005 PO-008", "Bolt, Nut"},
                {"mobpm_purapplylist", "申请日期", "PA-002 PA-001 PA-003 PA-004 PA-005 PA-006", "Washer"},
                {"mobpm_purrefundapplylist", "申请日期", "RA-001 RA-002 RA-004", "Bolt"},
                {"mobpm_reqapplybilllist", "申请日期", "RQ-001 RQ-002 RQ-003 RQ-005", "Bolt, Nut"}};
        for (String[] list : lists) {
            // Each round sets the user and org again and reopens the list with org=100, so no
            // round depends on the previous list.
            run("user 1", "org 100", "open " + list[0] + " org=100");

            assertEquals(List.of(list[2].split(" ")), rows("entryentity", "billno"), list[0]);
            assertEquals(list[1], shown("daterangefield.prompt"), list[0]);
            assertEquals(list[3], value("material", 0), list[0]);
        }
    }

    @Test
    void eachListWithoutAnOrgAddsNoOrgCondition() {
        // Without an org, every org's bills appear. The order list shows 20 rows here against 12
        // with org=100, the apply list 8 against 6, the refund list 4 against 3, and the
        // requisition list 5 against 4.
        String[][] mobileLists = {{"mobpm_purorderlist", "20"}, {"mobpm_purapplylist", "8"}, {"mobpm_purrefundapplylist", "4"}, {"mobpm_reqapplybilllist", "5"}};
        for (String[] list : mobileLists) {
            run("user 1", "org 100", "open " + list[0]);
            assertEquals(Integer.parseInt(list[1]), view().getModel().getEntryRowCount("entryentity"), list[0]);
        }
        // Standard lists fill the billlistap control instead of entryentity, and their unfiltered
        // counts match the mobile lists for the same bills.
        String[][] standardLists = {{"mobpm_pmorderbill", "20"}, {"mobpm_pmapplybill", "8"}, {"mobpm_purrefundapplybill", "4"}};
        for (String[] list : standardLists) {
            openStandardList(list[0], null);
            assertEquals(Integer.parseInt(list[1]), view().getModel().getEntryRowCount("billlistap"), list[0]);
        }
    }

    @Test
    void aListOpenedFromTheToDoCardShowsOnlySubmittedBillsOfTheLastThreeMonths() {
        String[][] lists = {{"mobpm_purapplylist", "PA-003 PA-004"}, {"mobpm_purorderlist", "PO-007"}, {"mobpm_purrefundapplylist", ""}};
        // The expected start is midnight three months before today in the default zone, computed
        // the same way as the start of getStartAndEndDateOfThreeMonth.
        Date threeMonthsAgo = Date.from(LocalDate.now().minusMonths(3).atStartOfDay(ZoneId.systemDefault()).toInstant());
        for (String[] list : lists) {
            run("user 1", "org 100", "open " + list[0] + " org=100 todoDate=todoDate");

            List<String> expected = list[1].isEmpty() ? List.of() : List.of(list[1].split(" "));
            assertEquals(expected, rows("entryentity", "billno"), list[0]);
            assertEquals("B", value("combofield"), list[0]);
            assertEquals(threeMonthsAgo, value("daterangefield_startdate"), list[0]);
            // The end date carries the current time rather than the end of the day, so it only has
            // to fall within the last minute.
            assertTrue(((Date) value("daterangefield_enddate")).after(new Date(System.currentTimeMillis() - 60_000)), list[0]);
        }
    }

    @Test
    void eachMobileListOpensItsOwnViewPageForATappedRowAndItsEditPageForNew() {
        // The columns are the list id, the view form opened for row 0, its billid, the bill
        // number, and the form opened by btnnew. The refund list opens its view form for both.
        String[][] lists = {
                {"mobpm_purorderlist", "mobpm_purorderbillview", "2001", "PO-001", "mobpm_purorderbilledit"},
                {"mobpm_purapplylist", "mobpm_purapplybillview", "3002", "PA-002", "mobpm_purapplybilledit"},
                {"mobpm_purrefundapplylist", "mobpm_purrefundapplyview", "4001", "RA-001", "mobpm_purrefundapplyview"},
                {"mobpm_reqapplybilllist", "mobpm_reqapplybillview", "5001", "RQ-001", "mobpm_reqapplybilledit"}};
        for (String[] list : lists) {
            run("user 1", "org 100", "open " + list[0] + " org=100");

            // Only the first output line, the open event, is compared; any later output of the tap
            // is ignored.
            assertEquals(List.of("! opened " + list[1] + " (Floating) {billid=" + list[2] + "}"), run("rowclick entryentity 0").subList(0, 1));
            assertEquals(list[3], value("billno"), list[0]);
            // back returns to the list, so btnnew is clicked on the list rather than on the opened
            // bill.
            run("back");
            assertEquals(List.of("! opened " + list[4] + " (Floating) {org=100}"), run("click btnnew").subList(0, 1));
        }
    }

    @Test
    void eachStandardListFromTheHomePageShowsOnlyTheOrgsBills() {
        // These are the ids of org 100's bills in the seed. The order table holds the 12 bills
        // also seen in the mobile order list.
        String[][] lists = {
                {"mobpm_pmorderbill", "2001 2002 2003 2004 2005 2006 2007 2008 2201 2202 2203 2205"},
                {"mobpm_pmapplybill", "3001 3002 3003 3004 3005 3006"},
                {"mobpm_purrefundapplybill", "4001 4002 4004"}};
        for (String[] list : lists) {
            // set org fills the home page's org field, and clicking a form id opens that standard
            // list with it.
            run("user 1", "org 100", "open mobpm_unittesthome", "set org 100", "click " + list[0]);

            assertEquals(List.of(list[1].split(" ")), rows("billlistap", "id"), list[0]);
        }
    }

    @Test
    void purchaseOrderListIsolatesOperatorGroupsOnlyWhenTheOrgParameterIsOn() {
        // In org 200, user 1 sees only three orders and user 2 sees none. In org 100, all 12
        // appear for user 2, so operator-group isolation depends on the org's parameter.
        run("user 1", "org 200", "open mobpm_unittesthome", "set org 200", "click mobpm_pmorderbill");
        assertEquals(List.of("2101", "2104", "2107"), rows("billlistap", "id"));

        // back returns to the home page; the org stays 200 while the user changes.
        run("back", "user 2", "click mobpm_pmorderbill");
        assertEquals(List.of(), rows("billlistap", "id"));

        run("back", "set org 100", "click mobpm_pmorderbill");
        assertEquals(12, view().getModel().getEntryRowCount("billlistap"));
    }

    @Test
    void purchaseOrderListTakesTheOrgAsInteger() {
        run("user 1", "org 200");
        // An Integer org gives the same three ids as the Long org passed by the home page.
        openStandardList("mobpm_pmorderbill", Integer.valueOf(200));

        assertEquals(List.of("2101", "2104", "2107"), rows("billlistap", "id"));
    }

    @Test
    void aTappedRowsBillPageShowsTheLabelsAndButtonsOfItsStatus() {
        // The columns are the standard list, the row tapped, the expected bill number, and the
        // visible keys. The sets match those seen below for status C, for a newly opened apply
        // bill, and for status B.
        Object[][] cases = {
                {"mobpm_pmorderbill", 0, "PO-001", Set.of("buttonpush", "buttonunaudit", "labelaudit")},
                {"mobpm_pmapplybill", 0, "PA-001", Set.of("labelsave", "buttonsave", "buttondelete", "buttonsubmit")},
                {"mobpm_purrefundapplybill", 2, "RA-004", Set.of("buttonaudit", "buttonunsubmit", "labelsubmit")}};
        for (Object[] c : cases) {
            run("user 1", "org 100", "open mobpm_unittesthome", "set org 100", "click " + c[0]);

            List<String> out = run("rowclick billlistap " + c[1]);
            assertTrue(out.get(0).startsWith("! opened " + c[0] + " (Floating)"), out.get(0));
            assertEquals(c[2], value("billno"));
            assertEquals(c[3], visibleLabelsAndButtons(), (String) c[0]);
        }
    }

    @Test
    void eachStatusShowsOnlyItsOwnSetAndHidesThePreviousOnesIncludingTheCloseStatus() {
        // Row 0 of the apply list opens PA-001, whose page starts with the save set.
        run("user 1", "org 100", "open mobpm_unittesthome", "set org 100", "click mobpm_pmapplybill", "rowclick billlistap 0");
        assertEquals(Set.of("labelsave", "buttonsave", "buttondelete", "buttonsubmit"), visibleLabelsAndButtons());
        // Statuses are applied in the order B, C, D, then an unknown "X". Each call must hide the
        // previous set, and "X" leaves every key hidden.
        Object[][] statuses = {
                {"B", Set.of("buttonaudit", "buttonunsubmit", "labelsubmit")},
                {"C", Set.of("buttonpush", "buttonunaudit", "labelaudit")},
                {"D", Set.of("labelclose")},
                {"X", Set.of()}};
        for (Object[] status : statuses) {
            // The utility is called directly on the current view, outside any form event.
            LabelAndToolVisibleUtils.setLabelAndToolVisible(view(), (String) status[0]);
            assertEquals(status[1], visibleLabelsAndButtons(), (String) status[0]);
        }
    }
}
