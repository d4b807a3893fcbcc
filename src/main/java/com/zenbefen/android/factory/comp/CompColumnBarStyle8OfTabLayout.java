/*
 * Builds a styled column tab bar over a ViewPager, with a line indicator, scaling tab titles, a
 * configurable left logo, a right button and a notification dot. setModuleData reads the module
 * configuration, picks the right-button layout, sizes the logo and fade views, then wires the
 * click listeners. Logo taps may finish the Activity, toggle a subscription popup or navigate to a
 * link. When a right-button sign is configured, the right button posts an event or opens the
 * playing audio instead of the superclass sort action. setCompBar reads goModleSign, so its right
 * padding only reflects the sign if setModuleData ran first.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.comp.util.ColumnBarUtil;
import com.zenbefen.android.factory.compcolumnbarstyle8.R;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.pop.ColumnSubscribePop;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * One bar per getInstance call. The subscribe popup anchors to the bar whose logo was tapped.
 */
public class CompColumnBarStyle8OfTabLayout extends CompColumnBarBaseViewOfTabLayout {

	/**
	 * Empty means the right button keeps the superclass behaviour; a non-empty value is the event
	 * sign it posts and enables the 45dp navigator padding and the custom right icon.
	 */
	private String goModleSign = "";
	private RelativeLayout tab_right_sort_layout;
	private View point;
	private ImageView logoImage;
	private RelativeLayout logoImageLayout;
	/**
	 * Subscription popup opened from the logo; kept so a second logo tap can dismiss it.
	 */
	private ColumnSubscribePop pop;
	private RelativeLayout tab_right_sort_style1_layout, tab_right_sort_style2_layout;
	private static CompColumnBarStyle8OfTabLayout style8OfTabLayout;
	/**
	 * Logo width in dp before conversion, read from configuration with a default of 55.
	 */
	private int column8LeftActionWidth;

	public CompColumnBarStyle8OfTabLayout(Context context) {
		super(context);
		// Spacing is set before initView and reused later by setCompBar and refreshSortLogo.
		paddingLeft = Util.toDip(5f);
		marginLeft = Util.toDip(4f);
		marginTop = Util.toDip(4);
		initView();
		initStateBarHeight();
	}

	private void initView() {
		logoImage = view.findViewById(R.id.columnbar8_logo);
		ImageLoaderUtil.loadingApngQuickImage(mContext, logoImage, R.drawable.columnstyle8_logo);
		logoImageLayout = view.findViewById(R.id.columnbar8_logo_layout);
		mFadeLeftView = view.findViewById(R.id.left_fade_view);
		tab_right_sort_style2_layout = view.findViewById(R.id.tab_right_sort_style2_layout);
		tab_right_sort_style1_layout = view.findViewById(R.id.tab_right_sort_style1_layout);
		point = view.findViewById(R.id.point);
	}

	public static CompColumnBarStyle8OfTabLayout getInstance(Context context)
	{
		style8OfTabLayout =new CompColumnBarStyle8OfTabLayout(context);
		return style8OfTabLayout;
	}

	@Override
	protected void initConfig() {
	}

	@Override
	protected int getOtherLen() {
		// Each extra width is converted separately; together they reserve 26 + 14 + 7 = 47dp
		// beyond the superclass length.
		return super.getOtherLen() + Util.toDip(26) + Util.toDip(14) + Util.toDip(7);
	}

	@Override
	public void setCompBar(ViewPager mViewPager, ViewPager.OnPageChangeListener listener) {
		this.mViewPager = mViewPager;
		commonNavigator = new CommonNavigator(mContext);
		if (checkAvrage() || columnAverage)
		{
			commonNavigator.setAdjustMode(true);
		}
		// Reserves 45dp on the right so the last tabs are not hidden under the right button.
		if(openColumnSort == 1 ||!TextUtils.isEmpty(goModleSign))
			commonNavigator.setPadding(0,0, Util.toDip(45),0);
		// A non-zero Android-specific padding wins over the generic one; the first argument is 40%
		// of it, so 20 gives (int)(20 * 0.8 / 2) = 8.
		if (tagPadingForAndroid != 0) {
			commonNavigator.setTabItemPadding((int) (tagPadingForAndroid * 0.8/2),paddingTop);
		} else {
			commonNavigator.setTabItemPadding((int) (tagPading * 0.8/2),paddingTop);
		}
		commonNavigator.setTabItemMargin(marginLeft,marginTop);
		commonNavigator.setAdapter(getCommonNavigatorAdapter());
		mTabLayout.setNavigator(commonNavigator);

	}

