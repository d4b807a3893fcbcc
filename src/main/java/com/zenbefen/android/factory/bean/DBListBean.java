package com.zenbefen.android.factory.bean;

/**
 * A cached response: the data that the url gave and when it was saved.
 */
public class DBListBean {
    private String url;
    private String data;
    private long save_time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
