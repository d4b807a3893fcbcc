package com.zenbefen.android.factory.bean;

/**
 * An audio the user has played, as the player saves it in the FinalDb.
 */
public class AudioHistoryBean {
    private String audioid;
    private boolean liveAudio;

    public String getAudioid() {
        return audioid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public boolean isLiveAudio() {
        return liveAudio;
    }

    public void setLiveAudio(boolean liveAudio) {
        this.liveAudio = liveAudio;
    }
}
