/*
 * Holds shared constants: integer codes, a preferences name, request parameter keys and the
 * relative endpoint paths that the config managers pass to RemoteConfig.request. Two of the paths
 * also appear as literals inside request, which gives their replies special handling, so changing
 * those values changes how their replies are dispatched.
 */
package app.redpacket;

/**
 * API path and field constants.
 */
public class ApiPaths {

    // Event IDs
    public static final int EVENT_ID_1001 = 1001;
    public static final int EVENT_ID_1002 = 1002;
    public static final int EVENT_ID_1003 = 1003;
    public static final int EVENT_ID_1004 = 1004;
    public static final int EVENT_ID_1005 = 1005;
    public static final int EVENT_ID_1006 = 1006;

    // Status flags
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_ENABLED = 1;

    // Display modes
    public static final int SHOW_NONE = 0;
    public static final int SHOW_SINGLE = 1;
    public static final int SHOW_DOUBLE = 2;

    // Type flags
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;

    // SharedPreferences
    public static final String SHARE_PREF_NAME = "XBUSI_SHARE_DATA";

    // Keys
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_AD_TYPE = "ad_type";
    public static final String KEY_AD_SOURCE = "ad_source";

    // API paths
    public static final String PATH_BASE_CONFIG = "base/tv/config/v4";
    /**
     * Endpoint for DeepConfigManager. It is sent with the gateNumber, channel, version and ctime
     * fields built in its getExtraParams.
     */
    public static final String PATH_GATE_NUM = "gate/num/v4";
    /**
     * Endpoint for InitConfigManager. RemoteConfig.request compares the path with this same
     * literal and passes any parsed reply to it to onSuccess, whatever its code.
     */
    public static final String PATH_CHECK_CONF = "check/conf";
    public static final String PATH_ANSWER = "answerv3";
    /**
     * RemoteConfig.request also matches this literal. For this path, a reply with a non-zero code
     * reaches onCancel with the raw body in place of the path.
     */
    public static final String PATH_WITHDRAW = "withdraw";
    public static final String PATH_APUSH_SIGN = "apush/tkio/info";
    public static final String PATH_DTBSF_GATE_NUM = "dfdr/gate/num/v1";
    // 提现列表
    public static final String PATH_WITHDRAW_LIST = "/withdraw/list";
    public static final String PATH_DTBSF_REWARD_V2 = "dfdr/rewardExplain/v1";
    public static final String PATH_DTBSF_CONFIGS_V2 = "dtbsf/configs/v2";
    public static final String PATH_DTBSF_RECEIVE_V1 = "dfdr/receive/v1";
    public static final String PATH_CLEAR_DATA_V1 = "dfdr/clearData/v1";
    public static final String PATH_CLEAR_DATA_V2 = "dfdr/clearData/v2";
    public static final String PATH_REWARD_EXPLAIN_V2 = "dfdr/rewardExplain/v2";
    public static final String PATH_RECEIVE_V3 = "dfdr/receive/v3";
    public static final String PATH_REDPACK_CHAI_REWARD = "dfdr/redpack/chai/reward";
    public static final String PATH_REDPACK_TASK_SHOW = "dfdr/redpack/task/show";
    public static final String PATH_REDPACK_TASK_REWARD = "dfdr/redpack/task/reward";
    // 上报关卡通关
    public static final String PATH_GATE_REPORT_V3 = "dfdr/gate/reportV3";
    public static final String PATH_GATE_REWARD = "dfdr/gate/reward";
    public static final String PATH_START_REDPACK_TASK = "dfdr/startRewardRedPackTask";
    public static final String PATH_TKIO_PAY_V3 = "dfdrAd/tkio/pay/v3";
    // 客服配置
    public static final String PATH_KF_CONFIG = "dfdr/kfConfig/v2";
    public static final String PATH_DT_INCOME_FORECAST = "dfdr/dtIncomeforecast";

    // Miscellaneous
    public static final String EMPTY = "";
}
