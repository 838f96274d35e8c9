/*
 * Sends analytics events to Umeng's MobclickAgent through one lazily created shared instance. Each
 * event carries just its name or one or two string attributes. Each call then passes a readable
 * summary of the same event to logEvent.
 */
package app.util;

import android.content.Context;
import android.util.ArrayMap;

import com.tortetor.android.answer.AppApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventTracker {
    private Context context;
    private static EventTracker instance;

    public EventTracker() {
        context = AppApplication.getContext();
    }

    /**
     * Double-checked locking creates the instance once. The constructor captures AppApplication's
     * context at that moment, and every later event uses that context.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    // 只统计事件发生的次数，并不会关心事件背后蕴藏的具体含义。
    public void trackEvent(String eventName) {
        MobclickAgent.onEvent(context, eventName);
        logEvent(eventName);
    }

    // 除了统计事件发生次数之外，还能对事件的属性进行统计
    public void trackEvent(String eventName, String keyName, String value) {
        Map<String, String> map = new ArrayMap<>();
        map.put(keyName, value);
        MobclickAgent.onEvent(context, eventName, map);
        logEvent(eventName + "-" + keyName + ":" + value);
    }

    /**
     * Both pairs go into one map, so if keyName2 equals keyName the second value replaces the
     * first. The summary takes the form name-key:value/key2:value2.
     */
    public void trackEvent(String eventName, String keyName, String value,
                           String keyName2, String value2) {
        Map<String, String> map = new ArrayMap<>();
        map.put(keyName, value);
        map.put(keyName2, value2);
        MobclickAgent.onEvent(context, eventName, map);
        logEvent(eventName + "-" + keyName + ":" + value + "/" + keyName2 + ":" + value2);
    }

    public void logEvent(String eventName) {
    }
}
