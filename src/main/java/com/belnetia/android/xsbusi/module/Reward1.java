/*
 * Holds a float reward array and an int times array.
 */
package com.belnetia.android.xsbusi.module;

public class Reward1 {

    public float[] reward;
    public int[] times;

}
