/*
 * Called when playback ends, from VideoView's completion event in VideoPlayerBase.
 */
package com.zenbefen.android.factory.player;

public interface OnCompletionListener {
    void onComplement();
}
