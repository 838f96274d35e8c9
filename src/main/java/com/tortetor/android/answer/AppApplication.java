/*
 * Application subclass that stores itself in a static field when created, so that static helpers
 * can hand out a Context. It then registers an activity lifecycle tracker, loads a native library,
 * unpacks the bundled question database from a raw resource and initialises an SDK with the main
 * activity's class name. The static getters return null until onCreate has run, so
 * getAppMetaDataString, getContext and getIns must not be called before then. Package info is
 * fetched only when first needed and cached in a static field.
 */
package com.tortetor.android.answer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.cache.db.QuestionDbInstaller;
import app.util.Logger;
import app.util.TopActivityHolder;

import com.dagoti.ansldwer.R;
import com.belnetia.android.sdk.XStoneApplication;

import java.io.IOException;

public class AppApplication extends MultiDexApplication {
    public static final int LOCALTESTID = 1003;
    public static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";
    public static final String ACS_APP_APPCODE = "YOUR_ACS_APP_APPCODE";
    public static final String SHUZI_SHUMENG_APPID = "YOUR_SHUZI_SHUMENG_APPID";
    /**
     * Set in onCreate and shared by every static accessor below.
     */
    private static AppApplication mContext;
    /**
     * Filled by getAppInfo; stays null if the package lookup fails, and the next getApplicationDir
     * call then tries again.
     */
    private static PackageInfo packInfo;
    public static long theTimestamp;

    private void getAppInfo() {
        PackageManager pkManager = getPackageManager();
        // 得到应用信息
        try {
            packInfo = pkManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //管理清单文件配置参数
    public static String getAppMetaDataString(String metaKey, String defaultValue) {
        try {
            // Reads the application-level meta-data from the manifest; defaultValue is returned
            // when the key is absent or the package lookup throws.
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(metaKey, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    public static Context getContext() {
        return mContext;
    }

    public static AppApplication getIns() {
        return mContext;
    }

    /**
     * Returns the app's private data directory, or an empty string when package info can't be
     * obtained.
     */
    public String getApplicationDir() {
        if (packInfo == null) {
            getAppInfo();
        }
        if (null != packInfo && null != packInfo.applicationInfo) {
            return packInfo.applicationInfo.dataDir;
        }
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that the steps below, and any static getter they call,
        // see a non-null context.
        mContext = this;
        registerActivityLifecycleCallbacks(new TopActivityHolder());
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unpacks the raw questiondb resource into the databases directory as QuestionDB.db
            // and logs whatever unzipDatabase returns; an IOException is only logged and startup
            // carries on.
            Logger.debug("initQuestionData", "initQuestionData = " + QuestionDbInstaller.unzipDatabase(R.raw.questiondb, QuestionDbInstaller.DATABASES_DIR, "QuestionDB.db", false));
        } catch (IOException e) {
            Logger.debug("initQuestionData", "IOException");
            e.printStackTrace();
        }

        MultiDex.install(this);
        //配取xstone框架
        XStoneApplication.init(this, "com.tortetor.android.answer.ui.activity.MainActivity", "com.tortetor.android.answer.ui.activity.MainActivity");
    }

}
