/*
 * Static wrappers over the private "XBUSI_SHARE_DATA" preferences file. Every key passes through
 * AesUtil.encrypt before use, and string values are encrypted on write and decrypted on read. Each
 * write uses commit, so it runs synchronously and blocks the calling thread until it finishes.
 */
package app.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ads.core.SdkFacade;
import app.crypto.AesUtil;

public class SharedPrefs {

  private static final String EMPTY_STRING = "";

  public static int getInt(String key, int defaultValue) {
    // A get finds a value written by a put only if encrypting the same key produces the same
    // stored name both times.
    return getPrefs().getInt(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
  }

  public static void putFloat(String key, float value) {
    getPrefs().edit().putFloat(AesUtil.encrypt(key, EMPTY_STRING), value).commit();
  }

  public static float getFloat(String key, float defaultValue) {
    return getPrefs().getFloat(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
  }

  public static void putLong(String key, long value) {
    getPrefs().edit().putLong(AesUtil.encrypt(key, EMPTY_STRING), value).commit();
  }

  public static long getLong(String key, long defaultValue) {
    return getPrefs().getLong(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
  }

  public static void putString(String key, String value) {
    value = AesUtil.encrypt(value, EMPTY_STRING);
    getPrefs()
        . edit()
        . putString(AesUtil.encrypt(key, EMPTY_STRING), value)
        . commit();
  }

  public static void putInt(String key, int value) {
    getPrefs()
        . edit()
        . putInt(AesUtil.encrypt(key, EMPTY_STRING), value)
        . commit();
  }

  public static String getString(String key, String defaultValue) {
    String result = getPrefs().getString(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
    // When the key is absent, defaultValue itself is run through decrypt and is not returned as
    // is.
    result = AesUtil.decrypt(result, EMPTY_STRING);
    return result;
  }

  public static void remove(String key) {
    getPrefs().edit().remove(AesUtil.encrypt(key, EMPTY_STRING)).commit();
  }

  public static SharedPreferences getPrefs() {
    // Takes its context from SdkFacade.appContext, which must be set before any method here is
    // called.
    return SdkFacade.appContext.getSharedPreferences("XBUSI_SHARE_DATA", Context.MODE_PRIVATE);
  }
}
