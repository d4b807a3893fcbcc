package com.zenbefen.android.factory.service;

/**
 * The audio player's state, which the player keeps and the column bar reads.
 */
public class AudioService {
    public static boolean playing = false;
    /**
     * The link of the screen that plays the audio.
     */
    public static String outLink = "";
}
