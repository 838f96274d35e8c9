/*
 * Payload where amount comes as text and the tag fields are ints, not booleans, so read them by
 * comparing against 1.
 */
package com.belnetia.android.xsbusi.module;

public class RedPacketValueBean {
    public String amount; //红包金额
    public int antiTag; //防沉迷模式标签，0-未进入，1-进入
    public int level; //当前等级
    public int nextLevelTitleCount; //升级需看视频数
    public boolean huanChongStatus; //缓存好级别吧，true-缓存好，false-缓存未好
    public int videoMultipleTag; //是否开启观看后2倍看视频功能标签，0-否，1-是
}
