/*
 * Stores string pairs in a private SharedPreferences file, encrypting both the key and the value
 * with AesUtil before writing and decrypting on read, and each change commits synchronously.
 * SdkFacade.init must already have set appContext.
 */
package ads.core;

import android.content.Context;

import app.crypto.AesUtil;

public class LocalStorage {

    private static final String STORAGE_NAME = "GAME_LOCAL_STORAGE";

    public static void clearStorage() {
        SdkFacade.appContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getStoredValue(String key) {
        // The lookup finds the entry only if encrypt returns the same text for the same key on
        // every call. A missing entry yields the empty default, which is then passed to decrypt.
        String raw = SdkFacade.appContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE).getString(AesUtil.encrypt(key, "YOUR_AES_KEY"), "");
        return AesUtil.decrypt(raw, "YOUR_AES_KEY");
    }

    public static void removeStoredValue(String key) {
        SdkFacade.appContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE).edit().remove(AesUtil.encrypt(key, "YOUR_AES_KEY")).commit();
    }

    public static void putStoredValue(String key, String value) {
        SdkFacade.appContext.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE).edit().putString(AesUtil.encrypt(key, "YOUR_AES_KEY"), AesUtil.encrypt(value, "YOUR_AES_KEY")).commit();
    }
}
