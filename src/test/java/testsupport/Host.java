package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.core.AdShowHelper;
import ads.core.ModuleRegistry;
import app.net.api.NetApi;
import app.util.ActiveDataUploader;
import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.ui.activity.MainActivity;
import stub.server.BackendStub;

/** The host's part in tests and the start command: the backend stand-in, the launcher, the screen. */
public final class Host {
    private Host() {
    }

    /** Starts the backend stand-in on 127.0.0.1 and points the app's server settings at it. */
    public static String startBackend() throws IOException {
        String base = BackendStub.start();
        BackendStub.reset();
        NetApi.BASE_URL = base;
        NetApi.WX_API_URL = base;
        ActiveDataUploader.UPLOAD_URL = base + "api/uploadActiveData";
        return base;
    }

    /** Starts the activity the manifest's MAIN/LAUNCHER intent names, as the launcher does. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * A synced account's start: consent given on the splash dialog, then the MainActivity the splash
     * opens. Static state outlives a test, so the config modules are registered afresh (as at a
     * process start, in the stand-in's AB mode) and the ad cool-down clocks cleared first.
     */
    public static MainActivity openMain() throws Exception {
        startBackend();
        ModuleRegistry.setStarted(false);
        UnityNative.setABMode(BackendStub.CHECK_CONF.getIntValue("abMode"));
        ModuleRegistry.getInstance().registerBaseModules();
        AdShowHelper.setLastRewardTime(0);
        AdShowHelper.setLastInterstitialTime(0);
        UnityNative.syncUserAccount();
        androidx.fragment.app.FragmentActivity splash = (androidx.fragment.app.FragmentActivity) launch().get();
        splash.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.tv_info_protect_confirm).performClick();
        Intent next = null;
        for (int i = 0; i < 80 && next == null; i++) {
            settle(100);
            next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(500);
        return main;
    }

    /**
     * Runs the main looper for millis of real time while the backend's answers arrive, the looper's
     * clock moving with it (so a playing video or a short timer ends as it would on a device).
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The topmost window: the latest showing dialog, else the activity's decor view. */
    public static View topView(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    /** Texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws root into a PNG (needs GraphicsMode NATIVE for real pixels). */
    public static void png(View root, String file) throws IOException {
        int w = 1080;
        int h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
