package com.tortetor.android.answer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.core.AdShowHelper;
import ads.core.ModuleRegistry;
import app.cache.db.RecordRepository;
import app.redpacket.WithdrawRewardLoader;
import com.belnetia.android.sdk.XStoneApplication;
import app.util.ClickUtil;
import app.util.QuizGamePrefs;
import app.util.QuizTaskManager;
import com.belnetia.android.sdk.utils.UnityNative;
import com.dagoti.ansldwer.R;
import com.tortetor.android.answer.model.bean.DailyTaskRecordBean;
import com.tortetor.android.answer.model.bean.LuckDrawRecordBean;
import com.tortetor.android.answer.model.bean.QuizRecordBean;
import com.tortetor.android.answer.ui.activity.MainActivity;

import stub.server.BackendStub;
import testsupport.Host;

/** Opens MainActivity as a user gets there: launcher, consent, a synced account, the backend stand-in. */
public final class MainScreen {
    public static MainActivity main;

    private MainScreen() {
    }

    /** rightAnswers: the saved quiz record the app starts from. */
    public static MainActivity open(int rightAnswers) throws Exception {
        return open(rightAnswers, 2);
    }

    /** abMode: the mode check/conf gives. */
    public static MainActivity open(int rightAnswers, int abMode) throws Exception {
        return open(rightAnswers, abMode, () -> { });
    }

    /** atStart runs on the freshly reset backend stand-in, before the app starts. */
    public static MainActivity open(int rightAnswers, int abMode, Runnable atStart) throws Exception {
        Host.startBackend();
        atStart.run();
        // Per-process state a fresh install starts without, left by an earlier test of this JVM:
        // the last click and ad times (on a clock that restarts per test), the quiz prefs' singletons.
        set(ClickUtil.class, "lastClickTime", -500L);
        set(QuizGamePrefs.class, "instance", null);
        set(QuizTaskManager.class, "instance", null);
        // A process start: the SDK's registry and load flags are statics, made afresh (as in SdkFacadeTest).
        ModuleRegistry.getModules().clear();
        ModuleRegistry.instance = null;
        ModuleRegistry.setStarted(false);
        ModuleRegistry.getInstance();
        WithdrawRewardLoader.sAllowLoad = true;
        XStoneApplication.mXsBusiApp = new XStoneApplication();
        AdShowHelper.setLastRewardTime(0);
        AdShowHelper.setLastFullVideoTime(0);
        AdShowHelper.setLastInterstitialTime(0);
        AdShowHelper.setLastFakeFullTime(0);
        BackendStub.CHECK_CONF.put("abMode", abMode);
        BackendStub.CHECK_CONF.put("adInterval", 0);
        UnityNative.syncUserAccount();
        // A user with saved answers has had a first right answer.
        QuizGamePrefs.getInstance().putBoolean(QuizGamePrefs.FIRST_TIME_RIGHT, rightAnswers > 0);
        MainActivity.isAvailable = false;
        // The record database outlives a test in this process: start each from its own records.
        RecordRepository db = RecordRepository.getInstance();
        QuizRecordBean record = new QuizRecordBean();
        record.setTotalTrueAnswer(rightAnswers);
        record.setSubjectPos(rightAnswers);
        db.saveQuizRecord(record);
        DailyTaskRecordBean daily = new DailyTaskRecordBean();
        daily.setDay("");
        db.saveDailyTaskRecord(daily);
        for (LuckDrawRecordBean luck : db.getLuckDrawRecords()) {
            db.deleteLuckDrawRecord(luck.getRecordTime());
        }
        Activity splash = Host.launch().get();
        Host.settle(200);
        for (Fragment f : ((FragmentActivity) splash).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).getDialog().findViewById(R.id.tv_info_protect_confirm).performClick();
            }
        }
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Host.settle(50);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.settle(1200);
        return main;
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Closes the showing dialogs (and those their closing opens) without choosing in them. */
    public static void closeDialogs() {
        for (int round = 0; round < 3; round++) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
            Host.settle(600);
        }
    }

    /** Taps view id under root past the click debounce and waits for the answers. */
    public static void tap(View root, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        root.findViewById(id).performClick();
        Host.settle(900);
    }

    public static View top() {
        return Host.topView(main);
    }

    public static List<String> texts() {
        return Host.texts(top());
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
