/*
 * Nests lists of ForceCfg and InsertionCfgs alongside two ints and a float array.
 */
package com.belnetia.android.xsbusi.module;

import java.util.List;

public class Reward5Cfg {
    public int first;
    public int rate;
    public List<ForceCfg> forceCfgs;
    public List<InsertionCfgs> insertionCfgs;
    public float[] reward;
}
