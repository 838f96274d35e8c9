/*
 * Base for server-backed config modules, each typed by the response bean named as its generic
 * argument. The constructor restores data from a JSON copy in SharedPrefs keyed by that type's
 * name. fetch checks needsLoad and posts through request. On success it stores the bean and the
 * raw reply and calls notifyWaiters, while each failure goes through retry until onFailed. request
 * merges device fields with the subclass's parameters, parses the reply into the type taken from
 * the callback, passes the server timestamp to GameTimer and picks the callback by the reply code.
 * When isBlocking returns true, a thread can park in waitForData until a result or a failure.
 */
package app.redpacket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnetia.android.sdk.utils.UnityNative;
import com.belnetia.android.xsbusi.module.BaseRespBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

import ads.core.ModuleRegistry;
import app.crypto.AmountConverter;
import app.crypto.EventLogger;
import app.net.api.NetApi;
import app.sdk.prefs.SharedPrefs;
import app.crypto.AesUtil;

public class RemoteConfig<T extends BaseRespBean> {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;

    private Type dataType; // 泛型数据

    /**
     * Used only for the wait and notify pairs of blocking modules.
     */
    private final Object waitLock;
    private boolean errorReported;

    public T data;

    /**
     * Allows three attempts in all. Failures take it to 2 and then 1, each followed by another
     * fetch, and the third takes it to 0, which calls onFailed. It is never reset, so a later
     * failed fetch goes straight to onFailed.
     */
    private int retryLeft = 3;

    public RemoteConfig() {
        this.waitLock = new Object();
        try {
            dataType = resolveDataType();
            // The key is Type.toString of the bean type, for AccountManager "class " followed by
            // the full UserAccount name. save and fetch write under the same key.
            String configStr = SharedPrefs.getString(dataType.toString(), null);

            if (!TextUtils.isEmpty(configStr)) {
                data = JSON.parseObject(configStr, dataType);
            }
        } catch (Exception e) {
            // If resolveDataType throws, the exception is logged here and dataType stays null.
            EventLogger.logEventError("ERROR_" + getClass().getSimpleName() + "_init", e);
        }
    }

    public static Type getDataType(RemoteConfig entity) {
        return entity.dataType;
    }

    public Map<String, Object> getExtraParams() {
        return null;
    }

    public void fetch() {
        if (needsLoad())
            request(getRequestPath(), getExtraParams(), new ConfigCallback<T>() {
                @Override
                public void onCancel(String requestPath, String code, String respMsg) {
                    retry();
                }

                @Override
                public void onFailure(String requestPath, int statusCode, String errorMessage) {
                    retry();
                }

                @Override
                public void onSuccess(String requestPath, T respData, String response) {
                    RemoteConfig.this.data = respData;
                    // The raw reply is cached rather than the re-serialized bean. save writes the
                    // bean's JSON under the same key.
                    SharedPrefs.putString(RemoteConfig.getDataType(RemoteConfig.this).toString(), response);
                    notifyWaiters();
                }
            });
    }

    public String getRequestPath() {
        // Subclasses that rely on fetch or on this path must override it.
        throw new RuntimeException();
    }

    public boolean isBlocking() {
        return false;
    }

    public JSONObject buildBaseParams() {


        JSONObject baseParams = new JSONObject();
        try {
            baseParams.put("phoneId", UnityNative.getPhoneID());
            baseParams.put("mobileInfo", UnityNative.GetDeviceInfo());
            baseParams.put("flag", UnityNative.GetRandomId());
            baseParams.put("ab", UnityNative.GetUAParam());
            long timex = System.currentTimeMillis();
            baseParams.put("timestamp", timex);
            // token is AesUtil.encrypt of the same millisecond value sent as timestamp. An
            // exception leaves whatever fields were already put.
            baseParams.put("token", AesUtil.encrypt(timex + "", "YOUR_TOKEN_KEY"));
        } catch (Exception e) {

        }

        return baseParams;
    }

