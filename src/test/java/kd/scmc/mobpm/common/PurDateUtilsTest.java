/*
 * Tests PurDateUtils parsing and day clamping. Results are formatted with milliseconds, so a
 * leftover fraction of a second would show up in the compared text.
 */
package kd.scmc.mobpm.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.scmc.mobpm.common.utils.PurDateUtils;

class PurDateUtilsTest {

    private static String text(Date date) {
        // Formats in the default time zone, the same zone the parsing and clamping use.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
    }

    @Test
    void dateTextIsReadWithOrWithoutTimeAndElseGivesNull() {
        assertEquals("2024-01-05 10:20:30.000", text(PurDateUtils.getDateFromString("2024-01-05 10:20:30")));
        assertEquals("2024-01-05 00:00:00.000", text(PurDateUtils.getDateFromString("2024-01-05")));
        assertNull(PurDateUtils.getDateFromString(null));
        assertNull(PurDateUtils.getDateFromString(""));
        assertNull(PurDateUtils.getDateFromString("next week"));
        // The full pattern fails on hour 25. The date-only pattern reads the front of the text but
        // leaves the time unconsumed, so the whole-text check rejects it as well.
        assertNull(PurDateUtils.getDateFromString("2024-01-05 25:00:00"), "no date read from the front of the text");
        // Strict parsing refuses day 30 of February rather than turning it into a March date.
        assertNull(PurDateUtils.getDateFromString("2024-02-30"), "no lenient rolling into March");
    }

    @Test
    void startOrEndDateGivesTheFirstOrLastSecondOfTheDay() {
        Date noon = PurDateUtils.getDateFromString("2024-01-05 12:34:56");

        assertEquals("2024-01-05 00:00:00.000", text(PurDateUtils.getStartOrEndDate(noon, false)));
        assertEquals("2024-01-05 23:59:59.000", text(PurDateUtils.getStartOrEndDate(noon, true)));
    }
}
