/*
 * Base of the module screens. onCreate loads the module's config by the sign in the arguments, and
 * onCreateView stacks a BaseActionBar above the subclass's getContentView and titles the bar.
 * Subclasses may call initBaseViews on a RelativeLayout to add hidden progress and failure views,
 * then switch between those views and their content with the show methods. The fields set in
 * onCreate are for subclasses and must not be read before it runs.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.MainActivity;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * A module screen: the action bar above the content that getContentView builds. The arguments
 * carry the module's sign and its title.
 */
public abstract class BaseSimpleFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected BaseActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = mActivity;
        // getArguments must not be null; MainActivity's fragment path always sets arguments
        // carrying the sign.
        sign = getArguments().getString(MainActivity.SIGN);
        module_data = ConfigureUtils.getModuleData(sign);
        // The module's api entry, parsed into a second map by ConfigureUtils.toMap.
        api_data = ConfigureUtils.toMap(module_data.get("api"));
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new BaseActionBar(mContext);
        root.addView(actionBar);
        // A height of 0 with weight 1 gives the content all the height the action bar leaves.
        root.addView(getContentView(inflater), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Runs after the bar is built; module_data comes from onCreate, which runs before
        // onCreateView.
        initActionBar();
        return root;
    }

    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * Adds the progress and the failure views, both hidden, to the middle of the content view, a
     * RelativeLayout.
     */
    protected void initBaseViews(View view) {
        // Both views are centred in view and start hidden; view must be a ViewGroup, and the
        // params built for it are RelativeLayout ones.
        mRequestLayout = new ProgressBar(mContext);
        TextView failure = Util.getNewTextView(mContext);
        failure.setText(R.string.loading_failure);
        mLoadingFailureLayout = failure;
        for (View child : new View[]{mRequestLayout, mLoadingFailureLayout}) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            child.setVisibility(View.GONE);
            ((ViewGroup) view).addView(child, params);
        }
    }

    /**
     * The title from the arguments, else the module's name.
     */
    protected void initActionBar() {
        // A missing title falls back to the module's name, and a missing name to an empty string.
        actionBar.setTitle(getArguments().getString(MainActivity.TITLE, ConfigureUtils.getSingleValue(module_data, "name", "")));
    }

    /**
     * Each of the three shows its view and hides the other two; with overContent the content
     * stays visible beneath.
     */
    protected void showProgressView(boolean overContent, View contentView) {
        show(mRequestLayout, overContent, contentView);
    }

    protected void showLoadingFailureContainer(boolean overContent, View contentView) {
        show(mLoadingFailureLayout, overContent, contentView);
    }

    protected void showContentView(boolean overContent, View contentView) {
        // The content is passed both as the view to show and as the content, and true keeps it
        // visible, so the progress and failure views end hidden and the content shown.
        show(contentView, true, contentView);
    }

    /**
     * Order matters: the content is set first and the two status views are hidden, then shown is
     * made visible last, so it stays visible even when it is one of them.
     */
    private void show(View shown, boolean overContent, View contentView) {
        Util.setVisibility(contentView, overContent ? View.VISIBLE : View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        Util.setVisibility(shown, View.VISIBLE);
    }

    protected void showToast(int resId, int duration) {
        CustomToast.showToast(mContext, resId, duration);
    }

    /**
     * Screens that register with EventUtil get its events here.
     */
    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
    }
}
