/*
 * Mutable reward settings with public fields; each instance gets its own identifier when it is
 * created.
 */
package com.belnetia.android.xsbusi.module;

import java.util.UUID;

public class RedPacketRewardConfig {
    public String configId;
    public int type;
    public float value;
    public int source;
    public int times;
    public boolean isFullVideo;
    public boolean hasExtraReward;
    public boolean hasExtraRewardv2;
    public int level;
    public int nextLevelTitleCount;
    public boolean huanChongStatus;
    public boolean antiMode;

    // 0-无状态，1-abmode1,2-abmode2,3-abmode3,4-abmode4
    public int index;

    /**
     * Generates a fresh random UUID string for every instance, so two configs built separately
     * differ in configId even when all their other values match.
     */
    public RedPacketRewardConfig(){
        configId = UUID.randomUUID().toString();
    }
}
