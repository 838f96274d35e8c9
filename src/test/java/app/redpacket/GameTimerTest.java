/*
 * Checks GameTimer's server clock, its per-day active tick count, and what a new instance restores
 * from storage.
 */
package app.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameTimerTest {

    /** Server time plus elapsed time; active seconds counted per server day, kept across restarts. */
    @Test
    public void serverClockCountsActiveSecondsPerDay() {
        // Noon today keeps yesterday, 24 h earlier, on the previous calendar day whatever hour the
        // test runs.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        long yesterday = today - 24 * 3600 * 1000L;

        GameTimer timer = new GameTimer();
        assertTrue(Math.abs(timer.currentServerTime() - System.currentTimeMillis()) < 5000);
        timer.onServerTime(yesterday);
        // Right after the server time is set, the timer reads 3000 ms past it.
        assertEquals(yesterday + 3000, timer.currentServerTime());
        timer.resume();
        // Five resumed seconds give five ticks and the three paused seconds add none. The clock
        // still moves 3 + 5 + 3 = 11 s past yesterday.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        timer.pause();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(5, timer.getTick());
        assertEquals(yesterday + 11000, timer.currentServerTime());
        assertTrue(timer.isToday(yesterday));
        assertFalse(timer.isToday(today));

        GameTimer sameDay = new GameTimer();
        sameDay.onServerTime(yesterday + 60000);
        // The same server day, so the five stored ticks are restored.
        assertEquals(5, sameDay.getTick());

        GameTimer nextDay = new GameTimer();
        nextDay.onServerTime(today);
        // A new server day restarts the tick count at zero.
        assertEquals(0, nextDay.getTick());
        assertEquals(yesterday + 3000, nextDay.getActiveTime());
    }
}
