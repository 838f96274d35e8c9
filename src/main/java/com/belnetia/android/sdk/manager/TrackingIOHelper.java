/*
 * Wraps an attribution tracking SDK and the app's own server calls about install attribution. init
 * must run before getDeviceId returns the SDK's id. needReport and reportKeyEvent send a one-time
 * key event within a window after activation, and they skip SDK events for channels starting with
 * KM-FISSION-. Promotion info is read as a JSON string from the xsbusisdk_common preferences,
 * which hasTKIOAttr and checkPromotionReport both consult. A successful server check stores an
 * attribution flag in that same file, and server replies count as success only when their code
 * field is the string 0.
 */
package com.belnetia.android.sdk.manager;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.core.ModuleRegistry;
import app.crypto.AmountConverter;
import app.net.api.NetApi;
import app.redpacket.GameTimer;
import app.redpacket.InitConfigManager;
import app.sdk.prefs.SharedPrefs;

import lib.track.sdk.core.TrackingAgent;

import com.belnetia.android.sdk.XStoneApplication;
import com.belnetia.android.sdk.utils.ChannelTools;
import com.belnetia.android.sdk.utils.IDT;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.sdk.utils.UtilsHelper;

import java.util.UUID;

import org.json.JSONObject;

public class TrackingIOHelper {
    private static final String APPKEY = "YOUR_APP_KEY";

    public interface CheckTKIOAttrCallback {
        public void onCheckSuccess(boolean hasAttr);

        public void onCheckFail(String failReason);
    }

    private static final String KEY_KEYEVENT_REPORT = "keyevent_report";
    private static final String KEY_CHECKTKIOATTR = "TKIO_ATTR_RESULT";
    private static final String KEY_PROMOTIONREPORT = "PROMOTION_REPORT";
    private static final String KEY_PROMOTIONINFO = "PROMOTION_INFO";

    private static final String KEY_RESULT = "result";
    private static final String KEY_GROUPID = "groupid";
    private static final String KEY_CID = "creativeid";
    private static final String KEY_PLANID = "planid";


    /**
     * Volatile so a read on another thread sees the write from init; until then getDeviceId
     * returns an empty string without calling the SDK.
     */
    private static volatile boolean hasInit = false;

    public static void init() {
        TrackingAgent.initWithKeyAndChannelId(XStoneApplication.mApplication, APPKEY, ChannelTools.getChannel());
        hasInit = true;
    }

    public static void report(String originAmount, String currencyType, String dealId, String productId, boolean status, String statusMsg) {
    }

