/*
 * Caches device identity strings used for request headers, held in one lazily created instance.
 * Root flag, user agent and version code are computed when the instance is built, while the device
 * id is fetched on the first getDeviceId call. Each getter fills its field once and returns the
 * cached value afterward.
 */
package app.sdk.net.client;

import android.content.Context;

import com.belnetia.android.sdk.utils.CommonUtil;
import com.belnetia.android.sdk.utils.UtilsHelper;

public class DeviceInfo {
    private static DeviceInfo instance;
    /**
     * Set from the context passed to the first getInstance call; contexts passed to later calls
     * are ignored.
     */
    private static Context context;

    private String deviceId;
    private String versionCode;
    private String userAgent;
    private String rootFlag;
    private String reserved1;
    private String reserved2;

    private DeviceInfo(Context paramContext) {
        context = paramContext;
        rootFlag = getRootFlag();
        userAgent = getUserAgent();
        versionCode = getVersionCode();
    }

    public static synchronized DeviceInfo getInstance(Context paramContext) {
        if (instance == null) {
            instance = new DeviceInfo(paramContext);
        }
        return instance;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            deviceId = CommonUtil.getDeviceId(context);
        }
        return deviceId;
    }

    public String getRootFlag() {
        if (rootFlag == null) {
            rootFlag = String.valueOf(UtilsHelper.isDeviceRooted());
        }
        return rootFlag;
    }

    public String getUserAgent() {
        if (userAgent == null) {
            // Concatenates with no separator: a base agent "UA", package "a.b" and version "7"
            // give "UAa.b7".
            userAgent = CommonUtil.getUserAgent(context) + context.getPackageName() + getVersionCode();
        }
        return userAgent;
    }

    public String getVersionCode() {
        if (versionCode == null) {
            versionCode = String.valueOf(UtilsHelper.getVersionCode(context));
        }
        return versionCode;
    }
}
