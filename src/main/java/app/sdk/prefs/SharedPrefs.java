package app.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ads.core.SdkFacade;
import app.crypto.AesUtil;

public class SharedPrefs {

  private static final String EMPTY_STRING = "";

  public static int getInt2(String key, int defaultValue) {
    return getPrefs().getInt(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
  }

  public static void putFloat2(String key, float value) {
    getPrefs().edit().putFloat(AesUtil.encrypt(key, EMPTY_STRING), value).commit();
  }

  public static float getFloat2(String key, float defaultValue) {
    return getPrefs().getFloat(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
  }

  public static void putLong2(String key, long value) {
    getPrefs().edit().putLong(AesUtil.encrypt(key, EMPTY_STRING), value).commit();
  }

  public static long getLong2(String key, long defaultValue) {
    return getPrefs().getLong(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
  }

  public static void putString2(String key, String value) {
    value = AesUtil.encrypt(value, EMPTY_STRING);
    getPrefs()
        . edit()
        . putString(AesUtil.encrypt(key, EMPTY_STRING), value)
        . commit();
  }

  public static void putInt2(String key, int value) {
    getPrefs()
        . edit()
        . putInt(AesUtil.encrypt(key, EMPTY_STRING), value)
        . commit();
  }

  public static String getString2(String key, String defaultValue) {
    String result = getPrefs().getString(AesUtil.encrypt(key, EMPTY_STRING), defaultValue);
    result = AesUtil.decrypt(result, EMPTY_STRING);
    return result;
  }

  public static void remove2(String key) {
    getPrefs().edit().remove(AesUtil.encrypt(key, EMPTY_STRING)).commit();
  }

  public static SharedPreferences getPrefs() {
    return SdkFacade.appContext.getSharedPreferences("XBUSI_SHARE_DATA", Context.MODE_PRIVATE);
  }
}