    /**
     * Returns true only if no key event time is stored and activation is recent. With the day-only
     * flag, device time must fall on the same day as activation; otherwise it must be within
     * getDeepHours hours of it.
     */
    public static boolean needReport() {
        long reportTime = SharedPrefs.getLong(KEY_KEYEVENT_REPORT, 0L);
        if (reportTime == 0) {//未上报过
            if (ModuleRegistry.getModule(InitConfigManager.class).isDayOnly()) {//隔天激活
                boolean isSameDay = AmountConverter.isSameDay(System.currentTimeMillis(), ModuleRegistry.getModule(GameTimer.class).getActiveTime());
                if (isSameDay) {
                    return true;
                }
            } else {//小时激活
                // Hours converted to milliseconds in int arithmetic; for example 24 gives
                // 86,400,000.
                int hours = ModuleRegistry.getModule(InitConfigManager.class).getDeepHours() * 60 * 60 * 1000;
                if ((System.currentTimeMillis() - ModuleRegistry.getModule(GameTimer.class).getActiveTime()) < hours) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void reportKeyEvent(int coins) {
        if (needReport()) {
			// The SDK event, order and payment are skipped for fission channels, but the report
			// time is still saved and the Unity event still sent.
			if (!isFission()) {
				String currencyUnit = "CNY";//货币唯一标示 符合iso4217
				String paymentMethods = "alipay";

				String cuEventName = "event_2";
				TrackingAgent.setEvent(cuEventName);

				// Each call uses a fresh random order id and product id with amount 1.
				TrackingAgent.setOrder(UUID.randomUUID().toString(), currencyUnit, 1);

				String productId = UUID.randomUUID().toString();
				TrackingAgent.setPayment(productId, paymentMethods, currencyUnit, 1);

				TrackingAgent.setUserId(UnityNative.getPhoneID());
            }
            // Saving the time makes needReport return false from then on, so the key event goes
            // out once while this preference is kept.
            SharedPrefs.putLong(KEY_KEYEVENT_REPORT, System.currentTimeMillis());
            UnityNative.OnEvent("KEY_EVENT:" + coins);
        }
    }

	private static boolean isFission() {
		return ChannelTools.getChannel().startsWith("KM-FISSION-");
	}


	/**
	 * Reports a payment whose method field carries the event id, then a fixed event name; any
	 * exception is swallowed.
	 */
	public static void report(String eventId) {
		try {
			if (!isFission()) {
				String cuCurrencyType = "CNY";
				String orderId = UUID.randomUUID().toString();
				TrackingAgent.setPayment(orderId, eventId, cuCurrencyType, 1);

				String cuEventName = "event_1";
				TrackingAgent.setEvent(cuEventName);
			}
		} catch (Exception innerE) {
		}
	}

    public static String getDeviceId() {
        return hasInit ? TrackingAgent.getDeviceId() : "";
    }

	/**
	 * Joins result, group id, plan id and creative id with commas, with missing fields as empty
	 * strings; for example {"result":"a","groupid":"g"} gives "a,g,,". No saved info or bad JSON
	 * gives "".
	 */
	public static String getMVTPromotionInfo() {
		try {
			SharedPreferences spf = XStoneApplication.mApplication.getSharedPreferences("xsbusisdk_common", Application.MODE_PRIVATE);
			String info = spf.getString(KEY_PROMOTIONINFO, null);
			if (!TextUtils.isEmpty(info)) {
				JSONObject jInfo = new JSONObject(info);
				String groupId = jInfo.optString(KEY_GROUPID),
						planId = jInfo.optString(KEY_PLANID);

				return jInfo.optString(KEY_RESULT) + "," + groupId + "," + planId + "," + jInfo.optString(KEY_CID);
			}
		} catch (Exception e) {
		}
		return "";
	}

    /**
     * True without a check when the channel is not allowed or the saved promotion info contains
     * non_organic; otherwise true only when an earlier server check stored 1.
     */
    public static boolean hasTKIOAttr() {
        boolean
				a = ModuleRegistry.getModule(InitConfigManager.class).isChannelAllowed(),
		        b;

        if (!a) return true;

		SharedPreferences spf = XStoneApplication.mApplication.getSharedPreferences("xsbusisdk_common", Application.MODE_PRIVATE);
		//检查是否有自然量标记，有的话不走检测
		String promotionInfo = spf.getString(KEY_PROMOTIONINFO, null);
		if (!TextUtils.isEmpty(promotionInfo) && promotionInfo.contains("non_organic")) {
			return true;
		}

		a = spf.getInt(KEY_CHECKTKIOATTR, 0) == 1;

		// b is always false, so the result equals the stored flag.
		b = false;
        return a || b;
    }

    /**
     * The callback gets success with true only for code "0" and data "1", and success with false
     * for code "0" with other data. It gets failure strings for request errors, other codes, parse
     * errors, or exceptions while building the request.
     */
    public static void checkTKIOAttr(final CheckTKIOAttrCallback callback) {
        try {
			JSONObject object = new JSONObject();
			object.put("deviceId", TrackingAgent.getDeviceId());
			object.put("phoneId", UnityNative.getPhoneID());
			object.put("androidId", UtilsHelper.getAndroidId(XStoneApplication.mApplication));
			object.put("imei", UtilsHelper.getImei(XStoneApplication.mApplication));
			object.put("oaid", IDT.getDeviceID(XStoneApplication.mApplication));
			// The channel is added only when the market city setting equals 1.
			if (ModuleRegistry.getModule(InitConfigManager.class).getMarketCity() == 1) {
				object.put("channel", ChannelTools.getChannel());
			}

            NetApi.sendRequest("apush/tkio/info", object.toString(), new NetApi.ResponseCallback() {
                @Override
                public void onRequestError() {
					callback.onCheckFail("CHECKATTR_REQ_ERROR");
                }

                @Override
                public void onRequestOk(String response) {
                    boolean result = false;
                    try {
                        JSONObject jResp = new JSONObject(response);
                        String code = jResp.optString("code");
                        if ("0".equals(code)) {
                            String hasAU = jResp.optString("data");
                            if ("1".equals(hasAU)) {
                                result = true;

								//本地存下来
								SharedPreferences spf = XStoneApplication.mApplication.getSharedPreferences("xsbusisdk_common", Application.MODE_PRIVATE);
								SharedPreferences.Editor editor = spf.edit();
								// commit writes synchronously, so hasTKIOAttr sees the flag right
								// away; only positive results are stored.
								editor.putInt(KEY_CHECKTKIOATTR, 1).commit();
                            } else {
                                result = false;
                            }
                        } else {
							callback.onCheckFail("CHECKATTR_REQ_RESPERROR:" + code);
                            return;
                        }

                        // Reached for any data value when code is "0"; the flag is already saved
                        // when result is true.
                        callback.onCheckSuccess(result);
                    } catch (Exception ioe) {
						callback.onCheckFail("CHECKATTR_REQ_PARSEERROR");
                    }
                }
            });
        } catch (Exception e) {
			callback.onCheckFail("CHECKATTR_RUN_EXCEPTION");
        }
    }

    private static void savePromotionInfo(String info) {
        SharedPreferences spf = XStoneApplication.mApplication.getSharedPreferences("xsbusisdk_common", Application.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(KEY_PROMOTIONINFO, info).commit();
    }

    public static void setReportPromotion() {
        SharedPreferences spf = XStoneApplication.mApplication.getSharedPreferences("xsbusisdk_common", Application.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(KEY_PROMOTIONREPORT, true).commit();
    }

    /**
     * Once a send gets code "0", the flag saved by setReportPromotion stops later calls. Missing
     * info, errors or other codes leave the flag unset, so a later call tries again.
     */
    public static void checkPromotionReport() {
        try {
			SharedPreferences spf = XStoneApplication.mApplication.getSharedPreferences("xsbusisdk_common", Application.MODE_PRIVATE);
			if (spf.getBoolean(KEY_PROMOTIONREPORT, false)) {
				return;
			}
			String info = spf.getString(KEY_PROMOTIONINFO, null);
        	if (!TextUtils.isEmpty(info)) {
        		JSONObject jInfo  = new JSONObject(info);

        		JSONObject jParm = new JSONObject();
        		jParm.put("deveiceId", UnityNative.getPhoneID());
				jParm.put("groupId", jInfo.optString(KEY_GROUPID));
				jParm.put("planId", jInfo.optString(KEY_PLANID));
				jParm.put("result", jInfo.optString(KEY_RESULT));
				jParm.put("creativeId", jInfo.optString(KEY_CID));

				NetApi.sendRequest("logon/user/info", jParm.toString(), new NetApi.ResponseCallback() {
					@Override
					public void onRequestOk(String s) {
						try {
							JSONObject jResp = new JSONObject(s);
							String code = jResp.optString("code");
							if ("0".equals(code)) {
								setReportPromotion();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onRequestError() {
					}
				});
			}
        } catch (Exception e) {

    	}
    }

}
