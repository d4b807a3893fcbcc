/*
 * Shows a horizontal strip of subscription cards that a host list inserts as one of its rows.
 * setModule_data reads the configuration, inflates the layout and starts the first load;
 * getSubscribeData renders any cached response for the list URL, then requests it again, saving
 * and rendering the fresh result through setListDataToView, which rebuilds the cards, hides or
 * shows the strip and notifies the host adapter. Tapping a card's button either sends the user to
 * login or fires two subscribe requests, and a successful request reloads the list and broadcasts
 * an event so other attached instances reload too. Because the first load happens inside
 * setModule_data, setServerType has to be called before it for that load to be parsed by the
 * matching server action.
 */
package com.zenbefen.android.factory.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.comp.compsubscribestyle1.R;
import com.zenbefen.android.factory.comp.constants.ServerType;
import com.zenbefen.android.factory.comp.constants.SubscribeApi;
import com.zenbefen.android.factory.comp.logic.IServerAction;
import com.zenbefen.android.factory.comp.logic.MXUServerActionImpl;
import com.zenbefen.android.factory.comp.logic.ServerFactory;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CompSubscribeStyle1 extends CompSubscirbeBase {
    private static final String TAG = "CompSubscribeStyle1";
    /**
     * Configuration map; null until setModule_data, and getSubscribeData does nothing while it is
     * null.
     */
    private Map<String, String> module_data;
    /**
     * The "uniqueid" value, handed to the login flow when a tap needs a signed-in user.
     */
    private String sign;
    /**
     * Blocks overlapping list requests: set before a request and cleared in both callbacks;
     * refreshData and initView clear it first so they always start a new request.
     */
    private boolean isLoading;
    private Map<String, String> api_data;
    /**
     * Set when a subscribe tap finds no token, so that the login callback reloads the list just
     * once for that tap.
     */
    private boolean isFirst = false;
    private String subscribeTitle;
    /**
     * Text form of the index at which setDataList inserts this component into the host list.
     */
    private String subscribeLine;
    /**
     * Margins are read in dp and converted to pixels in initView.
     */
    private float topMargin;
    private float bottomMargin;
    /**
     * "1" makes the matching divider visible; any other value leaves the layout's own visibility.
     */
    private String showTopLine;
    private String showBottomLine;
    /**
     * Target handed to Go2Util when a card body is tapped.
     */
    private String detailLink;
    private View subscirbe1_sl_top_line;
    private TextView subscirbe1_sl_tv_title;
    private LinearLayout subscirbe1_sl_ll_layout;
    private View subscirbe1_sl_bottom_line;

    /**
     * Static, so every instance shares it and each constructor reassigns it.
     */
    private static FinalDb fdb;
    private Context context;
    /**
     * Host list adapter, either a BaseAdapter or a RecyclerView.Adapter; notified after each
     * rebuild so the host redraws this row.
     */
    private Object adapter;
    /**
     * True only when the last list applied to the view had at least one item.
     */
    private boolean hasData = false;
    /**
     * Prefix passed to the statistics call after a successful subscribe.
     */
    private String statiticsPreAction;
    /**
     * Parses lists and builds ids and bundles; the MXU implementation is used until setServerType
     * replaces it.
     */
    private IServerAction mServerAction = new MXUServerActionImpl();

    public CompSubscribeStyle1(Context context) {
        super(context);
        this.context = context;
        fdb = Util.getFinalDb();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.getInstance().register(this);
    }

    public static CompSubscirbeBase getInstance(Context context) {
        return new CompSubscribeStyle1(context);
    }

    @Override
    public void setParams(String statiticsPreAction) {
        this.statiticsPreAction = statiticsPreAction;
    }

    @Override
    public void setSubscribe_pos(int subscribe_pos) {

    }

    @Override
    public CompSubscirbeBase setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        setModuleData();
        initView(context);
        return this;
    }

    @Override
    public ArrayList setDataList(ArrayList dataList, Object object) {
        if (dataList == null) {
            dataList = new ArrayList();
        }
        try {
            int pos = Integer.parseInt(subscribeLine);
            int n = pos >= dataList.size() ? dataList.size() : pos;
            dataList.add(n, object);
        } catch (Exception e) {
        }
        return dataList;
    }

    @Override
    public CompSubscirbeBase setAdapter(Object adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public void hideTopLayout() {

    }

    @Override
    public CompSubscribeStyle1 refreshData() {
        // Clearing the flag makes this reload even while an earlier request is still pending.
        isLoading = false;
        getSubscribeData();
        return this;
    }

    @Override
    public boolean hasData() {
        LogUtil.i("devlog", "hasData=" + hasData);
        return hasData;
    }

    public void setModuleData() {
        // Margins default to 0 and both dividers default to shown; api_data is parsed from the raw
        // "api" entry and supplies every request address.
        sign = ConfigureUtils.getSingleValue(module_data, "uniqueid", "");
        subscribeTitle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeTitle", "");
        subscribeLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeLine", "");
        topMargin = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSubscribe/topMargin", 0);
        bottomMargin = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSubscribe/bottomMargin", 0);
        showTopLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/showTopLine", "1");
        showBottomLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/showBottomLine", "1");
        detailLink = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/detailLink", "");
        setBackgroundColor(ModuleData.getListBgColor(module_data));
        api_data = ConfigureUtils.toMap(module_data.get("api"));
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout params with the converted margins are supplied
        // when it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe1_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SizeUtils.dp2px(topMargin);
        layoutParams.bottomMargin = SizeUtils.dp2px(bottomMargin);
        addView(view, layoutParams);

        subscirbe1_sl_top_line = view.findViewById(R.id.subscirbe1_sl_top_line);
        subscirbe1_sl_tv_title = view.findViewById(R.id.subscirbe1_sl_tv_title);
        subscirbe1_sl_ll_layout = view.findViewById(R.id.subscirbe1_sl_ll_layout);
        subscirbe1_sl_bottom_line = view.findViewById(R.id.subscirbe1_sl_bottom_line);
        if (TextUtils.equals("1", showTopLine)) {
            Util.setVisibility(subscirbe1_sl_top_line, View.VISIBLE);
        }
        if (TextUtils.equals("1", showBottomLine)) {
            Util.setVisibility(subscirbe1_sl_bottom_line, View.VISIBLE);
        }
        // The title view is shown only when a title is configured.
        if (!TextUtils.isEmpty(subscribeTitle)) {
            subscirbe1_sl_tv_title.setText(subscribeTitle);
            Util.setVisibility(subscirbe1_sl_tv_title, View.VISIBLE);
        }
        isLoading = false;
        getSubscribeData();
        //初始隐藏其容器，当数据不为空时显示。
        setVisibility(View.GONE);
    }


    /**
     * Returns early when unconfigured or already loading. A cached response stored under the list
     * URL is rendered at once, then the network request runs; success re-renders and overwrites
     * the cache, while an error only shows a toast when the device is offline. With a cache hit
     * the list is therefore rendered twice.
     */
    private void getSubscribeData() {
        LogUtil.e(TAG, "getSubscribeData:");
        if (module_data == null) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The same URL is the request target and the cache key.
        final String url = SubscribeApi.getList_subscribe(api_data);
        DBListBean cacheBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (cacheBean != null) {
            setListDataToView(mServerAction.getSubscribeList(cacheBean.getData()));
        }
        // Captured only to log how long the request took.
        long start = System.currentTimeMillis();
        LogUtil.e(TAG, "DataRequestUtil:");
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                isLoading = false;
                LogUtil.e(TAG, "successResponse:" + (System.currentTimeMillis() - start));
                ArrayList<CompSubscribeBean> beanList = mServerAction.getSubscribeList(json);
                // The raw JSON is cached rather than the parsed list, so the cache path re-parses
                // it with whichever server action is current.
                Util.save(fdb, DBListBean.class, json, url);
                setListDataToView(beanList);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                isLoading = false;
                LogUtil.e(TAG, "errorResponse:");
                if (!Util.isConnected()) {
                    CustomToast.showToast(context, R.string.net_error, 101);
                }
            }
        });
    }

    private void notifyData() {
        if (adapter != null) {
            // Both checks run separately, so either adapter kind is notified.
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
            if (adapter instanceof RecyclerView.Adapter) {
                ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
            }
        }
    }

    private void setListDataToView(final ArrayList<CompSubscribeBean> beanList) {
        // Cards are cleared first so that repeated calls replace the strip instead of adding to
        // it.
        subscirbe1_sl_ll_layout.removeAllViews();

        // An empty or null list hides the strip and sets its height to 0 so the host row takes no
        // space.
        if (beanList == null || beanList.size() == 0) {
            hasData = false;
            setVisibility(View.GONE);
            if (getLayoutParams() != null) {
                getLayoutParams().height = 0;
            }
            notifyData();
        } else {
            // The height that an empty list set to zero is given back.
            if (getLayoutParams() != null) {
                getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            }
            setVisibility(View.VISIBLE);
            hasData = true;
            for (int i = 0; i < beanList.size(); i++) {
                CompSubscribeBean bean = beanList.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.subscribe1_item_layout, null);
                final CircleImageView subscribe1_sil_imageurl = view.findViewById(R.id.subscribe1_sil_imageurl);
                TextView subscribe1_sil_tv_name = view.findViewById(R.id.subscribe1_sil_tv_name);
                TextView subscribe1_sil_tv_biref = view.findViewById(R.id.subscribe1_sil_tv_biref);
                TextView subscribe1_sil_tv_num = view.findViewById(R.id.subscribe1_sil_tv_num);
                final ImageView subscribe1_sil_tv_subscride = view.findViewById(R.id.subscribe1_sil_tv_subscride);
                ImageLoaderUtil.loadingImg(context, bean.getIndexpic(), subscribe1_sil_imageurl, R.drawable.default_logo_50,
                        SizeUtils.dp2px(40), SizeUtils.dp2px(40));
                subscribe1_sil_tv_name.setText(bean.getName());

                subscribe1_sil_tv_biref.setText(bean.getBrief());
                String num = bean.getCurrent_num();
                // A missing count shows as "0" followed by the attention label.
                if (TextUtils.isEmpty(num)) {
                    num = "0";
                }
                subscribe1_sil_tv_num.setText(num + context.getString(R.string.subscribe1_attention));
                // "1" means already subscribed, so the icon offers unsubscribe; any other value
                // offers subscribe.
                if (TextUtils.equals("1", bean.getIs_subscribe())) {
                    ThemeUtil.setImageResource(subscribe1_sil_tv_subscride, R.drawable.compsubscribe1_icon_unsub);
                } else {
                    ThemeUtil.setImageResource(subscribe1_sil_tv_subscride, R.drawable.compsubscribe1_icon_sub);
                }
                subscribe1_sil_tv_subscride.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a token the tap only starts login; after login the list is
                        // reloaded so the icons show the user's real states, but no subscribe
                        // request is sent.
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            isFirst = true;
                            LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {

                                @Override
                                public void onLoginSuccess(Context context) {
                                    if (isFirst) {
                                        isFirst = false;
                                        getSubscribeData();
                                    }
                                }
                            });
                        } else {
                            // With a token both requests run; subscribeFromCloudServer sends
                            // nothing when its address is not configured.
                            subscribeFromCloudServer(bean);
                            doSubscribe(bean, subscribe1_sil_tv_subscride);
                        }
                    }
                });
                // Each card is 27% of Variable.WIDTH wide, for example 291 px when the width is
                // 1080. The first card gets a 12 dp left margin and the others 5 dp; the last also
                // gets 12 dp on the right, so a single card has 12 dp on both sides.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (Variable.WIDTH * 0.27), LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    params.leftMargin = SizeUtils.dp2px(12);
                } else {
                    params.leftMargin = SizeUtils.dp2px(5);
                }
                if (i == beanList.size() - 1) {
                    params.rightMargin = SizeUtils.dp2px(12);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bundle contents come from the current server action, so they follow
                        // setServerType.
                        Bundle bundle = mServerAction.generateBundle(bean);
                        Go2Util.goTo(context, "", detailLink, "", bundle);
                    }
                });
                subscirbe1_sl_ll_layout.addView(view, params);
            }
            notifyData();
        }
    }

    private void doSubscribe(final CompSubscribeBean bean, ImageView tv_subscribe) {
        // Operation and progress text both come from the state shown before the tap; the dialog is
        // dismissed in both callbacks.
        String operation = TextUtils.equals("1", bean.getIs_subscribe()) ? "unsub" : "sub";
        String msg = TextUtils.equals("1", bean.getIs_subscribe()) ? "取消订阅中" : "订阅中";
        final Dialog dialog = MMProgress.showProgress(context, msg, false);
        String url = "";
        String har_to_subscribe = ConfigureUtils.getMultiValue(api_data, "har_to_subscribe", "");
        // The MXU type appends the id directly to the configured address. The PLUS type posts to
        // the address alone with no id. Any other type adds exactly one "/" separator, so "a/sub"
        // with id 7 becomes "a/sub/7", while "a/sub/" stays "a/sub/7".
        if (currentServerType == ServerType.SERVER_TYPE_MXU) {
            url = har_to_subscribe + mServerAction.getSubscribeId(bean);
        } else if (currentServerType != ServerType.SERVER_TYPE_PLUS) {
            if (!TextUtils.isEmpty(har_to_subscribe) && har_to_subscribe.endsWith("/")) {
                url = har_to_subscribe + mServerAction.getSubscribeId(bean);
            } else {
                url = har_to_subscribe + "/" + mServerAction.getSubscribeId(bean);
            }
        } else {
            url = har_to_subscribe;
        }
        // Runs after the server-type branch, so it receives the address with the id already
        // appended.
        url = ConfigureUtils.getUrl(url);
        HashMap<String, Object> param = new HashMap<>();
        param.put("operation", operation);
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                MMProgress.dismissProgress(dialog);
                try {
                    JSONObject obj = new JSONObject(json);
                    // On success the statistics label still uses the old state, so tapping a
                    // subscribed item logs the unfollow label. The list is reloaded, and the
                    // broadcast carries this instance's hashCode so that this instance skips its
                    // own event.
                    if (obj.has("success_message")) {
                        ThirdStatisticsUtil.onNormalAction(context, bean.getName(), statiticsPreAction, bean.getId(), "订阅号", TextUtils.equals("1", bean.getIs_subscribe()) ? "订阅号_取消关注" : "订阅号_关注");
                        getSubscribeData();
                        CustomToast.showToast(context, JsonUtil.parseJsonBykey(obj, "success_message"));
                        EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", CompSubscribeStyle1.this.hashCode() + "");
                    }
                    // Checked independently, so a body holding both keys shows both messages.
                    if (obj.has("error_message")) {
                        CustomToast.showToast(context, JsonUtil.parseJsonBykey(obj, "error_message"));
                    }
                } catch (Exception e) {
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMessage) {
                MMProgress.dismissProgress(dialog);
                if (!Util.isConnected()) {
                    CustomToast.showToast(context, R.string.net_error, 101);
                }

            }
        }, param);
    }

    //订阅号
    private void subscribeFromCloudServer(CompSubscribeBean bean) {
        if (bean == null) {
            return;
        }
        // The state before the tap selects the cancel or subscribe address, and the success toast
        // uses the same captured value.
        final boolean isCared = ConvertUtils.toBoolean(bean.getIs_subscribe());
        String url = "";
        if (isCared) {
            url = ConfigureUtils.getMultiValue(api_data, "cancle_subscribe_forum", "");
        } else {
            url = ConfigureUtils.getMultiValue(api_data, "subscribe_forum", "");
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The parameters are joined with "&" rather than "?", so they extend the configured
        // address's query string.
        url = ConfigureUtils.getUrl(url) + "&care_type=1&fuse_id=" + bean.getId();
        // The request is tied to the application context, while toasts still use this component's
        // context.
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isValidData(context, result)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    String isCare = JsonUtil.parseJsonBykey(json, "care");
                    // Success is judged only by whether the "care" text contains "成功"; anything
                    // else shows the retry toast.
                    if (isCare.contains("成功")) {
                        ToastUtil.showToast(context, isCared ? "取消关注成功" : "关注成功");
                        getSubscribeData();
                    } else {
                        ToastUtil.showToast(context, "请稍后再试...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errorMessage) {
                ToastUtil.showToast(context, "请稍后再试...");
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) ||
                TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)
        ) {
            refreshData();
            LogUtil.e(TAG, "onEventMainThread:" + hashCode());
        } else if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            if (!TextUtils.equals(eventBean.object.toString(), hashCode() + "")) {
                refreshData();
                LogUtil.e(TAG, "onEventMainThread:" + hashCode());
            }
        }
    }

    @Override
    public void setServerType(int serverType) {
        super.setServerType(serverType);
        // Replaces the strategy used by later list parsing, subscribe ids and detail bundles;
        // lists already shown are not re-parsed.
        mServerAction = ServerFactory.getServerAction(serverType);
    }
}
