/*
 * Forwards an event id to UnityNative.OnEvent; logEventError makes the same call and sends only
 * the id.
 */
package app.crypto;

import com.belnetia.android.sdk.utils.UnityNative;

public class EventLogger {
  public static void logEvent(String eventId) {
    UnityNative.OnEvent(eventId);
  }

  public static void logEventError(String eventId, Throwable e) {
    UnityNative.OnEvent(eventId);
  }
}
