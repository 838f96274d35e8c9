/*
 * Withdraw result; the balance appears twice, as balance and balanceStr, both text.
 */
package com.belnetia.android.xsbusi.module;

public class WithdrawData {
    public String balance; //余额即时到账
    public String balanceStr;
    public int dayCount; //累计登录天数
    public int daysLogin; //连续登录天数
    public int level; // 当前等级
}
