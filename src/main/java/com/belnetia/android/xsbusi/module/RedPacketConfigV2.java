/*
 * Response wrapper whose data is a RedPacketConfigV2Bean.
 */
package com.belnetia.android.xsbusi.module;

public class RedPacketConfigV2 extends BaseRespBean {

    public RedPacketConfigV2Bean data;

}
