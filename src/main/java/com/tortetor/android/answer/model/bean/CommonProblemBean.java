/*
 * Mutable holder for one row of the common-problems list; itemType tells which of the text fields
 * the row uses, and every setter stores its value without any check.
 */
package com.tortetor.android.answer.model.bean;

/**
 * 常见问题列表项：itemType 0 问题，1 导航分类，2 分类标题；catepryPos 为分类标题在列表中的位置
 */
public class CommonProblemBean {
    private int itemType;
    private String categoryName;
    private String question;
    private String content;
    /**
     * Defaults to 0 until set, which is also a real list index, so an unset value looks the same
     * as one pointing at the first row.
     */
    private int catepryPos;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCatepryPos() {
        return catepryPos;
    }

    public void setCatepryPos(int catepryPos) {
        this.catepryPos = catepryPos;
    }
}
