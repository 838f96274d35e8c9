/*
 * Payload holding amount and balance as text, plus a RedTaskConfig.
 */
package com.belnetia.android.xsbusi.module;

public class RedPacketGetBean {
    public String amount;
    public String balance;
    public RedTaskConfig rewardTaskVO;
    public boolean huanChongStatus;
}
