/*
 * Response carrying flat startup settings on top of the code, msg and timeStamp fields from
 * BaseRespBean. Every field is public and none has an initializer, so a value that is never set
 * stays false, zero or null, and readers cannot tell it apart from one explicitly set that way.
 */
package com.belnetia.android.xsbusi.module;

public class InitConfig extends BaseRespBean {
    public int abMode;  //是否ab组，0--非ab,1--先红包,2--先登录
    public String channles;
    public int adInterval;
    public boolean dayOnly;
    public boolean RTCLPop;
    public boolean RTLDPop;
    public boolean RTDTPop;
    public boolean qtsOpen;  //立即提成开关（ab需要控制）
    public int interInterval;  // 插屏广告间隔
    public int fullInterval;  //全屏广告间隔
    public int fakeFullInterval;
    public boolean dTInterval;
    public boolean isBuffer; //缓存激励视频开关
    public boolean RTOpen;  //是否开启RT
    public int deepHours;  //是否开启深度用户策略
    public boolean biddingOpen; //是否开启bidding
    public int deepARPUHour;
    public int deepCPMHour;
    public boolean floatOpen; //是否开启悬浮类型的红包
    public int marketcity;
    public int withdrawMode; //提现形式,0-等级形式，1-阶梯形式
    public int rewardTip; // 奖励文案
    public int logonLimit;
    public boolean isWithdrawalPrice; //提现价格是否变化,true-变化，false-不变化
    public boolean avgCpm;
    public boolean anonn;
    public boolean bannerOpen; //是否开启banner广告
    public boolean isTaskInsertion; //正文阅读页面开关
    public boolean isAnswerInsertion; //答题页面开关
    public boolean isTabInsertion; //红包tab开关
    public boolean isDrawInsertion; //打开提现页面开关
    public boolean isInsertion;
    public int insertionCode; //插屏总开关
    public boolean optimizeLuckyDraw; //优化优化抽奖入口显示逻辑
    public boolean optimizePop; //优化弹窗逻辑
    public boolean desensitization; //是否数据脱敏
    public boolean GDTPOP;
    public String busic;
    /**
     * Kept as raw text rather than a typed object, so any structure inside it must be read out by
     * the code that uses it.
     */
    public String insertionConfig;
}
