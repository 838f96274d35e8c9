/*
 * Estimates current server time and counts seconds of active play within the current server day,
 * keeping that count in SharedPrefs. onServerTime pairs a server timestamp, plus 3000 ms, with the
 * monotonic elapsed clock, and its first nonzero call starts the timer. A main-looper runnable
 * then runs once a second and reschedules itself. It adds to the count only between resume and
 * pause, and on every fifth tick it checks the stored day marker and saves the count. Until a
 * server time arrives, time reads report a config error and fall back to the device wall clock.
 */
package app.redpacket;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belnetia.android.xsbusi.module.TimeConfig;

import app.crypto.AmountConverter;
import app.sdk.prefs.SharedPrefs;

public class GameTimer extends RemoteConfig<TimeConfig> {

    private static final String TTL_KEY = "GAME_TIME_TTL";
    private static final String TICK_KEY = "GAME_TIME_TICK";
    private static final String ACTIVE_TIME_KEY = "GAME_ACTIVE_TIME";

    private long serverTimeBase;
    private long elapsedBase;
    /**
     * Starts false, so no seconds are counted until resume is called.
     */
    private volatile boolean active;
    private volatile int tickCount;
    private Handler handler = new Handler(Looper.getMainLooper());

    private volatile boolean firstStart = true;

    /**
     * Restores the saved count when the stored marker falls within the current server day;
     * otherwise stamps the marker with now and stores a count of zero.
     */
    private void initTick() {
        long ttl = SharedPrefs.getLong(TTL_KEY, 0);

        if (!isToday(ttl)) {
            SharedPrefs.putLong(TTL_KEY, currentServerTime());
            tickCount = 0;
            SharedPrefs.putInt(TICK_KEY, tickCount);
        } else {
            tickCount = SharedPrefs.getInt(TICK_KEY, 0);
        }
    }

    @Override
    public void fetch() {
    }

    private void scheduleTick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (active) {
                        tickCount++;

                        // Saving only on every fifth tick limits writes, so a day change is
                        // noticed up to about five seconds late. Up to four counted seconds are
                        // not saved if the process ends. Example: the count goes from 9 to 10,
                        // which triggers the day check and the save.
                        if (tickCount % 5 == 0) {
                            long ttl = SharedPrefs.getLong(TTL_KEY, 0);
                            if (!isToday(ttl)) {
                                SharedPrefs.putLong(TTL_KEY, currentServerTime());
                                tickCount = 0;
                            }
                            SharedPrefs.putInt(TICK_KEY, tickCount);
                        }
                    }
                    scheduleTick();
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    /**
     * The first-active timestamp is written once, only while the stored value is still 0. The tick
     * loop begins after the count is restored or reset.
     */
    public void start() {
        long time = getActiveTime();
        if (time == 0) {
            SharedPrefs.putLong(ACTIVE_TIME_KEY, currentServerTime());
        }
        initTick();
        scheduleTick();
    }

    public void pause() {
        active = false;
    }

    public void resume() {
        active = true;
    }

    /**
     * Example: serverTime 1,000,000 gives a base of 1,003,000, and 2,500 ms of elapsed realtime
     * later currentServerTime returns 1,005,500. A later call re-anchors both bases but does not
     * start a second loop.
     */
    public void onServerTime(long serverTime) {
        if (serverTime == 0) return;

        serverTimeBase = serverTime + 3000;
        elapsedBase = SystemClock.elapsedRealtime();

        if (firstStart) {
            start();
            firstStart = false;
        }
    }

    public long getActiveTime() {
        return SharedPrefs.getLong(ACTIVE_TIME_KEY, 0);
    }

    public long currentServerTime() {
        if (serverTimeBase != 0) {
            long delta = SystemClock.elapsedRealtime() - elapsedBase;
            return serverTimeBase + delta;
        }
        reportConfigError();
        return System.currentTimeMillis();
    }

    public int getTick() {
        return tickCount;
    }

    // 与当前服务器时间是否为同一天
    public boolean isToday(long time) {
        return AmountConverter.isSameDay(currentServerTime(), time);
    }
}
