/*
 * Thin static wrapper over the analytics SDK. init registers the app through UMConfigure with the
 * channel from ChannelTools and automatic page collection. Both onEvent overloads send events with
 * XStoneApplication.mApplication as context, so that field must be set and init called first.
 */
package com.belnetia.android.sdk;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.belnetia.android.sdk.utils.ChannelTools;

import java.util.Map;

public class StatisticsHelper {
    public static final String UM_APP_KEY="YOUR_UM_APP_KEY";

    public static void init(Application application) {
        UMConfigure.init(application, UM_APP_KEY, ChannelTools.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void onEvent(String s){
        MobclickAgent.onEvent(XStoneApplication.mApplication,s);
    }

    public static void onEvent(String s, Map<String,Object> obj){
        MobclickAgent.onEventObject(XStoneApplication.mApplication,s,obj);
    }
}
