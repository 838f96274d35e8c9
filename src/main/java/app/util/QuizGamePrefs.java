/*
 * A singleton wraps the "QuizGameSP" preference file, opened in multi-process mode, and offers
 * typed get and put calls by key, with the key names declared as constants. One SharedPreferences
 * object and one Editor are created in the constructor and kept for the life of the instance.
 * Every put and delete stages one change on that shared editor and commits at once, so each write
 * is on disk when the call returns.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetor.android.answer.AppApplication;

public class QuizGamePrefs {

    /**
     * Both fields are set once in the constructor. The editor is reused rather than made per
     * write, and each method commits right after staging its change.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public static final String CONFIG_LOOK_CLAUSE = "config_look_clause";//用户是否已经阅读过用户协议
    public static final String FIRST_TIME_ENTER = "first_time_enter";//进入首页的次数
    public static final String FIRST_TIME_RIGHT = "first_time_right";//首次答题正确
    public static final String FIRST_TIME_ENTER_TIME = "first_time_enter_time";//首次进入首页时的时间戳
    public static final String NOTIFI_INSIDE_SHOW_POS = "notifi_inside_show_pos";//弹窗中的第几个步骤
    public static final String USER_AMOUNT_COUNT = "user_amount_count";//用户钱包显示的钱数
    public static final String NEW_USER_03_GUIDE = "new_user_03_guide";//新人操作引导显示次数
    public static final String NEW_USER_03_SHOW_DIALOG = "new_user_03_show_dialog";//新人操作引导弹窗
    public static final String USER_WITHDRAW_SHOW_DIALOG = "user_withdraw_show_dialog";//用户提现弹窗
    public static final String NEW_USER_03_SHOW_BTN = "new_user_03_show_btn";//新人按钮引导显示次数
    public static final String TIPS_03_SHOW = "tips_03_show";//新人答题引导
    public static final String ANSWER_TASK_PREFIX = "answer_task_";//任务前缀
    public static final String ENVELOPES_PKG_PREFIX = "envelopes_pkg_";//红包前缀
    public static final String USER_IS_LOGIN = "user_is_login";//表示用户已经微信登录
    public static final String USER_NIKE_NAME = "user_nike_name";//表示微信登录的昵称
    public static final String USER_HEAD_IMG = "user_head_img";//表示微信登录的头像
    public static final String QUIZ_TIPS_SWITCH = "quiz_tips_switch";//答题页tips开关
    public static final String CONTINU_LOGIN_PUSH_TIME = "continu_login_pushtime";//连续登录弹窗时间
    public static final String CONTINU_LOGIN_DAYS = "continu_login_days";//登录天数

    public static final String ARRIVE_290_TIME = "arrive_290_time";//到达290的次数
    public static final String ARRIVE_299_TIME = "arrive_299_time";//到达299的次数
    public static final String ARRIVE_300_TIME = "arrive_300_time";//到达300的次数
    public static final String ARRIVE_500_TIME = "arrive_500_time";//到达500的次数
    public static final String ARRIVE_700_TIME = "arrive_700_time";//到达700的次数
    public static final String ARRIVE_1000_TIME = "arrive_1000_time";//到达1000的次数
    public static final String ARRIVE_2000_TIME = "arrive_2000_time";//到达2000的次数

    public static final String TUOMIN_20_TI = "tuomin_20ti";//脱敏到20题
    public static final String TUOMIN_25_TI = "tuomin_25ti";//脱敏到25题
    public static final String TUOMIN_35_TI = "tuomin_35ti";//脱敏到35题
    public static final String TUOMIN_40_TI = "tuomin_40ti";//脱敏到40题

    private QuizGamePrefs(Context context) {
        prefs = context.getSharedPreferences("QuizGameSP",
                Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    private QuizGamePrefs() {
        prefs = AppApplication.getContext().getSharedPreferences("QuizGameSP",
                Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    private static QuizGamePrefs instance;

    /**
     * Double-checked locking builds the single instance, through the no-argument constructor, on
     * first use.
     */
    public static QuizGamePrefs getInstance() {
        if (instance == null)
            synchronized (QuizGamePrefs.class) {
                if (instance == null)
                    instance = new QuizGamePrefs();
            }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValues) {
        return prefs.getBoolean(key, defValues);
    }

    public float getFloat(String key, float defValues) {
        return prefs.getFloat(key, defValues);
    }

    public int getInt(String key, int defValues) {
        return prefs.getInt(key, defValues);
    }

    /**
     * Removes the key and commits, so later getters return the default they are given.
     */
    public void delete(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * Boxes the primitive result, so the returned Long is never null.
     */
    public Long getLong(String key, long defValues) {
        return prefs.getLong(key, defValues);
    }

    /**
     * A missing key reads as an empty string, and there is no overload that takes another default.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * commit writes to disk before returning, and its boolean result is not passed on to the
     * caller.
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
