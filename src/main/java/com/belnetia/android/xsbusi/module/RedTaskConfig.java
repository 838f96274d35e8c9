/*
 * Task state; etime is a long, amount is text, and the counts and status are ints.
 */
package com.belnetia.android.xsbusi.module;

public class RedTaskConfig {

    public long etime;
    public String taskId;
    public int taskNum;
    public int taskStatus;
    public int answerTarget;
    public int answerNum;
    public String amount;
}
