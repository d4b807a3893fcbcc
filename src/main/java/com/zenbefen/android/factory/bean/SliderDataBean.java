/*
 * Plain holder with no logic: setters store values and getters return them. ExampleActivity sets
 * the title, image, video_status and ad, and the ad_ fields stay null unless set.
 */
package com.zenbefen.android.factory.bean;

/**
 * An item of a slider: its image and title, the status of its video, and, for an ad, the ad mark's
 * own text, size and colours.
 */
public class SliderDataBean {
    private String title;
    private String image;
    /**
     * An int code; ExampleActivity's items use 0, 1 and 2.
     */
    private int video_status;
    private boolean ad;
    /**
     * The ad mark's text, size, colours and corner are held as strings and not parsed here, so the
     * code that draws the mark converts and checks them.
     */
    private String ad_text;
    private String ad_textFontSize;
    private String ad_textColor;
    private String ad_bgColor;
    private String ad_bgCorner;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getAd_text() {
        return ad_text;
    }

    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
    }

    public String getAd_textFontSize() {
        return ad_textFontSize;
    }

    public void setAd_textFontSize(String ad_textFontSize) {
        this.ad_textFontSize = ad_textFontSize;
    }

    public String getAd_textColor() {
        return ad_textColor;
    }

    public void setAd_textColor(String ad_textColor) {
        this.ad_textColor = ad_textColor;
    }

    public String getAd_bgColor() {
        return ad_bgColor;
    }

    public void setAd_bgColor(String ad_bgColor) {
        this.ad_bgColor = ad_bgColor;
    }

    public String getAd_bgCorner() {
        return ad_bgCorner;
    }

    public void setAd_bgCorner(String ad_bgCorner) {
        this.ad_bgCorner = ad_bgCorner;
    }
}
