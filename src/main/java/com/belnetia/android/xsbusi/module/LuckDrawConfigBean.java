/*
 * Payload pairing a list of LuckDrawReward with one RewardLuckDrawCfg.
 */
package com.belnetia.android.xsbusi.module;

import java.util.List;

public class LuckDrawConfigBean {
    public List<LuckDrawReward> rewards;
    public RewardLuckDrawCfg rewardLuckDrawCfg;
}
