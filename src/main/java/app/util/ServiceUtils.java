/*
 * Each method fetches a system service from AppApplication's context and casts it to its manager
 * type. Nothing is cached, and whatever getSystemService returns, including null, is passed back.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.tortetor.android.answer.AppApplication;

public class ServiceUtils {

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) AppApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static InputMethodManager getInputMethodManager() {
        return (InputMethodManager) AppApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static WifiManager getWifiManager() {
        // WifiManager is taken from the application context explicitly, because getting it from a
        // shorter-lived context can keep that context alive.
        return (WifiManager) AppApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
