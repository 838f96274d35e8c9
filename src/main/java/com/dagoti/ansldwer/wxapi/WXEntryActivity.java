/*
 * Receives WeChat open SDK callbacks. The code from a successful auth response is exchanged for
 * tokens through NetApi, and the token fields are stored in ConfigPrefs. The outcome is broadcast
 * inside this app as ACTION_WX_BIND or ACTION_WX_BIND_FAIL with a "msg" extra. The activity
 * finishes right after each callback; the token request completes later and reports through the
 * application context.
 */
package com.dagoti.ansldwer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.api.NetApi;
import app.util.ConfigPrefs;

import com.belnetia.android.sdk.utils.WxHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

/**
 * 微信授权回调：用 code 换取 access_token 并保存，再把绑定结果广播给本应用
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WxHandler.getInstance().getIWXAPI().handleIntent(getIntent(), this);
        } catch (Exception e) {
            // If the SDK handler can't process the intent, the activity closes instead of staying
            // open.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery.
        setIntent(intent);
        WxHandler.getInstance().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only an OK auth response continues; a cancel, a denial or any other response type
        // becomes a bind failure.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestToken(((SendAuth.Resp) baseResp).code);
        } else {
            sendResult(WxHandler.ACTION_WX_BIND_FAIL, "微信授权失败");
        }
        // Finishes without waiting for the token request, whose callback still sends the result.
        finish();
    }

    private void requestToken(String code) {
        String query = "appid=" + WxHandler.WX_KEY + "&code=" + code + "&grant_type=authorization_code";
        NetApi.fetchExternalData("sns/oauth2/access_token", query, new NetApi.ResponseCallback() {
            @Override
            public void onRequestOk(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // A non-empty errcode or a missing access_token counts as failure and is
                    // reported with errmsg.
                    if (!TextUtils.isEmpty(json.optString("errcode")) || TextUtils.isEmpty(json.optString("access_token"))) {
                        sendResult(WxHandler.ACTION_WX_BIND_FAIL, json.optString("errmsg"));
                        return;
                    }
                    ConfigPrefs.setWxLoginTokenId(json.optString("access_token"));
                    ConfigPrefs.setWxRefreshLoginTokenId(json.optString("refresh_token"));
                    ConfigPrefs.setWxExpiresInId(json.optString("expires_in"));
                    ConfigPrefs.setWxOpenId(json.optString("openid"));
                    ConfigPrefs.setWxScopeId(json.optString("scope"));
                    ConfigPrefs.setWxUnionId(json.optString("unionid"));
                    sendResult(WxHandler.ACTION_WX_BIND, null);
                } catch (Exception e) {
                    sendResult(WxHandler.ACTION_WX_BIND_FAIL, "微信授权失败");
                }
            }

            @Override
            public void onRequestError() {
                sendResult(WxHandler.ACTION_WX_BIND_FAIL, "请检查您的网络链接");
            }
        });
    }

    private void sendResult(String action, String msg) {
        Intent intent = new Intent(action);
        // Limited to this package and sent from the application context, so it still goes out
        // after the activity has finished.
        intent.setPackage(getPackageName());
        // msg is null on success.
        intent.putExtra("msg", msg);
        getApplicationContext().sendBroadcast(intent);
    }
}
