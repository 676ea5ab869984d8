// Stand-in for the host platform's date helper: this week (Monday to Sunday) and dates as text.
package kd.scmc.msmob.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** Monday of this week, 00:00:00. */
    public static Date getThisWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Sunday of this week, 23:59:59. */
    public static Date getThisWeekEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getThisWeekStartDate());
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTime();
    }

    /** "yyyy-MM-dd", with the time " HH:mm:ss" when withTime. */
    public static String getDateToString(Date date, boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(date);
    }
}
