/*
 * Plain result that does not extend BaseRespBean: its code is an int, and the only constructor
 * requires all four values, so it has no no-argument form.
 */
package com.belnetia.android.xsbusi.module;

public class RedPacketConfigResult {
    public int code; //0-剩余时间，1-未读，2-已读
    public String msg; //剩余时间
    public int index; //第几份红包
    public RedPacketRewardConfig config;
    public RedPacketConfigResult(int code, String msg, int index, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.index = index;
        this.config = config;
    }
}
