/*
 * Holds a pair of int settings, times and rate.
 */
package com.belnetia.android.xsbusi.module;

public class InsertionCfgs{

    public int times;
    public int rate;

}
