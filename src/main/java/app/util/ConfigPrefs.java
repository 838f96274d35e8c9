/*
 * Static getters and setters over one private SharedPreferences file hold the app's stored
 * strings, counters, time stamps and one-time flags under the keys declared below. Every method
 * reopens the file through getPrefs, so the class keeps no state of its own and calls can come in
 * any order. Getters fall back to an empty string, zero or false when a key was never written.
 * Most setters write with commit, which blocks until the value is on disk. setWithdrawCount,
 * setDeviceId and setWithdrawSuccess use apply, which returns before the disk write finishes.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetor.android.answer.AppApplication;

public class ConfigPrefs {
    public static final String PREFS_NAME = "AnswerConfig";

    /**
     * Data is saved under each constant's string value. Renaming a constant is harmless, but
     * changing its value leaves data saved under the old value unreachable.
     */
    public static final String WX_LOGIN_TOKEN_ID           = "WXLOGINTOKENID";           // 微信loginToken
    public static final String WX_REFRESH_LOGIN_TOKEN_ID   = "WXREFRESHLOGINTOKENID";    // 微信刷新loginToken
    public static final String WX_EXPIRES_IN_ID            = "WXEXPORESINID";            // 微信token有效期
    public static final String WX_OPEN_ID                  = "WXOPENID";                 // 微信openId
    public static final String WX_SCOPE_ID                 = "WXSCOPEID";                // 微信范围
    public static final String WX_UNION_ID                 = "WXUNIONID";                // 微信unionId
    public static final String ACS_REQUEST_AD_USER_ID      = "ACSREQUESTADUSERID";       // 广告userId
    public static final String ACS_APP_KEY_REGISTER_TIME   = "ACSAPPKEYREGISTERTIME";    // 广告注册时间
    public static final String LOCAL_IS_BLACK_LIST         = "LOCALISBLACKLIST";         // 是否是黑名单
    public static final String ACS_SECRET                  = "ACSSECRET";                // 广告secret
    public static final String IS_OPEN_REVIEW_STATE        = "ISOPENREVIEWSTATE";        // 打开审核页
    public static final String AD_COMPLETION_WATCH_TIMES   = "ADCOMPLETIONWATCHTIEMS";   // 广告观看完整次数
    public static final String AD_PRESTRAIN_TIMES_NUMBER   = "ADPRESTRAINTIMESNUMBEROFTIMES"; // 广告预加载次数
    public static final String MOYING_AD_REPORT_USER_ID    = "MOYINGADREPORTUSERID";     // moying userId
    public static final String MOYING_AD_REPORT_REGISTER   = "MOYINGADREPORTREGISTER";   // moying registerTime
    public static final String LOGIN_REGISTER_SUCCESS      = "LOGINREGISTERSUCCESS";     // 上报注册成功
    public static final String LOGIN_ACTIVE_SUCCESS        = "LOGINACTIVESUCCESS";       // 上报活跃成功
    public static final String REPORT_ANSWER_FIRST_SUBJECT = "REPORTANSWERFIRSTSUBJECT"; // 上报第一次做题
    public static final String REPORT_OPEN_REVIEW_PAGE     = "REPORTOPENREVIEWPAGE";     // 上报审核页
    public static final String AB_TEST_OF_CAMP             = "ABTESTOFCAMP";             // 分组abTestCamp
    public static final String AB_TEST_USER_TEST_ID        = "ABTESTUSERTESTID";         // 用户ID
    public static final String FUNNEL_EVENT_STR            = "FunnelEventStr";           // funnelEventStr
    public static final String WITHDRAW_SUCCESS            = "WithdrawSuccess";          // 提现成功次数随用户走

    /**
     * Returns 0 when no time was stored. The Long is boxed from a primitive, so it is never null.
     */
    public static Long getAcsAppKeyRegisterTime() {
        return getPrefs().getLong(ACS_APP_KEY_REGISTER_TIME, 0L);
    }

    public static String getAcsRequestAdUserId() {
        return getPrefs().getString(ACS_REQUEST_AD_USER_ID, "");
    }

    public static String getAcsSecret() { return getPrefs().getString(ACS_SECRET, ""); }

    public static int getAdCompletionWatchTimes() {
        return getPrefs().getInt(AD_COMPLETION_WATCH_TIMES, 0);
    }

    public static int getAdPrestrainTimesNumber() {
        return getPrefs().getInt(AD_PRESTRAIN_TIMES_NUMBER, 0);
    }

    public static Boolean getReportAnswerFirstSubject() {
        return getPrefs().getBoolean(REPORT_ANSWER_FIRST_SUBJECT, false);
    }

    /**
     * The default of a single comma seeds the list that appendFunnelEvent grows, so an untouched
     * store reads as "," rather than as an empty string.
     */
    public static String getFunnelEventStr() {
        return getPrefs().getString(FUNNEL_EVENT_STR, ",");
    }

    public static Boolean getLoginActiveSuccess() {
        return getPrefs().getBoolean(LOGIN_ACTIVE_SUCCESS, false);
    }

    public static Boolean getLoginRegisterSuccess() {
        return getPrefs().getBoolean(LOGIN_REGISTER_SUCCESS, false);
    }

    public static long getMoyingAdReportRegister() {
        return getPrefs().getLong(MOYING_AD_REPORT_REGISTER, 0);
    }

    public static String getMoyingAdReportUserId() {
        return getPrefs().getString(MOYING_AD_REPORT_USER_ID, "");
    }

    public static Boolean getReportOpenReviewPage() {
        return getPrefs().getBoolean(REPORT_OPEN_REVIEW_PAGE, false);
    }

    /**
     * Looked up fresh on each call from AppApplication's context, so every method here reads and
     * writes the same file. If that context is null, this throws NullPointerException.
     */
    private static SharedPreferences getPrefs() {
        return AppApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The key is a literal here and in setDeviceId, not a constant, so the two must be kept in
     * step by hand.
     */
    public static String getDeviceId() {
        return getPrefs().getString("UUID_DEVICE_ID", "");
    }

    public static Boolean getLocalIsBlackList() {
        return getPrefs().getBoolean(LOCAL_IS_BLACK_LIST, false);
    }

    public static String getWithdrawSuccess() {
        return getPrefs().getString(WITHDRAW_SUCCESS, "");
    }

    public static String getWxExpiresInId() {
        return getPrefs().getString(WX_EXPIRES_IN_ID, "");
    }

    public static String getWxOpenId() {
        return getPrefs().getString(WX_OPEN_ID, "");
    }

    public static String getWxRefreshLoginTokenId() {
        return getPrefs().getString(WX_REFRESH_LOGIN_TOKEN_ID, "");
    }

    public static String getWxScopeId() {
        return getPrefs().getString(WX_SCOPE_ID, "");
    }

    public static String getWxLoginTokenId() {
        return getPrefs().getString(WX_LOGIN_TOKEN_ID, "");
    }

    public static String getWxUnionId() {
        return getPrefs().getString(WX_UNION_ID, "");
    }

    /**
     * putLong unboxes time, so a null argument throws NullPointerException before anything is
     * written.
     */
    public static void setAcsAppKeyRegisterTime(Long time) {
        getPrefs().edit().putLong(ACS_APP_KEY_REGISTER_TIME, time).commit();
    }

    public static void setAcsRequestAdUserId(String acsRequestAdUserId) {
        getPrefs().edit().putString(ACS_REQUEST_AD_USER_ID, acsRequestAdUserId).commit();
    }

    public static void setAcsSecret(String acs) {
        getPrefs().edit().putString(ACS_SECRET, acs).commit();
    }

    /**
     * Reads the current count and writes it back one higher or lower, so 3 becomes 4 for true or 2
     * for false. There is no lower bound, so a decrement from 0 stores -1.
     */
    public static void updateAdCompletionWatchTimes(boolean isAdd) {
        getPrefs().edit().putInt(AD_COMPLETION_WATCH_TIMES, isAdd ? getAdCompletionWatchTimes() + 1 : getAdCompletionWatchTimes() - 1).commit();
    }

    public static void resetAdCompletionWatchTimes() {
        getPrefs().edit().putInt(AD_COMPLETION_WATCH_TIMES, 0).commit();
    }

    /**
     * True adds one to the stored count and false resets it to 0, so the value counts the true
     * calls since the last false.
     */
    public static void updateAdPrestrainTimes(boolean isClickYuyi) {
        getPrefs().edit().putInt(AD_PRESTRAIN_TIMES_NUMBER, isClickYuyi ? getAdPrestrainTimesNumber() + 1 : 0).commit();
    }

    /**
     * Like every other Boolean setter here, a null argument fails when it is unboxed.
     */
    public static void setReportAnswerFirstSubject(Boolean isAdd) {
        getPrefs().edit().putBoolean(REPORT_ANSWER_FIRST_SUBJECT, isAdd).commit();
    }

    public static void setLoginActiveSuccess(Boolean isAdd) {
        getPrefs().edit().putBoolean(LOGIN_ACTIVE_SUCCESS, isAdd).commit();
    }

    public static void setLoginRegisterSuccess(Boolean isAdd) {
        getPrefs().edit().putBoolean(LOGIN_REGISTER_SUCCESS, isAdd).commit();
    }

    public static void setMoyingAdReportRegister(long moyingAdReportRegister) {
        getPrefs().edit().putLong(MOYING_AD_REPORT_REGISTER, moyingAdReportRegister).commit();
    }

    public static void setMoyingAdReportUserId(String moyingAdReportUserId) {
        getPrefs().edit().putString(MOYING_AD_REPORT_USER_ID, moyingAdReportUserId).commit();
    }

    public static void setReportOpenReviewPage(Boolean isAdd) {
        getPrefs().edit().putBoolean(REPORT_OPEN_REVIEW_PAGE, isAdd).commit();
    }

    public static void setLocalIsBlackList(Boolean isBlackList) {
        getPrefs().edit().putBoolean(LOCAL_IS_BLACK_LIST, isBlackList).commit();
    }

    public static void setWxExpiresInId(String wxExpiresIn) {
        getPrefs().edit().putString(WX_EXPIRES_IN_ID, wxExpiresIn).commit();
    }

    public static void setWxOpenId(String openId) {
        getPrefs().edit().putString(WX_OPEN_ID, openId).commit();
    }

    public static void setWxRefreshLoginTokenId(String refreshLoginTokenId) {
        getPrefs().edit().putString(WX_REFRESH_LOGIN_TOKEN_ID, refreshLoginTokenId).commit();
    }

    public static void setWxScopeId(String wxScope) {
        getPrefs().edit().putString(WX_SCOPE_ID, wxScope).commit();
    }

    public static void setWxLoginTokenId(String loginTokenId) {
        getPrefs().edit().putString(WX_LOGIN_TOKEN_ID, loginTokenId).commit();
    }

    public static void setWxUnionId(String unionId) {
        getPrefs().edit().putString(WX_UNION_ID, unionId).commit();
    }

    /**
     * The int is stored under a key equal to the string currently held in WITHDRAW_SUCCESS, not
     * under WITHDRAW_SUCCESS itself. Each value set through setWithdrawSuccess therefore has its
     * own count, and setting an earlier value again finds its old count.
     */
    public static void setWithdrawCount(int count) {
        getPrefs().edit().putInt(getWithdrawSuccess(), count).apply();
    }

    /**
     * Appends the id and a comma to the stored text. Starting from the default ",", ids 5 then 7
     * give ",5," and then ",5,7,", so every id sits between two commas. A repeated id is appended
     * again, so the text only grows.
     */
    public static void appendFunnelEvent(int eventId) {
        String funnelEventStr = getFunnelEventStr();
        getPrefs().edit().putString(FUNNEL_EVENT_STR, funnelEventStr+eventId+",").commit();
    }

    public static void setDeviceId(String deviceId) {
        getPrefs().edit().putString("UUID_DEVICE_ID", deviceId).apply();
    }

    /**
     * Changes which key setWithdrawCount and getWithdrawCount use, so it must run before them
     * whenever the id changes.
     */
    public static void setWithdrawSuccess(String userId) {
        getPrefs().edit().putString(WITHDRAW_SUCCESS, userId).apply();
    }

    public static int getAbTestOfCamp() {
        return getPrefs().getInt(AB_TEST_OF_CAMP, 0);
    }

    /**
     * Reads the count under the key given by getWithdrawSuccess. A key that never had a count
     * gives 0.
     */
    public static int getWithdrawCount() {
        return getPrefs().getInt(getWithdrawSuccess(), 0);
    }

    public static void setAbTestOfCamp(int camp) {
        getPrefs().edit().putInt(AB_TEST_OF_CAMP, camp).commit();
    }
}
