package com.belnetia.android.sdk.utils;

import java.io.Serializable;

public class UpgradeHelper {

    /**
     * An available update, passed to UpgradeActivity as its "extra_update" extra.
     */
    public static class UpdateInfo implements Serializable {
        public String versionName;
        public String updateSize;
        public String updateTime;
        public String updateDesc;
        public String updateUrl;
        public String updateMd5;
        // A forced update can't be cancelled.
        public boolean force;
    }
}
