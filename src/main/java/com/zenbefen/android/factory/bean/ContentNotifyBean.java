package com.zenbefen.android.factory.bean;

/**
 * The count of contents newer than the last one the user has seen.
 */
public class ContentNotifyBean {
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
