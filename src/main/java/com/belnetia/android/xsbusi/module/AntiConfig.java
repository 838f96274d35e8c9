/*
 * Public-field holder of three settings: one float and two ints.
 */
package com.belnetia.android.xsbusi.module;

public class AntiConfig{

    public float antiReward;
    public int dailyCount;
    public int doubleValue;

}