	@Override
	public boolean getActionBarVisibility() {
		return false;
	}

	@Override
	public void setActionBar(BaseActionBar actionBar) {
		super.setActionBar(actionBar);
		// Only the main module hides the action bar and pushes the bar's content down by
		// barHeight; other modules leave both alone.
		if (MultiAppsConfigureUtil.IS_MAIN_MODULE)
		{
			if (actionBar != null)
			{
				actionBar.setHide_actionBar(true);
				Util.setVisibility(actionBar, View.GONE);
			}
			view.setPadding(0,barHeight,0,0);
		}
	}

	@Override
	protected void initFadeView() {
		if (mFadeLeftView != null) {
			mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Left fade is a fixed 20dp wide and as tall as the column bar.
			RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(Util.toDip(20), Util.toDip(columnHeight));
			mFadeLeftView.setLayoutParams(pl);
		}
		if (mFadeRightView != null) {
			mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
			mFadeRightView.getLayoutParams().height = Util.toDip(columnHeight);
			RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams();
			// The 40dp right margin matches the 40dp width refreshSortLogo gives the right button
			// layout, so the fade ends where the button begins.
			pm.setMargins(0, 0, Util.toDip(40), 0);
		}
		ThemeUtil.setImageResource(mContext, mFadeRightView, R.drawable.comp_columebarstyle8_faderight_bg);
	}

	@Override
	public void initColumnSortLayout(RelativeLayout columnOken) {
		super.initColumnSortLayout(columnOken);
		// Reapplies the right fade sizing after the superclass builds the sort layout, so the 40dp
		// offset and bar height still hold.
		if (mFadeRightView != null) {
			mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
			mFadeRightView.getLayoutParams().height = Util.toDip(columnHeight);
			RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams();
			pm.setMargins(0, 0, Util.toDip(40), 0);
		}
	}

