/*
 * Tests three home pages through the console host. The v4 page shows to-do counts and a supplier
 * ABC pie chart. The app home page falls back to a permitted purchase org. The unit-test home page
 * opens standard lists. Tap results are compared as event lines, so ordinary form output is
 * filtered out first.
 */
package kd.scmc.mobpm.plugin.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.mobpm.HostSession;

class HomePagesTest extends HostSession {

    /**
     * 控制台输出中的事件行（打开的表单、提示、错误）
     */
    private static List<String> events(List<String> out) {
        // Keeps only lines with the "! " prefix: opened forms, tips, errors and picker offers.
        return out.stream().filter(line -> line.startsWith("! ")).collect(Collectors.toList());
    }

    /**
     * Returns the org field's primary key, or null when the field is empty.
     */
    private Object orgId() {
        DynamicObject org = (DynamicObject) value("org");
        return org == null ? null : org.getPkValue();
    }

    // ---- mobpm_homepage_v4 ----

    @Test
    void homePageShowsTheToDoCountsAndSupplierABCOfTheLoginOrg() {
        run("user 1", "org 100", "open mobpm_homepage_v4");

        assertEquals(100L, orgId());
        Date threeMonthsAgo = Date.from(LocalDate.now().minusMonths(3).atStartOfDay(ZoneId.systemDefault()).toInstant());
        // The to-do start date is midnight three months ago, the range the ABC chart also uses.
        assertEquals(threeMonthsAgo, value("todobusiness_startdate"));
        // 只数本组织、已提交、业务日期在近三个月内的单据：暂存、已审核、四个月前和组织 200 的都不算
        assertEquals("2", shown("submitpurapplyqty.text"));
        assertEquals("1", shown("submitpurorderqty.text"));
        assertEquals("0", shown("submitpurrefundapplyqty.text"));
        assertEquals("true", shown("submitpurorder.visible"));
        // 本组织已审核、金额不为 0 的订单：S1 50%、S2 30% 为 A，S3 15% 为 B，S4、S5 为 C
        assertEquals(List.of(2, 1, 2), List.of(value("rateacount"), value("ratebcount"), value("rateccount")));
        // The chart is compared as rendered text: each class's value and colour, the label format,
        // and the radius setting.
        assertEquals("series : A类 80 #F57582; B类 15 #FFA940; C类 5 #FFC53D (label {b}:{d}% top #666666) [radius]", shown("piechartap"));
    }

    @Test
    void toDoButtonShowsOnlyWhereTheUserHoldsThePermissionOnItsBill() {
        // 用户 3 只有采购申请的权限
        run("user 3", "org 100", "open mobpm_homepage_v4");

        assertEquals("true", shown("submitpurapply.visible"));
        assertEquals("false", shown("submitpurorder.visible"));
        assertEquals("false", shown("submitpurrefundapply.visible"));
    }

    @Test
    void noSupplierABCDataGivesZeroSlicesForAllClasses() {
        // Org 300 has no qualifying orders in the seed, so every class count and slice is 0.
        run("user 1", "org 300", "open mobpm_homepage_v4");

        assertEquals(List.of(0, 0, 0), List.of(value("rateacount"), value("ratebcount"), value("rateccount")));
        assertEquals("series : A类 0 #F57582; B类 0 #FFA940; C类 0 #FFC53D (label {b}:{d}% top #666666) [radius]", shown("piechartap"));
    }

    @Test
    void refreshRebuildsThePageForTheSelectedOrg() {
        run("user 1", "org 100", "open mobpm_homepage_v4", "set org 200");

        // refresh emits one success event and rebuilds the counts for org 200, giving one bill of
        // each kind.
        assertEquals(List.of("! refresh Success: 刷新成功"), events(run("refresh")));
        assertEquals("1", shown("submitpurapplyqty.text"));
        assertEquals("1", shown("submitpurorderqty.text"));
        assertEquals("1", shown("submitpurrefundapplyqty.text"));
        // 组织 200 近三个月的订单：A 类占 78.26%
        assertTrue(shown("piechartap").startsWith("series : A类 78.26"), shown("piechartap"));
    }

