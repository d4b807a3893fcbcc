/*
 * Shows a two-pane screen: a vertical list of columns on the left and, on the right, one stacked
 * list per column, of which only the selected one is visible. On first build it inflates the
 * layout once, applies padding, search bar and list style from config, and after a 200 ms delay
 * loads the column list, first from a local cache keyed by URL and then from the network. Each
 * right list is filled by onLoadMore, which always works on the list of the current zone and uses
 * the current harvest_id, so click sets both before it loads. mAdapterMap records which zones have
 * had a valid reply, so a second tap on a column only switches visibility, while the login events
 * handled here clear it and reload the current zone.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.CityClickListsener;
import com.zenbefen.android.factory.adapter.ModHarvestStyle1CityAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle1ContentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModHarvestJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.views.HarvestSpacingItemDecoration;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the load listener of every right-hand list and as the tap listener of the left column
 * adapter, so both paths meet in onLoadMore and click.
 */
public class ModHarvestStyle1Fragment extends BaseSimpleFragment implements  RecyclerDataLoadListener, CityClickListsener {
    private RelativeLayout main_layout;
    private FrameLayout right_content;
    /**
     * Bottom padding in dp, taken from the arguments or, failing that, from config; it is
     * converted to pixels in initConfig.
     */
    private int menuHight;
    private RelativeLayout search_layout;
    private String searchLink;
    private RecyclerView left_city;
    private ModHarvestStyle1CityAdapter cityLeftAdapter;
    /**
     * Maps a column's position in the left list to its right-hand list; initRightView rebuilds it
     * with keys 0 to n-1.
     */
    private SparseArray<RecyclerViewLayout> mListMap = new SparseArray<>();
    /**
     * Holds the zones that have had a valid response; a null for a zone makes click load that
     * zone's list.
     */
    private SparseArray<ModHarvestStyle1ContentAdapter> mAdapterMap = new SparseArray<>();
    /**
     * Column list read from the cache by the last getCityHarvestlist call, compared with the
     * network list to decide whether to rebuild.
     */
    private ArrayList<ModHarvestSortBean> sortdb;
    /**
     * Id of the selected column, appended to every page URL that onLoadMore builds.
     */
    private String harvest_id;
    /**
     * Same order as mListMap, so showViews can pick the visible list by index.
     */
    private List<View> rightRecyclerList = new ArrayList<>();
    /**
     * Indexed by zone; a response finds its own zone with indexOf on this list.
     */
    private List<ModHarvestStyle1ContentAdapter> adapters = new ArrayList<>();
    /**
     * Index of the column whose right list is visible and which onLoadMore loads.
     */
    private int zone = 0;
    /**
     * A value of 2 gives a two-column grid and the fid parameter; any other value keeps the list
     * layout and uses sort_id.
     */
    private int listShowType;
    private String isMixTitle;//这个参数用来判断，是不是合辑过来的

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Only the first call builds the view and starts the first load; later calls reuse the
        // same view, so listeners, config and event registration are set up once.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.harvest1_main_layout, null);
            search_layout = mContentView.findViewById(R.id.search_layout);
            main_layout = mContentView.findViewById(R.id.main_layout);
            TextView search_tv = mContentView.findViewById(R.id.search_tv);
            search_tv.setText(getResources().getString(R.string.search_fusion, ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/harvestTitle", ResourceUtils.getString(R.string.hoge_fusion))));
            initBaseViews(mContentView);
            // Tapping the failure view retries the column list request.
            mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    getCityHarvestlist();
                }
            });
            // initConfig and initLeftView read mContentView and search_layout, so they must follow
            // the lookups above.
            initConfig();
            initLeftView();
            // The column request is posted 200 ms later, so it runs after this method has returned
            // the view.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCityHarvestlist();
                }
            }, 200);
            EventUtil.getInstance().register(this);
        }
        // A reused view may still sit in the previous container; Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initConfig() {
        // The arguments bundle must be present, since both reads here call it directly.
        isMixTitle = getArguments().getString("fuse_title");
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        // When the arguments give 0 and ConfigureUtils.isMoreModule(sign) is false,
        // menuActualHeight is used, then menuHeight, then 0; for example a config menuActualHeight
        // of 50 yields a bottom padding of dp2px(50).
        if (menuHight == 0) {
            if (!ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        }
        searchLink = ConfigureUtils.getMultiValue(module_data, "attrs/searchLink", "");
        // A missing attribute gives "1", so the list layout is the default.
        listShowType = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/listShowType", "1"));
        mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
        // An empty search link hides the search bar; the click listener is set either way.
        search_layout.setVisibility(TextUtils.isEmpty(searchLink) ? View.GONE : View.VISIBLE);
        search_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", searchLink, "", null);
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar color is overridden only when the origin config has a non-empty
        // navBarBackground.
        if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""))) {
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(MultiAppsConfigureUtil.origin_config_map, "attrs/navBarBackground", ""));
        }
        // A non-empty fuse_title argument replaces the action bar title.
        if (!TextUtils.isEmpty(isMixTitle)) {
            actionBar.setTitle(isMixTitle);
        }
    }

    private void initLeftView() {
        left_city = mContentView.findViewById(R.id.left_city);
        // The adapter reports taps back through click(harvest_id, zone).
        cityLeftAdapter = new ModHarvestStyle1CityAdapter(sign);
        cityLeftAdapter.setCityClickListsener(this);
        left_city.setAdapter(cityLeftAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        left_city.setLayoutManager(linearLayoutManager);
    }

    private void getCityHarvestlist() {
        showProgressView(false, main_layout);
        String url = ModHarvestApi.getSubscribeColumn(api_data);
        // The cache is keyed by the request URL; a cached column list is shown at once, and the
        // network reply follows.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            sortdb = ModHarvestJsonUtil.getStyle3SortList(dbListBean.getData());
            if (sortdb != null && sortdb.size() > 0) {
                setLeftData(sortdb, true);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isValidData(mActivity, result)) {
                    // The reply is saved before comparing, so the next launch reads the newest
                    // list from the cache.
                    Util.save(fdb, DBListBean.class, result, url);
                    ArrayList<ModHarvestSortBean> sortList = ModHarvestJsonUtil.getStyle3SortList(result);
                    if (sortList != null && sortList.size() > 0) {
                        // The left side is rebuilt only when isDifferent says so: with 5 cached
                        // columns and 5 from the network the cached screen stays; with 6 it
                        // rebuilds.
                        if (isDifferent(sortdb, sortList)) {
                            setLeftData(sortList, false);
                        }
                    } else {
                        // The failure view is shown only when nothing is on screen, so a cached
                        // list survives a bad or failed reply.
                        if (cityLeftAdapter.getItemCount() == 0) {
                            showLoadingFailureContainer(false, main_layout);
                        }
                    }
                } else {
                    if (cityLeftAdapter.getItemCount() == 0) {
                        showLoadingFailureContainer(false, main_layout);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                ValidateHelper.showFailureError(mActivity, errorMessage);
                if (cityLeftAdapter.getItemCount() == 0) {
                    showLoadingFailureContainer(false, main_layout);
                }
            }
        });
    }

    /**
     * Returns true when there is no cached list or the two sizes differ; lists of equal size count
     * as the same whatever their entries. sortList must not be null, since its size is read.
     */
    public boolean isDifferent(ArrayList<ModHarvestSortBean> sortdbList, ArrayList<ModHarvestSortBean> sortList) {
        if (sortdbList == null || sortdbList.size() == 0) {
            return true;
        }
        if (sortdbList.size() != sortList.size()) {
            return true;
        }
        return false;
    }

    /**
     * sortList must hold at least one entry, as the first one is read; both callers check the size
     * first.
     */
    private void setLeftData(ArrayList<ModHarvestSortBean> sortList, boolean isCache) {
        cityLeftAdapter.clearData();
        cityLeftAdapter.appendData(sortList);
        // harvest_id is set before initRightView, because the load it starts builds its URL from
        // this field.
        harvest_id = sortList.get(0).getId();
        cityLeftAdapter.setSelected(0);
        initRightView(sortList, isCache);
        showContentView(false, main_layout);
    }

    /**
     * Drops all earlier lists and the record of loaded zones, and builds one list per column,
     * stacked in one frame. Only the first column is selected and loaded here.
     */
    private void initRightView(ArrayList<ModHarvestSortBean> sortList, boolean isCache) {
        // The collections are cleared so no zone of the new lists counts as already loaded and
        // indexes start again at 0.
        right_content = mContentView.findViewById(R.id.right_content);
        right_content.setBackgroundColor(ModuleData.getListBgColor(module_data));
        rightRecyclerList.clear();
        mListMap.clear();
        mAdapterMap.clear();
        adapters.clear();
        right_content.removeAllViews();
        for (int i = 0; i < sortList.size(); i++) {
            RecyclerViewLayout right_recyclerview = new RecyclerViewLayout(mContext);
            ModHarvestStyle1ContentAdapter contentAdapter = new ModHarvestStyle1ContentAdapter(mContext, sign,listShowType,isMixTitle);
            right_recyclerview.setAdapter(contentAdapter);
            right_recyclerview.setEmpty_Img(R.drawable.harvest_style1_empty);
            right_recyclerview.setEmpty_tip("");
            // Paging starts off; a page of 20 or more items turns it on.
            right_recyclerview.setPullLoadEnable(false);
            right_recyclerview.setListLoadCall(this);
            // Grid style uses two spans with 10 dp spacing; otherwise the RecyclerViewLayout keeps
            // its own layout manager.
            if (listShowType == 2) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                right_recyclerview.setLayoutManager(gridLayoutManager);
                right_recyclerview.getRecyclerview().addItemDecoration(new HarvestSpacingItemDecoration(Util.toDip(10)));
            }
            right_recyclerview.setItemAnimator(new DefaultItemAnimator());
            rightRecyclerList.add(right_recyclerview);
            right_content.addView(right_recyclerview);
            mListMap.put(i, right_recyclerview);
            adapters.add(contentAdapter);
        }
        // zone is reset before onLoadMore, since onLoadMore picks its list from zone and not from
        // its argument.
        zone = 0;
        showViews(0);
        cityLeftAdapter.setSelected(0);
        onLoadMore(mListMap.get(0), true);
    }

    /**
     * Makes exactly the list at pos visible and hides the rest; a pos outside the range hides all
     * of them.
     */
    private void showViews(int pos) {
        for (int i = 0; i < rightRecyclerList.size(); i++) {
            if (i == pos) {
                rightRecyclerList.get(i).setVisibility(View.VISIBLE);
            } else {
                rightRecyclerList.get(i).setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onLoadMore(RecyclerListener mRecyclerLayout, final boolean isRefresh) {
        // The argument is replaced by the current zone's list; before any lists exist this is null
        // and nothing loads.
        mRecyclerLayout = mListMap.get(zone);
        if (mRecyclerLayout == null) {
            return;
        }
        final RecyclerViewLayout mRecyclerLayout_out = (RecyclerViewLayout) mRecyclerLayout;
        final BaseSimpleRecycleAdapter simpleAdapter = mRecyclerLayout_out.getAdapter();
        // A refresh asks from offset 0, a load-more from the item count; with 20 items shown the
        // next URL carries offset=20.
        int offset = isRefresh ? 0 : simpleAdapter.getAdapterItemCount();
        String fid = "";
        if (listShowType == 2) {
            fid = "&fid=";
        } else {
            fid = "&sort_id=";
        }
        // For example, in list style with offset 0 the URL ends in &offset=0&sort_id= followed by
        // harvest_id.
        final String url = ModHarvestApi.getSubscribe(api_data) + "&offset=" + offset + fid + harvest_id;
        // The cached first page is shown only on a refresh of an empty list, before the network
        // reply arrives.
        if (isRefresh && simpleAdapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<ModHarvestDetailBean> detailList = ModHarvestJsonUtil.getStyle3AllDataList(dbListBean.getData());
                if (detailList != null) {
                    try {
                        if (detailList.size() > 0) {
                            simpleAdapter.clearData();
                            simpleAdapter.appendData(detailList);
                            mRecyclerLayout_out.showData(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (ValidateHelper.isValidData(mActivity, result)) {
                        // This records that the list's own zone has had a valid response, even if
                        // the list came back empty. A list dropped by a rebuild records nothing.
                        int ownZone = adapters.indexOf(simpleAdapter);
                        if (ownZone >= 0) {//记录已请求过数据的adapter
                            mAdapterMap.put(ownZone, adapters.get(ownZone));
                        }
                        ArrayList<ModHarvestDetailBean> detailList = ModHarvestJsonUtil.getStyle3AllDataList(result);
                        if (detailList.size() == 0) {
                            if (isRefresh) {
                                simpleAdapter.clearData();
                                mRecyclerLayout_out.showEmpty();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Only the first page is saved, under the same offset=0 URL the cache
                            // lookup above uses.
                            if (isRefresh) {
                                simpleAdapter.clearData();
                                Util.save(fdb, DBListBean.class, result, url);
                            }
                            simpleAdapter.appendData(detailList);
                            // A full page keeps paging on: 20 items allow another load, 12 stop
                            // it.
                            mRecyclerLayout_out.setPullLoadEnable(detailList.size() >= 20);
                        }
                    } else {
                        // An invalid reply empties the list on refresh; on load-more it shows a
                        // toast and turns paging off.
                        if (isRefresh) {
                            simpleAdapter.clearData();
                            mRecyclerLayout_out.showEmpty();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                            mRecyclerLayout_out.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The loading state ends whatever happened above, including a thrown
                    // exception.
                    mRecyclerLayout_out.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // The error toast appears only while the device is connected. The load ends, so
                // a later scroll to the end asks for the page again.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                mRecyclerLayout_out.showData(false);
            }
        });
    }

    @Override
    public void click(String harvest_id, int zone) {
        this.harvest_id = harvest_id;
        this.zone = zone;
        if (mAdapterMap.get(zone) == null) {
            onLoadMore(mListMap.get(zone), true);
        }
        showViews(zone);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Since && binds tighter than ||, the list check applies only to the login success action;
        // for the other action onLoadMore itself returns when the list is null.
        if (TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)
                || TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) && mListMap.get(zone) != null) {
            // Clearing the record makes every other column reload on its next tap, not only the
            // current one.
            mAdapterMap.clear();
            onLoadMore(mListMap.get(zone), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made when the view was first built.
        EventUtil.getInstance().unregister(this);
    }
}
