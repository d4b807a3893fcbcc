package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * A video player over Android's VideoView, with a full-screen control and a close control that
 * shows on request. It is full screen while the screen is in landscape.
 */
public class VideoPlayerBase extends FrameLayout {
    private final Activity activity;
    private final VideoView videoView;
    private final TextView closeButton;
    private VideoPlayListener listener;

    public VideoPlayerBase(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(activity);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView fullScreenButton = button(R.string.video_full_screen, Gravity.BOTTOM | Gravity.RIGHT);
        fullScreenButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.fullScreen();
            }
        });
        closeButton = button(R.string.video_close, Gravity.TOP | Gravity.RIGHT);
        closeButton.setVisibility(GONE);
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.back();
            }
        });
    }

    private TextView button(int text, int gravity) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#99000000"));
        button.setPadding(16, 8, 16, 8);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /**
     * Sizes the player in px: width, at most maxWidth, or the whole width when 0; height, or 9/16
     * of the width when 0. This player takes no style from the module's data.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int maxWidth) {
        int w = width > 0 ? Math.min(width, maxWidth) : Variable.WIDTH;
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : w * 9 / 16));
        return this;
    }

    /**
     * With autoRotate the screen turns with the device.
     */
    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        if (autoRotate) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Lays the player out for portrait: the close control only shows on request.
     */
    public void onOrientationPortrait() {
        closeButton.setVisibility(GONE);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        videoView.setOnCompletionListener(mp -> onCompletionListener.onComplement());
    }

    public boolean isFull() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void showVideoCloseBtn() {
        closeButton.setVisibility(VISIBLE);
    }

    public void setPlayBean(PlayBean playBean) {
        videoView.setVideoURI(Uri.parse(playBean.getM3u8()));
        videoView.start();
    }

    public void onResume() {
        videoView.resume();
    }

    public void onPause() {
        videoView.pause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
