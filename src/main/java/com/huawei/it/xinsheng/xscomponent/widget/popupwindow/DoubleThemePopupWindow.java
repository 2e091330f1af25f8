/*
 * Shows a two-row filter popup below an anchor view. The top strip lists every
 * DoubleThemeBaseResult, and the bottom strip lists the sub-themes of the checked top item or of
 * the top item last clicked. The constructor converts dp sizes to pixels, builds the layout, reads
 * the screen width and makes the window focusable, in that order. showAtLocation then drops the
 * popup under the anchor. A click on a top item reaches onItemClick, which swaps a new sub-theme
 * adapter into the bottom strip. Both adapters read the shared dis_mode to pick colours.
 */
package com.huawei.it.xinsheng.xscomponent.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.xinsheng.xscomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类是按下筛选按钮的popupWindow
 * 
 */
public class DoubleThemePopupWindow extends PopupWindow implements CheckedHorizontalScrollView.ScrollViewItemClickListener{

	/**
	 * These sizes are in dp until changeUite converts all but itemTextSize to pixels in place.
	 * itemTextSize stays as is because TextView.setTextSize takes sp.
	 */
	private int indexPadding = 3;
	private int paddingLeftRight = 8;
	private int paddingTopBottom = 5;
	private int itemTextSize = 13;
	private int underlineHeight = 1;

	private View parent = null;/*弹出窗口所依附的视图*/
	/**
	 * "1" selects night colours everywhere; any other value, including this default, selects day
	 * colours.
	 */
	private String dis_mode = "-1";//这个是用来维护白天和黑夜的
	private Context context;
	private int windowWidth;
	private OnShowAndDismissListener showAndDismissListener = null;
	private CheckedHorizontalScrollView.ScrollViewItemClickListener2 listener;
	private CheckedHorizontalScrollView.ScrollViewItemClickListener3 listener3;//这个是父的item的改变
	private View underline = null;//这个是上下两层之间的间隔线段
	private View underline2 = null;//这个是上下两层之间的间隔线段

	private LinearLayout rootView = null;
	private List<DoubleThemeBaseResult> themeResults;//滑动条中数据源
	private CheckedHorizontalScrollView scrollView;//父滑动条★★★
	private CheckedHorizontalScrollView secondScrollView;//子滑动条★★★
	private PWScrollViewAdapter adapter;//父滑动条Adapter★★★
	/**
	 * This list gains one adapter each time initContentView finds a checked parent item; adapters
	 * made by onItemClick are not added.
	 */
	private List<PWSecondScrollViewAdapter> secondAdapterList = new ArrayList<DoubleThemePopupWindow.PWSecondScrollViewAdapter>();//子滑动条Apadter★★★

	/**
	 * Create a new empty, non focusable popup window of dimension (0,0).
	 * 
	 * The popup does provide a background.
	 * 
	 * @param context
	 *            the context associated with the popup window
	 */
	public DoubleThemePopupWindow(Context context) {
		// Sets none of this class's own fields and builds no content; the five-argument
		// constructor is the one that prepares the popup.
		super(context);
	}

	/**
	 * 这个类用于创建筛选按钮的弹出布局
	 * 
	 * @param parent
	 *            点击的那一个筛选按钮
	 * @param dis_mode
	 *            0用于是白色模式 1用于夜晚显示模式
	 * @param themeResults
	 *            用于记录传递过来的基类
	 */
	public DoubleThemePopupWindow(Context context, View parent, String dis_mode,
			 List<DoubleThemeBaseResult> themeResults,
			CheckedHorizontalScrollView.ScrollViewItemClickListener2 listener) {
		super(context);
		this.context = context;
		this.parent = parent;
		this.dis_mode = dis_mode;
		this.listener = listener;
		this.themeResults = themeResults;
		// The order matters: sizes must be in pixels before the layout uses them, and rootView
		// must exist before setPopupWindowFocuse makes it the content view. changeUite must run
		// only once, since a second run would scale the converted values again.
		changeUite();
		initContentView();
		getWindowWidth();
		setPopupWindowFocuse();
	}

	public void setShowAndDismissListener(OnShowAndDismissListener showAndDismissListener) {
        this.showAndDismissListener = showAndDismissListener;
    }

