/*
 * Payload of withdraw options plus level and login counters; tipBarList is a plain String array
 * and stays null if never set.
 */
package com.belnetia.android.xsbusi.module;

import java.util.List;

public class WithdrawConfigBean {
    public List<WithdrawItemV3> withdrawConfigs;
    public int level; //当前等级
    public int nextLevelTitleCount; //升级需要提现次数
    public boolean serverLogin;
    public int dayCount; //累计登录天数
    public int daysLogin;
    public String[] tipBarList;
}
