/*
 * Robolectric tests for the HGWXVideoPlayer weex component. create() builds it through WXSDKEngine
 * from name/value attrs and shows its host view in a plain Activity. Tests call component methods
 * by name with invoke(), read the inner VideoView through its shadow, and drive lifecycle through
 * the WXSDKInstance callbacks. They count local broadcast receivers by reflection to check that
 * destroy unregisters one. Orientation cases switch the Robolectric qualifiers to landscape before
 * expecting a request for portrait.
 */
package com.zenbefen.android.factory.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.App;
import com.zenbefen.android.factory.AppTest;
import com.zenbefen.android.factory.MainActivity;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.variable.Variable;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HGWXVideoPlayerTest extends AppTest {
    private Activity host;
    private WXSDKInstance weex;

    /**
     * A JS function: records what it is called with.
     */
    private static class Callback implements JSCallback {
        /**
         * invoke and invokeAndKeepAlive both append here, so tests check what was passed and how
         * many times, not which of the two was used.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            calls.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            calls.add(data);
        }
    }

    @Before
    public void startHost() throws Exception {
        host = launch(Activity.class, null);
        weex = new WXSDKInstance(host);
    }

    /**
     * Creates the component with the given attr names and values, as a page does.
     */
    private HGWXVideoPlayer create(String... nameValues) throws Exception {
        Map<String, Object> attrs = new HashMap<>();
        // Reads arguments as name/value pairs, so an odd count fails on the last name; every value
        // is stored as a String.
        for (int i = 0; i < nameValues.length; i += 2) {
            attrs.put(nameValues[i], nameValues[i + 1]);
        }
        HGWXVideoPlayer player = (HGWXVideoPlayer) WXSDKEngine.createComponent(App.VIDEO_PLAYER, weex, new BasicComponentData(App.VIDEO_PLAYER, attrs));
        host.setContentView(player.getHostView());
        return player;
    }

    private static ShadowVideoView video(HGWXVideoPlayer player) {
        // Child 0 of the host view is the VideoView; the tests use child 1 as the full-screen
        // button and child 2 as the remove control.
        return shadowOf((VideoView) player.getHostView().getChildAt(0));
    }

    private static int receivers(Activity host) throws Exception {
        // Reads the manager's private receiver map by reflection, so the count is of registered
        // receivers and depends on that field name.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(host))).size();
    }

    @Test
    public void playback_followsTheUrlAndTheLifecycle() throws Exception {
        HGWXVideoPlayer player = create("url", "http://127.0.0.1/a.m3u8");
        // No URI is set until play is invoked. Play with a new URL switches to it, and play with
        // "" keeps the current one.
        assertNull(video(player).getVideoURIString());
        player.invoke("play");
        assertEquals("http://127.0.0.1/a.m3u8", video(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        player.invoke("play", "http://127.0.0.1/b.m3u8");
        player.invoke("play", "");
        assertEquals("http://127.0.0.1/b.m3u8", video(player).getVideoURIString());
        player.invoke("pause");
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        weex.onActivityResume();
        assertEquals(ShadowVideoView.RESUME, video(player).getCurrentVideoState());
        weex.onActivityPause();
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        // Destroy must stop playback and unregister exactly one receiver.
        int registered = receivers(host);
        weex.onActivityDestroy();
        assertEquals(ShadowVideoView.STOP, video(player).getCurrentVideoState());
        assertEquals(registered - 1, receivers(host));
    }

    @Test
    public void callbacks_screenSizeCompletionAndRemove() throws Exception {
        Variable.WIDTH = 480;
        Variable.HEIGHT = 800;
        HGWXVideoPlayer player = create("url", "http://127.0.0.1/a.m3u8");
        Callback screen = new Callback();
        player.invoke("initVideoPlayer", screen);
        // The callback gets a JSON string holding the Variable.WIDTH and Variable.HEIGHT values,
        // here 480 by 800.
        JSONObject size = new JSONObject((String) screen.calls.get(0));
        assertEquals(480, size.getInt("width"));
        assertEquals(800, size.getInt("height"));
        Callback complete = new Callback();
        player.invoke("setOnCompleteListener", complete);
        // In landscape, completion is expected to request portrait. The completion callback fires
        // on every completion, and without showRemoveFunction child 2 stays hidden.
        RuntimeEnvironment.setQualifiers("+land");
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(2, complete.calls.size());
        assertEquals(View.GONE, player.getHostView().getChildAt(2).getVisibility());
        // showRemoveFunction "1" shows child 2, and clicking it passes "1" to the remove listener.
        player = create("showRemoveFunction", "1");
        VideoPlayerBase view = player.getHostView();
        Callback remove = new Callback();
        player.invoke("setRemoveFunctionListener", remove);
        assertEquals(View.VISIBLE, view.getChildAt(2).getVisibility());
        view.getChildAt(2).performClick();
        assertEquals("1", remove.calls.get(0));
    }

    @Test
    public void fullScreenAndOrientation() throws Exception {
        HGWXVideoPlayer player = create("url", "http://127.0.0.1/a.m3u8");
        // The full-screen click starts MainActivity for a result with class name "VideoPlayer",
        // the current URL and exactly this request code.
        player.getHostView().getChildAt(1).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("VideoPlayer", detail.intent.getStringExtra(MainActivity.CLASS_NAME));
        assertEquals("http://127.0.0.1/a.m3u8", detail.intent.getStringExtra("url"));
        assertEquals(0x0029, detail.requestCode);
        player.invoke("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        player.invoke("portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
        // Launching that intent shows the player without the left_city view and with the same URL.
        // A player created with no url opens full screen with no URI.
        Activity fullScreen = launch(MainActivity.class, detail.intent);
        assertNull(fullScreen.findViewById(com.zenbefen.android.factory.modharveststyle1.R.id.left_city));
        assertEquals("http://127.0.0.1/a.m3u8", fullScreenUrl(fullScreen));
        create().getHostView().getChildAt(1).performClick();
        assertNull(fullScreenUrl(launch(MainActivity.class, shadowOf(host).getNextStartedActivityForResult().intent)));
    }

    private static String fullScreenUrl(Activity fullScreen) {
        return shadowOf((VideoView) ((VideoPlayerBase) ((android.view.ViewGroup)
                fullScreen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getVideoURIString();
    }
}
