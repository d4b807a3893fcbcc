/*
 * Player factory: each call makes a new VideoPlayerBase for the given activity.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;

public class VideoPlayer {
    public static VideoPlayerBase createVideoPlayer(Activity activity) {
        return new VideoPlayerBase(activity);
    }
}
