/*
 * Changes an Activity's decor view system UI bits and window flags to hide, dim, lay out behind or
 * recolor the status and navigation bars. Named presets combine View flags. Each set or clear
 * method passes one preset to addSystemUiFlags, which ORs it in, or to clearSystemUiFlags, which
 * masks it out and leaves other bits as they were. setDefaultSystemUi instead replaces the whole
 * value. Bar colors change only from Lollipop on, with a translucent status flag used on KitKat.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Convenience method to set the system ui different flags.
 */
public class SystemBarUtils {

    /**
     * Makes the screen UI layout to extend behind the navigation bar.
     */
    private static final int FLAG_HIDE_NAVIGATION_LAYOUT = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    /**
     * Makes the screen UI layout to extend behind the status bar.
     */
    private static final int FLAG_FULLSCREEN_LAYOUT = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    /**
     * Sticky immersive mode that hides the navigation bar and lays the content out behind it.
     */
    private static final int FLAG_IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    /**
     * Sticky immersive mode that hides the status bar and lays the content out behind it.
     */
    private static final int FLAG_IMMERSIVE_STICKY = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View
            .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * Dims the status and navigation bars.
     */
    private static final int FLAG_LOW_PROFILE = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    /**
     * Hides only the status bar, with no layout or sticky bits.
     */
    private static final int FLAG_FULLSCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void clearSystemUiFlags(Activity activity, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = activity.getWindow().getDecorView();
            int systemUiVisibitityFlags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(systemUiVisibitityFlags & ~flags);
        }
    }

    public static void setHideNavigationLayout(Activity activity) {
        addSystemUiFlags(activity, FLAG_HIDE_NAVIGATION_LAYOUT);
    }

    public static void setFullscreenLayout(Activity activity) {
        addSystemUiFlags(activity, FLAG_FULLSCREEN_LAYOUT);
    }

    public static void setImmersiveFlags(Activity activity) {
        addSystemUiFlags(activity, FLAG_IMMERSIVE);
    }

    public static void setImmersiveStickyFlags(Activity activity) {
        addSystemUiFlags(activity, FLAG_IMMERSIVE_STICKY);
    }

    public static void setLowProfile(Activity activity) {
        addSystemUiFlags(activity, FLAG_LOW_PROFILE);
    }

    public static void setFullscreen(Activity activity) {
        addSystemUiFlags(activity, FLAG_FULLSCREEN);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean hasSystemUiFlag(Activity activity, int flags) {
        final View decorView = activity.getWindow().getDecorView();
        return (decorView.getSystemUiVisibility() & flags) == flags;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void addSystemUiFlags(Activity activity, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = activity.getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(systemUiVisibility | flags);
        }
    }

    /**
     * Assigns the value rather than ORing it, so layout, low-profile or other bits set earlier are
     * dropped. There is no version check here.
     */
    public static void setDefaultSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void toggleSystemUiFlags(Activity activity, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hasSystemUiFlag(activity, flags)) {
                clearSystemUiFlags(activity, flags);
            } else {
                addSystemUiFlags(activity, flags);
            }
        }
    }

    public static void clearImmersiveFlags(Activity activity) {
        clearSystemUiFlags(activity, FLAG_IMMERSIVE);
    }

    public static void clearImmersiveStickyFlags(Activity activity) {
        clearSystemUiFlags(activity, FLAG_IMMERSIVE_STICKY);
    }

    public static void clearLowProfile(Activity activity) {
        clearSystemUiFlags(activity, FLAG_LOW_PROFILE);
    }

    public static void clearFullscreen(Activity activity) {
        clearSystemUiFlags(activity, FLAG_FULLSCREEN);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setHideNavigationLayout(activity);
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Activity activity) {
        // From Lollipop, content is laid out behind the status bar and the bar is painted
        // transparent. On KitKat, FLAG_TRANSLUCENT_STATUS is ORed into the existing window flags.
        // Older versions get no change.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            setFullscreenLayout(activity);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        try {
            // 5.0以上动态修改沉浸色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The status bar color only takes effect while the window draws the system bar
                // backgrounds, so this flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            // A bad resource id or any other failure is printed and swallowed, and the bar stays
            // as it was.
            e.printStackTrace();
        }
    }
}
