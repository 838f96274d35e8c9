/*
 * Response wrapper whose data is a single LuckDrawReward.
 */
package com.belnetia.android.xsbusi.module;

public class LuckDraw extends BaseRespBean {

    public LuckDrawReward data;

}