    @Test
    void homePageTapsOpenTheirFormsWithTheOrgAndNothingWithoutOrg() {
        run("user 1", "org 100", "open mobpm_homepage_v4");

        // Each tap is followed by back, so the next tap starts from the home page. The ABC tile
        // and analysisdetail open the same form.
        assertEquals(List.of("! opened mobpm_supplierabcanalysis (Floating) {org=100}"), events(run("click mobpm_supplierabcanalysis", "back")));
        assertEquals(List.of("! opened mobpm_purapplybilledit (Floating) {org=100}"), events(run("click mobpm_purapplynew", "back")));
        assertEquals(List.of("! opened mobpm_purorderlist (Floating) {todoDate=todoDate, org=100}"), events(run("click submitpurorder", "back")));
        assertEquals(List.of("! opened mobpm_supplierabcanalysis (Floating) {org=100}"), events(run("click analysisdetail", "back")));

        // With the org cleared, both taps open nothing and emit no event at all.
        run("set org null");
        assertEquals(List.of(), events(run("click mobpm_purapplynew", "click submitpurapply")));
    }

    // ---- AppHomePlugin: mobpm_homepage ----

    @Test
    void appHomePageTakesAPermittedOrgAndHidesButtonsWithoutPermission() {
        // 登录组织 300 不是用户 1 的采购组织，取第一个有权限的采购组织
        run("user 1", "org 300", "open mobpm_homepage");

        // Org 300 is not a permitted purchase org for user 1, so the page takes 100.
        assertEquals(100L, orgId());
        assertEquals("true", shown("mobpm_purorderlist.visible"));
        // This button is hidden for org 100 and shown for org 200 in the next test.
        assertEquals("false", shown("mobpm_timelyreceiptrate.visible"));
        assertEquals(List.of("! opened mobpm_purorderlist (Floating) {org=100}"), events(run("click mobpm_purorderlist")));
    }

    @Test
    void changingTheOrgRerunsTheCheck() {
        run("user 1", "org 100", "open mobpm_homepage");

        run("set org 200");
        assertEquals(200L, orgId());
        assertEquals("true", shown("mobpm_timelyreceiptrate.visible"));

        // 没有权限的组织换回第一个有权限的组织
        run("set org 300");
        // Choosing a non-permitted org puts back the first permitted one, 100, and the button
        // check runs again.
        assertEquals(100L, orgId());
        assertEquals("false", shown("mobpm_timelyreceiptrate.visible"));
    }

    @Test
    void userWithoutAnyOrgGetsTheErrorAndTapsOnlyATip() {
        List<String> out = run("user 2", "org 100", "open mobpm_homepage");

        // The page still opens and reports the error, and the org stays empty, so taps only give a
        // tip.
        assertEquals(List.of("! opened mobpm_homepage (Floating) {}", "! error: 没有任何组织权限，请联系管理人员！"), events(out));
        assertNull(value("org"));
        assertEquals(List.of("! tip: 请输入组织！"), events(run("click mobpm_purorderlist")));
    }

    @Test
    void orgChoiceIsLimitedToPurchaseOrgsAndTheUsersOrgs() {
        // 全组织权限的用户：所有采购组织都可用，选择不限于其授权的组织 100
        run("user 3", "org 200", "open mobpm_homepage");
        assertEquals(200L, orgId());
        // User 3 is offered every purchase org, 100 and 200, while user 2 is offered none.
        assertEquals(List.of("! f7 org: offers [100, 200]"), events(run("f7 org")));

        // 没有授权组织的用户什么也选不了
        run("user 2", "org 100", "open mobpm_homepage");
        assertEquals(List.of("! f7 org: offers []"), events(run("f7 org")));
    }

    // ---- UnittestHomePagePlugin: mobpm_unittesthome ----

    @Test
    void testHomePageOpensEachStandardListWithTheOrg() {
        run("user 1", "org 100", "open mobpm_unittesthome");
        // Before an org is set, the list still opens, with org=null.
        assertEquals(List.of("! opened mobpm_pmorderbill list (Floating) {org=null}"), events(run("click mobpm_pmorderbill", "back")));
        run("set org 100");

        assertEquals(List.of("! opened mobpm_pmorderbill list (Floating) {org=100}"), events(run("click mobpm_pmorderbill", "back")));
        assertEquals(List.of("! opened mobpm_pmapplybill list (Floating) {org=100}"), events(run("click mobpm_pmapplybill", "back")));
        assertEquals(List.of("! opened mobpm_purrefundapplybill list (Floating) {org=100}"), events(run("click mobpm_purrefundapplybill", "back")));
    }

    @Test
    void testHomePageOrgPickerOffersOnlyPermittedPurchaseOrgs() {
        run("user 1", "org 100", "open mobpm_unittesthome");

        assertEquals(List.of("! f7 org: offers [100, 200]"), events(run("f7 org")));
        // Switching to user 2 on the same page empties the offers, so they are worked out for the
        // current user on each picker call.
        assertEquals(List.of("! f7 org: offers []"), events(run("user 2", "f7 org")));
    }
}
