/*
 * Drives the timely receipt rate filter form through HostSession, reusing TimelyReceiptRateTest's
 * dates, expected rows and scheme query. It checks the initial values from an org param or a
 * scheme id, the org picker, and the refusal of an empty org or name. It also checks the named and
 * recent schemes written to msmob_scheme and that a query opens the analysis page. There are no
 * rates on this form, so scheme descriptions hold only the org name and the date range.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import static kd.scmc.mobpm.plugin.form.puranalysis.TimelyReceiptRateTest.MONDAY;
import static kd.scmc.mobpm.plugin.form.puranalysis.TimelyReceiptRateTest.S1;
import static kd.scmc.mobpm.plugin.form.puranalysis.TimelyReceiptRateTest.S2;
import static kd.scmc.mobpm.plugin.form.puranalysis.TimelyReceiptRateTest.START;
import static kd.scmc.mobpm.plugin.form.puranalysis.TimelyReceiptRateTest.SUNDAY;
import static kd.scmc.mobpm.plugin.form.puranalysis.TimelyReceiptRateTest.schemes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.scmc.mobpm.HostSession;
import standin.Store;

class TimelyReceiptRateFilterTest extends HostSession {

    /**
     * Displayed text of a field in the current view.
     */
    String line(String key) {
        return view().snapshot().get(key);
    }

    @Test
    void opensWithTheOrgParamOrTheSchemesValues() {
        // An org param alone gives this week, with the end at 23:59:59.
        run("user 1", "org 100", "open mobpm_timelyrecratefilter org=100");
        assertEquals(List.of("100 PurOrgA", MONDAY, SUNDAY + " 23:59:59"), List.of(line("org"), line("daterange_startdate"), line("daterange_enddate")));

        run("set org 200", "set daterange_startdate " + START, "click savebtn", "close savebtn type=1 name=Mine");
        Object schemeId = schemes("Mine").get(0).get("id");
        // The scheme id outranks the org=100 param: org 200 and START come from the scheme.
        run("open mobpm_timelyrecratefilter org=100 schemeId=" + schemeId);

        assertEquals(List.of("200 PurOrgB", START, SUNDAY + " 23:59:59"), List.of(line("org"), line("daterange_startdate"), line("daterange_enddate")));
        // The page cache keeps the loaded scheme's id and name.
        assertEquals(List.of(String.valueOf(schemeId), "Mine"), List.of(view().getPageCache().get("schemeId"), view().getPageCache().get("name")));
    }

    @Test
    void theOrgPickerOffersOnlyPurchaseOrgsTheUserMayUse() {
        run("user 1", "org 100", "open mobpm_timelyrecratefilter");

        assertEquals("! f7 org: offers [100, 200]", run("f7 org").get(0));
        // The offers follow the current user, switched without reopening the page.
        assertEquals("! f7 org: offers []", run("user 2", "f7 org").get(0));
        assertEquals("! f7 org: offers [100, 200]", run("user 3", "f7 org").get(0), "all orgs, but 300 is no purchase org");
    }

    @Test
    void queryAndSaveRefuseAnEmptyOrg() {
        // Without an org param or a saved scheme, the org field starts empty.
        run("user 1", "org 100", "open mobpm_timelyrecratefilter");

        // subList(0, 1) keeps only the error, the first output line.
        assertEquals(List.of("! error: 组织不能为空。"), run("click querybtn").subList(0, 1));
        assertEquals(List.of("! error: 组织不能为空。"), run("click savebtn").subList(0, 1));
        // The form stays open: nothing is opened and no recent scheme is written.
        assertTrue(run("show").stream().noneMatch(line -> line.startsWith("! opened")));
        assertEquals("mobpm_timelyrecratefilter", view().getSpec().getFormId());
        assertTrue(schemes("最近方案").isEmpty());
    }

    @Test
    void saveStoresANamedSchemeAndRefusesTheReservedAndAnEmptyName() {
        run("user 1", "org 100", "open mobpm_timelyrecratefilter org=100", "set daterange_startdate " + START);

        // For a new scheme the name dialog opens with name=null.
        assertEquals("! opened host form mob_save_scheme (Modal) {name=null}", run("click savebtn").get(0));
        // closed without confirming: nothing is saved
        assertEquals(List.of(), run("close savebtn"));
        run("click savebtn");
        run("close savebtn type=1 name=Mine");
        List<Map<String, Object>> saved = schemes("Mine");
        assertEquals(1, saved.size());
        // The description holds the org name and date range only.
        assertEquals(List.of("mobpm_timelyreceiptrate", "PurOrgA;" + START + "~" + SUNDAY), List.of(saved.get(0).get("schemetype"), saved.get(0).get("description")));
        // After saving, the page cache holds the new scheme's id.
        assertEquals(String.valueOf(saved.get(0).get("id")), view().getPageCache().get("schemeId"));

        // The name of the recent scheme is reserved and refused.
        List<String> out = run("click savebtn", "close savebtn type=1 name=最近方案");
        assertTrue(out.contains("! error: 名称不能为'最近方案'。"), out.toString());
        assertTrue(schemes("最近方案").isEmpty());
        out = run("click savebtn", "close savebtn type=1 name=");
        assertTrue(out.contains("! error: 名称不能为空。"), out.toString());
        // After the refused names, Mine is the only row in msmob_scheme.
        assertEquals(1, Store.query("SELECT id FROM msmob_scheme", List.of()).size());
    }

    @Test
    void querySavesTheRecentSchemeAndOpensTheAnalysis() {
        run("user 1", "org 100", "open mobpm_timelyrecratefilter org=100", "set daterange_startdate " + START);

        // The analysis opens without params and reads org and dates from the recent scheme just
        // saved.
        assertEquals("! opened mobpm_timelyreceiptrate (Floating) {}", run("click querybtn").get(0));

        assertEquals("PurOrgA;" + START + "~" + SUNDAY, schemes("最近方案").get(0).get("description"));
        assertEquals(START, line("daterange_startdate"));
        // Rows from START on are S1, then S2.
        assertEquals(List.of(S1, S2), List.of(line("entryentity[0]"), line("entryentity[1]")));
    }
}
