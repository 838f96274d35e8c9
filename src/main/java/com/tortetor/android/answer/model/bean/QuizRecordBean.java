/*
 * Entity holding a quiz position and a running count of correct answers, keyed by a Long id that
 * stays null until the row is stored. Both counters are plain ints that start at 0 and are stored
 * as given.
 */
package com.tortetor.android.answer.model.bean;

/**
 * 答题记录：当前题目位置与累计答对题数，表中只保留最后一条
 */
public class QuizRecordBean {
    private Long id;
    private int subjectPos;
    private int totalTrueAnswer;

    public QuizRecordBean() {
    }

    public QuizRecordBean(Long id, int subjectPos, int totalTrueAnswer) {
        this.id = id;
        this.subjectPos = subjectPos;
        this.totalTrueAnswer = totalTrueAnswer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSubjectPos() {
        return subjectPos;
    }

    public void setSubjectPos(int subjectPos) {
        this.subjectPos = subjectPos;
    }

    public int getTotalTrueAnswer() {
        return totalTrueAnswer;
    }

    public void setTotalTrueAnswer(int totalTrueAnswer) {
        this.totalTrueAnswer = totalTrueAnswer;
    }
}
