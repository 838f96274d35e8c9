package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

    public static boolean isToday(String time) throws ParseException {
        Date now = new Date(System.currentTimeMillis());
        Calendar pre = Calendar.getInstance();
        Calendar cur = Calendar.getInstance();

        cur.setTime(now);

        // Accepts only "yyyy-MM-dd" text, and unparsable input throws ParseException. Year and
        // day-of-year are compared in the default time zone.
        pre.setTime(getDateFormat().parse(time));
        return pre.get(Calendar.YEAR) == cur.get(Calendar.YEAR) && (pre.get(Calendar.DAY_OF_YEAR) - cur.get(Calendar.DAY_OF_YEAR)) == 0;
    }

    /**
     * 获取当前线程中SimpleDateFormat实例
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormatHolder.get() == null) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }

        return dateFormatHolder.get();
    }

    /**
     * 获取天数差
     *
     * @param latestDateTime 最新日期
     * @param oldDateTime    最旧日期
     * @return oldDateTime减去latestDateTime的天数
     */
    public static int daysBetween(Date latestDateTime, Date oldDateTime) {
        // Both dates are cut to local midnight first, so only calendar days count. For example,
        // latest at 01:00 and old at 23:00 the day before gives -1. The result is old minus
        // latest, so it is negative when old is earlier. Rounding keeps a 23 or 25 hour day across
        // a daylight-saving switch at one day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(latestDateTime);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(oldDateTime);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        return (int) Math.round((cal2.getTime().getTime() - cal.getTime().getTime()) / (1000d * 3600 * 24));
    }
}
