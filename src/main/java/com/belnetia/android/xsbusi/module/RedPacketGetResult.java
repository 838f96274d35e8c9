/*
 * Response wrapper whose data is a RedPacketGetBean.
 */
package com.belnetia.android.xsbusi.module;

public class RedPacketGetResult extends BaseRespBean {

    public RedPacketGetBean data;

}
