/*
 * Lenient number parsing, random amounts and same-day checks used for rewards and daily expiry.
 * Parsing returns 0 for empty or malformed text, so a real 0 and bad input look the same to
 * callers.
 */
package app.crypto;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Random;

/**
 * 金额、整数的宽松解析（空串或非法文本得 0），随机金额与日期判断
 */
public class AmountConverter {

    private static final Random random = new Random();

    public static float parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 3.5 " gives 3.5, while "abc" falls to the catch
            // and gives 0.
            return Float.parseFloat(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // [min, max) 之间的随机金额
    public static float randomBetween(float min, float max) {
        // nextFloat is in [0,1). With min 1, max 3 and a draw of 0.5, the result is 1 + 0.5*2 = 2.
        return min + random.nextFloat() * (max - min);
    }

    // time 不在 now 的同一天即视为过期
    public static boolean isExpired(long now, long time) {
        return !isSameDay(now, time);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares year and day-of-year in the device's default time zone, so 23:59 and 00:01 of
        // the next day count as different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
