/*
 * Holds two int settings, first and rate.
 */
package com.belnetia.android.xsbusi.module;

public class RewardLuckDrawCfg {
    public int first;
    public int rate;
}
