/*
 * Holds a float array of rewards and an int cd.
 */
package com.belnetia.android.xsbusi.module;

public class ChaiCfg {

    public float[] reward;
    public int cd;

}
