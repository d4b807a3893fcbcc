/*
 * Video source; VideoPlayerBase parses m3u8 as a URI and starts playing it.
 */
package com.zenbefen.android.factory.player.bean;

public class PlayBean {
    private String m3u8;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
