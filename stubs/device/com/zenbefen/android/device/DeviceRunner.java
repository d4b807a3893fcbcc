/*
 * Stand-in for a device: starts the content server, points the app's api_base setting at it,
 * starts an Activity under Robolectric (the launcher, or the one that -Dactivity names), lets it
 * load and prints what the screen shows. Run it with the README's start command.
 */
package com.zenbefen.android.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.MainActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class DeviceRunner {

    @Test
    public void run() throws Exception {
        ContentServer server = new ContentServer();
        ConfigureUtils.config_map.put("api_base", server.url());
        Class<? extends Activity> activity = Class.forName(System.getProperty("activity", MainActivity.class.getName())).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(activity).setup().get();
        settle();
        System.out.println("== " + activity.getSimpleName() + " shows:");
        print(shown.getWindow().getDecorView(), "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            System.out.println("opened: " + next);
        }
        server.stop();
    }

    /**
     * Runs the main thread's work and lets the requests answer, until three rounds in a row are
     * quiet: no request started or ended, none runs, and the main thread has nothing due. The
     * clock moves 100 ms a round.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) DataRequestUtil.EXECUTOR;
        for (int quiet = 0, round = 0; quiet < 3 && round < 300; round++) {
            long started = pool.getTaskCount();
            long ended = pool.getCompletedTaskCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            boolean still = started == pool.getTaskCount() && ended == pool.getCompletedTaskCount() && started == ended;
            quiet = still && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "[image " + view.getWidth() + "x" + view.getHeight() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