	@SuppressWarnings("deprecation")
	private void changeUite() {//从dip到px
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Example: at density 3.0, paddingLeftRight 8 becomes 24 px and underlineHeight 1 becomes
		// 3 px; the int cast drops any fraction.
		paddingLeftRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, paddingLeftRight, metrics);
		paddingTopBottom = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, paddingTopBottom, metrics);
		underlineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, underlineHeight, metrics);
		indexPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indexPadding, metrics);
	}

	/*获得手机屏幕的宽度，然后用来计算popupWindow
	 * 的弹出位置*/
	@SuppressWarnings("deprecation")
	private void getWindowWidth() {
		// The width is cached here, and showAtLocation uses it for the horizontal offset.
		windowWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	/**
	 * 开始初始化界面，用来管理父亲的滑动条和
	 * 
	 * 子类的滑动条
	 */
	public void initContentView() {

		// Each call builds a new rootView with new strips and lines; the popup shows them only
		// after setPopupWindowFocuse calls setContentView.
		rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setPadding(indexPadding, indexPadding, indexPadding, 0);

		scrollView = new CheckedHorizontalScrollView(context);
		adapter = new PWScrollViewAdapter(0);
		scrollView.setAdapter(adapter,dis_mode);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, indexPadding);
		rootView.addView(scrollView, lp);

		underline = new View(context);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, underlineHeight);
		rootView.addView(underline, lp2);

		scrollView.setItemClickListener(this);

		/*开始处理子滑动条*/
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp3.setMargins(0, indexPadding, 0, indexPadding);
		secondScrollView = new CheckedHorizontalScrollView(context);
		//这个是按照父scrollview的被选中项目来赋予子类
		for(int i = 0;i<themeResults.size();i++){
			// Only the first checked parent item is used; if none is checked, the child strip gets
			// no adapter here.
			if(themeResults.get(i).isChecked()){
			PWSecondScrollViewAdapter secondAdpter = new PWSecondScrollViewAdapter(1,
					(ArrayList<BaseThemeResult>)themeResults.get(i).getSendThemeResults(),i);
			secondAdapterList.add(secondAdpter);
			secondScrollView.setAdapter(secondAdpter,dis_mode);
			break;
		}
	}
		rootView.addView(secondScrollView, lp3);		
		underline2 = new View(context);
		rootView.addView(underline2,lp2);
		// Reads the first item view in the child strip's inner row. When there is none, the child
		// strip and its line stay hidden until onItemClick shows them. The cast assumes the
		// strip's first child is a LinearLayout.
		if(((LinearLayout)secondScrollView.getChildAt(0)).getChildAt(0)==null){
			secondScrollView.setVisibility(View.GONE);
			underline2.setVisibility(View.GONE);
		}
		secondScrollView.setItemClickListener(listener);
		// listener3 is still null here until setOnItemClickListener3 has been called.
		scrollView.setItemClickListener(listener3);
		estimateDayOrNight();		
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
	}

	// 设置popupWindow获得焦点
	private void setPopupWindowFocuse() {
		// rootView must already be built by initContentView. update applies the new content and
		// flags if the popup is already showing.
		setContentView(rootView);
		setOutsideTouchable(true);
		setFocusable(true);
		update();
	}

	// 包括了处理白天和夜晚的背景图和字体颜色
	private void estimateDayOrNight() {
		// dis_mode must not be null here, because equals is called on it; the adapters use
		// "1".equals instead.
		if (dis_mode.equals("1")) {// 夜晚
			underline.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			/*为上下两层的线去赋予颜色*/
			underline2.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			rootView.setBackgroundResource(R.color.night);
		} else {
			underline.setBackgroundResource(R.color.single_pw_day_underline_color);
			/*为上下两层的线去赋予颜色*/
			underline2.setBackgroundResource(R.color.single_pw_day_underline_color);
			rootView.setBackgroundResource(R.color.mjet_white);
		}
	}

	/**
	 * 按照点击的筛选按钮进行弹出滑动条
	 * 
	 */
	public void showAtLocation() {
		// The listener hears of the show before the window is placed.
		if(showAndDismissListener != null) {
			showAndDismissListener.onShow(parent);
		}
		// Example: a screen 1080 px wide and an anchor 200 px wide give xLocation 540 - 100 = 440,
		// so the popup moves 440 px left of the anchor's left edge. For a centred anchor, that
		// puts the popup's left edge at the screen edge.
		int xLocation = windowWidth / 2 - parent.getWidth() / 2;
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.showAsDropDown(parent,-xLocation, 0);//设置弹出式的
		this.setFocusable(true);
	}

	@Override
	public void dismiss() {
        // The listener is told with the same anchor before super.dismiss closes the window.
        if(showAndDismissListener != null) {
			showAndDismissListener.onDismiss(parent);
		}
        super.dismiss();
	}
	/**
	 * 用来创建每个item的适配器
	 * 
	 * 
	 */
	private class PWScrollViewAdapter implements CheckedHorizontalScrollView.ScrollViewAdapter {

		private int rowIndex = -1;

		public PWScrollViewAdapter(int rowIndex) {
			this.rowIndex = rowIndex;
		}

		@Override
		public int getCount() {
			return themeResults.size();
		}

		@Override
		public View getView(int position) {
			// Builds a new TextView on every call. A checked item gets the filled filter
			// background and white text; other items get a transparent background and the text
			// colour for the mode.
			String itemName = themeResults.get(position).getsName();
			TextView itemView = new TextView(context);
			itemView.setTextSize(itemTextSize);
			itemView.setText(itemName);
			if (themeResults.get(position).isChecked()) {
				if ("1".equals(dis_mode)) {
					itemView.setBackgroundResource(R.drawable.bg_item_filter_night);
				} else {
					itemView.setBackgroundResource(R.drawable.bg_item_filter);
				}
				itemView.setTextColor(context.getResources().getColor(
						android.R.color.white));
			} else {
				if ("1".equals(dis_mode)) {
					itemView.setTextColor(context.getResources()
							.getColor(R.color.night_ldark_black));
				} else {
					itemView.setTextColor(context.getResources()
							.getColor(R.color.multi_pw_day_txt_color));
				}
				itemView.setBackgroundResource(android.R.color.transparent);
			}
			//设置文本内边距
			itemView.setPadding(paddingLeftRight, paddingTopBottom,
					paddingLeftRight, paddingTopBottom);
			return itemView;
		}

		public void notifySetDataChanged() {
			for (int i = 0; i < getCount(); i++) {
				getView(i);
			}
		}

		@Override
		public int getIndex() {
			return rowIndex;
		}

		@Override
		public int getPaddingLeftRight() {
			return paddingLeftRight;
		}

		@Override
		public int getPaddingTopBottom() {
			return paddingTopBottom;
		}

	}
	

	/**
	 * Adapter for the child strip over one parent item's sub-theme list; parentPosition records
	 * which parent column the list came from.
	 */
	private class PWSecondScrollViewAdapter implements CheckedHorizontalScrollView.ScrollViewAdapter{
		private int rowIndex = -1;
		private int parentPosition = -1;
		private List<BaseThemeResult> baseThemeResults;
		public PWSecondScrollViewAdapter(int rowIndex,List<BaseThemeResult> baseThemeResults,int parentPosition){
			this.rowIndex = rowIndex;
			this.baseThemeResults = baseThemeResults;
			this.parentPosition = parentPosition;
		}
		@Override
		public int getCount() {
			return baseThemeResults.size();
		}

		@Override
		public View getView(int position) {
			String itemName = baseThemeResults.get(position).getThemeName();
			TextView itemView = new TextView(context);
			itemView.setTextSize(itemTextSize);
			itemView.setText(itemName);
			if (baseThemeResults.get(position).isCurrentTheme()) {
				if ("1".equals(dis_mode)) {
					itemView.setBackgroundResource(R.drawable.bg_item_filter_night);
				} else {
					itemView.setBackgroundResource(R.drawable.bg_item_filter);
				}
				itemView.setTextColor(context.getResources().getColor(
						android.R.color.white));
			} else {
				if ("1".equals(dis_mode)) {
					itemView.setTextColor(context.getResources()
							.getColor(R.color.night_ldark_black));
				} else {
					itemView.setTextColor(context.getResources()
							.getColor(R.color.multi_pw_day_txt_color));
				}
				itemView.setBackgroundResource(android.R.color.transparent);
			}
			//设置文本内边距
			itemView.setPadding(paddingLeftRight, paddingTopBottom,
					paddingLeftRight, paddingTopBottom);
			return itemView;
		}

		public void notifySetDataChanged() {
			for (int i = 0; i < getCount(); i++) {
				getView(i);
			}
		}

		@Override
		public int getIndex() {
			// Returns the parent column the list came from, not the row number 1 passed to the
			// constructor.
			return parentPosition;
		}
		@Override
		public int getPaddingLeftRight() {
			return paddingLeftRight;
		}

		@Override
		public int getPaddingTopBottom() {
			return paddingTopBottom;
		}
	}

	/**
	 * 跟进父类的item来创建
	 * 
	 * 父类的被选中的被默认创建为子类
	 */
	@Override
	public void onItemClick(int currentRow, int currentColumn) {
		// The child strip is hidden when the first build found no sub-items, so it is shown again
		// before being filled.
		if(this.secondScrollView.getVisibility()==View.GONE){
			secondScrollView.setVisibility(View.VISIBLE);
			underline2.setVisibility(View.VISIBLE);
		}
		// currentColumn indexes themeResults and must be within its size. Example: clicking the
		// third parent item passes column 2, so that item's sub-themes are shown and getIndex
		// reports 2.
		PWSecondScrollViewAdapter secondAdpter = new PWSecondScrollViewAdapter(1,
				(ArrayList<BaseThemeResult>)themeResults.get(currentColumn).getSendThemeResults(),currentColumn);
	((LinearLayout)this.secondScrollView.getChildAt(0)).removeAllViews();
		this.secondScrollView.setAdapter(secondAdpter, this.dis_mode);
		secondScrollView.scrollTo(0, 0);
	}

	public void setOnItemClickListener3(
			CheckedHorizontalScrollView.ScrollViewItemClickListener3 listener3) {
		this.listener3 = listener3;
		// Replaces the click listener on the current parent strip. A later setDayorNight rebuild
		// also passes the stored listener3 to the new strip.
		this.scrollView.setItemClickListener(this.listener3);
	}

	public void setData(String data) {
		// Only recolours rootView and the two lines; item views already built keep the colours of
		// the old mode.
		this.dis_mode = data;
		estimateDayOrNight();

	}

	public void setDayorNight(String dis_mode){
		this.dis_mode = dis_mode;
		// Rebuilds all views in the new mode without converting the pixel sizes again.
		// secondAdapterList gains another entry if a parent item is checked.
		initContentView();
		getWindowWidth();
		setPopupWindowFocuse();
	}

}
