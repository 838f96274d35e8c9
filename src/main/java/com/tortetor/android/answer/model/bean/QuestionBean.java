/*
 * Entity for one two-option question, stored by QuestionBeanDao with id as the key the table
 * assigns. questionId is kept in its own column with no uniqueness rule, so the same value may
 * appear in several rows. Setters store whatever they are given, including nulls and any int for
 * rightAnswer.
 */
package com.tortetor.android.answer.model.bean;

/**
 * 题库中的一道题：两个选项，rightAnswer 为正确选项（1 或 2）
 */
public class QuestionBean {
    /**
     * Null until inserted; the DAO then copies the new row id into it.
     */
    private Long id;
    private String questionId;
    private String question;
    private String answer1;
    private String answer2;
    /**
     * Starts at 0 under the no-arg constructor, which matches neither option until a value is set.
     */
    private int rightAnswer;

    public QuestionBean() {
    }

    public QuestionBean(Long id, String questionId, String question, String answer1, String answer2, int rightAnswer) {
        this.id = id;
        this.questionId = questionId;
        this.question = question;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.rightAnswer = rightAnswer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public void setRightAnswer(int rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public int getRightAnswer() {
        return rightAnswer;
    }
}
