/*
 * Holder for one user shown in the scrolling strip, made of a drawable resource id and a name;
 * both setters return the bean, so one can be built in a single chained expression.
 */
package com.tortetor.android.answer.model.bean;

/**
 * 滚动条中展示的用户：本地头像资源与昵称
 */
public class UserBean {
    private int localimg;
    private String username;

    public int getLocalimg() {
        return localimg;
    }

    public UserBean setLocalimg(int localimg) {
        this.localimg = localimg;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public UserBean setUsername(String username) {
        this.username = username;
        return this;
    }
}
