/*
 * Holds a Long position value and seven booleans that start false and are turned on one at a time
 * as each event is reported. Only setRecordSubjectPos and setShow return the bean, so a record can
 * be started as new StatisticalRecordBean().setRecordSubjectPos(3L).setShow(true). The other
 * setters return void and need separate statements.
 */
package com.tortetor.android.answer.model.bean;

/**
 * 统计记录：每个 recordSubjectPos 一行，记录各个埋点是否已上报
 */
public class StatisticalRecordBean {
    /**
     * Boxed, so it stays null under the no-arg constructor until a value is set.
     */
    private Long recordSubjectPos;
    private boolean isShow;
    private boolean isClick;
    private boolean isDialogShow;
    private boolean isLuckStart;
    private boolean isResultShow;
    private boolean isWithdrawClick;
    private boolean isWitdrawSuccess;

    public StatisticalRecordBean() {
    }

    /**
     * All seven booleans are passed by position, so swapping two arguments still compiles and
     * quietly records the wrong events.
     */
    public StatisticalRecordBean(Long recordSubjectPos, boolean isShow, boolean isClick, boolean isDialogShow,
                                 boolean isLuckStart, boolean isResultShow, boolean isWithdrawClick,
                                 boolean isWitdrawSuccess) {
        this.recordSubjectPos = recordSubjectPos;
        this.isShow = isShow;
        this.isClick = isClick;
        this.isDialogShow = isDialogShow;
        this.isLuckStart = isLuckStart;
        this.isResultShow = isResultShow;
        this.isWithdrawClick = isWithdrawClick;
        this.isWitdrawSuccess = isWitdrawSuccess;
    }

    public Long getRecordSubjectPos() {
        return recordSubjectPos;
    }

    public StatisticalRecordBean setRecordSubjectPos(Long recordSubjectPos) {
        this.recordSubjectPos = recordSubjectPos;
        return this;
    }

    /**
     * Read through isShow(), while the other six flags are read through getIs-prefixed methods.
     */
    public boolean isShow() {
        return isShow;
    }

    public StatisticalRecordBean setShow(boolean show) {
        isShow = show;
        return this;
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean getIsDialogShow() {
        return isDialogShow;
    }

    public void setIsDialogShow(boolean isDialogShow) {
        this.isDialogShow = isDialogShow;
    }

    public boolean getIsLuckStart() {
        return isLuckStart;
    }

    public void setIsLuckStart(boolean isLuckStart) {
        this.isLuckStart = isLuckStart;
    }

    public boolean getIsResultShow() {
        return isResultShow;
    }

    public void setIsResultShow(boolean isResultShow) {
        this.isResultShow = isResultShow;
    }

    public boolean getIsWithdrawClick() {
        return isWithdrawClick;
    }

    public void setIsWithdrawClick(boolean isWithdrawClick) {
        this.isWithdrawClick = isWithdrawClick;
    }

    public boolean getIsWitdrawSuccess() {
        return isWitdrawSuccess;
    }

    public void setIsWitdrawSuccess(boolean isWitdrawSuccess) {
        this.isWitdrawSuccess = isWitdrawSuccess;
    }
}
