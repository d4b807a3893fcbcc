package com.zenbefen.android.factory.player;

/**
 * What the player's controls ask of the screen that holds it.
 */
public interface VideoPlayListener {
    void fullScreen();

    void comment();

    void loadVideoUrl(String url);

    void share();

    void back();

    void finish();
}
