/*
 * Entity for one limited-time draw record, stored by LuckDrawRecordBeanDao with recordTime as the
 * row key instead of a generated id. The eight persisted fields arrive either through the full
 * constructor, which the DAO uses when reading a row, or one at a time through setters; redTask
 * exists on the object in memory only.
 */
package com.tortetor.android.answer.model.bean;

import com.belnetia.android.xsbusi.module.LocalRedTask;

/**
 * 限时抽奖记录，recordTime 即主键；recordType 1 本地抽奖机会，2 服务端奖励，3 红包任务
 */
public class LuckDrawRecordBean {
    /**
     * Also serves as the primary key, so two records given the same recordTime map to one row, and
     * inserting the second clashes with the first.
     */
    private long recordTime;
    private int recordType;
    private int rewardId;
    private int rewardType;
    /**
     * The only persisted field that may be null; it is written as SQL NULL and read back as null.
     */
    private String rewardValue;
    private int rewardExpire;
    private int rewardPos;
    private int position;

    // 不入库
    private transient LocalRedTask redTask;

    public LuckDrawRecordBean() {
    }

    /**
     * Parameter order matches the table's column order, which readEntity relies on when it passes
     * cursor columns by position.
     */
    public LuckDrawRecordBean(long recordTime, int recordType, int rewardId, int rewardType, String rewardValue,
                              int rewardExpire, int rewardPos, int position) {
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.rewardId = rewardId;
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardExpire = rewardExpire;
        this.rewardPos = rewardPos;
        this.position = position;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getRewardExpire() {
        return rewardExpire;
    }

    public void setRewardExpire(int rewardExpire) {
        this.rewardExpire = rewardExpire;
    }

    public int getRewardPos() {
        return rewardPos;
    }

    public void setRewardPos(int rewardPos) {
        this.rewardPos = rewardPos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Null on every entity the DAO builds, because neither constructor nor readEntity sets
     * redTask; it must be set again after loading.
     */
    public LocalRedTask getRedTask() {
        return redTask;
    }

    public void setRedTask(LocalRedTask redTask) {
        this.redTask = redTask;
    }
}
