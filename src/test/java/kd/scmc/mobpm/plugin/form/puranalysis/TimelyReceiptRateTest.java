/*
 * Runs the timely receipt rate page through HostSession. It checks per-supplier rates and order
 * counts ranked highest rate first, with search, sort, row detail, the scheme list and the recent
 * scheme in msmob_scheme. The constants are the expected row texts for org 100 from START, shared
 * with TimelyReceiptRateFilterTest. Opening with an org param, or changing the org or dates,
 * queries again and rewrites the recent scheme. Opening without params loads that scheme, or shows
 * nothing when none exists.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import kd.scmc.mobpm.HostSession;
import standin.Store;

class TimelyReceiptRateTest extends HostSession {

    static final String MONDAY = LocalDate.now().with(DayOfWeek.MONDAY).toString();
    static final String SUNDAY = LocalDate.now().with(DayOfWeek.SUNDAY).toString();
    /**
     * Twenty days back reaches order lines outside this week, which give S1 its row.
     */
    static final String START = LocalDate.now().minusDays(20).toString();
    /**
     * S1's rate of 75.00 equals ontimenum 3 over expireordernum 4; S2's rate is 0 over 1, which is
     * 0.00.
     */
    static final String S1 = "serial=1, supplier=1001 S1 Alpha, rate=75.00, expireordernum=4, todaynum=0, ontimenum=3, overduenum=0, overnum=1";
    static final String S2 = "serial=2, supplier=1002 S2 Beta, rate=0.00, expireordernum=1, todaynum=1, ontimenum=0, overduenum=1, overnum=0";
    /**
     * This week only S2 has a row, so it is ranked first.
     */
    static final String S2_THIS_WEEK = S2.replace("serial=2", "serial=1");

    static List<Map<String, Object>> schemes(String name) {
        return Store.query("SELECT id, schemetype, description FROM msmob_scheme WHERE schemename = ? ORDER BY id", List.of(name));
    }

    /**
     * Displayed text of a field, or of an entry row as its "key=value" list.
     */
    String line(String key) {
        return view().snapshot().get(key);
    }

    /**
     * Collects the snapshot text of each entryentity row in grid order.
     */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < view().getModel().getEntryRowCount("entryentity"); row++) {
            rows.add(line("entryentity[" + row + "]"));
        }
        return rows;
    }

    @Test
    void firstUseQueriesThisWeekAndSavesTheRecentScheme() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate");
        // With no org param and no recent scheme, the org is empty and the grid stays empty,
        // though the dates already show this week.
        assertEquals(List.of("", MONDAY, SUNDAY + " 23:59:59"), List.of(line("org"), line("daterange_startdate"), line("daterange_enddate")));
        assertEquals(List.of(), rows());
        assertTrue(schemes("最近方案").isEmpty());

        run("open mobpm_timelyreceiptrate org=100");

        assertEquals(List.of("100 PurOrgA", MONDAY, SUNDAY + " 23:59:59"), List.of(line("org"), line("daterange_startdate"), line("daterange_enddate")));
        // With org 100, this week holds only S2's row.
        assertEquals(List.of(S2_THIS_WEEK), rows());
        List<Map<String, Object>> recent = schemes("最近方案");
        assertEquals(1, recent.size());
        assertEquals("mobpm_timelyreceiptrate", recent.get(0).get("schemetype"));
        assertEquals("PurOrgA;" + MONDAY + "~" + SUNDAY, recent.get(0).get("description"));
        // The page keeps the id of the recent scheme it saved.
        assertEquals(String.valueOf(recent.get(0).get("id")), line("schemeid"));
    }

    @Test
    void rowsCountAuditedUnchangedOrdersOfTheOrgByTheirLatestReceiptHighestRateFirst() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100");

        run("set daterange_startdate " + START);

        // S1: three lines received by their date (one of them twice, the latest counting), one late; S2: open and due today.
        // TR-003 (changing), TR-004 (org 200) and TR-005 (business type 111) add no row and no count.
        assertEquals(List.of(S1, S2), rows());
    }

    @Test
    void reopeningLoadsTheRecentScheme() {
        // back leaves the page, while the recent scheme with START stays saved.
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100", "set daterange_startdate " + START, "back");

        run("open mobpm_timelyreceiptrate");

        // Opened without params, the org and start date come from the recent scheme.
        assertEquals(List.of("100 PurOrgA", START), List.of(line("org"), line("daterange_startdate")));
        assertEquals(String.valueOf(schemes("最近方案").get(0).get("id")), line("schemeid"));
        assertEquals(List.of(S1, S2), rows());
    }

    @Test
    void changingOrgOrDateQueriesAgainThroughTheSearchTextAndAMissingValueKeepsTheRows() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100", "search S1");
        // S1 has nothing this week, so searching for it empties the grid.
        assertEquals(List.of(), rows());

        // The date change queries again and keeps applying the search text still entered.
        run("set daterange_startdate " + START);
        assertEquals(List.of(S1), rows());
        assertEquals("false", shown("entryentity[1].cardentryflexpanelap.visible"));
        assertEquals("PurOrgA;" + START + "~" + SUNDAY, schemes("最近方案").get(0).get("description"));

        run("set org 200");
        // Org 200 gives S1 one counted line, overdue, so 0 of 1 on time.
        assertEquals(List.of("serial=1, supplier=1001 S1 Alpha, rate=0.00, expireordernum=1, todaynum=0, ontimenum=0, overduenum=1, overnum=0"), rows());
        assertEquals("PurOrgB;" + START + "~" + SUNDAY, schemes("最近方案").get(0).get("description"));

        List<String> before = rows();
        // An empty org keeps the old rows, sets showEntryList to "empty" and leaves the scheme as
        // it was.
        run("set org null");
        assertEquals(before, rows());
        assertEquals("empty", view().getPageCache().get("showEntryList"));
        assertEquals("PurOrgB;" + START + "~" + SUNDAY, schemes("最近方案").get(0).get("description"));
    }

    @Test
    void searchShowsTheMatchingSuppliersAndHidesTheRest() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100", "set daterange_startdate " + START);

        run("search S1");
        assertEquals(List.of(S1), rows());
        assertEquals(List.of("true", "false"), List.of(shown("entryentity[0].cardentryflexpanelap.visible"), shown("entryentity[1].cardentryflexpanelap.visible")));

        // An empty search text brings back every row and shows its card.
        run("search ");
        assertEquals(List.of(S1, S2), rows());
        assertEquals("true", shown("entryentity[1].cardentryflexpanelap.visible"));
    }

    @Test
    void theSortHeaderTogglesSerialOrder() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100", "set daterange_startdate " + START);

        // The first tap on the header keeps the ascending serial order.
        run("click flexpanelap3");
        assertEquals(List.of(S1, S2), rows());
        // vectorap reverses the order, and flexpanelap3 then restores it.
        run("click vectorap");
        assertEquals(List.of(S2, S1), rows());
        run("click flexpanelap3");
        assertEquals(List.of(S1, S2), rows());
        // Sorting an empty search result must not fail.
        List<String> out = run("search zz", "click flexpanelap3");
        assertTrue(out.stream().noneMatch(line -> line.startsWith("! failed")), out.toString());
        assertEquals(List.of(), rows());
    }

    @Test
    void searchAndSortFollowTheCurrentFilter() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100");
        // Focusing before any text is entered keeps the rows.
        List<String> out = run("focus");
        assertTrue(out.stream().noneMatch(line -> line.startsWith("! failed")), out.toString());
        assertEquals(List.of(S2_THIS_WEEK), rows());

        // With the search cleared, the later date change and sort cover every supplier of the new
        // range.
        run("search S", "search ", "set daterange_startdate " + START, "click flexpanelap3");
        assertEquals(List.of(S1, S2), rows());

        // The Beta search stays in force when the org changes, and org 200 has no Beta row.
        run("search Beta", "set org 200");
        assertEquals(List.of(), rows());
    }

    @Test
    void rowClickOpensTheDetailPageShowingEachParamInItsLabel() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100", "set daterange_startdate " + START);

        // Row 0 is S1.
        List<String> out = run("rowclick entryentity 0");

        assertTrue(out.get(0).startsWith("! opened mobpm_timelyrecratedetail (Floating) "), out.get(0));
        List<String> labels = new ArrayList<>();
        for (String key : List.of("org", "suppliernum", "suppliername", "rate", "expireordernum", "todaynum", "ontimenum", "overduenum", "overnum")) {
            labels.add(shown(key + ".text"));
        }
        // The labels repeat S1's row, plus the org name and the supplier number.
        assertEquals(List.of("PurOrgA", "SUP1", "S1 Alpha", "75.00", "4", "0", "3", "0", "1"), labels);
    }

    @Test
    void tapsOpenTheFilterAndSchemePagesWithTheirParams() {
        run("user 1", "org 100", "open mobpm_timelyreceiptrate org=100");
        String schemeId = line("schemeid");

        run("click filtercondition");
        // Only org and schemeId are passed to the filter, which reads the dates from the scheme.
        assertEquals("mobpm_timelyrecratefilter {org=100, schemeId=" + schemeId + "}", view().getSpec().getFormId() + " " + new TreeMap<>(view().getFormShowParameter().getCustomParams()));
        assertEquals("100 PurOrgA", line("org"));

        // Takes the first line starting with "! ", the report of an opened or failed page.
        String opened = run("back", "click selectscheme").stream().filter(line -> line.startsWith("! ")).findFirst().orElse("");
        assertTrue(opened.startsWith("! opened host form frequently_scheme_list (Modal) {"), opened);
        for (String param : List.of("schemeId=" + schemeId, "formKey=mobpm_timelyrecratefilter", "schemetype=mobpm_timelyreceiptrate")) {
            assertTrue(opened.contains(param), opened);
        }
    }

    @Test
    void closingTheSchemeListLoadsTheChosenSchemeAndAnEmptyOneEmptiesTheGrid() {
        // Mine holds org 100 from START; None holds org 300.
        run("user 1", "org 100", "open mobpm_timelyrecratefilter org=100", "set daterange_startdate " + START, "click savebtn", "close savebtn type=1 name=Mine",
                "set org 300", "click savebtn", "close savebtn type=1 name=None", "open mobpm_timelyreceiptrate org=100");
        String mine = String.valueOf(schemes("Mine").get(0).get("id"));

        List<String> dismissed = run("click selectscheme", "close selectscheme");
        // Dismissing the list with no id must not fail.
        assertTrue(dismissed.stream().noneMatch(line -> line.startsWith("! failed")), dismissed.toString());
        run("click selectscheme", "close selectscheme " + mine);
        assertEquals(List.of("100 PurOrgA", START, mine, "Mine"), List.of(line("org"), line("daterange_startdate"), line("schemeid"), shown("labelap4.text")));
        assertEquals(List.of(S1, S2), rows());

        run("click selectscheme", "close selectscheme " + schemes("None").get(0).get("id"));
        // Org 300 yields no rows, and the list is marked empty.
        assertEquals(List.of("300 SalesOrg", "None"), List.of(line("org"), shown("labelap4.text")));
        assertEquals(List.of(), rows());
        assertEquals("empty", view().getPageCache().get("showEntryList"));

        // Editing after loading a named scheme switches the page back to the recent scheme.
        run("set org 100");
        assertEquals(List.of(String.valueOf(schemes("最近方案").get(0).get("id")), "最近方案"), List.of(line("schemeid"), shown("labelap4.text")));
    }
}
