/*
 * A LinearLayout that places a hidden header above a list or scroll view and a footer after it,
 * and turns a drag past either edge into a refresh callback. All movement goes through the
 * header's top margin: raising it toward 0 reveals the header, and pushing it below -headerHeight
 * drags the content up and exposes the footer. onInterceptTouchEvent asks shouldStartPull whether
 * to take the gesture, onTouchEvent then moves the margin through moveHeader or moveFooter, and on
 * release the view either enters the refreshing state and calls the listener or snaps back. While
 * either state is refreshing no new pull starts, so callers must call onHeaderRefreshComplete or
 * onFooterRefreshComplete when their work ends.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvitia.sports.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PullToRefreshView extends LinearLayout {
	private static final String TAG = "PullToRefreshView";
	// refresh states
	private static final int STATE_PULL = 2;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_REFRESHING = 4;

	// pull direction
	private static final int PULL_FROM_END = 0;
	/**
	 * pullDirection starts at 0, which equals PULL_FROM_END, and changes only when shouldStartPull
	 * accepts a gesture.
	 */
	private static final int PULL_FROM_START = 1;

	// whether pulling up / pulling down is enabled
	private boolean upEnabled = true;
	/**
	 * These flags only gate margin movement in onTouchEvent; the gesture is still intercepted, but
	 * with the margin unmoved the release falls into the snap-back branch.
	 */
	private boolean downEnabled = true;

	// current pull direction
	private int pullDirection;


	// refresh state of header and footer
	private int headerState;
	/**
	 * Both states start at 0, which matches no state constant, so the first move inside a
	 * threshold range always sets a label.
	 */
	private int footerState;

	// animation for header arrow image
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	// header view
	private View headerView;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerText;
	private TextView headerUpdatedAt;


	// footer view
	private View footerView;
	private ImageView footerArrow;
	private ProgressBar footerProgress;
	private TextView footerText;
	
	// header view height
	private int headerHeight;

	// footer view height
	private int footerHeight;

	/**
	 * After findScrollableChild at least one of these two is non-null, and shouldStartPull checks
	 * whichever is set.
	 */
	private AdapterView<?> adapterView;
	private ScrollView scrollView;

	// event listener
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;

	// last y
	private int lastY;

	// blocks touch handling while set
	private boolean locked;

	private String lastUpdatedText;
	private LayoutInflater inflater;
	
	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public boolean isUp() {
		return upEnabled;
	}

	public void setUp(boolean up) {
		this.upEnabled = up;
	}

	public boolean isDown() {
		return downEnabled;
	}

	public void setDown(boolean down) {
		this.downEnabled = down;
	}

	/**
	 * Returns the measured header height, which is also the margin magnitude that hides the
	 * header.
	 */
	public int getmHeaderViewHeight() {
		return headerHeight;
	}

	/**
	 * Runs from both constructors, so the header is added as child 0 before any XML children
	 * exist; the footer waits for onFinishInflate so that it ends up after them.
	 */
	private void init() {
		// Load all of the animations we need in code rather than through XML
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
		    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		// fillAfter keeps the arrow at its final rotation, so a flipped arrow stays flipped until
		// the reverse animation or clearAnimation runs.
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
		    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
		
		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.layout_refresh_header, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedAt = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerUpdatedAt.setText(currentTimeText());
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		// The header is measured by hand because its height is needed for the margin before any
		// layout pass has run.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// 设置topMargin的值为负的header View高度,即将其隐藏在最上方
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.layout_refresh_footer, this, false);
		footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		// The footer gets no negative margin; it comes into view only when the header margin goes
		// below -headerHeight and pulls the children before it up.
		addView(footerView, params);
	}

	// 添加底部加载条
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only after XML inflation has added the children, so a view built in code alone
		// never gets a footer or a scrollable child.
		initFooter();
		findScrollableChild();
	}

	private void findScrollableChild() {
		int count = getChildCount();
		// Three children are required: the header from init, at least one content view, and the
		// footer just appended.
		if (count < 3) {
			throw new IllegalArgumentException(
			    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// The loop stops before the last child, the footer, but does include the header; if
		// several children match, the last one found wins.
		for (int i = 0; i < count - 1; i++) {
			final View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * Height uses EXACTLY only for a positive fixed layout height; MATCH_PARENT, WRAP_CONTENT or a
	 * missing value measures UNSPECIFIED, so the view reports its content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Raw screen coordinates are used because this view's content moves as the margin changes,
		// and a view-relative y would shift under the finger.
		final int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Intercept sees ACTION_DOWN before the children, so lastY is set here even when a
			// child then handles the tap.
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// 按下后移动的距离
			final int deltaY = y - lastY;
			if (shouldStartPull(deltaY)) {
				// Returning true takes the rest of the gesture from the child, and onTouchEvent
				// receives the following moves and the release.
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		default:
			break;
		}
		return false;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While locked, every event is consumed without moving the margin or changing any state.
		if (locked) {
			return true;
		}
		final int y = (int) event.getRawY();
		final int headerViewTopMarginAbs;
		int deltaY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			break;
		case MotionEvent.ACTION_MOVE:
			deltaY = y - lastY;
			if (pullDirection == PULL_FROM_START) {
				if(downEnabled)
					moveHeader(deltaY);
			} else if (pullDirection == PULL_FROM_END) {
				if(upEnabled)
					moveFooter(deltaY);
			}
			// lastY is reset after each move, so deltaY is the step since the previous event, not
			// the total drag.
			lastY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Despite the name this holds the signed margin; a header pull refreshes once it
			// reaches 0 (header fully shown).
			headerViewTopMarginAbs = getHeaderTopMargin();
			if (pullDirection == PULL_FROM_START) {
				if (headerViewTopMarginAbs >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == PULL_FROM_END) {
				// With a 120 px header and an 80 px footer, a footer pull refreshes only when the
				// margin is at or below -200, so the whole footer is in view.
				if (Math.abs(headerViewTopMarginAbs) >= headerHeight + footerHeight) {
					startFooterRefresh();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}	
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 是否应该到了父View,即PullToRefreshView滑动
	 * @param deltaY , deltaY > 0 是向下运动,< 0是向上运动
	 */
	private boolean shouldStartPull(int deltaY) {
		boolean start = false;
		// 如果正在刷新,则不做任何响应
		if (footerState == STATE_REFRESHING || headerState == STATE_REFRESHING) {
			return start;
		}
		// 如果是AdapterView
		if (adapterView != null) {
			// A 5 px dead zone in each direction keeps small jitters on the list from being taken
			// as pulls.
			if (deltaY > 5) {
				// 如果是向下运动且没有到达第0个item的位置,说明ListView还在滚动,不拦截它的事件
				View child = adapterView.getChildAt(0);
				if (child == null) {
					// An empty list has no child 0, so it never starts a header pull.
					return start;
				}
				if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
					pullDirection = PULL_FROM_START;
					return true;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// This second test accepts a first item that sits within 8 px of the list's top
				// padding; for example, top 20 with padding 16 passes.
				if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
					pullDirection = PULL_FROM_START;
					return true;
				}
			} else if (deltaY < -5) {
				// 最后一个item已完全显示且是最后一项时,拦截事件
				View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (lastChild == null) {
					return start;
				}
				// The last item must end inside this layout's height and be the adapter's final
				// position; otherwise the list can still scroll up.
				if (lastChild.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullDirection = PULL_FROM_END;
					return true;
				}
			}
		}
		// 如果是ScrollView
		if (scrollView != null) {
			// 子scroll view
			View child = scrollView.getChildAt(0);
			// The ScrollView test has no dead zone and runs after the AdapterView test, so when
			// both children are present its result decides.
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullDirection = PULL_FROM_START;
				start = true;
			} else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
				pullDirection = PULL_FROM_END;
				start = true;
			}
		}
		return start;
	}

	private void moveHeader(int deltaY) {
		int topMargin = applyPull(deltaY);
		// Once the margin reaches 0 the label switches to release and the arrow flips, and the
		// state guard runs this only once per crossing.
		if (topMargin >= 0 && headerState != STATE_RELEASE) {
			headerText.setText(R.string.pull_to_refresh_release_label);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipAnimation);
			headerState = STATE_RELEASE;
		} else if (topMargin < 0 && topMargin > -headerHeight && headerState != STATE_PULL) {
			headerArrow.clearAnimation();
			if (headerState == STATE_RELEASE) {
				headerArrow.startAnimation(reverseFlipAnimation);
			}
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = STATE_PULL;
		}
	}

	private void moveFooter(int deltaY) {
		int topMargin = applyPull(deltaY);
		// The footer uses the same margin, measured against header plus footer height, to switch
		// between its release and pull labels.
		if (Math.abs(topMargin) >= headerHeight + footerHeight && footerState != STATE_RELEASE) {
			footerText.setText(R.string.pull_to_refresh_footer_release_label);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipAnimation);
			footerState = STATE_RELEASE;
		} else if (Math.abs(topMargin) < headerHeight + footerHeight && footerState != STATE_PULL) {
			footerArrow.clearAnimation();
			if (footerState == STATE_RELEASE) {
				footerArrow.startAnimation(reverseFlipAnimation);
			}
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = STATE_PULL;
		}
	}

	private int applyPull(int deltaY) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// The 0.3 factor makes the margin move 30 px for a 100 px finger drag; the (int) cast
		// truncates toward zero, so from -120 a 2 px upward step gives -120.6 and stays at -120.
		float newTopMargin = params.topMargin + deltaY * 0.3f;
		// During a footer pull, a downward step is ignored once the margin is back at or above
		// -headerHeight, which keeps the header from showing.
		if (deltaY > 0 && pullDirection == PULL_FROM_END && Math.abs(params.topMargin) <= headerHeight) {
			return params.topMargin;
		}
		// During a header pull, an upward step is ignored once the margin is at or below
		// -headerHeight, which keeps the footer from showing.
		if (deltaY < 0 && pullDirection == PULL_FROM_START && Math.abs(params.topMargin) >= headerHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	// header refreshing
	public void headerRefreshing() {
		headerState = STATE_REFRESHING;
		// A margin of 0 shows the whole header while the refresh runs; the arrow image is cleared
		// and onHeaderRefreshComplete has to set it again.
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (headerListener != null) {
			// The listener is called synchronously on the thread running this method, for a touch
			// release that is the UI thread.
			headerListener.onHeaderRefresh(this);
		}
	}

	// header refreshing
	public void showheaderRefreshing() {
		// This sets the same refreshing appearance and state as headerRefreshing but calls no
		// listener, so the caller starts the work itself.
		headerState = STATE_REFRESHING;
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
	}

	// footer refrshing
	private void startFooterRefresh() {
		footerState = STATE_REFRESHING;
		// Holding the margin at -(header + footer) keeps the footer fully in view while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (footerListener != null)
			footerListener.onFooterRefresh(this);
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}
	
	/**
	 * 恢复headerView
	 */
	public void resumeHeader(){
		// This resets only the margin; headerState stays as it was, so a header left refreshing
		// still blocks new pulls until onHeaderRefreshComplete runs.
		setHeaderTopMargin(-headerHeight);
	}

	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		headerUpdatedAt.setText(currentTimeText());
		// Setting the pull state again is what lets shouldStartPull accept new gestures.
		headerState = STATE_PULL;
	}
	
	/**
	 * 当前时间 格式化为"yyyy-MM-dd HH:mm:ss"
	 */
	private String currentTimeText(){
		Date d = new Date();
		String pattern = "yyyy-MM-dd HH:mm:ss";
		// A new formatter is built on each call, using the device's default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.getDefault());
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(d);
	}
	
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		onHeaderRefreshComplete();
		// Called after the reset, so the given text replaces the timestamp just written; null
		// hides the line.
		setLastUpdated(lastUpdated);
	}

	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		// Restores the footer's up-arrow and pull label and allows pulls again.
		footerState = STATE_PULL;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			headerUpdatedAt.setText(lastUpdated);
			headerUpdatedAt.setVisibility(View.VISIBLE);
		} else {
			headerUpdatedAt.setVisibility(View.GONE);
		}
	}

	/**
	 * 0 means the header is fully shown, -headerHeight means both edges are hidden, and values
	 * below that mean the footer is exposed.
	 */
	public int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	@SuppressWarnings("unused")
	private void lock() {
		locked = true;
	}

	private void unlock() {
		locked = false;
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener headerRefreshListener) {
		this.headerListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener footerRefreshListener) {
		this.footerListener = footerRefreshListener;
	}
	
	// refresh listener
	public interface HeaderRefreshListener {

		/**
		 * Called from headerRefreshing; the implementation is expected to call
		 * onHeaderRefreshComplete when done.
		 */
		public void onHeaderRefresh(PullToRefreshView view);

	}

	// load-more listener
	public interface FooterRefreshListener {

		/**
		 * Called from startFooterRefresh on a release past the footer threshold; the
		 * implementation is expected to call onFooterRefreshComplete.
		 */
		public void onFooterRefresh(PullToRefreshView view);
	}
}
