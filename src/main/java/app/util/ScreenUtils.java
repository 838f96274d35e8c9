/*
 * Converts between dp, sp and pixels and reads the screen size and system bar heights, all from
 * AppApplication's context resources rather than from a particular window. Conversions truncate
 * toward zero by casting. The navigation bar height is reported only when the framework dimension
 * exists and hasNavigationBar agrees.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.tortetor.android.answer.AppApplication;

import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * The cast truncates, so 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    /**
     * An Activity supplies its own window manager, while any other context asks for the system
     * service. Null is returned if that lookup yields none.
     */
    private static Display getDisplay(Context context) {
        WindowManager windowManager;
        if (context instanceof Activity) {
            windowManager = ((Activity) context).getWindowManager();
        } else {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (windowManager != null) {
            return windowManager.getDefaultDisplay();
        }
        return null;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppApplication.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Returns 0 when the dimension is missing (identifier 0) or no bar is detected.
     */
    public static int getNavigationBarHeight() {
        Resources resources = AppApplication.getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavigationBar()) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getScreenHeight() {
        return AppApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return AppApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The identifier is not checked. If the resource is not found, getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight() {
        Resources resources = AppApplication.getContext().getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @SuppressLint("PrivateApi")
    private static boolean hasNavigationBar() {
        Resources resources = AppApplication.getContext().getResources();
        // Starts from the framework's config_showNavigationBar flag. The qemu.hw.mainkeys system
        // property below then overrides it: "1" forces false, "0" forces true, and any other value
        // keeps this answer.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = resourceId > 0 && resources.getBoolean(resourceId);

        // SystemProperties is reached by reflection, and any failure there leaves the resource
        // answer in place.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
            // ignore
        }

        return hasNavBar;
    }

    /**
     * Truncates, so 100 px at density 2.75 is 36.36, returned as 36.
     */
    public static int pxToDp(int px) {
        return (int) (px / getDisplayMetrics().density);
    }

    public static int pxToSp(int px) {
        return (int) (px / getDisplayMetrics().scaledDensity);
    }

    /**
     * sp转 px
     */
    public static int spToPx(int sp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }
}
