/*
 * Runs WeChat OpenSDK authorization through one shared instance and reports the outcome to a
 * WXLoginResultCallback. registerWx must be called first: it creates the IWXAPI that wxLogin uses
 * and registers a receiver for the bind broadcasts. When a success broadcast arrives, the receiver
 * notifies UnityNative and calls syncUserInfo; that method fetches the profile, stores the
 * nickname and avatar, and posts to mHandler, which calls the stored callback's success method.
 * Failures reach the same callback through onWxBindError. wxLoginWithdraw uses a built-in callback
 * that forwards the result as UnityNative events.
 */
package com.belnetia.android.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.sdk.model.ErrorInfo;
import app.net.api.NetApi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belnetia.android.sdk.XStoneApplication;

import org.json.JSONObject;

public class WxHandler {
    /**
     * App ID passed to both createWXAPI and registerApp.
     */
    public static final String WX_KEY = "YOUR_WX_APP_ID"
            ;
    private IWXAPI curIwxapi;
    /**
     * Each wxLogin call replaces this, so only the most recent caller receives the results.
     */
    private WXLoginResultCallback mCallback;
    public static final String ACTION_WX_BIND = "action_wx_bind";
    public static final String ACTION_WX_BIND_FAIL = "action_wx_bind_fail";

    public interface WXLoginResultCallback {
        public void onWxBindSuccess();

        public void onWxBindError(String errMsg);
    }

    public static WxHandler wxHandler;

    public static synchronized WxHandler getInstance() { //单例模式
        if (wxHandler == null)
            wxHandler = new WxHandler();
        return wxHandler;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * onWxBindSuccess runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCallback != null) {
                mCallback.onWxBindSuccess();
            }
        }
    };


    public static boolean isWxInstalled() {
        boolean installed = false;
        try {
            PackageManager pm = XStoneApplication.mApplication.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // leaves installed false.
            PackageInfo pi = pm.getPackageInfo("com.tencent.mm", 0);
            if (pi != null) installed = true;
        } catch (Exception e) {

        }
        return installed;
    }

    public void syncUserInfo() {
        try {
            NetApi.fetchExternalData("sns/userinfo", "", new NetApi.ResponseCallback() {
                @Override
                public void onRequestOk(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String errcode = json.optString("errcode");
                        // Success is reported only when the response has no errcode and
                        // UnityNative.hasRegister() is true. In any other case, including a JSON
                        // parse error, no callback fires.
                        if (TextUtils.isEmpty(errcode) && UnityNative.hasRegister()) {
                            String nickname = json.optString("nickname", null);
                            String headimgurl = json.optString("headimgurl", null);
                            UnityNative.setUserWx(nickname, headimgurl);
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onRequestError() {
                    if (mCallback != null) {
                        mCallback.onWxBindError("请检查您的网络链接");
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public void wxLogin(WXLoginResultCallback callback) {
        UnityNative.OnEvent("WXBIND_START");
        mCallback = callback;
        if (!isWxInstalled()) {
            if (mCallback != null) {
                mCallback.onWxBindError("请安装微信客户端");
            }
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The phone ID goes in the request's state field, so the authorization response echoes
            // it back.
            req.state = UnityNative.getPhoneID();
            // curIwxapi is null until registerWx runs, and then this call throws.
            curIwxapi.sendReq(req);
        }
    }

    public IWXAPI getIWXAPI() {
        return curIwxapi;
    }

    /**
     * The IWXAPI is created and registered only once; the receiver is registered on each call.
     */
    public IWXAPI registerWx(Context context) {
        Context appContext = context.getApplicationContext();
        if (curIwxapi == null) {
            curIwxapi = WXAPIFactory.createWXAPI(appContext, WX_KEY, true);
            curIwxapi.registerApp(WX_KEY);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_WX_BIND);
        intentFilter.addAction(ACTION_WX_BIND_FAIL);
        // On API 33 and up the receiver is marked not exported. Below that, broadcasts are limited
        // to senders holding the package-specific permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(mReceiver, intentFilter,
                    appContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        return curIwxapi;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts are ignored unless they are aimed explicitly at this app's package.
                if (XStoneApplication.mApplication.getPackageName().equals(intent.getPackage())) {
                    if (ACTION_WX_BIND.equals(intent.getAction())) {
                        UnityNative.onRegisterSuccess();
                        syncUserInfo();
                    } else if (ACTION_WX_BIND_FAIL.equals(intent.getAction())) {
                        if (mCallback != null) {
                            // If the "msg" extra is missing, concatenation turns null into the
                            // text "null".
                            mCallback.onWxBindError("" + intent.getStringExtra("msg"));
                        }
                    }
                }
            } catch (Exception e) {
                UnityNative.OnEvent("WXBIND_BROCAST_EXCEPTION");
            }
        }
    };

    private void sendWxBindResultBridge(final ErrorInfo errorInfo) {
        try {
            // Code 0 logs WXBIND_SUCCESS; any other code logs the message with a prefix, so
            // onWxBindError("x") logs "WXBIND_ERROR:x".
            if (errorInfo.code == 0) {
                UnityNative.OnEvent("WXBIND_SUCCESS");
            } else {
                UnityNative.OnEvent("WXBIND_ERROR:" + errorInfo.message);
            }
        } catch (Exception e) {
            UnityNative.OnEvent("WXBIND_CALLBACK_EXCEPTION");
        }
    }

    private WXLoginResultCallback mWithdrawWXBindResultCallback = new WXLoginResultCallback() {
        @Override
        public void onWxBindSuccess() {
            sendWxBindResultBridge(new ErrorInfo(0, "微信绑定成功"));
        }

        @Override
        public void onWxBindError(String msg) {
            sendWxBindResultBridge(new ErrorInfo(-1, msg));
        }
    };

    public void wxLoginWithdraw() {
        wxLogin(mWithdrawWXBindResultCallback);
    }
}
