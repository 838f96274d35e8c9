/*
 * Response wrapper whose data is a RedPacketValueBean.
 */
package com.belnetia.android.xsbusi.module;

public class RedPacketValue extends BaseRespBean {

    public RedPacketValueBean data;
}
