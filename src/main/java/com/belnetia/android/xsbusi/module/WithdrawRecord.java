/*
 * One withdraw record, with amount and date kept as text.
 */
package com.belnetia.android.xsbusi.module;

public class WithdrawRecord {
    public int id;
    public String amount;
    public String date;
    public int status;
    public String msg;
    public String info;
}