	@Override
	protected void setColumnBarBg() {
		// The app-wide background image wins over the module's own one; if neither resolves to a
		// drawable, the superclass default is used.
		String bgImageUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "");
		String moduleBgImagrUrl = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", "");
		Drawable drawable = ThemeUtil.getDrawable(bgImageUrl);
		Drawable moudleDrawable = ThemeUtil.getDrawable(moduleBgImagrUrl);
		if(drawable!=null){
			setBackground(drawable);
		}else if(moudleDrawable!=null){
			setBackground(moudleDrawable);
		}else{
			super.setColumnBarBg();
		}
	}

	@Override
	protected SimplePagerTitleView getPagerTitleView() {
		SimplePagerTitleView pagerTitleView;
		if (Variable.HAS_NEW_FONT) {
			pagerTitleView = new ScaleTransitionPagerTitleView(mContext);
		} else {
			pagerTitleView = new BlodTransitionPagerTitleView(mContext);
		}
		((ScaleTransitionPagerTitleView) pagerTitleView).setMaxScale(selectedColumnFontSize / columnFontSize);
		return pagerTitleView;
	}

	@Override
	protected IPagerIndicator getPagerIndicator() {
		LinePagerIndicator indicator = new LinePagerIndicator(mContext);
		indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
		indicator.setYOffset(columnBottomLineDistance);
		indicator.setColors(cursorLineColor);
		indicator.setLineHeight(cursorLineHeight);
		// A zero configured width or corner falls back to a 10dp line and a 2dp radius.
		indicator.setLineWidth(columnLineWidth == 0 ? Util.toDip(10) : columnLineWidth);
		indicator.setBackgroundColor(cursorBackground);
		indicator.setRoundRadius(columnLineCorner == 0 ? Util.toDip(2) : columnLineCorner);
		indicator.setStartInterpolator(new AccelerateInterpolator());
		indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
		return indicator;
	}

	@Override
	protected int getContentLayout() {
		return R.layout.compcolumnbarstyle8_tablayout;
	}

	@Override
	protected void setListener() {
		// No logo listener is set when the action is empty, so taps on the logo then do nothing.
		final String finalColumnLeftAction = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLeftAction", "");
		if (!TextUtils.isEmpty(finalColumnLeftAction)) {
			logoImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "goback" finishes only when the context is an Activity; otherwise it falls
					// through to Go2Util.goTo with "goback" as the link. The return skips
					// hideNotifications.
					if (TextUtils.equals("goback",finalColumnLeftAction)&&(mContext instanceof Activity)) {
						((Activity) mContext).finish();
						return;
					} else if(finalColumnLeftAction.contains("/")&&finalColumnLeftAction.contains("ModColumnSubscribeStyle")) { // 订阅pop的跳转
						// The logo toggles the popup: a tap while it shows dismisses and drops it,
						// the next tap builds a new one.
						if (pop != null && pop.isShowing()) {
							pop.dismiss();
							pop = null;
						} else {
							// The sign is the text before the first slash, so
							// "abc/ModColumnSubscribeStyle1" gives "abc".
							String sign = finalColumnLeftAction.substring(0 , finalColumnLeftAction.indexOf("/"));
							LogUtil.e("\u914d\u7f6e\u7684sign : " + sign);
							pop = null;
							pop = ColumnSubscribePop.getColumnSubscribePop(mContext);
							pop.init(sign);
							pop.showPop(CompColumnBarStyle8OfTabLayout.this , true);
						}
					} else {
						Go2Util.goTo(mContext, null, finalColumnLeftAction, null, null);
					}
					hideNotifications();
				}
			});
		}

		// Without a sort view only the logo listener is installed.
		if(mTabSortView == null) {
			return;
		}
		if (TextUtils.isEmpty(goModleSign)) {
			super.setListener();
		} else {
			mTabSortView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While audio plays and the audio status is enabled, the button reopens the
					// audio instead of posting the event.
					if (AudioService.playing && rightDisplayAudioStatus) {
						List<AudioHistoryBean> audioHistoryBeans = Util.getFinalDb().findAllByWhere(AudioHistoryBean.class, null);
						// With no history, or a live first record, the link opens without extras;
						// otherwise the first record's audio id and the float-view flag go in the
						// bundle.
						if (audioHistoryBeans == null || audioHistoryBeans.size() == 0 || audioHistoryBeans.get(0).isLiveAudio()) {
							if (!TextUtils.isEmpty(AudioService.outLink)) {
								Go2Util.goTo(mContext, "", AudioService.outLink, "", null);
							}
							return;
						}
						Bundle bundle = new Bundle();
						bundle.putString("vod_id", audioHistoryBeans.get(0).getAudioid());
						bundle.putBoolean(FloatViewUtil.ISFromFloatView, true);
						if (!TextUtils.isEmpty(AudioService.outLink)) {
							Go2Util.goTo(mContext, "", AudioService.outLink, "", bundle);
						}
					} else {
						// Otherwise the configured sign is posted with "event_tab_chane" for its
						// listeners.
						EventUtil.getInstance().post(goModleSign, "event_tab_chane", null);
					}
				}
			});
		}
	}

	@Override
	public void setModuleData(Map<String, String> module_data) {
		// barHeight is zeroed before the superclass reads the module data, so non-main modules get
		// no top offset.
		if (!MultiAppsConfigureUtil.IS_MAIN_MODULE)
		{
			barHeight = 0;
		}
		super.setModuleData(module_data);
		goModleSign = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnRigthBtn", "");//轮询监听的sign标识
		column8LeftActionWidth = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/CompColumnBar/column8LeftActionWidth",
				"55"));
		String columnOrderType =ConfigureUtils.getMultiValue(module_data,"attrs/CompColumnBar/columnOrderType","1");//显示样式
		rightDisplayAudioStatus = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/CompColumnBar/rightDisplayAudioStatus","0"));//是否显示右侧音频动态效果
		// Type "1" selects the style1 layout; any other value, including a missing key read as "1"
		// only when absent, selects style2.
		if (TextUtils.equals("1",columnOrderType))
		{
			tab_right_sort_layout = tab_right_sort_style1_layout;
		}else{
			tab_right_sort_layout = tab_right_sort_style2_layout;
		}
		// Builds the right button even when column sorting is off, as long as a sign is
		// configured. It follows the reads above, which refreshSortLogo uses.
		if (openColumnSort == 0 && !TextUtils.isEmpty(goModleSign)) {
			initColumnSortLayout(new RelativeLayout(mContext));
		}
		initFadeView();
		// The logo area takes the bar height and the configured width, both converted from dp.
		logoImageLayout.getLayoutParams().height = Util.toDip(columnHeight);
		logoImage.getLayoutParams().width = Util.toDip(column8LeftActionWidth);
		// In multi-app mode the logo area is hidden, though its listener is still set.
		if(ConfigureUtils.isMultiAppModle()){
			Util.setVisibility(logoImageLayout,View.GONE);
		}
		// Called last because it needs goModleSign and module_data, both read above.
		setListener();
	}

	//设置右侧按钮的尺寸和图标
	@Override
	public void refreshSortLogo() {
		// Acts only when a sort view exists, column sorting is not on and a sign is set.
		if (mTabSortView != null && openColumnSort != 1 && !TextUtils.isEmpty(goModleSign)) {
			if (tab_right_sort_layout != null) {
				tab_right_sort_layout.getLayoutParams().height = Util.toDip(columnHeight);
				tab_right_sort_layout.getLayoutParams().width = Util.toDip(40);
			}
			// Not playing shows the static 18x19dp icon; playing with audio status enabled shows a
			// 17x16dp animated image, with the static icon as fallback; playing without it leaves
			// the view unchanged.
			if (!AudioService.playing) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(18), Util.toDip(19));
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.rightMargin = Util.toDip(7);
				params.topMargin = marginTop;
				params.bottomMargin = marginTop;
				mTabSortView.setPadding(0, 0, 0, 0);
				mTabSortView.setLayoutParams(params);
				ThemeUtil.setImageResource(mTabSortView, R.drawable.tab_sort_icon);
			} else if(rightDisplayAudioStatus) {
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(17), Util.toDip(16));
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.rightMargin = Util.toDip(7);
				params.topMargin = marginTop;
				params.bottomMargin = marginTop;
				mTabSortView.setLayoutParams(params);
				mTabSortView.setPadding(0, 0, 0, 0);
				HGLImageLoader.loadingGifImg(mContext,R.raw.columnstyle8_sort_gif, mTabSortView, R.drawable.tab_sort_icon);
			}
		}
	}

	@Override
	public void requestNotification() {
		// A zero setting turns off fetching and showing the dot.
		if(showLeftNotification == 0){
			return;
		}
		ColumnBarUtil.requestNotification(mContext, Variable.HOURLY_LAST_CONTENT_ID, new DoNextListener() {
			@Override
			public void doNext(Object data) {
				if(data instanceof String){
					String tip_val = data.toString();
					if(TextUtils.isEmpty(tip_val)){
						return;
					}
					// A positive count such as "3" shows the dot; this method never hides it, and
					// only hideNotifications does.
					if(Integer.parseInt(tip_val)>0){
						Util.setVisibility(point,View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public void requestNotification(final CompColumnBarBaseOfTabLayout.ShowButtonCallback cb) {
		if(showLeftNotification == 0){
			return;
		}
		ColumnBarUtil.requestNotification(mContext, Variable.HOURLY_LAST_CONTENT_ID, new DoNextListener() {
			@Override
			public void doNext(Object beanObject) {
				// This overload expects a ContentNotifyBean and hands it to the callback even when
				// its count is zero.
				if(beanObject instanceof ContentNotifyBean){
					ContentNotifyBean bean = (ContentNotifyBean) beanObject;
					if(Integer.parseInt(bean.getNum())>0){
						Util.setVisibility(point,View.VISIBLE);
					}
					if(cb!=null){
						cb.show(bean);
					}
				}
			}
		});
	}

	@Override
	public void hideNotifications() {
		// Skipped when notifications are off, since the dot is never shown then.
		if(showLeftNotification == 0){
			return;
		}
		Util.setVisibility(point,View.GONE);
	}
}
