/*
 * Calls PurAnalysisQueryDataPlugin.querySupplierABCAnalysisData directly with a QFilter on audited
 * orders and a rate map. It checks the order, shares, classes and currency of the returned
 * ABCAnalysisInfo list, without any form in between.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.orm.query.QFilter;
import kd.scmc.mobpm.HostSession;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;

class PurAnalysisQueryDataPluginTest extends HostSession {

    /**
     * Start of the day, in the system zone, that lies the given number of days from today;
     * negative values go back.
     */
    private static Date daysFromToday(int days) {
        return Date.from(LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Selects the org's orders in status C that have a non-zero line amount with tax and a biztime
     * between the two day starts. With 0 and 0, both bounds are today's midnight.
     */
    private static QFilter auditedOrders(long orgId, int fromDays, int toDays) {
        QFilter filter = new QFilter("org", "=", orgId);
        filter.and(new QFilter("biztime", ">=", daysFromToday(fromDays)));
        filter.and(new QFilter("biztime", "<=", daysFromToday(toDays)));
        filter.and(new QFilter("billstatus", "=", "C"));
        filter.and(new QFilter("billentry.curamountandtax", "<>", BigDecimal.ZERO));
        return filter;
    }

    /**
     * Rates as BigDecimal under the same keys as the forms' rate fields.
     */
    private static Map<String, BigDecimal> rates(int a, int b, int c) {
        Map<String, BigDecimal> rates = new HashMap<>();
        rates.put("rate_a", BigDecimal.valueOf(a));
        rates.put("rate_b", BigDecimal.valueOf(b));
        rates.put("rate_c", BigDecimal.valueOf(c));
        return rates;
    }

    @Test
    void suppliersAreClassedByRunningShare() {
        List<ABCAnalysisInfo> infos = PurAnalysisQueryDataPlugin.querySupplierABCAnalysisData("test", auditedOrders(200, 0, 0), rates(70, 20, 10));

        assertEquals(List.of("S1 Alpha", "S2 Beta", "S3 Gamma", "S4 Delta"), infos.stream().map(ABCAnalysisInfo::getBaseDataName).collect(Collectors.toList()));
        // Shares of 50, 30, 15 and 5 reach running totals of 50, 80, 95 and 100, classed A, A, B
        // and C under 70:20:10.
        assertEquals(List.of(50, 30, 15, 5), infos.stream().map(i -> i.getPurProportion().intValueExact()).collect(Collectors.toList()));
        assertEquals(List.of("A", "A", "B", "C"), infos.stream().map(ABCAnalysisInfo::getGroup).collect(Collectors.toList()));
        // Each row carries its currency sign.
        assertEquals("¥", infos.get(0).getSign());
    }

    @Test
    void aSupplierOrderingInTwoCurrenciesGivesTwoRows() {
        // The window from 70 to 50 days ago holds orders of supplier 1001 in CNY and USD.
        List<ABCAnalysisInfo> infos = PurAnalysisQueryDataPlugin.querySupplierABCAnalysisData("test", auditedOrders(200, -70, -50), rates(70, 20, 10));

        assertEquals(2, infos.size());
        // Amounts in different currencies are not added together: each currency gets its own row
        // for the same supplier.
        assertEquals(List.of("CNY", "USD"), infos.stream().map(ABCAnalysisInfo::getCurrencyNum).collect(Collectors.toList()));
        assertEquals(List.of(1001L, 1001L), infos.stream().map(ABCAnalysisInfo::getBaseData).collect(Collectors.toList()));
    }
}
