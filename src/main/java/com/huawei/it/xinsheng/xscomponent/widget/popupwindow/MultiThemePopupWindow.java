/*
 * Shows a filter popup below an anchor view, with one horizontal strip per row of BaseThemeResult
 * lists and a single line under the last strip. The four-argument constructor converts dp sizes,
 * creates an empty root, reads the screen width and makes the window focusable. Strips appear only
 * when setData with a list runs initView. Every strip shares one click listener, and each adapter
 * reads its row from the shared themeResults and the shared dis_mode, where "1" means night.
 * updateCurrentTheme changes only the data, so the views show the change after the next initView.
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

import java.util.List;

public class MultiThemePopupWindow extends PopupWindow {

    /**
     * These are dp values; changeUite converts all but itemTextSize to pixels in place, and only
     * the four-argument constructor calls it.
     */
    private int indexPadding = 3;
    private int paddingLeftRight = 8;
    private int paddingTopBottom = 5;
    private int itemTextSize = 13;
    private int underlineHeight = 1;

    private View parent = null;/*弹出窗口所依附的视图*/
    private Context context;
    private int windowWidth;
    private String dis_mode = "-1";//这个是用来维护白天和黑夜的

    private OnShowAndDismissListener showAndDismissListener = null;
    private CheckedHorizontalScrollView.ScrollViewItemClickListener listener;

    private View underline = null;//用于mutiscrollview的分割线
    private LinearLayout rootView = null;
    private List<List<BaseThemeResult>> themeResults;//多行滚动条中数据源★★★

    /**
     * Create a new empty, non focusable popup window of dimension (0,0).
     * <p/>
     * The popup does provide a background.
     *
     * @param context the context associated with the popup window
     */
    public MultiThemePopupWindow(Context context) {
        // parent and listener stay null and the sizes stay in dp; showAtLocation does nothing
        // while parent is null.
        super(context);
        this.context = context;
        initContentView();
    }

    /**
     * 这个类用于创建筛选按钮的弹出布局
     *
     * @param parent 点击的那一个筛选按钮
     * @param dis_mode 0用于是白色模式 1用于夜晚显示模式
     */
    public MultiThemePopupWindow(Context context, View parent, String dis_mode,CheckedHorizontalScrollView.ScrollViewItemClickListener listener) {
        super(context);
        this.context = context;
        this.parent = parent;
        this.dis_mode = dis_mode;
        this.listener = listener;
        changeUite();
        initContentView();
        getWindowWidth();
        setPopupWindowFocuse();
    }

    //设置资源数据
    public void setData(List<List<BaseThemeResult>> results) {
        this.themeResults = results;
        // update re-applies the popup's state if it is already showing, so the new rows appear in
        // place.
        initView();
        update();
    }

    //设置白天和夜晚的模式
    public void setData(String data) {
        this.dis_mode = data;
        // Rebuilds every strip, so setData with a list must have run first; otherwise themeResults
        // is null and size() throws.
        initView();
        update();
    }

    public void setShowAndDismissListener(OnShowAndDismissListener showAndDismissListener) {
        this.showAndDismissListener = showAndDismissListener;
    }

    @SuppressWarnings("deprecation")
    private void changeUite() {//从dip到px
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeftRight, metrics);
        paddingTopBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopBottom, metrics);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, metrics);
        indexPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indexPadding, metrics);
    }

    /*获得手机屏幕的宽度，然后用来计算popupWindow
	 * 的弹出位置*/
    @SuppressWarnings("deprecation")
    private void getWindowWidth() {
        windowWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /*开始初始化界面，多行可以滑动的视图
     * */
    private void initContentView() {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(indexPadding, indexPadding, indexPadding, 0);
        // Each call installs a new, empty rootView as the content, so any strips built by initView
        // are no longer shown.
        setContentView(rootView);
    }

    //多行滑动条的适配器和被选中的项目的处理★★★
    public void initView() {
        // Clears the old strips so repeated calls don't stack rows; the line is made again after
        // the last strip.
        rootView.removeAllViews();
        int scrollViewSize = themeResults.size();//这个值用于记录多行可以滑动的值
        for (int i = 0; i < scrollViewSize; ++i) {/*xx用户自定进行适配器的创建*/
            CheckedHorizontalScrollView scrollView = new CheckedHorizontalScrollView(context);
            // The row index ties each adapter to themeResults.get(i). Example: three lists give
            // strips 0, 1 and 2, each showing its own list.
            scrollView.setAdapter(new PWScrollViewAdapter(i), dis_mode);
            scrollView.setItemClickListener(listener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, indexPadding);
            rootView.addView(scrollView, lp);
        }
        //分割线的处理
        underline = new View(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, underlineHeight);

        rootView.addView(underline, lp2);
        estimateDayOrNight();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }
    /**
     * 只有被选中的项目改变了，需要更新相应的数据源
     *
     * @param currentIndex
     */
    public void updateCurrentTheme(final int currentIndex) {
        // Marks the item at currentIndex in every row as current and clears all others. Example:
        // currentIndex 2 with rows of sizes 4 and 2 makes row 0's third item current and leaves
        // row 1 with none. Views are not redrawn here.
        int size = themeResults.size();//h行
        for (int i = 0; i < size; i++) {
            List<BaseThemeResult> item = themeResults.get(i);//一列
            int x = item.size();
            for (int j = 0; j < x; j++) {
                if (j == currentIndex) {//已经确定是那个因为是mutiScrollview
                    item.get(j).isCurrentTheme = true;
                } else {
                    item.get(j).isCurrentTheme = false;
                }
            }
        }
    }

    //获得焦点
    private void setPopupWindowFocuse() {
        setOutsideTouchable(true);
        // Content is set in initContentView, and setData calls update, so neither happens here.
        setFocusable(true);
    }

    //包括了处理白天和夜晚的背景图和字体颜色
    private void estimateDayOrNight() {
        if (dis_mode.equals("1")) {//夜晚
            if (underline != null)
                underline.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
            rootView.setBackgroundResource(R.color.night);

        } else {
            if (underline != null)
                underline.setBackgroundResource(R.color.single_pw_day_underline_color);
            rootView.setBackgroundResource(R.color.mjet_white);
        }
    }

    //按照那个被点击的按钮进行弹出滑动条
    public void showAtLocation() {
        if (parent != null) {
            if(showAndDismissListener != null) {
                showAndDismissListener.onShow(parent);
            }
            // The offset works as in the two-row popup. A screen 1080 px wide and an anchor 200 px
            // wide give xLocation 440, which moves the popup 440 px left of the anchor.
            int xLocation = windowWidth / 2 - parent.getWidth() / 2;
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            this.showAsDropDown(parent, -xLocation, 0);//设置弹出式的
            this.setFocusable(true);
        }
    }

	public void setDayorNight(String dis_mode) {
		// A null mode is ignored. The new root is empty, so strips return only after initView runs
		// again, for example through setData.
		if (dis_mode != null) {
			this.dis_mode = dis_mode;
			initContentView();
			getWindowWidth();
			setPopupWindowFocuse();
		}
	}

    @Override
    public void dismiss() {
        // The listener is told before the window closes; parent is null when the one-argument
        // constructor was used.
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
            // rowIndex must be a valid index into themeResults. It is read on every call, so
            // replacing the list changes what an existing adapter reads.
            return themeResults.get(rowIndex).size();
        }

        @Override
        public View getView(int position) {
            // Builds a new TextView on each call. The current item gets the filled filter
            // background and white text; other items get a transparent background and the text
            // colour for the mode.
            BaseThemeResult result = themeResults.get(rowIndex).get(position);
            String itemName = result.getThemeName();
            TextView itemView = new TextView(context);
            itemView.setTextSize(itemTextSize);
            itemView.setText(itemName);
            if (result.isCurrentTheme) {//被选中
                if ("1".equals(dis_mode)) {
                    itemView.setBackgroundResource(R.drawable.bg_item_filter_night);
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_item_filter);
                }
                itemView.setTextColor(context.getResources().getColor(android.R.color.white));
            } else {
                if ("1".equals(dis_mode)) {
                    itemView.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
                } else {
                	itemView.setTextColor(context.getResources().getColor(R.color.multi_pw_day_txt_color));
                }
                itemView.setBackgroundResource(android.R.color.transparent);
            }
            itemView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            return itemView;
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

}
