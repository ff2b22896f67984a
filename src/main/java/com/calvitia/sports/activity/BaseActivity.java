/*
 * Base screen for the app's activities: it wraps a subclass layout, adds a slide animation and
 * swipe-back to most screens, and can lay a resource-download panel or an error page over
 * contentLayout. It also builds the head bar, a right-side popup menu and a tab indicator, and
 * picks the first screen at startup. It also checks for a new version and opens web pages. A
 * subclass first calls initContentView, initContentViewWithWhiteHeadBar or setContentView, then
 * initHeadBar, because the overlay and head-bar helpers use the views those calls store. The
 * destroyed flag is set in onDestroy and makes the show methods do nothing after teardown, while
 * the lifecycle hooks report to analytics and push.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.f;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.calvitia.push.PushHelper;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.ar.ARVideoPlayerActivity;
import com.calvitia.sports.competition.CompetitionTaskDetailActivity;
import com.calvitia.sports.competition.findmiss.CompetitionFindMissActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.keeplive.RunScreenLockActivity;
import com.calvitia.sports.rungroup.RunGroupIntroduceActivity;
import com.calvitia.sports.running.RunningIndoorActivity;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.views.SwipeBackLayout;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends FragmentActivity {

    /**
     * 版本升级提示
     */
    private static final String UPDATE_TITLE = "有新版本啦";
    private static final String UPDATE_NUMBER = "立即更新";
    private static final String UPDATE_CANCEL = "稍后";
    
	/**
	 * Head bar views filled in by initHeadBar. They stay null until it runs, or if the layout has
	 * no headbar view, which is why the setters below check for null.
	 */
	protected RelativeLayout headBar;
	protected TextView titleView;
	protected RelativeLayout leftBtn;
	protected TextView rightBtn;
	
	/**
	 * Replaced by each showRightMenuList call; PopupMenuClickListener dismisses whichever popup is
	 * stored here at click time.
	 */
	protected PopupWindow rightMenuPopup;
	
	/** 需要加loading页面时候的最外层FrameLayout */
	protected FrameLayout contentLayout;
	/** 需要加loading页面时用来展示的View */
	protected View resDownloadView;
	
	/** 需要加error_page页面时用来展示的View */
	protected View errorView;
	
	/** 注意，这个代表content数据区有没有真正被销毁了 */
	protected boolean destroyed = false;

	/** 侧滑返回布局 */
    public SwipeBackLayout swipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A fresh base layout is inflated on every call, so the swipeBackLayout field always
        // points to the newest one. setSwipeBackEnabled needs this method to have run first, or
        // the field is still null.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base, null);
        // This exclusion list must match the one in finish(). Otherwise a screen would slide in
        // without sliding out, or the reverse.
        if (!(this instanceof MainActivity) && !(this instanceof RunGroupIntroduceActivity)
                && !(this instanceof SplashActivityNew) && !(this instanceof CompleteUserProfileActivity)
                && !(this instanceof GuideActivity) && !(this instanceof RecordingSherlockActivity)
                && !(this instanceof DataSycActivity) && !(this instanceof LoginSherlockActivity)
                && !(this instanceof PedometerCheckActivity) && !(this instanceof ARVideoPlayerActivity)
                && !(this instanceof CompetitionFindMissActivity)
                && !(this instanceof CompetitionTaskDetailActivity) && !(this instanceof RunScreenLockActivity)
                && !(this instanceof RunningIndoorActivity)) {
            overridePendingTransition(R.anim.activity_anim_enter, 0);
            swipeBackLayout.attachToActivity(this);
        }
    }
	
	/**
	 * With true, the layout is used as is and contentLayout stays null. With false, the layout
	 * goes inside layout_content of the shared frame. Only the false path supports the download
	 * and error overlays, since they add themselves to contentLayout.
	 */
	public void initContentView(int layoutResID, boolean isNeedTitleBar) {
		if (isNeedTitleBar) {
			// 使用默认的标题栏
			setContentView(layoutResID);
		} else {
			// 自定义标题栏
			setContentView(R.layout.activity_common_base);

			// Every call goes through setContentView above, so the swipe-back and enter-animation
			// rules still apply here.
			contentLayout = (FrameLayout) findViewById(R.id.layout_content);
			View childContentView;
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			childContentView = inflater.inflate(layoutResID, null);

			contentLayout.addView(childContentView);
		}
	}
	
	/**
	 * Same as initContentView, but wraps the content in the white head-bar frame; the same
	 * contentLayout rule holds.
	 */
	public void initContentViewWithWhiteHeadBar(int layoutResID, boolean isNeedTitleBar) {
		if (isNeedTitleBar) {
			// 使用默认的标题栏
			setContentView(layoutResID);
		} else {
			// 自定义标题栏
			setContentView(R.layout.activity_common_base_white);

			contentLayout = (FrameLayout) findViewById(R.id.layout_content);
			View childContentView;
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			childContentView = inflater.inflate(layoutResID, null);

			contentLayout.addView(childContentView);
		}
	}
	
	/**
	 * 显示正在获取资源的loading界面
	 */
	public void showResDownloading() {
		// After onDestroy nothing is shown. hideResDownloading has no such check, so hiding is
		// still allowed.
		if (!destroyed) {
			// The panel is inflated and added once, then reused. Because it is added after the
			// content child, the FrameLayout draws it on top.
			if (resDownloadView == null) {
				resDownloadView = LayoutInflater.from(this).inflate(R.layout.layout_res_download, null);
				contentLayout.addView(resDownloadView);
			}
			
			resDownloadView.setVisibility(View.VISIBLE);
			// A new show always starts from the non-error state, even if an earlier failure left
			// the error area visible.
			resDownloadView.findViewById(R.id.res_download_error).setVisibility(View.INVISIBLE);
			
			ImageView loadingImageView = ((ImageView)resDownloadView.findViewById(R.id.loading_iv));
			// Spins the loading image a full turn around its centre, once per 1000 ms, repeating
			// until cleared, at an even speed.
			RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(1000);
			
			// The animation starts 200 ms later. new Handler() binds to the calling thread's
			// looper, so call this from the UI thread.
			new Handler().postDelayed(new StartAnimationRunnable(this, loadingImageView, rotateAnimation), 200);
		}
	}
	
	protected void updateResDownloadProgress(long downloadPercent) {
		if (!destroyed) {
			// Progress is only drawn while the panel is showing; before showResDownloading or
			// after hide, updates are dropped.
			if (resDownloadView != null && resDownloadView.getVisibility() == View.VISIBLE) {
				resDownloadView.findViewById(R.id.res_download_error).setVisibility(View.INVISIBLE);
				resDownloadView.findViewById(R.id.res_download_progress).setVisibility(View.VISIBLE);
				
				TextView textView = ((TextView)resDownloadView.findViewById(R.id.textview));
				// The caller passes a ready percentage, so 45 gives the text 正在更新（45%).
				textView.setText("正在更新（"+ downloadPercent + "%)");
			}
		}
	}

	public void hideResDownloading() {
		if (resDownloadView != null) {
			resDownloadView.setVisibility(View.GONE);
		}
	}
	
	public void showResDownloadError(String tipText, int imgRes, String buttonText, View.OnClickListener clickListener) {
		if (!destroyed) {
			// Like progress updates, the error state only replaces a visible panel. It does not
			// open one on its own.
			if (resDownloadView != null && resDownloadView.getVisibility() == View.VISIBLE) {
				resDownloadView.findViewById(R.id.res_download_error).setVisibility(View.VISIBLE);
				resDownloadView.findViewById(R.id.res_download_progress).setVisibility(View.INVISIBLE);

				TextView tipTextView = ((TextView)resDownloadView.findViewById(R.id.tv_error_tip));
				tipTextView.setText(tipText);
				ImageView errorImageView = ((ImageView)resDownloadView.findViewById(R.id.iv_error_img));
				errorImageView.setImageResource(imgRes);
				
				Button retryBtn = (Button) resDownloadView.findViewById(R.id.btn_error_direct);
				retryBtn.setText(buttonText);
                // The button is hidden when there is no label or no listener, so an action can't
                // run from an unlabeled button or a label do nothing.
                if (TextUtils.isEmpty(buttonText) || clickListener == null)
                    retryBtn.setVisibility(View.INVISIBLE);
                else {
                    retryBtn.setOnClickListener(new DownloadRetryClickListener(this, clickListener));
                    retryBtn.setVisibility(View.VISIBLE);
                }
			}
		}
	}

	/**
	 * 资源下载进度发生变化
	 * @param result
	 * @param downloadBytes
	 * @param totalBytes
	 */
	protected void onResDownloadProgressEvent(ResDownloadAsyncTask.downloadResultEvent result,
                                              long downloadBytes, long totalBytes) {
		// runOnUiThread lets the download task report from any thread; the view work happens on
		// the main thread.
		runOnUiThread(new ResourceDownloadRetryRunnable(this, result, downloadBytes, totalBytes));
	}
	
	/**
	 * 资源下载失败，主动传入的异常类
	 * @param excepton
	 */
	protected void onResDownloadFailed(Exception excepton) {
		// The exception is not passed on; the failure runnable only gets the activity.
		runOnUiThread(new ShowDownloadFailedRunnable(this));
	}
	
	public void showErrorView(String tipText, int imgRes, String buttonText, View.OnClickListener clickListener) {
		if (!destroyed) {
		    // The error page is inflated and added to contentLayout once and reused later. This
		    // also needs contentLayout from the false path of initContentView.
		    if (errorView == null) {
                errorView = LayoutInflater.from(this).inflate(R.layout.error_view, null);
                contentLayout.addView(errorView);
		    }

            errorView.setVisibility(View.VISIBLE);
			TextView tipTextView = ((TextView) errorView.findViewById(R.id.tv_error_tip));
			tipTextView.setText(tipText);
			ImageView errorImageView = ((ImageView) errorView.findViewById(R.id.iv_error_img));
			errorImageView.setImageResource(imgRes);
			
			Button retryBtn = (Button) errorView.findViewById(R.id.btn_error_direct);
			retryBtn.setText(buttonText);
			// Unlike the download panel, the listener is set as is, even when it is null.
			retryBtn.setOnClickListener(clickListener);
            if (TextUtils.isEmpty(buttonText) || clickListener == null)
                retryBtn.setVisibility(View.INVISIBLE);
            else
                retryBtn.setVisibility(View.VISIBLE);
		}
	}

	protected void hideErrorView() {
	    if (errorView != null)
            errorView.setVisibility(View.GONE);
	}

	protected void setSwipeBackEnabled(boolean enable) {
        swipeBackLayout.setEnabled(enable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        if (!(this instanceof MainActivity) && !(this instanceof RunGroupIntroduceActivity)
                && !(this instanceof SplashActivityNew) && !(this instanceof CompleteUserProfileActivity)
                && !(this instanceof GuideActivity) && !(this instanceof RecordingSherlockActivity)
                && !(this instanceof DataSycActivity) && !(this instanceof LoginSherlockActivity)
                && !(this instanceof PedometerCheckActivity) && !(this instanceof ARVideoPlayerActivity)
                && !(this instanceof CompetitionFindMissActivity)
                && !(this instanceof CompetitionTaskDetailActivity) && !(this instanceof RunScreenLockActivity)
                && !(this instanceof RunningIndoorActivity)) {
            overridePendingTransition(0, R.anim.activity_anim_exist);
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is set after super.onDestroy(), and the show methods check it before touching
		// views.
		destroyed = true;
		// ImageLoader.getInstance() is shared, so closing any screen empties the in-memory image
		// cache for every screen.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
		// Push is told on resume only; onPause reports to analytics alone.
		PushHelper.getInstance().pushResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Only one menu listener is kept: each showRightMenuList call replaces the one from the call
	 * before.
	 */
	private MenuItemClickListener menuItemListener;

	public interface MenuItemClickListener {
		public void setMenuItemClick(PopupWindow popup, int index);
	}

	/**
	 * strArr needs at least two entries because indexes 0 and 1 are always read. Rows three and
	 * four are shown only when it has that many, and entries past four are ignored. selIndex 0 to
	 * 3 highlights that row; any other value highlights none.
	 */
	public void showRightMenuList(String[] strArr, int[] resArr, int selIndex, View anchorView, MenuItemClickListener menuItemClickListener) {
		menuItemListener = menuItemClickListener;
		View view = View.inflate(this, R.layout.popup_nearby, null);

		TextView tv1 = (TextView) view.findViewById(R.id.nearby_pop_tv1);
		TextView tv2 = (TextView) view.findViewById(R.id.nearby_pop_tv2);
		TextView tv3 = (TextView) view.findViewById(R.id.nearby_pop_tv3);
		TextView tv4 = (TextView) view.findViewById(R.id.nearby_pop_tv4);
		// A length of 2 hides the parent rows of the third and fourth views; a length of 3 hides
		// only the fourth.
		if (strArr.length == 2) {
			((LinearLayout) tv3.getParent()).setVisibility(View.GONE);
			((LinearLayout) tv4.getParent()).setVisibility(View.GONE);
		}
		if (strArr.length == 3) {
			((LinearLayout) tv4.getParent()).setVisibility(View.GONE);
		}
		tv1.setText(strArr[0]);
		tv2.setText(strArr[1]);
		if(strArr.length>2){
			tv3.setText(strArr[2]);
		}
		if(strArr.length>3){
			tv4.setText(strArr[3]);
		}
		
		switch (selIndex) {
		case 0:
			tv1.setSelected(true);
			break;
		case 1:
			tv2.setSelected(true);
			break;
		case 2:
			tv3.setSelected(true);
			break;
		case 3:
			tv4.setSelected(true);
			break;
		default:
			break;
		}

		// With no icons given, every row drops its drawable and centres its text. With icons,
		// resArr is read at the same indexes as the visible rows, so it must be at least as long
		// as strArr.
		if (resArr == null || resArr.length == 0) {
			tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tv3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tv4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			tv1.setGravity(Gravity.CENTER);
			tv2.setGravity(Gravity.CENTER);
			tv3.setGravity(Gravity.CENTER);
			tv4.setGravity(Gravity.CENTER);
		} else {
			Drawable leftDrawable1 = getResources().getDrawable(resArr[0]);
			tv1.setCompoundDrawablesWithIntrinsicBounds(leftDrawable1, null, null, null);
			Drawable leftDrawable2 = getResources().getDrawable(resArr[1]);
			tv2.setCompoundDrawablesWithIntrinsicBounds(leftDrawable2, null, null, null);
			if(strArr.length>2){
				Drawable leftDrawable3 = getResources().getDrawable(resArr[2]);
				tv3.setCompoundDrawablesWithIntrinsicBounds(leftDrawable3, null, null, null);
			}
			if(strArr.length>3){
				Drawable leftDrawable4 = getResources().getDrawable(resArr[3]);
				tv4.setCompoundDrawablesWithIntrinsicBounds(leftDrawable4, null, null, null);
			}
		}

		// All four views get a listener, hidden rows included. PopupMenuClickListener works out
		// the index from the view id.
		tv1.setOnClickListener(new PopupMenuClickListener());
		tv2.setOnClickListener(new PopupMenuClickListener());
		tv3.setOnClickListener(new PopupMenuClickListener());
		tv4.setOnClickListener(new PopupMenuClickListener());

		rightMenuPopup = new PopupWindow(view, f.dip2px(this, 125.0F), LayoutParams.WRAP_CONTENT);
		// A background plus focus is what lets an Android PopupWindow close on an outside touch or
		// on back.
		rightMenuPopup.setBackgroundDrawable(new BitmapDrawable());
		rightMenuPopup.setFocusable(true);
		// With no anchor, the menu drops from the headbar and is moved left by 90dp from the left
		// edge of the right button's container, and up by 10dp. With an anchor, x is the anchor
		// width pulled back by 10dp, for example -200 + 30 = -170 px at density 3. y is a raw 10
		// px.
		if (anchorView == null) {
			int x = ((RelativeLayout) findViewById(R.id.headbar_rightbtn).getParent()).getLeft()
					- f.dip2px(this, 90.0F);
			int y = -f.dip2px(this, 10.0F);
			rightMenuPopup.showAsDropDown(findViewById(R.id.headbar), x, y);
		} else {
			int x = -anchorView.getWidth() + f.dip2px(this, 10.0F);
			int y = 10;
			rightMenuPopup.showAsDropDown(anchorView, x, y);
		}
	}

    /**
     * Anchorless form, which places the menu under the head bar's right button; that button must
     * exist in the layout.
     */
    public void showRightMenuList(String[] strArr, int[] resArr, int selIndex, MenuItemClickListener menuItemClickListener) {
        showRightMenuList(strArr, resArr, selIndex, null, menuItemClickListener);
    }

	class PopupMenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
            // The popup is dismissed before the listener runs, so the listener gets a popup that
            // is already closed.
            rightMenuPopup.dismiss();
			if (menuItemListener != null) {
				// Each row id maps to a fixed index 0 to 3, in the order of strArr and resArr.
				switch (v.getId()) {
				case R.id.nearby_pop_tv1:
					menuItemListener.setMenuItemClick(rightMenuPopup, 0);
					break;
				case R.id.nearby_pop_tv2:
					menuItemListener.setMenuItemClick(rightMenuPopup, 1);
					break;
				case R.id.nearby_pop_tv3:
					menuItemListener.setMenuItemClick(rightMenuPopup, 2);
					break;
				case R.id.nearby_pop_tv4:
					menuItemListener.setMenuItemClick(rightMenuPopup, 3);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 基于整个窗口布局初始化滑动指示器
	 * @return
	 */
	public IndicatorViewPager initIndicatorView() {
		// Searches the whole window, so the layout must contain moretab_viewPager and
		// scroll_indicator, and it is set up as two tabs.
		return initIndicatorView(getWindow().getDecorView(),2);
	}

	public IndicatorViewPager initIndicatorView(View view,int indicatorLayoutNumber) {
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.moretab_viewPager);
		ScrollIndicatorView indicatorView = (ScrollIndicatorView)
				view.findViewById(R.id.scroll_indicator);
		
		// The bar is 2dp high in the default green. Its width depends on the tab count: 2 gives
		// half the screen width (540 px on a 1080 px screen), 3 gives 70dp, and any other count
		// 50dp.
		ColorBar colorBar = new ColorBar(this, getResources().getColor(R.color.default_green_color), f.dip2px(getApplicationContext(), 2.0F));
		if(indicatorLayoutNumber==2){
			colorBar.setWidth(ScreenUtils.getScreenWidth(this)/2);
		}else if(indicatorLayoutNumber == 3){
			colorBar.setWidth(f.dip2px(getApplicationContext(), 70));
		}else{
			colorBar.setWidth(f.dip2px(getApplicationContext(), 50));
		}
		indicatorView.setScrollBar(colorBar);
		
		OnTransitionTextListener customTextView = new OnTransitionTextListener();
		// Selected and unselected titles are both size 15, so only the colour changes between
		// green and gray.
		customTextView.setSize(15, 15);
		customTextView.setColorId(this, R.color.default_green_color, R.color.gray_72323232);
		indicatorView.setOnTransitionListener(customTextView);
		
		// Keeps up to three pages on each side of the current one alive, so swiping between tabs
		// does not rebuild them.
		viewPager.setOffscreenPageLimit(3);
		
		
		return new IndicatorViewPager(indicatorView, viewPager);
	}

	/**
	 * 默认显示“应用名称”在标题栏
	 */
	protected void initDefaultHeadBar() {
		initHeadBarRes(View.VISIBLE, R.string.app_name, View.GONE);

	}

	protected void initHeadBarRes(int leftVisible, int titleText,
			int rightVisible) {
		// A titleText of zero or less means no resource, so the title is set to an empty string.
		String titleTextStr = titleText > 0 ? getResources().getString(
				titleText) : "";
		initHeadBar(leftVisible, titleTextStr, rightVisible);
	}

	protected void initHeadBar(int leftVisible, String titleText,
			int rightVisible) {
		headBar = (RelativeLayout) findViewById(R.id.headbar);
		// Without a headbar in the layout, nothing is set and titleView, leftBtn and rightBtn keep
		// their old values, usually null.
		if (headBar != null) {
			titleView = (TextView) headBar.findViewById(R.id.headbar_title);
			titleView.setText(titleText);

			leftBtn = (RelativeLayout) headBar.findViewById(R.id.headbar_leftbtn);
			leftBtn.setOnClickListener(new BaseActivityNoDoubleClickListener(this));
			leftBtn.setVisibility(leftVisible);

			rightBtn = (TextView) headBar.findViewById(R.id.headbar_rightbtn);
			((RelativeLayout)rightBtn.getParent()).setOnClickListener(new BaseActivityNavClickListener(this));
			if (rightBtn != null) {
				rightBtn.setVisibility(rightVisible);
			}

		}
	}

	protected void setTitle2(int resId) {
		if (titleView != null)
			titleView.setText(resId);
	}

	protected void setTitle3(String title) {
		if (titleView != null)
			titleView.setText(title);
	}

	protected void setRightBtnText(int resid) {
		if (rightBtn != null)
			rightBtn.setText(resid);
	}

	protected void setRightBtnText(String text) {
		if (rightBtn != null)
			rightBtn.setText(text);
	}
	
	/**
	 * 在标题栏右边按钮 添加背景图片的方法
	 * @param rsBackground
	 */
	protected void setRightBtnBackground(int rsBackground){
		if (rightBtn != null){
			rightBtn.setBackgroundResource(rsBackground);
			// Clears the text and sets its size to 0 so only the background image shows.
			rightBtn.setText("");
			rightBtn.setTextSize(0);
		}
			
	}
	
	/**
	 * 设置标题栏右边按钮是否显示
	 * @param isShow
	 */
	public void setRightBtnVisible(boolean isShow){
		if (rightBtn != null) {
			rightBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	protected RelativeLayout getHeadBar() {
		// Looks the view up lazily and caches it, so it works even if initHeadBar was never
		// called.
		if(headBar == null){
			headBar = (RelativeLayout) findViewById(R.id.headbar);
		}
		return headBar;
	}

	protected void setHeadBarColor(int color) {
		// Uses leftBtn and titleView as well, so initHeadBar must have run. The back icon and
		// white title only change when leftBtn has a first child, which is then treated as an
		// ImageView.
		if (headBar != null) {
			headBar.setBackgroundColor(color);
			if(leftBtn.getChildAt(0)!=null){
				((ImageView)leftBtn.getChildAt(0)).setImageResource(R.drawable.icon_chart_back);
				titleView.setTextColor(Color.WHITE);
			}
		}
	}

	protected TextView getTitleView() {
		return titleView;
	}

	protected RelativeLayout getLeftBtn() {
		return leftBtn;
	}

	protected TextView getRightBtn() {
		return rightBtn;
	}

	/**
	 * 关闭界面
	 */
	public void closeActivity() {
		Activity activity = BaseActivity.this;
		// Goes through finish(), so the same exit-animation rule applies.
		activity.finish();
	}

	/**
	 * 空实现，子类可重写
	 */
	protected void onLeftBtnClick() {
	}

	
	/**
     * 检查版本更新
     */
    public void checkVersionUpdate() {
    	checkVersionUpdate(false);
    }
    
    /**
     * 根据登录与运动状态跳转到对应界面
     */
    public void jumpHome() {
        // Logged in: a saved running status of 1 or 2 resumes the indoor or outdoor running
        // screen, depending on the saved running type. Otherwise it goes to the pedometer check,
        // the profile screen or the main screen, in that order. Logged out: it goes to the guide,
        // the pedometer check or the login screen. For example, logged in, status 1 and a
        // non-outdoor type opens RunningIndoorActivity.
        if (SyncHelper.checkLogin(this)) {
            QQSportsBindManager.getInstance().updateBackup2BindToken();

            if (PrefUtils.getRunningStatus(this) == 2 || PrefUtils.getRunningStatus(this) == 1) {
                Log.e("TAG", "EasySharedPreferenceUtils.getRunningType(this): " + PrefUtils.getRunningType(this));
                    if (!RunningModes.isOutDoor(PrefUtils.getRunningType(this))){
                        startActivity(new Intent(this, RunningIndoorActivity.class));
                        overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
                    } else {
                        startActivity(new Intent(this, RecordingSherlockActivity.class));
                        overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
                    }
            } else {
            	  if (PrefUtils.isNeedCheckPedometerSensor(this)) {
                      Intent intent = new Intent(this, PedometerCheckActivity.class);
                      // The logged-in path sends 2 as bundle_pedometer_check; the logged-out path
                      // below sends 1.
                      intent.putExtra("bundle_pedometer_check", 2);
                      startActivity(intent);
                      overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
                  } else if (SyncHelper.isNeedReCompleteUserProfile()) {
                      // 检测用户信息是否完整
                      startActivity(new Intent(this, CompleteUserProfileActivity.class));
                      overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
                  } else {
                      startActivity(new Intent(this, MainActivity.class));
                      overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
                  }
            }
        } else {
        	if (PrefUtils.isNeedGuide(this)) {
                // 引导页
                startActivity(new Intent(this, GuideActivity.class));
                overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
        	}else if (PrefUtils.isNeedCheckPedometerSensor(this)) {
                Intent intent = new Intent(this, PedometerCheckActivity.class);
                intent.putExtra("bundle_pedometer_check", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
        	} else {// 登录界面
                startActivity(new Intent(this, LoginSherlockActivity.class));
                // The login screen opens with no transition, while every other target fades in.
                overridePendingTransition(0, 0);
            }
        }
        // The current screen always finishes, whichever target was started.
        finish();
    }
    
    public interface VersionUpdateCallback {
    	public void onDownLoaderUrl(String url);
    }
    
    /**
     * 版本检测
     */
    public void getVersionUpdateUrl(final VersionUpdateCallback callback) {
    	// Unlike checkVersionUpdate, this shows no progress and no toast; the handler gets the
    	// caller's callback.
    	ApiRequests.getVersionUpdata(new VersionCheckHandler(this, callback));
    }

	/**
     * 检查版本更新
     * 
     * @param needAnnoin
     *            是否提示无网络并显示加载框
     */
    public void checkVersionUpdate(boolean needAnnoin) {
    	// When offline, the request is skipped; the toast only shows when needAnnoin is true. The
    	// no-argument form passes false, so it checks silently.
    	if (!NetworkUtils.isOnline(this)) {
            if (needAnnoin) {
                App.Instance().showToast(R.string.no_network_toast);
            }
        } else {
            if (needAnnoin) {
                // The progress dialog is only shown when needAnnoin is true; the response handler
                // also gets the flag.
                ProgressDialogHelper.showProgress(this);
            }
            ApiRequests.getVersionUpdata(new VersionCheckResponseHandler(this, needAnnoin));
        }
    }

    void showNewVersionDialog(String msg, String numberInfo,
			String cancelInfo) {
        // 显示新版本提示
        DialogUtils.showUpdateDialog(this, UPDATE_TITLE, msg, numberInfo, UPDATE_NUMBER, UPDATE_CANCEL, cancelInfo);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only request code 11101 with RESULT_OK goes to QQSportsBindManager. Every result then
    	// goes to the share SDK.
    	if (requestCode == 11101 && resultCode == RESULT_OK) {
    		QQSportsBindManager.getInstance().onActivityResult(requestCode, resultCode, data);
    	}

    	// Errors from the share callback are swallowed so that super.onActivityResult always runs.
    	try {
	    	// 友盟社会化操作处理
	    	UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    	} catch (Exception e) {
            // 忽略分享回调中的异常
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	public void startWebViewActivity(String url, int titleShareIconType) {
		Intent intent = new Intent(BaseActivity.this, WebViewActivity.class);
		// The web screen gets both the URL rewritten by AppUtils.getH5UrlWithRelocale and the
		// untouched original, as two separate extras.
		intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(AppUtils.getH5UrlWithRelocale(BaseActivity.this, url)));
		intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(url));
		intent.putExtra("intent_webview_share_type", titleShareIconType);
		startActivity(intent);
	}

}
