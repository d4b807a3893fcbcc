/*
 * Robolectric tests for CompSubscribeStyle1, a row of subscription cards added to a LinearLayout
 * obtained from hostLayout(). addRow() optionally sets a server type, gives the row the "home"
 * module config, attaches it and settles so the row's load has finished. Tests then read the
 * cards, tap a card or its icon, and count requests with requests(). The config keys and
 * Variable.SETTING_USER_TOKEN set before addRow() decide which list and subscribe URLs are
 * requested.
 */
package com.zenbefen.android.factory.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.AppTest;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.comp.compsubscribestyle1.R;
import com.zenbefen.android.factory.comp.constants.ServerType;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class CompSubscribeStyle1Test extends AppTest {
    private Activity host;
    /**
     * Rows are added to this layout in order and stay attached for the whole test, so several rows
     * can react to the same subscribe or login event.
     */
    private LinearLayout layout;

    @Before
    public void startHost() throws Exception {
        layout = hostLayout();
        host = (Activity) layout.getContext();
    }

    private CompSubscribeStyle1 addRow(int serverType) throws InterruptedException {
        CompSubscribeStyle1 row = (CompSubscribeStyle1) CompSubscribeStyle1.getInstance(host);
        // A value of 0 keeps whatever server type the row starts with.
        if (serverType != 0) {
            row.setServerType(serverType);
        }
        row.setModule_data(ConfigureUtils.getModuleData("home"));
        layout.addView(row);
        // Settling before returning lets the row's list request and the card inflation finish, so
        // callers can read the cards at once.
        settle();
        return row;
    }

    private static View card(CompSubscribeStyle1 row, int index) {
        // Returns the card at this index in the card container, or null when the index is past the
        // last card.
        return ((ViewGroup) row.findViewById(R.id.subscirbe1_sl_ll_layout)).getChildAt(index);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int icon(View card) {
        // The resource id the icon drawable was created from: compsubscribe1_icon_sub and
        // compsubscribe1_icon_unsub tell the two subscribe states apart.
        return shadowOf(((ImageView) card.findViewById(R.id.subscribe1_sil_tv_subscride)).getDrawable()).getCreatedFromResId();
    }

    private static void tapIcon(View card) throws InterruptedException {
        card.findViewById(R.id.subscribe1_sil_tv_subscride).performClick();
        // Settles after the click so the subscribe request and the icon and count updates it
        // causes are done before assertions.
        settle();
    }

    @Test
    public void load_showsOneCardPerSubscription() throws Exception {
        CompSubscribeStyle1 row = addRow(0);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.subscirbe1_sl_ll_layout)).getChildCount());
        View card = card(row, 0);
        assertEquals("城市发布", text(card, R.id.subscribe1_sil_tv_name));
        assertEquals("本地要闻", text(card, R.id.subscribe1_sil_tv_biref));
        // The count label is the number followed by the subscribe1_attention string, for example
        // "12" plus that suffix.
        assertEquals("12" + host.getString(R.string.subscribe1_attention), text(card, R.id.subscribe1_sil_tv_num));
        assertEquals(R.drawable.compsubscribe1_icon_sub, icon(card));
        assertEquals("订阅号", text(row, R.id.subscirbe1_sl_tv_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.subscirbe1_sl_top_line).getVisibility());
        assertTrue(row.hasData());
    }

    @Test
    public void load_moduleWithoutTitleShowsNone() throws Exception {
        // Setting the key to null removes the title, and the title view is then expected to be
        // empty.
        setConfig("module/home/attrs/CompSubscribe/subscribeTitle", null);
        assertEquals("", text(addRow(0), R.id.subscirbe1_sl_tv_title));
    }

    @Test
    public void load_emptyListHidesTheRow() throws Exception {
        // With this list URL the response holds no items, and the row is expected to collapse:
        // hidden, with a layout height of 0.
        setConfig("module/home/api/list_subscribe", "harvest/contents?sort_id=3");
        CompSubscribeStyle1 row = addRow(0);
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(0, row.getLayoutParams().height);
    }

    @Test
    public void refresh_itemsAfterAnEmptyListShowTheRowAgain() throws Exception {
        CompSubscribeStyle1 row = addRow(0);
        // Stores an empty cached list for the list URL before refreshing. The refreshed row must
        // still be visible with a positive height.
        Util.save(Util.getFinalDb(), DBListBean.class, "{data:[]}", ConfigureUtils.getUrl("subscribe/list"));
        row.refreshData();
        settle();
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void load_plusServerReadsThePlusForm() throws Exception {
        setConfig("module/home/api/list_subscribe", "subscribe/list?form=plus");
        CompSubscribeStyle1 row = addRow(ServerType.SERVER_TYPE_PLUS);
        assertEquals("城市发布", text(card(row, 0), R.id.subscribe1_sil_tv_name));
        // In the plus form the detail intent carries id "201" and subscribe id "11". In the
        // default form further down both are "12".
        card(row, 0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("201", detail.getStringExtra("id"));
        assertEquals("11", detail.getStringExtra("help3_subscribe_detail_subscribe_id"));
    }

    @Test
    public void tapCard_opensTheDetailLinkWithTheSubscriptionsId() throws Exception {
        card(addRow(0), 1).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("home", detail.getStringExtra("sign"));
        assertEquals("12", detail.getStringExtra("id"));
        assertEquals("12", detail.getStringExtra("help3_subscribe_detail_subscribe_id"));
    }

    @Test
    public void subscribe_signedOutGoesToSignInAndReloadsAfter() throws Exception {
        CompSubscribeStyle1 row = addRow(0);
        // While signed out, tapping the icon sends no subscribe request. Completing login as "u1"
        // must reload the list with that token. After that, the first tap subscribes (icon becomes
        // unsub, count goes from 12 to 13), and the second tap unsubscribes and shows a toast.
        tapIcon(card(row, 0));
        assertEquals(0, requests("har_to_subscribe"));
        LoginUtil.getInstance(host).completeLogin("u1");
        settle();
        assertTrue(requests("subscribe/list?access_token=u1") >= 1);
        tapIcon(card(row, 0));
        assertEquals(R.drawable.compsubscribe1_icon_unsub, icon(card(row, 0)));
        assertEquals("13" + host.getString(R.string.subscribe1_attention), text(card(row, 0), R.id.subscribe1_sil_tv_num));
        tapIcon(card(row, 0));
        assertEquals(R.drawable.compsubscribe1_icon_sub, icon(card(row, 0)));
        assertTrue(ShadowToast.showedToast("取消订阅成功"));
    }

    @Test
    public void subscribe_reloadsTheOtherRowsButNotTheSender() throws Exception {
        // Emptying subscribe_forum leaves the har_to_subscribe call as the only subscribe request.
        // Across both rows four list requests are expected, and the other row's card 2 must show
        // the subscribed icon.
        setConfig("module/home/api/subscribe_forum", "");
        Variable.SETTING_USER_TOKEN = "u1";
        CompSubscribeStyle1 sender = addRow(0);
        CompSubscribeStyle1 other = addRow(0);
        tapIcon(card(sender, 2));
        assertEquals(1, requests("subscribe/har_to_subscribe/13?access_token=u1"));
        assertEquals(4, requests("subscribe/list"));
        assertEquals(R.drawable.compsubscribe1_icon_unsub, icon(card(other, 2)));
        assertTrue(ShadowToast.showedToast("订阅成功"));
    }

    @Test
    public void subscribeUrl_followsTheServerType() throws Exception {
        Variable.SETTING_USER_TOKEN = "u1";
        tapIcon(card(addRow(ServerType.SERVER_TYPE_MXU), 0));
        // With the MXU server type the id is appended directly to the path, as in
        // har_to_subscribe11. With the plus type the path has no id, and a subscribe_forum request
        // carrying care_type=1 and fuse_id=12 follows.
        assertEquals(1, requests("subscribe/har_to_subscribe11?"));
        setConfig("module/home/api/list_subscribe", "subscribe/list?form=plus");
        tapIcon(card(addRow(ServerType.SERVER_TYPE_PLUS), 1));
        assertEquals(1, requests("subscribe/har_to_subscribe?"));
        assertEquals(1, requests("subscribe/subscribe_forum?access_token=u1&care_type=1&fuse_id=12"));
        assertTrue(ShadowToast.showedToast("关注成功"));
    }

    @Test
    public void setDataList_putsTheRowAtSubscribeLine() throws Exception {
        CompSubscribeStyle1 row = addRow(0);
        // With these configs the row is inserted at index 2 of a three-item list. A list shorter
        // than that gets the row appended at its end.
        assertEquals(Arrays.asList("a", "b", row, "c"), row.setDataList(new ArrayList<>(Arrays.asList("a", "b", "c")), row));
        assertEquals(Arrays.asList("a", row), row.setDataList(new ArrayList<>(Arrays.asList("a")), row));
    }

    @Test
    public void loginAndPermissionEvents_reloadTheRow() throws Exception {
        addRow(0);
        // The initial load counts as one list request, and each of the two login events triggers
        // another, giving three.
        EventUtil.getInstance().post("login", "AUTHORITY_LOGIN_SUCCESS", null);
        settle();
        EventUtil.getInstance().post("login", "AUTHORITY_PRMS_FAIL", null);
        settle();
        assertEquals(3, requests("subscribe/list"));
    }
}
