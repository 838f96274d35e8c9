/*
 * Plain task record, not a response wrapper; amount is text while counts and expiredTime are
 * numbers.
 */
package com.belnetia.android.xsbusi.module;

public class LocalRedTask {
    public int id;
    public String sid;
    public int status;
    public String amount;
    public int taskTarget;
    public int taskCount;
    public long expiredTime;
    public boolean hasTODOShow;
    public boolean hasWithdrawShow;

}
