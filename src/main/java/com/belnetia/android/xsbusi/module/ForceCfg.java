/*
 * Holds two int arrays; nothing here ties or checks their lengths.
 */
package com.belnetia.android.xsbusi.module;

public class ForceCfg{

    public int[] times;
    public int[] rate;

}
