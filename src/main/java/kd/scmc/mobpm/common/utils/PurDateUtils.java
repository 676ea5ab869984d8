/*
 * Date helpers for purchase queries: a default range of the last three months, clamping a date to
 * the first or last second of its day, and strict parsing of date text.
 * getStartAndEndDateOfThreeMonth and getDate both build on getStartOrEndDate. getDateFromString
 * tries its patterns in order and accepts the first one that consumes the whole text.
 */
package kd.scmc.mobpm.common.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.scmc.mobpm.common.consts.AppHomeConst;

/**
 * PurDateUtils: 采购日期工具类
 */
public class PurDateUtils {

    /**
     * 可解析的日期文本格式，移动端传参的日期为第一种
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private PurDateUtils() {
    }

    /**
     * 获取三个月前（当天开始）到当前时间的日期范围
     *
     * @return 以startDate、endDate为键的开始、结束日期
     */
    public static Map<String, Date> getStartAndEndDateOfThreeMonth() {
        // endDate is captured before the calendar is moved back, so it keeps the current time.
        // Only the start is clamped, so a call at 14:03 gives a start of 00:00:00 three months
        // earlier and an end of 14:03 today.
        Calendar calendar = Calendar.getInstance();
        Date endDate = calendar.getTime();
        // Calendar.add clamps the day when the target month is shorter, so the 31st moves to the
        // last day of that month.
        calendar.add(Calendar.MONTH, -3);
        Map<String, Date> dateMap = new HashMap<>(2);
        dateMap.put(AppHomeConst.START_DATE, getStartOrEndDate(calendar.getTime(), false));
        dateMap.put(AppHomeConst.END_DATE, endDate);
        return dateMap;
    }

    /**
     * 获取日期当天的开始或结束时间
     *
     * @param date  日期
     * @param isEnd true取结束时间23:59:59，false取开始时间00:00:00
     * @return 当天的开始或结束时间
     */
    public static Date getStartOrEndDate(Date date, boolean isEnd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The end is 23:59:59.000, not the last millisecond, so a time inside the final second of
        // the day falls after it.
        calendar.set(Calendar.HOUR_OF_DAY, isEnd ? 23 : 0);
        calendar.set(Calendar.MINUTE, isEnd ? 59 : 0);
        calendar.set(Calendar.SECOND, isEnd ? 59 : 0);
        // Milliseconds are zeroed in both cases, so no fraction of a second from the input
        // survives.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取不含时间的日期
     *
     * @param date 日期
     * @return 当天00:00:00
     */
    public static Date getDate(Date date) {
        return getStartOrEndDate(date, false);
    }

    /**
     * 将日期文本转为日期
     *
     * @param dateStr 日期文本
     * @return 日期，文本为空或无法解析时返回null
     */
    public static Date getDateFromString(String dateStr) {
        // Null returns at once. Empty or unreadable text falls through both patterns and also
        // yields null.
        if (dateStr == null) {
            return null;
        }
        // Text with a time is read by the first pattern. A date-only text fails the first pattern
        // and is read by the second, giving 00:00:00 on that day.
        for (String pattern : DATE_PATTERNS) {
            // SimpleDateFormat is not thread-safe, so a new one is created for each attempt
            // instead of being shared statically.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict parsing rejects out-of-range fields, such as hour 25 or day 30 of February,
            // instead of rolling them into the next unit.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(dateStr, position);
            // 整段文本都符合该格式才取用，否则尝试下一种格式
            if (date != null && position.getIndex() == dateStr.length()) {
                return date;
            }
        }
        return null;
    }
}
