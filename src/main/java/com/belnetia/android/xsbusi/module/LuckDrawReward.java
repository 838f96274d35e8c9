/*
 * One reward entry; rewardExpire is an int and expireTimeStamp a long, held independently.
 */
package com.belnetia.android.xsbusi.module;

public class LuckDrawReward {
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    public String balance;
    public String info;
    public int rewardExpire;
    public long expireTimeStamp;
}
