/*
 * One withdraw option; redBeans is a float, balance is text, and type takes one of the three
 * states given in its note.
 */
package com.belnetia.android.xsbusi.module;

public class WithdrawItemV3 {
    public int id;
    public float redBeans;
    public String balance;
    public int residue;
    public int type; //0-未达成，1-已达成，2-已抢完
    public int daysUp; //上庄天数，最新类型用于记录在线天数
    public String tipBar1;
    public int daysLogin; //连续登录，最新类型用于记录累计登录天数
    public int totalLevel; //xxx级达成
    public int totalDdays; //累计达成xx天
}
