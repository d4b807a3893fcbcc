/*
 * Weex component that hosts a native video player. When Weex creates the host view, it builds the
 * player in the activity, styles it from the "home" module config and the stored size, and wires
 * the full-screen, back and completion events to JavaScript callbacks. It then starts playing the
 * current url. JS methods and Weex props set the url, size and listeners and drive playback,
 * orientation and teardown. Activity lifecycle callbacks forward to resume, pause and destory. A
 * local broadcast receiver is registered when the view is created and unregistered in destory.
 */
package com.zenbefen.android.factory.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.modweexbase.R;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONException;
import org.json.JSONObject;

public class HGWXVideoPlayer extends WXComponent<VideoPlayerBase> {

    /**
     * Stream address, played as the PlayBean's m3u8 source and passed to the full-screen screen;
     * it is set by the url prop or by play(String).
     */
    private String url;
    /**
     * Size in dp, converted to px only when the host view is created.
     */
    private int videoWidth;
    private int videoHeight;
    private ViewGroup mVideoContainer;
    private VideoPlayerBase mVideoViewLayout;
    /**
     * Stored JS callbacks are invoked with invokeAndKeepAlive, so each can fire more than once.
     */
    private JSCallback completeListener;
    private JSCallback screenListener;
    private JSCallback removeListener;
    private Activity mActivity;
    /**
     * When true, a back event from the player notifies removeListener with "1".
     */
    private boolean showRemoveBtn;
    private Context context;
    /**
     * Request code for the full-screen detail screen opened by fullScreen().
     */
    private static final int PLAY_CODE = 0x0029;
    private ConfigureChangedBroadCastReceiver configureChangedReceiver;

    public HGWXVideoPlayer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public HGWXVideoPlayer(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    /**
     * Requires context to be an Activity, because it is cast and then used to find
     * video_container, register the receiver and start the detail screen.
     */
    @Override
    protected VideoPlayerBase initComponentHostView(Context context) {
        this.context = context;
        mActivity = (Activity) context;
        mVideoContainer = mActivity.findViewById(R.id.video_container);
        registerReceiver();
        // The player is created and configured in one chain: sizes are converted from dp to px,
        // auto-rotation is off and it starts in portrait, so a size set after this point does not
        // resize it.
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mActivity);
        //设置样式
        mVideoViewLayout.setVideoLayoutBaseData("home", ConfigureUtils.getModuleData("home"),
                SizeUtils.dp2px(videoWidth),
                SizeUtils.dp2px(videoHeight),
                SizeUtils.dp2px(videoWidth))
                .setAutoRoate(false)
                .setOnVideoPlayListener(new VideoPlayListener() {
                    @Override
                    public void fullScreen() {
                        // Full screen opens the VideoPlayer detail screen for a result with the
                        // current url, instead of enlarging this view.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        Go2Util.startDetailActivityForResult(mActivity, "home", "VideoPlayer", null, bundle, PLAY_CODE);
                    }

                    @Override
                    public void comment() {
                        //不需要处理
                    }

                    @Override
                    public void loadVideoUrl(String url) {
                        //不需要处理
                    }

                    @Override
                    public void share() {
                        //不需要处理
                    }

                    @Override
                    public void back() {
                        // Back reaches JavaScript only when the remove function is enabled and a
                        // listener is set.
                        if (showRemoveBtn && removeListener != null) {
                            removeListener.invokeAndKeepAlive("1");
                        }
                    }

                    @Override
                    public void finish() {
                        //不需要处理
                    }
                })
                .onOrientationPortrait();
        // On completion, a full-screen player is first returned to portrait, and then JS is
        // notified with no argument.
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                //判断当前横竖屏状态
                if (mVideoViewLayout.isFull()) {
                    //横竖屏切换处理
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (completeListener != null) {
                    completeListener.invokeAndKeepAlive(null);
                }
            }
        });
        //开始播放
        play();
        // play() runs before the view is returned, so a url set as a prop beforehand starts at
        // once; with no url it does nothing.
        return mVideoViewLayout;
    }

    /**
     * Reports Variable.WIDTH and Variable.HEIGHT to JS as a JSON string, for example
     * {"width":1080,"height":1920}.
     */
    @JSMethod
    public void initVideoPlayer(JSCallback callback) {
        if (callback != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("width", Variable.WIDTH);
                object.put("height", Variable.HEIGHT);
                callback.invokeAndKeepAlive(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @WXComponentProp(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Parses the prop text as a boolean that defaults to false; the close button is shown here
     * only if the player already exists.
     */
    @WXComponentProp(name = "showRemoveFunction")
    public void setShowRemoveFunction(String showRemoveFunction) {
        showRemoveBtn = ConvertUtils.toBoolean(showRemoveFunction, false);
        if (showRemoveBtn && mVideoViewLayout != null) {
            mVideoViewLayout.showVideoCloseBtn();
        }
    }

    /**
     * Hands the current url to the player as an m3u8 PlayBean; it does nothing when the url is
     * empty or the player has not been created yet.
     */
    @JSMethod
    public void play() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mVideoViewLayout != null) {
            PlayBean playBean = new PlayBean();
            playBean.setM3u8(url);
            mVideoViewLayout.setPlayBean(playBean);
        }
    }

    /**
     * An empty url is ignored and the previous url is kept.
     */
    @JSMethod
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        play();
    }

    @JSMethod
    public void setOnCompleteListener(JSCallback callback) {
        this.completeListener = callback;
    }

    @JSMethod
    public void setConfigureChangeListener(JSCallback callback) {
        this.screenListener = callback;
    }

    @JSMethod
    public void setRemoveFunctionListener(JSCallback callback) {
        this.removeListener = callback;
    }

    /**
     * Only stores the size, which is used the next time the host view is created.
     */
    @JSMethod
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * Forwards resume to both the host view and the stored player; onActivityResume also calls
     * this.
     */
    @JSMethod
    public void resume() {
        getHostView().onResume();
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
    }

    @JSMethod
    public void pause() {
        getHostView().onPause();
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onPause();
        }
    }

    /**
     * Tears down the host view, unregisters the receiver added at view creation and destroys the
     * player; onActivityDestroy also calls this.
     */
    @JSMethod
    public void destory() {
        LogUtil.i("ivy", "destory");
        getHostView().onDestroy();
        if (configureChangedReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(configureChangedReceiver);
        }
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
    }

    /**
     * Requests portrait only when context is an Activity and the current orientation is not
     * already portrait.
     */
    @JSMethod
    public void portrait() {
        if (context instanceof Activity && (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Requests landscape only when context is an Activity and the current orientation is not
     * already landscape.
     */
    @JSMethod
    public void landscape() {
        if (context instanceof Activity && (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Listens for the local action made of the package name plus ".configureChanged", for example
     * com.example.app.configureChanged.
     */
    public void registerReceiver() {
        configureChangedReceiver = new ConfigureChangedBroadCastReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction(context.getPackageName() + ".configureChanged");
        LocalBroadcastManager.getInstance(context).registerReceiver(configureChangedReceiver, intent);
    }

    /**
     * Reads the isLandscape extra, which defaults to false when absent.
     */
    private class ConfigureChangedBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取配置信息
            boolean isLandscape = intent.getBooleanExtra("isLandscape", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Weex activity lifecycle events reach the JS-callable resume, pause and destory methods after
     * the superclass has handled them.
     */
    @Override
    public void onActivityResume() {
        super.onActivityResume();
        this.resume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        this.pause();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        this.destory();
    }
}
