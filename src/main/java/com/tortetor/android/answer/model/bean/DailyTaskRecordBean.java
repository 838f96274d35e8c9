/*
 * Entity for one day's answer tally, stored by DailyTaskRecordBeanDao, whose readEntity rebuilds
 * it through the five-argument constructor in column order. The no-arg constructor leaves id null
 * so the table assigns one on insert, and the three ints default to 0.
 */
package com.tortetor.android.answer.model.bean;

/**
 * 每日答题记录：当天答题数与 100/200 题奖励状态（1 已领取）
 */
public class DailyTaskRecordBean {
    /**
     * Boxed so that null can mean not yet stored; after an insert the DAO writes the new row id
     * back here.
     */
    private Long id;
    /**
     * Stored as nullable TEXT; null is kept as SQL NULL and read back as null.
     */
    private String day;
    private int todayAnswerNum;
    private int reweard100State;
    private int reweard200State;

    public DailyTaskRecordBean() {
    }

    public DailyTaskRecordBean(Long id, String day, int todayAnswerNum, int reweard100State, int reweard200State) {
        this.id = id;
        this.day = day;
        this.todayAnswerNum = todayAnswerNum;
        this.reweard100State = reweard100State;
        this.reweard200State = reweard200State;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getTodayAnswerNum() {
        return todayAnswerNum;
    }

    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }

    public int getReweard100State() {
        return reweard100State;
    }

    public void setReweard100State(int reweard100State) {
        this.reweard100State = reweard100State;
    }

    public int getReweard200State() {
        return reweard200State;
    }

    public void setReweard200State(int reweard200State) {
        this.reweard200State = reweard200State;
    }
}