    public Type resolveDataType() {
        if (dataType == null) {
            // Works only when the runtime class directly extends RemoteConfig with a concrete type
            // argument. For a class one level further down, the superclass is not parameterized
            // and the cast throws.
            dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return dataType;
    }

    public boolean needsLoad() {
        return data == null;
    }

    public boolean isExpired(long time) {
        GameTimer provider = ModuleRegistry.getModule(GameTimer.class);
        return AmountConverter.isExpired(provider.currentServerTime(), time);
    }

    public void retry() {
        if (--this.retryLeft > 0)
            fetch();
        else
            onFailed();
    }

    public void onFailed() {
        // A blocking module is released without new data, so the service check goes on.
        if (isBlocking()) {
            synchronized (this.waitLock) {
                this.waitLock.notify();
            }
        }
    }

    public void notifyWaiters() {
        if (isBlocking()) {
            synchronized (this.waitLock) {
                this.waitLock.notify();
            }
        }
    }

    public boolean isCacheEnabled() {
        return true;
    }

    public <TK extends BaseRespBean> void request(String path, Map<String, Object> bodyParams, final ConfigCallback<TK> callback) {

        JSONObject requestObj = buildBaseParams();

        if (bodyParams != null && !bodyParams.isEmpty()) {
            // 设置请求参数的键值对
            try {
                for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
                    // Keys that match a base field, such as timestamp, replace that field.
                    requestObj.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                UnityNative.OnEvent("ERROR_POSTREQUEST_PARAMS_" + path);
            }
        }

        NetApi.sendRequest(path, requestObj.toString(), new NetApi.ResponseCallback() {
            @Override
            public void onRequestOk(String body) {
                try {
                    // For fetch's ConfigCallback<T>, the argument is the type variable T, whose
                    // name "T" sends parsing to dataType. DeepConfigManager's
                    // ConfigCallback<DeepConfig> parses straight into DeepConfig.
                    ParameterizedType type1 = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
                    Type type = type1.getActualTypeArguments()[0];
                    Type type2 = "T".equals(type.toString()) ? getDataType(RemoteConfig.this) : type;
                    BaseRespBean baseBean = JSON.parseObject(body, type2);

                    if (baseBean != null) {
                        GameTimer provider = ModuleRegistry.getModule(GameTimer.class);
                        provider.onServerTime(baseBean.timeStamp);
                    }

                    if (baseBean != null) {
                        // Code "0" means success. Replies on check/conf count as success whatever
                        // their code.
                        if ("0".equals(baseBean.code) || "check/conf".equals(path)) {
                            callback.onSuccess(path, (TK) baseBean, body);
                        } else {
                            if("withdraw".equals(path)) {
                                callback.onCancel(body, baseBean.code, baseBean.msg);
                            } else {
                                callback.onCancel(path, baseBean.code, baseBean.msg);
                            }
                        }
                    } else {
                        callback.onFailure(path, RESULT_FAILURE, "数据处理异常");
                    }
                } catch (Exception e) {
                    try {
                        // An exception thrown inside onSuccess also lands here, so the same
                        // callback can then receive onFailure as well.
                        callback.onFailure(path, RESULT_FAILURE, "数据处理异常");
                        UnityNative.OnEvent("ERROR_POSTREQUEST_DATA_" + path);
                    } catch (Exception ee) {
                    }
                }
            }

            @Override
            public void onRequestError() {
                try {
                    callback.onFailure(path, RESULT_FAILURE, "请检查您的网络链接");
                } catch (Exception e) {
                }
            }
        });
    }

    public void reportConfigError() {
        // Sends the event once per instance, however many times this is called.
        if (!errorReported) {
            errorReported = true;
            UnityNative.OnEvent("CONFIG_ERROR_" + getClass().getSimpleName());
        }
    }

    public void save() {
        if (data != null) {
            SharedPrefs.putString(dataType.toString(), JSON.toJSONString(data));
        }
    }

    public void waitForData() {
        // Blocks the calling thread with no timeout until notifyWaiters or onFailed runs. An
        // interrupt ends the wait silently.
        if (isBlocking()) {
            try {
                synchronized (this.waitLock) {
                    this.waitLock.wait();
                }
            } catch (Exception e) {
            }
        }
    }

    public interface ConfigCallback<TK> {

        void onFailure(String requestPath, int code, String respMsg);

        void onSuccess(String requestPath, TK respBean, String response);

        void onCancel(String requestPath, String code, String respMsg);
    }
}
