package ads.core;

import app.redpacket.GameTimer;

import com.alibaba.fastjson.JSONObject;
import com.belnetia.android.sdk.utils.UnityNative;

public class SdkFacade2 {
  public static long getServerTime() {
    return ModuleRegistry.getModule(GameTimer.class).currentServerTime();
  }

  public static String getPhoneId() {
    return UnityNative.getPhoneID();
  }

  public static void onEvent(String event) {
    UnityNative.OnEvent(event);
  }

  public static String getWxUserInfo() {
    try {
      JSONObject wxObj = new JSONObject();
      wxObj.put("wx_uname", UnityNative.getUserWxName());
      wxObj.put("wx_uavatar", UnityNative.getUserWxAvatar());
      return wxObj.toJSONString();
    }
    catch (Exception ignored) {
    }
    return null;
  }

  public static void onEventWithValue(String eventName, String szValueJsonStr) {
    UnityNative.OnEventString(eventName, szValueJsonStr);
  }
}
