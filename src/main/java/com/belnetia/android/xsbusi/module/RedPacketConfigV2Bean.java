/*
 * Payload bundling reward settings: a Reward1 list, AntiConfig, ChaiCfg, Reward5Cfg, float and int
 * arrays, and two plain ints.
 */
package com.belnetia.android.xsbusi.module;

import java.util.List;

public class RedPacketConfigV2Bean {
    public List<Reward1> reward1Cfg;
    public AntiConfig antiConfig;
    public float[] dailyTaskReward;
    public ChaiCfg chaiCfg;
    public int playTime;
    public int fullvideo;
    public int[] doublevalue;
    public float[] achiveTaskReward;
    public Reward5Cfg reward5Cfg;
}
