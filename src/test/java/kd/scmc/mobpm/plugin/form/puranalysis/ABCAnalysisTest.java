/*
 * Runs the supplier and material ABC analysis pages and their detail pages through HostSession
 * commands. It checks the counts per class, the pie and bar charts, the detail rows and the recent
 * scheme saved in msmob_scheme. The static MONDAY, SUNDAY, schemes and opened helpers are shared
 * with ABCAnalysisFilterTest. Opening with an org param queries at once and saves the recent
 * scheme; once that scheme exists, its org, dates and rates win over the param. Org 100 has five
 * suppliers with shares 50, 30, 15, 3 and 2 percent of 1000, and org 200 has four, with 50, 30, 15
 * and 5.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.mobpm.HostSession;
import standin.Store;

class ABCAnalysisTest extends HostSession {

    /**
     * java.time's with(DayOfWeek) stays inside the Monday-to-Sunday week of today, so MONDAY and
     * SUNDAY bound the default date range of every analysis page.
     */
    static final String MONDAY = LocalDate.now().with(DayOfWeek.MONDAY).toString();
    static final String SUNDAY = LocalDate.now().with(DayOfWeek.SUNDAY).toString();

    /**
     * Reads saved schemes of one name in id order; tests pass the recent scheme's name to find the
     * scheme the pages save themselves.
     */
    static List<Map<String, Object>> schemes(String name) {
        return Store.query("SELECT id, schemetype, description FROM msmob_scheme WHERE schemename = ? ORDER BY id", List.of(name));
    }

    /**
     * Returns the first output line reporting an opened or failed page, or "" when there is none,
     * so a missing page fails the assertion with a readable value.
     */
    static String opened(List<String> out) {
        return out.stream().filter(line -> line.startsWith("! opened") || line.startsWith("! failed")).findFirst().orElse("");
    }

    String line(String key) {
        return view().snapshot().get(key);
    }

    List<String> counts() {
        return List.of(line("rateacount"), line("ratebcount"), line("rateccount"));
    }

    /**
     * Formats each detail row as "name class share amount", with share and amount in plain
     * BigDecimal form, e.g. "S1 Alpha A 50.00 500.00".
     */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < view().getModel().getEntryRowCount("entryentity"); row++) {
            rows.add(((DynamicObject) value("basedata", row)).getString("name") + " " + value("rank", row) + " "
                    + ((BigDecimal) value("rate", row)).toPlainString() + " " + ((BigDecimal) value("amount", row)).toPlainString());
        }
        return rows;
    }

    List<String> names() {
        // Cuts each row from the space before its class letter on, leaving only the name.
        return rows().stream().map(row -> row.replaceAll(" [ABC] .*", "")).collect(Collectors.toList());
    }

    @Test
    void firstUseShowsCountsAndChartsOfThisWeekAndSavesTheRecentScheme() {
        run("user 1", "org 100", "open mobpm_supplierabcanalysis");
        // No org param and no recent scheme leave the org empty and save nothing; the filter tap
        // still opens the filter.
        assertNull(value("org"));
        assertTrue(schemes("最近方案").isEmpty());
        assertTrue(opened(run("click filtercondition")).startsWith("! opened mobpm_supabcanalfilter (Floating) {"));
        assertNull(value("org"));
        run("back");

        run("open mobpm_supplierabcanalysis org=100");

        assertEquals(List.of("100 PurOrgA", MONDAY, SUNDAY + " 23:59:59"), List.of(line("org"), line("daterange_startdate"), line("daterange_enddate")));
        // With 70:20:10 the running totals of 50, 80, 95, 98 and 100 put S1 and S2 in A, S3 in B,
        // and S4 and S5 in C.
        assertEquals(List.of("2", "1", "2"), counts());
        // The pie shows the actual share of each class, 50+30, 15 and 3+2, not the configured
        // rates.
        assertTrue(shown("piechartap").contains(": A类 80 #F57582; B类 15 #FFA940; C类 5 #FFC53D ("), shown("piechartap"));
        String bar = shown("barchartap");
        // Bars run from the smallest amount up, and SupplierS5 is cut to its first seven
        // characters plus "...".
        assertTrue(bar.startsWith("y category [Supplie..., S4 Delta, S3 Gamma, S2 Beta, S1 Alpha] | series : Supplie... 20 "), bar);
        // The axis maximum of 750 is 1.5 times the largest amount, 500, just as 945 is for 630 in
        // the material test.
        assertTrue(bar.contains("(label ¥{c} right") && bar.endsWith("x value max 750"), bar);
        // The panel is visible while there are rows and hidden when every count is zero.
        assertEquals("true", shown("flexpanelap12.visible"));
        List<Map<String, Object>> recent = schemes("最近方案");
        assertEquals(1, recent.size());
        assertEquals("mobpm_supplierabcanalysis", recent.get(0).get("schemetype"));
        assertEquals("PurOrgA;" + MONDAY + "~" + SUNDAY + ";A:B:C=70:20:10", recent.get(0).get("description"));
        assertEquals(String.valueOf(recent.get(0).get("id")), line("schemeid"));
    }

    @Test
    void reopeningLoadsTheRecentSchemeWithItsOrgDatesAndRates() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The query from the filter saves the recent scheme; the two backs leave the analysis and
        // the filter so the next open starts fresh.
        run("user 1", "org 100", "open mobpm_supabcanalfilter org=100", "set org 200", "set daterange_startdate " + yesterday,
                "set rate_a 50", "set rate_b 30", "set rate_c 20", "click querybtn", "back", "back");

        run("open mobpm_supplierabcanalysis org=100");

        // The scheme's org 200 wins over the org=100 param.
        assertEquals(List.of("200 PurOrgB", yesterday), List.of(line("org"), line("daterange_startdate")));
        assertEquals(String.valueOf(schemes("最近方案").get(0).get("id")), line("schemeid"));
        assertEquals(List.of("50", "30", "20"), List.of(line("rate_a"), line("rate_b"), line("rate_c")));
        // Org 200 shares of 50, 30, 15 and 5 under 50:30:20 reach running totals of 50, 80, 95 and
        // 100, giving one A, one B and two C.
        assertEquals(List.of("1", "1", "2"), counts());
    }

    @Test
    void changingOrgOrDateQueriesAgainAndAnEmptyDateClears() {
        run("user 1", "org 100", "open mobpm_supplierabcanalysis org=100");

        // Changing org queries again and rewrites the recent scheme's description.
        run("set org 200");
        assertEquals(List.of("2", "1", "1"), counts());
        assertTrue(shown("barchartap").startsWith("y category [S4 Delta, S3 Gamma, S2 Beta, S1 Alpha]"), shown("barchartap"));
        assertEquals("PurOrgB;" + MONDAY + "~" + SUNDAY + ";A:B:C=70:20:10", schemes("最近方案").get(0).get("description"));

        // An empty end date clears counts and charts instead of querying without an upper bound.
        run("set daterange_enddate null");
        assertEquals(List.of("0", "0", "0"), counts());
        assertTrue(shown("piechartap").contains(": A类 0 #F57582; B类 0 #FFA940; C类 0 #FFC53D ("), shown("piechartap"));
        assertEquals("false", shown("flexpanelap12.visible"));

        // Setting the date again restores the data and the panel.
        run("set daterange_enddate " + SUNDAY);
        assertEquals(List.of("2", "1", "1"), counts());
        assertEquals("true", shown("flexpanelap12.visible"));
    }

    @Test
    void tapsOpenTheFilterDetailAndSchemePagesWithTheirParams() {
        run("user 1", "org 100", "open mobpm_supplierabcanalysis org=100");
        String schemeId = line("schemeid");
        // The filter and detail pages receive the dates with times and the rates without decimals;
        // TreeMap sorts the params by key for a stable string.
        String params = "enddate=" + SUNDAY + " 23:59:59, org=100, rate_a=70, rate_b=20, rate_c=10";
        String start = "startdate=" + MONDAY + " 00:00:00}";

        run("click filtercondition");
        assertEquals("mobpm_supabcanalfilter {" + params + ", schemeId=" + schemeId + ", " + start, view().getSpec().getFormId() + " " + new TreeMap<>(view().getFormShowParameter().getCustomParams()));
        assertEquals(List.of("100 PurOrgA", "70"), List.of(line("org"), line("rate_a")));
        run("back", "click analysisdetail");
        // The detail page gets the same params, but no schemeId.
        assertEquals("mobpm_supabcanaldetail {" + params + ", " + start, view().getSpec().getFormId() + " " + new TreeMap<>(view().getFormShowParameter().getCustomParams()));
        run("back");
        // vectorap and vectorap1 open the same pages as filtercondition and analysisdetail.
        assertTrue(opened(run("click vectorap")).startsWith("! opened mobpm_supabcanalfilter (Floating)"));
        run("back");
        assertTrue(opened(run("click vectorap1")).startsWith("! opened mobpm_supabcanaldetail (Floating)"));
        run("back");
        String list = opened(run("click selectscheme"));
        assertTrue(list.startsWith("! opened host form frequently_scheme_list (Modal) {"), list);
        assertTrue(list.contains("schemeId=" + schemeId) && list.contains("formKey=mobpm_supabcanalfilter") && list.contains("schemetype=mobpm_supplierabcanalysis"), list);
    }

    @Test
    void closingTheSchemeListLoadsTheChosenScheme() {
        run("user 1", "org 100", "open mobpm_supabcanalfilter org=100", "set org 200", "set rate_a 50", "set rate_b 30", "set rate_c 20",
                "click savebtn", "close savebtn type=1 name=Mine", "open mobpm_supplierabcanalysis org=100", "click selectscheme");
        Object mine = schemes("Mine").get(0).get("id");

        // Dismissing the list without a scheme id prints nothing and changes nothing.
        List<String> dismissed = run("close selectscheme");
        assertTrue(dismissed.isEmpty(), dismissed.toString());
        run("click selectscheme", "close selectscheme " + mine);

        assertEquals(List.of("200 PurOrgB", "50", "30", "20", String.valueOf(mine)), List.of(line("org"), line("rate_a"), line("rate_b"), line("rate_c"), line("schemeid")));
        // labelap4 shows the name of the loaded scheme.
        assertEquals("Mine", shown("labelap4.text"));
        assertEquals(List.of("1", "1", "2"), counts());
        // Under 50:30:20 the org 200 classes hold A 50, B 30 and C 15+5 = 20.
        assertTrue(shown("piechartap").contains(": A类 50 #F57582; B类 30 #FFA940; C类 20 #FFC53D ("), shown("piechartap"));

        // Any later edit turns the page back to the recent scheme, saved with the edited values.
        run("set daterange_startdate " + LocalDate.now().minusDays(1));
        assertEquals("最近方案", shown("labelap4.text"));
        assertEquals(String.valueOf(schemes("最近方案").get(0).get("id")), line("schemeid"));
    }

    @Test
    void detailListsRanksAndSharesSearchesAndSortsBothWays() {
        run("user 1", "org 100", "open mobpm_supplierabcanalysis org=100", "click analysisdetail");
        // Detail rows come in descending amount order, with the share being the amount over the
        // total of 1000, to two decimals.
        assertEquals(List.of("S1 Alpha A 50.00 500.00", "S2 Beta A 30.00 300.00", "S3 Gamma B 15.00 150.00", "S4 Delta C 3.00 30.00", "SupplierS5 C 2.00 20.00"), rows());
        assertEquals(1L, ((DynamicObject) value("currency", 0)).getPkValue());

        // The flexpanelap5 tap reverses the order shown.
        run("click flexpanelap5");
        assertEquals(List.of("SupplierS5", "S4 Delta", "S3 Gamma", "S2 Beta", "S1 Alpha"), names());
        // Only S1 Alpha contains an upper-case A; the lower-case a in Beta, Gamma and Delta does
        // not match.
        run("search A");
        assertEquals(List.of("S1 Alpha"), names());
        run("search ta");
        // A new search lists its matches in the default order again, not reversed.
        assertEquals(List.of("S2 Beta", "S4 Delta"), names());
        // Cards follow the match count: two shown and the third hidden.
        assertEquals(List.of("true", "true", "false"), List.of(shown("entryentity[0].cardentryflexpanelap4.visible"),
                shown("entryentity[1].cardentryflexpanelap4.visible"), shown("entryentity[2].cardentryflexpanelap4.visible")));
        run("click vectorap");
        assertEquals(List.of("S2 Beta", "S4 Delta"), names());
        run("click flexpanelap5");
        // The tap reverses the two matches.
        assertEquals(List.of("S4 Delta", "S2 Beta"), names());
        // Sorting an empty search result must not fail.
        List<String> out = run("search zz", "click flexpanelap5");
        assertTrue(out.stream().noneMatch(line -> line.startsWith("! failed")), out.toString());
        assertEquals(List.of(), names());
    }

    @Test
    void detailFocusBeforeAnyTextKeepsEveryRow() {
        run("user 1", "org 100", "open mobpm_supplierabcanalysis org=100", "click analysisdetail");

        // Focusing the search field before any text is entered must keep every row.
        List<String> out = run("focus");

        assertTrue(out.stream().noneMatch(line -> line.startsWith("! failed")), out.toString());
        assertEquals(5, names().size());
    }

    @Test
    void detailWithoutDatesShowsNoRowsAndTapsDoNotFail() {
        run("user 1", "org 100");
        // Opened directly with rates but no dates, the detail page loads nothing and still handles
        // search and sort.
        List<String> out = run("open mobpm_supabcanaldetail org=100 rate_a=70.0 rate_b=20.0 rate_c=10.0", "search S", "click flexpanelap5");

        assertEquals(0, view().getModel().getEntryRowCount("entryentity"));
        assertTrue(out.stream().noneMatch(line -> line.startsWith("! failed")), out.toString());
    }

    @Test
    void materialAnalysisGroupsByMaterialMaster() {
        run("user 1", "org 100", "open mobpm_materialabcanalysis org=100");

        // Bolt at 63 and Nut at 37 reach running totals of 63 and 100; both count as A under
        // 70:20:10, leaving B and C empty.
        assertEquals(List.of("2", "0", "0"), counts());
        assertTrue(shown("barchartap").startsWith("y category [Nut, Bolt]") && shown("barchartap").endsWith("max 945"), shown("barchartap"));
        assertEquals("mobpm_materialabcanalysis", schemes("最近方案").get(0).get("schemetype"));
        String list = opened(run("click selectscheme"));
        assertTrue(list.contains("formKey=mobpm_matabcanalfilter") && list.contains("schemetype=mobpm_materialabcanalysis"), list);
        assertTrue(opened(run("click filtercondition")).startsWith("! opened mobpm_matabcanalfilter (Floating)"));
        assertTrue(opened(run("back", "click analysisdetail")).startsWith("! opened mobpm_matabcanaldetail (Floating)"));
        assertEquals(List.of("Bolt A 63.00 630.00", "Nut A 37.00 370.00"), rows());
        // Rows are keyed by the material master, id 801 for Bolt.
        assertEquals(801L, ((DynamicObject) value("basedata", 0)).getPkValue());
    }
}
