/*
 * Vertical container that hides a header view above its content and a footer view below it, and
 * reveals either one by changing only the header's top margin, which shifts every later child. The
 * header is built in the constructor so it becomes child 0. The footer is appended in
 * onFinishInflate after the XML children, and the scrollable child is then looked up between them.
 * onInterceptTouchEvent takes a drag once canPull sees the list or scroll view at an edge, and
 * onTouchEvent then moves the margin through applyPullDelta. On release it either starts a refresh
 * that calls the registered listener or hides the header again, and the caller ends a refresh with
 * onHeaderRefreshComplete or onFooterRefreshComplete, which restore the arrows and the margin.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.util.Logger;

public class PullToRefreshView extends LinearLayout implements OnScrollListener{

	//下拉刷新
	private final static int HEADER_REFRESHING = 1;
	private final static int HEADER_PULL_DOWN = 2;
	private final static int HEADER_PULL_RELESE = 3;
	private final static int RELEASE_REFRESHING = 4;
	/**
	 * A value of -1 turns header dragging off in onTouchEvent, while any of the four values above
	 * leaves it on; RELEASE_REFRESHING also stops canPull from accepting new drags.
	 */
	private int headerState;
	//上拉刷新
	private final static int FOOTER_REFRESHING = 1;
	private final static int FOOTER_PULL_UP = 2;
	private final static int FOOTER_PULL_RELESE = 3;
	private final static int LOAD_REFRESHING = 4;
	/**
	 * Follows the same scheme as headerState, with LOAD_REFRESHING blocking new drags while the
	 * footer load runs.
	 */
	private int footerState;
	
	private LayoutInflater inflater;
	//头部
	private View headerView;
	ProgressBar headerProgress;
	TextView headerTipText;
	private TextView headerUpdatedAt;
	ImageView headerArrowImage;
	private Drawable headerArrowDrawable;
	/**
	 * Set in onScrollStateChanged to firstVisibleItem > 2; while it is true, onInterceptTouchEvent
	 * sends no PullMoveListener callbacks.
	 */
	boolean isAtTop = false;
	
	/**
	 * Both callbacks receive the same value: the raw y change since the previous intercepted move,
	 * sent only when it exceeds 5 px.
	 */
	public interface PullMoveListener{
		void onPullMove(int vector);
		void onPullDistance(int distance);
	}
	
	//底部
	View footerView;
	ImageView footerArrowImage;
	private Drawable footerArrowDrawable;
	ProgressBar footerProgress;
	//AdapterView的子View
	AdapterView<?> adapterView;
	//ScrollView的子View
	private ScrollView scrollView;
	/**
	 * Measured header height in px. The header's hidden top margin is its negative, and a
	 * pull-down refresh triggers once the margin climbs to 0.
	 */
	int headerHeight;
	/**
	 * Added to headerHeight to get the margin size at which the footer is fully exposed; for
	 * example, 100 + 80 gives a margin of -180.
	 */
	private int footerHeight;
	/**
	 * Starts at 0, and canPull refuses every AdapterView drag while it is 1 or less, so adapter
	 * pulling needs setMinChildCount with a value of 2 or more.
	 */
	private int minChildCount;
	// 下拉上拉箭头转动动画
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	// 滑动距离及坐标
	private int downY;
	private int lastX;
	/**
	 * Starts at the down point and is advanced on each move handled by onTouchEvent, so canPull
	 * sees the distance from the down point while applyPullDelta gets per-event steps.
	 */
	private int lastY;
	/**
	 * Previous raw y seen by the move branch of onInterceptTouchEvent, used only for the
	 * PullMoveListener delta.
	 */
	private int interceptLastY;
	// 头部底部回调
  	private FooterRefreshListener footerRefreshListener;
  	private HeaderRefreshListener headerRefreshListener;
	// 1:下拉  0:上拉
	private int pullDirection;
	/**
	 * When true, onTouchEvent consumes every event without moving anything.
	 */
	private boolean touchLocked;
	private TextView footerTipText;
	private TextView footerUpdatedAt;
	// 保留listview自己的scroll监听
	private OnScrollListener userScrollListener;
	private PullMoveListener pullMoveListener;
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.d("tester", "获取当前滚动的list视图距离最当前的位置----->>>>"+adapterView.getScrollY());
		// firstVisibleItem is the value cached by onScroll, so this flag only updates when the
		// scroll state changes.
		isAtTop = firstVisibleItem > 2;
		Logger.d("tester", "获取当前滚动的list isTopPosition----->>>>"+isAtTop);
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
		
	}

	int firstVisibleItem;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached for onScrollStateChanged, whose signature has no position argument.
		this.firstVisibleItem = firstVisibleItem;
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//设置动画
		initAnimations();
	}
	
	public PullToRefreshView(Context context) {
		super(context);
		//设置动画
		initAnimations();
	}

	private void initAnimations() {
		// Both flips rotate around the arrow's centre over 250 ms and keep their final angle, so
		// the arrow stays pointing up until flipDownAnimation turns it back.
		flipUpAnimation = new RotateAnimation(0, -180,RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// Built here so the header is added before any XML children, making it child 0, whose
		// margin moves everything below it.
		initHeader();
	}
	
	public void resetHeaderState(){
		// invalidate only redraws; the -1 takes effect on the next touch event.
		headerState = -1;
		invalidate();
	}
	
	public void resetFooterState(){
		footerState  = -1;
		invalidate();
	}
	
	public void setHeaderPullState(){
		headerState = HEADER_PULL_DOWN;
		invalidate();
	}
	
	public void setFooterPullState(){
		footerState = FOOTER_PULL_UP;
		invalidate();
	}

	// 初始头部控件
	private void initHeader() {
		headerView = inflater.inflate(R.layout.refresh_header,this, false);
		headerArrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerTipText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedAt = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		headerArrowDrawable = headerArrowImage.getDrawable();
		// Measured by hand because no layout pass has run yet and the height is needed for the
		// negative margin.
		measureChild(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to the full height pushes the header just above the visible
		// area.
		params.topMargin = -headerHeight;
		addView(headerView, params);
		headerState = -1;
	}

	// 初始化底部控件
	private void initFooter() {
		footerView = inflater
				.inflate(R.layout.refresh_footer, this, false);
		footerArrowImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerTipText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerUpdatedAt = (TextView) footerView.findViewById(R.id.pull_to_load_updated_at);
		footerArrowDrawable = footerArrowImage.getDrawable();
		measureChild(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		// Appended after the inflated XML children, so it is the last child, which
		// findScrollableChild skips.
		addView(footerView, params);
		footerState = -1;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 初始化底部,适配器需要加入底部 及回调
		initFooter();
		findScrollableChild();
	}
	
	// 查找可滚动的子控件
	private void findScrollableChild() {
		int count = getChildCount();
		// Three children means the header, at least one content child and the footer.
		if (count < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// Stops before count - 1 to skip the footer; if several children qualify, the last one
		// found wins.
		for (int i = 0; i < count - 1; i++) {
			View v = getChildAt(i);
			if (v instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) v;
			}
			if (v instanceof ScrollView) {
				scrollView = (ScrollView) v;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
		// Only a ListView gets this view as its scroll listener; other AdapterViews leave isAtTop
		// and firstVisibleItem unchanged.
		if (adapterView instanceof ListView) {
			((ListView) adapterView).setOnScrollListener(this);
		}
	}
	
	private void measureChild(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A spec of 0 is UNSPECIFIED with size 0, so the width is measured without a parent limit.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Positive heights are forced exactly; MATCH_PARENT and WRAP_CONTENT are negative
		// constants and fall through to UNSPECIFIED, so the child reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Raw screen coordinates are used throughout, so every stored y value shares one origin.
		int y = (int) event.getRawY();
		int x = (int) event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int xDistance = x - lastX;
			int yDistance = y - interceptLastY;
			
			// The delta is measured against the previous move, not the down point, and moves of 5
			// px or less are dropped.
			if(Math.abs(yDistance) > 5 && pullMoveListener != null && !isAtTop){
				pullMoveListener.onPullMove(yDistance);
				pullMoveListener.onPullDistance(yDistance);
			}
			
			lastX = x;
			interceptLastY = y;
			// Here y - lastY is the distance from the down point; returning true takes the gesture
			// away from the child.
			if (canPull(y - lastY)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int upDistance = y - downY;
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	// 根据pulldirection,判断listview是否滑到顶部或者底部
	private boolean canPull(int dy) {
		// No new pulls are accepted while either side is refreshing.
		if (headerState == RELEASE_REFRESHING|| footerState == LOAD_REFRESHING)
			return false;
		if (adapterView != null) {
			if (minChildCount <= 1) {
				return false;
			}
			// 判断是否滑到顶部可以继续下拉
			if (dy > 0) {
				View child = adapterView.getChildAt(0);
				if (child == null) {
					return false;
				}
				// Pull-down is allowed only when item 0 is shown and its view sits at the top,
				// either exactly or within 8 px of the top padding; for example, padding 10 and
				// top 16 passes.
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					pullDirection = 1;
					return true;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// 允许一定程度的滑动距离误差
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8) {// 8 is sensitivity
					pullDirection = 1;
					return true;
				}
			} else if (dy < 0) {
				View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (child == null) {
					return false;
				}
				// Pull-up needs the last item to be visible and its view's bottom to lie within
				// this container's height.
				if (child.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
					pullDirection = 0;
					return true;
				}
			}
		}
		if (scrollView != null) {
			// ScrollView只有一个子View
			View child = scrollView.getChildAt(0);
			// For a ScrollView, pull-down needs scrollY at 0, and pull-up needs the content height
			// to fit within this view's height plus the scroll offset, for example 1500 <= 800 +
			// 700.
			if (dy > 0 && scrollView.getScrollY() == 0) {
				pullDirection = 1;
				return true;
			} else if (dy < 0 && child.getMeasuredHeight() <= getHeight()+ scrollView.getScrollY()) {
				pullDirection = 0;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchLocked) {
			return true;
		}
		int y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			// On release, a down pull refreshes only if the margin reached 0 (header fully shown);
			// otherwise the header snaps back to hidden.
			if (pullDirection == 1 && headerState != -1) {
				if (topMargin >= 0) {
					// 开始刷新
					startHeaderRefresh();
				} else {
					// 还没有执行刷新
					setHeaderMargin(-headerHeight);
				}
			} else if (pullDirection == 0 && footerState != -1) {
				// An up pull makes the margin negative, so its size is compared with header plus
				// footer: with 100 and 80, a margin of -190 starts a load while -150 snaps back to
				// -100.
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					// 开始刷新
					startFooterRefresh();
				} else {
					// 还没有执行刷新
					setHeaderMargin(-headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			y = (int) event.getRawY();
			// lastY moves to y after each step, so dy is the change since the previous event.
			int dy = y - lastY;
			if (pullDirection == 1 && headerState != -1) {
				// 拉动header部分
				Logger.d("PullToRefreshView", " pull down!parent view move!");
				updateHeaderPull(dy);
			} else if (pullDirection == 0 && footerState != -1) {
				// 拉动footer部分
				Logger.d("PullToRefreshView", "pull up!parent view move!");
				updateFooterPull(dy);
			}
			lastY = y;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	// header滑动回调
	private void updateHeaderPull(int dy) {
		// realDy is the header's resulting top margin, not a distance.
		int realDy = applyPullDelta(dy);
		// At a margin of 0 or more the arrow flips up once; the state check stops the animation
		// from restarting on every move.
		if (realDy >= 0 && headerState != HEADER_PULL_RELESE) {
			headerTipText.setText(R.string.pull_to_refresh_info_release_label);
			headerArrowImage.clearAnimation();
			headerArrowImage.startAnimation(flipUpAnimation);
			headerState = HEADER_PULL_RELESE;
		} else if (realDy < 0 && realDy > -headerHeight) {
			if (headerState == HEADER_PULL_RELESE) {
				headerArrowImage.clearAnimation();
				headerArrowImage.startAnimation(flipDownAnimation);
			}
			headerTipText.setText(R.string.pull_to_refresh_header_pull_label);
			headerState = HEADER_PULL_DOWN;
		}
	}

	// footer滑动回调
	private void updateFooterPull(int dy) {
		int realDy = applyPullDelta(dy);
		// With a header of 100 and a footer of 80, a margin of -180 or lower switches to the
		// release label.
		if (Math.abs(realDy) >= headerHeight + footerHeight && footerState != FOOTER_PULL_RELESE) {
			footerTipText.setText(R.string.pull_to_refresh_info_release_label);
			footerArrowImage.clearAnimation();
			footerArrowImage.startAnimation(flipUpAnimation);
			footerState = FOOTER_PULL_RELESE;
		} else if (Math.abs(realDy) < headerHeight + footerHeight) {
			if (footerState == FOOTER_PULL_RELESE) {
				footerArrowImage.clearAnimation();
				footerArrowImage.startAnimation(flipDownAnimation);
			}
			footerTipText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = FOOTER_PULL_UP;
		}
	}

	private int applyPullDelta(int delta) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Finger movement is damped to 30 %: a margin of -100 with delta +50 becomes -85, and the
		// int cast truncates toward zero.
		float f = params.topMargin + delta * 0.3f;
		// During an up pull, a downward move stops once the margin is within headerHeight of zero,
		// so it cannot turn into a header reveal.
		if (delta > 0 && pullDirection == 0 && Math.abs(params.topMargin) <= headerHeight) {
			return params.topMargin;
		}
		// During a down pull, an upward move leaves the margin unchanged only when the margin is
		// exactly 0.
		if (delta < 0 && pullDirection == 1 && Math.abs(params.topMargin) <= 0) {
			return params.topMargin;
		}
		params.topMargin = (int) f;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	// 更改状态并回调刷新
	private void startHeaderRefresh() {
		headerState = RELEASE_REFRESHING;
		// A margin of 0 holds the header fully in view while the listener's work runs.
		setHeaderMargin(0);
		headerArrowImage.setVisibility(View.GONE);
		headerArrowImage.clearAnimation();
		headerArrowImage.setImageDrawable(null);
		// gone掉后原来的imageview中图片就消失掉了
		headerProgress.setVisibility(View.VISIBLE);
		headerTipText.setText(R.string.pull_to_refresh_info_refreshing_label);
		// 监听
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	// 更改状态并回调上拉加载
	private void startFooterRefresh() {
		footerState = LOAD_REFRESHING;
		// This margin moves the content up by exactly the footer height, keeping the footer in
		// view during the load.
		setHeaderMargin(-(headerHeight + footerHeight));
		footerArrowImage.setVisibility(View.GONE);
		footerArrowImage.clearAnimation();
		footerArrowImage.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerTipText.setText(R.string.pull_to_refresh_info_refreshing_label);
		// 监听
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	// 设置滑动
	final void setHeaderMargin(int headerMargin) {
		// All pulling goes through this single margin; the footer never has its own offset.
		LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
		layoutParams.topMargin = headerMargin;
		headerView.setLayoutParams(layoutParams);
		invalidate();
	}

	// 请求头部回滚隐藏
	public void onHeaderRefreshComplete(boolean result) {
		if (result) {
			headerArrowImage.setVisibility(View.GONE);
			headerTipText.setText(R.string.pull_to_loading_info_success_label);
			headerProgress.setVisibility(View.GONE);
		} else {
			// This state is later overwritten when the delayed runnable below resets the header.
			this.headerState = HEADER_PULL_DOWN;
		}
		// 刷新完毕延时回滚
		headerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// top is how much of the header is visible. After startHeaderRefresh the margin is
				// 0, so top equals headerHeight and the header resets at once.
				int top = headerHeight + getHeaderTopMargin();
				if (top > 0 && top < headerHeight) {
					Handler handler = new Handler();
					// The runnable re-posts itself every 3 ms, raising the header 20 px per step
					// while the header is partly visible.
					handler.postDelayed(this, 3);
					// 每次回滚20像素
					setHeaderMargin(getHeaderTopMargin() - 20);
				} else {
					// On reset, the saved arrow drawable is restored because startHeaderRefresh
					// cleared it, the progress is hidden, and the header returns to its hidden
					// margin.
					headerState = HEADER_REFRESHING;
					headerArrowImage.setImageDrawable(headerArrowDrawable);
					headerArrowImage.setVisibility(View.VISIBLE);
					headerProgress.setVisibility(View.GONE);
					setHeaderMargin(-headerHeight);
				}
			}

		}, 800);
	}

	/**
	 * 完成刷新加上“完成时间”
	 * @param completeTime
	 */
	public void headerRefreshCompleteWithTime(CharSequence completeTime){
		setHeaderUpdatedAt(completeTime);
		onHeaderRefreshComplete(true);
	}
	
	/**
	 * 完成刷新加上“完成时间”
	 * @param completeTime
	 */
	public void footerRefreshCompleteWithTime(CharSequence completeTime){
		setFooterUpdatedAt(completeTime);
		onFooterRefreshComplete(true);
	}
	
	// 请求底部回滚隐藏
	public void onFooterRefreshComplete(boolean result) {
		if (result) {
			footerArrowImage.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
		} else {
			footerState = FOOTER_PULL_UP;
		}
		// 刷新完毕立即回滚
		footerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With a header of 100 and a footer of 80, the load margin of -180 gives top 0,
				// which fails top > 0, so the reset runs immediately.
				int top = headerHeight + footerHeight + getHeaderTopMargin();
				if (top > 0 && top < headerHeight + footerHeight) {
					Handler handler = new Handler();
					handler.postDelayed(this, 3);
					// 每次回滚20像素
					setHeaderMargin(getHeaderTopMargin() - 20);
				} else {
					footerState = FOOTER_REFRESHING;
					footerArrowImage.setImageDrawable(footerArrowDrawable);
					footerArrowImage.setVisibility(View.VISIBLE);
					footerProgress.setVisibility(View.GONE);
					// A margin of -headerHeight returns the layout to its resting position.
					setHeaderMargin(-headerHeight);
				}
			}
		}, 0);
	}
	
	public void setHeaderUpdatedAt(CharSequence updatedAt) {
		// Null hides the label with INVISIBLE, which keeps its space in the header layout.
		if (updatedAt != null) {
			headerUpdatedAt.setVisibility(View.VISIBLE);
			headerUpdatedAt.setText(updatedAt);
        } else {
        	headerUpdatedAt.setVisibility(View.INVISIBLE);
        }
    }
	
	public void setFooterUpdatedAt(CharSequence updatedAt) {
		// Follows the same null rule for the footer label.
		if (updatedAt != null) {
			footerUpdatedAt.setVisibility(View.VISIBLE);
			footerUpdatedAt.setText(updatedAt);
        } else {
        	footerUpdatedAt.setVisibility(View.INVISIBLE);
        }
    }

	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	// 头部、底部刷新回调接口
	public interface HeaderRefreshListener {

		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface FooterRefreshListener {

		public void onFooterRefresh(PullToRefreshView view);
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener headerRefreshListener) {
		this.headerRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener footerRefreshListener) {
		this.footerRefreshListener = footerRefreshListener;
	}
	
	/**
	 * Must be above 1 before any AdapterView pull is accepted.
	 */
	public void setMinChildCount(int minChildCount){
		this.minChildCount = minChildCount;
	}
}
