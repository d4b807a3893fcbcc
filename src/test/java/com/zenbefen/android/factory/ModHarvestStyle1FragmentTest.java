/*
 * Tests the column screen that MainActivity shows against the test content server. It covers the
 * column list in left_city, the selected column's item list inside right_content, paging,
 * failures, the cache, events and item taps. Helpers find the visible list, read a cell's title
 * and tap columns, then settle so answers are shown before the asserts. Column positions 0, 1 and
 * 3 go out as sort_id 1, 2 and 4, which the request counts rely on.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.device.ContentServer;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

public class ModHarvestStyle1FragmentTest extends AppTest {

    private Activity start() throws InterruptedException {
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Returns the first visible child of right_content, or null when none is visible yet, as
     * runUntil's conditions allow for.
     */
    private static RecyclerViewLayout shownList(Activity activity) {
        FrameLayout right = activity.findViewById(R.id.right_content);
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (RecyclerViewLayout) right.getChildAt(i);
            }
        }
        return null;
    }

    private static String title(RecyclerViewLayout list, int position) {
        // A cell's title is the first child of its second child; the cell must be laid out, so
        // only on-screen positions work.
        LinearLayout cell = (LinearLayout) list.getRecyclerview().getLayoutManager().findViewByPosition(position);
        return ((TextView) ((LinearLayout) cell.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    private static void tapColumn(Activity activity, int position) throws InterruptedException {
        RecyclerView columns = activity.findViewById(R.id.left_city);
        columns.getLayoutManager().findViewByPosition(position).performClick();
        settle();
    }

    private static View failureView(Activity activity) {
        // The failure view is taken as the last child of main_layout's parent.
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.main_layout).getParent();
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void scrollToEnd(RecyclerViewLayout list) throws InterruptedException {
        // Scrolls to the last item, then lays the list out at 480 by 800 so the scroll is applied
        // before settling.
        list.getRecyclerview().scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.getRecyclerview().layout(0, 0, 480, 800);
        settle();
    }

    @Test
    public void start_showsColumnsAndTheFirstColumnsItems() throws Exception {
        Activity activity = start();
        RecyclerView columns = activity.findViewById(R.id.left_city);
        // The first column's page holds 20 items, and the search box stays hidden without a
        // searchLink.
        assertEquals(4, columns.getAdapter().getItemCount());
        assertEquals(20, shownList(activity).getAdapter().getAdapterItemCount());
        assertEquals("要闻 1", title(shownList(activity), 0));
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());
        // The bar is the first child of the content root's first child.
        View bar = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(Color.parseColor("#1565c0"), ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void start_takesTheMixTitleAndTheSearchLink() throws Exception {
        setConfig("module/home/attrs/searchLink", "http://127.0.0.1/search");
        // The fuse_title extra replaces the bar's title, and a configured searchLink shows the
        // search box and opens that link on a tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fuse_title", "合辑");
        Activity activity = launch(MainActivity.class, intent);
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("合辑", ((TextView) bar.getChildAt(0)).getText().toString());
        View search = activity.findViewById(R.id.search_layout);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        assertEquals("http://127.0.0.1/search", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapColumn_loadsItsItemsOnce() throws Exception {
        Activity activity = start();
        tapColumn(activity, 1);
        assertEquals(3, shownList(activity).getAdapter().getAdapterItemCount());
        assertEquals("体育 1", title(shownList(activity), 0));
        // Switching back and forth must not ask again: each column's sort_id is requested once.
        tapColumn(activity, 0);
        tapColumn(activity, 1);
        assertEquals(1, requests("sort_id=1"));
        assertEquals(1, requests("sort_id=2"));
        assertEquals("体育 1", title(shownList(activity), 0));
    }

    @Test
    public void quickTaps_recordEachAnswerUnderItsOwnColumn() throws Exception {
        Activity activity = start();
        RecyclerView columns = activity.findViewById(R.id.left_city);
        // Clicks column 1 without settling, then measures and lays out the column list again so
        // the cell at position 2 is found for the next tap.
        columns.getLayoutManager().findViewByPosition(1).performClick();
        columns.measure(View.MeasureSpec.makeMeasureSpec(columns.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(columns.getHeight(), View.MeasureSpec.EXACTLY));
        columns.layout(columns.getLeft(), columns.getTop(), columns.getRight(), columns.getBottom());
        tapColumn(activity, 2);
        tapColumn(activity, 1);
        // One sort_id=2 request and column 1's title show that its answer, arriving while column 2
        // was selected, was kept for column 1.
        assertEquals(1, requests("sort_id=2"));
        assertEquals("体育 1", title(shownList(activity), 0));
    }

    @Test
    public void columnsAppliedAgain_selectTheFirstAndForgetEarlierLoads() throws Exception {
        // A second loopback server on a free port holds the column answer until the latch is
        // released, so the screen first runs on cached columns.
        HttpServer later = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CountDownLatch answer = new CountDownLatch(1);
        later.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                return;
            }
            // Four columns, one more than the cached three, so the changed list can be seen.
            byte[] body = "[{id:1,name:要闻},{id:2,name:体育},{id:3,name:科技},{id:4,name:专题}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        later.start();
        String url = "http://127.0.0.1:" + later.getAddress().getPort() + "/columns";
        setConfig("module/home/api/subscribe_column", url);
        // Seeds the cache for the column URL with three columns, so the screen can show lists
        // before the held answer comes.
        Util.save(Util.getFinalDb(), DBListBean.class, "[{id:1,name:要闻},{id:2,name:体育},{id:3,name:科技}]", ConfigureUtils.getUrl(url));
        // open and runUntil, instead of launch and settle, keep the main thread running while the
        // column request is still held.
        Activity activity = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        runUntil(() -> shownList(activity) != null && shownList(activity).getAdapter().getAdapterItemCount() == 20);
        ((RecyclerView) activity.findViewById(R.id.left_city)).getLayoutManager().findViewByPosition(1).performClick();
        runUntil(() -> shownList(activity).getAdapter().getAdapterItemCount() == 3);
        // Releasing the latch delivers the four columns, after which the screen is expected to
        // select the first column again.
        answer.countDown();
        settle();
        later.stop(0);
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.left_city)).getAdapter().getItemCount());
        assertEquals("要闻 1", title(shownList(activity), 0));
        tapColumn(activity, 1);
        // Column 1 was loaded before the columns were applied again, so a second offset=0 request
        // for it shows that load was dropped.
        assertEquals(2, requests("offset=0&sort_id=2"));
        assertEquals("体育 1", title(shownList(activity), 0));
    }

    /**
     * Runs the main thread, 100 ms a round, until the condition holds.
     */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 10
        // ms so other threads progress. If the condition never holds it returns quietly and the
        // next asserts fail.
        for (int round = 0; round < 100 && !condition.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void listShowType2_showsAGridRequestedByFid() throws Exception {
        // listShowType 2 is expected to give a grid whose first page is requested with fid=1.
        setConfig("module/home/attrs/listShowType", "2");
        Activity activity = start();
        assertTrue(shownList(activity).getRecyclerview().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, requests("fid=1"));
        assertEquals(20, shownList(activity).getAdapter().getAdapterItemCount());
    }

    @Test
    public void scrollToEnd_loadsTheNextPageUntilItIsEmpty() throws Exception {
        Activity activity = start();
        scrollToEnd(shownList(activity));
        // The page at offset 20 adds 5 items to the first 20, and a second scroll to the end must
        // not ask for that page again.
        assertEquals(1, requests("offset=20&sort_id=1"));
        assertEquals(25, shownList(activity).getAdapter().getAdapterItemCount());
        scrollToEnd(shownList(activity));
        assertEquals(1, requests("offset=20&sort_id=1"));
        // Column 3's page at offset 20 is expected to be empty, which shows the no_more_data
        // toast.
        tapColumn(activity, 3);
        scrollToEnd(shownList(activity));
        assertEquals(1, requests("offset=20&sort_id=4"));
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPage_isAskedAgainOnTheNextScrollToEnd() throws Exception {
        Activity activity = start();
        // With the server down the next page fails with the error_connection toast; the same page
        // is then asked for again from a new server at its own url.
        server.stop();
        scrollToEnd(shownList(activity));
        assertEquals(activity.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
        server = new ContentServer();
        ConfigureUtils.config_map.put("api_base", server.url());
        scrollToEnd(shownList(activity));
        assertEquals(1, requests("offset=20&sort_id=1"));
        assertEquals(25, shownList(activity).getAdapter().getAdapterItemCount());
    }

    @Test
    public void failure_showsTheFailureViewAndATapLoadsAgain() throws Exception {
        server.stop();
        Activity activity = start();
        View failure = failureView(activity);
        assertEquals(View.VISIBLE, failure.getVisibility());
        server = new ContentServer();
        ConfigureUtils.config_map.put("api_base", server.url());
        // Tapping the failure view reloads; with the server back, the view hides and the first
        // page shows.
        failure.performClick();
        settle();
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(20, shownList(activity).getAdapter().getAdapterItemCount());
    }

    @Test
    public void invalidAnswer_showsTheFailureView() throws Exception {
        // Pointing the column request at an image path is expected to end in the failure view.
        setConfig("module/home/api/subscribe_column", "img/columns.png");
        assertEquals(View.VISIBLE, failureView(start()).getVisibility());
    }

    @Test
    public void cachedAnswers_showWhileTheServerIsDown() throws Exception {
        // The first start fills the cache; the second, with the server stopped, must show the
        // cached columns and items without the failure view.
        start();
        server.stop();
        Activity activity = start();
        assertEquals(View.GONE, failureView(activity).getVisibility());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.left_city)).getAdapter().getItemCount());
        assertEquals("要闻 1", title(shownList(activity), 0));
    }

    @Test
    public void loginAndPermissionEvents_reloadTheCurrentColumn() throws Exception {
        Activity activity = start();
        tapColumn(activity, 1);
        // Both the login success event and the permission failure event reload the selected column
        // from offset 0, one request each.
        EventUtil.getInstance().post("login", "AUTHORITY_LOGIN_SUCCESS", null);
        settle();
        assertEquals(2, requests("offset=0&sort_id=2"));
        EventUtil.getInstance().post("login", "AUTHORITY_PRMS_FAIL", null);
        settle();
        assertEquals(3, requests("offset=0&sort_id=2"));
    }

    @Test
    public void tapItem_opensItsLink() throws Exception {
        Activity activity = start();
        shownList(activity).getRecyclerview().getLayoutManager().findViewByPosition(0).performClick();
        // Item 0 opens content/101 on the server's url.
        assertEquals(server.url() + "content/101", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
