/*
 * Drives the ABC analysis filter form through HostSession command strings and checks what it
 * shows, what it opens and which schemes it writes to msmob_scheme. Each test sets user and org,
 * opens the filter, edits fields with "set" and taps buttons with "click". It then reads fields
 * back through line and picks opened pages with ABCAnalysisTest.opened. Querying saves the recent
 * scheme and opens the analysis page, which reloads its values from that scheme. Saving goes
 * through a modal name dialog that is confirmed with "close savebtn type=1 name=...".
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.scmc.mobpm.HostSession;

class ABCAnalysisFilterTest extends HostSession {

    /**
     * The week range as a scheme description writes it: start and end dates joined by "~", without
     * the end time the date field shows.
     */
    static final String WEEK = ABCAnalysisTest.MONDAY + "~" + ABCAnalysisTest.SUNDAY;

    /**
     * Displayed text of a field in the current view, e.g. "100 PurOrgA" for org.
     */
    String line(String key) {
        return view().snapshot().get(key);
    }

    @Test
    void queryOpensTheAnalysisWithTheNewRatesAndSavesTheRecentScheme() {
        run("user 1", "org 100", "open mobpm_supabcanalfilter org=100");
        // A new filter opened with only an org param starts at this week, with the end date at
        // 23:59:59, and rates 70, 20 and 10.
        assertEquals(List.of("100 PurOrgA", ABCAnalysisTest.MONDAY, ABCAnalysisTest.SUNDAY + " 23:59:59", "70", "20", "10"), List.of(line("org"),
                line("daterange_startdate"), line("daterange_enddate"), line("rate_a"), line("rate_b"), line("rate_c")));

        List<String> out = run("set rate_a 50", "set rate_b 30", "set rate_c 20", "click querybtn");

        assertEquals("! opened mobpm_supplierabcanalysis (Floating) {}", ABCAnalysisTest.opened(out));
        // With 50:30:20 the five org 100 suppliers reach running totals of 50, 80, 95, 98 and 100.
        // The counts are one A, one B and three C.
        assertEquals(List.of("100 PurOrgA", "50", "30", "20", "1", "1", "3"), List.of(line("org"), line("rate_a"), line("rate_b"), line("rate_c"),
                line("rateacount"), line("ratebcount"), line("rateccount")));
        // the analysis page, opened without params, took these values from the recent scheme
        assertEquals(String.valueOf(ABCAnalysisTest.schemes("最近方案").get(0).get("id")), line("schemeid"));
    }

    @Test
    void queryAndSaveRefuseAnEmptyOrgAndRatesNotSummingTo100() {
        run("user 1", "org 100", "open mobpm_supabcanalfilter org=100", "set rate_c 20");
        // Rates of 70, 20 and 20 add up to 110, so both buttons give the same error, and neither
        // opens nor saves anything.
        assertEquals(List.of("! error: ABC类比例之和必须等于100%。", "! error: ABC类比例之和必须等于100%。"), run("click querybtn", "click savebtn"));

        run("set rate_c 10", "set org null");
        assertEquals(List.of("! error: 组织不能为空。", "! error: 组织不能为空。"), run("click querybtn", "click savebtn"));

        // Neither refused query nor refused save may leave a recent scheme behind.
        assertTrue(ABCAnalysisTest.schemes("最近方案").isEmpty());
    }

    @Test
    void saveNamesASchemeRefusingEmptyAndReservedNamesAndTheFilterReopensIt() {
        run("user 1", "org 100", "open mobpm_supabcanalfilter org=100", "set org 200", "set rate_a 50", "set rate_b 30", "set rate_c 20");
        // The scheme list gets the filter's form key and the analysis page as scheme type.
        assertEquals("! opened host form msmob_scheme_list (Floating) {formKey=mobpm_supabcanalfilter, schemetype=mobpm_supplierabcanalysis}",
                ABCAnalysisTest.opened(run("click schemebtn")));

        // While no scheme has been saved from this page, the name dialog opens with name=null.
        assertEquals("! opened host form mob_save_scheme (Modal) {name=null}", ABCAnalysisTest.opened(run("click savebtn")));
        // closed without confirming: nothing is saved
        assertEquals(List.of(), run("close savebtn"));
        run("click savebtn");
        // The name used for the recent scheme is reserved, so confirming with it fails.
        assertEquals(List.of("! error: 名称不能为'最近方案'。"), run("close savebtn type=1 name=最近方案"));
        // subList(1, 2) skips the "! opened" line that click savebtn prints first.
        assertEquals(List.of("! error: 名称不能为空。"), run("click savebtn", "close savebtn type=1 name=").subList(1, 2));
        assertTrue(ABCAnalysisTest.schemes("最近方案").isEmpty());
        run("click savebtn", "close savebtn type=1 name=Mine");

        Map<String, Object> mine = ABCAnalysisTest.schemes("Mine").get(0);
        assertEquals("mobpm_supplierabcanalysis", mine.get("schemetype"));
        // The description joins the org name, the week range and the rates with ";".
        assertEquals("PurOrgB;" + WEEK + ";A:B:C=50:30:20", mine.get("description"));
        // Once saved, the dialog offers the scheme's name and the scheme list receives its id.
        assertEquals("! opened host form mob_save_scheme (Modal) {name=Mine}", ABCAnalysisTest.opened(run("click savebtn")));
        assertTrue(ABCAnalysisTest.opened(run("click schemebtn")).contains("{schemeId=" + mine.get("id") + ", "));

        // A schemeId outranks the org=100 param: org 200 and the rates come from the scheme.
        run("open mobpm_supabcanalfilter org=100 schemeId=" + mine.get("id"));
        assertEquals(List.of("200 PurOrgB", ABCAnalysisTest.MONDAY, "50", "30", "20"), List.of(line("org"), line("daterange_startdate"),
                line("rate_a"), line("rate_b"), line("rate_c")));
        assertEquals("! opened host form mob_save_scheme (Modal) {name=Mine}", ABCAnalysisTest.opened(run("click savebtn")));
        assertTrue(ABCAnalysisTest.opened(run("click schemebtn")).contains("{schemeId=" + mine.get("id") + ", "));
    }

    @Test
    void orgPickerOffersThePurchaseOrgsTheUserMayUse() {
        run("user 3", "org 100", "open mobpm_supabcanalfilter org=100");
        // User 3 is offered both purchase orgs and user 2 none, so the offers follow the user.
        assertEquals(List.of("! f7 org: offers [100, 200]"), run("f7 org"));

        run("user 2");
        assertEquals(List.of("! f7 org: offers []"), run("f7 org"));
    }
}
