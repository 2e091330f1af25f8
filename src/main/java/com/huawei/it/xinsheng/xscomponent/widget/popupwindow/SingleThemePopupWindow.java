/*
 * Shows a list of themes as a single-choice grid of text cells inside a popup, with a thin line
 * below the grid. initView builds the layout, setAdapter attaches an adapter that reads the shared
 * themeResults list, and setListener sends grid clicks to onItemClick. A click passes the event to
 * the caller's listener, marks only the clicked theme as current, redraws the grid and closes the
 * popup. Day and night modes recolor the root view and the underline, and getView picks each
 * cell's colors from getDisMode() and that theme's current flag.
 */
package com.huawei.it.xinsheng.xscomponent.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.huawei.xinsheng.xscomponent.R;

import java.util.ArrayList;

/**
 * Title: Class for single_theme_pw<br/>
 * 
 * Description: Class for single_theme_pw<br/>
 * 
 */
public class SingleThemePopupWindow extends BasePopupWindow implements OnItemClickListener {
    /** context of the pw */
    private Context context = null;

    /** display for the pw */
    private View view = null;

    /** displayer for module */
    private GridView grv_module = null;

    /** underline for view */
    private View underline = null;

    /** datasource */
    private ArrayList<BaseThemeResult> themeResults = new ArrayList<BaseThemeResult>();

    /** adapter for the pw */
    private SingleThemePWAdapter adapter = null;

    /** click listener */
    private OnItemClickListener itemClickListener = null;

    /** columns offset */
    private int horizontalSpace = 1;

    /** rows offset */
    private int verticalSpace = 1;

    /** underline height */
    private int underlineHeight = 1;

    /** columns number in grid */
    private int columnsNum = 3;

    /** item padding in grid */
    private int itemViewPadding = 10;

    /**
     * Default constructor, sets the context
     */
    public SingleThemePopupWindow(Context ctx, View anchorView) {
        super(ctx, anchorView);
        this.context = ctx;
        // Converts the dp defaults to pixels once. This must follow the context assignment,
        // because the conversion reads the display metrics from the context.
        changeDefaultDataUnitToDP();
    }

    /**
     * set column nums in grid
     */
    public void setColumnNum(int columns) {
        // Zero or negative counts are ignored and the previous value is kept. The value is read
        // only in initView, so a grid that is already built keeps its old column count.
        if (columns > 0) {
            this.columnsNum = columns;
        }
    }

    /**
     * change default data into DP unit
     */
    private void changeDefaultDataUnitToDP() {
        // Each value is scaled from dp to pixels by screen density and truncated by the int cast.
        // At density 2.0 the 10 dp padding becomes 20 px; at density 1.5 the 1 dp spacing becomes
        // 1.5 and is cut to 1 px. Running this twice would scale the values again, which is why
        // only the constructor calls it.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        horizontalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpace, dm);
        verticalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpace, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        itemViewPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemViewPadding, dm);
    }

    /**
     * set the data
     */
    public void setData(ArrayList<BaseThemeResult> datas) {
        // A null list leaves the current data in place, but the grid still refreshes. A non-null
        // list is kept by reference, so changes the caller later makes to it appear after the next
        // notifyDataChanged.
        if (datas != null) {
            this.themeResults = datas;
        }

        notifyDataChanged();
    }

    /**
     * notify the data changed
     */
    public void notifyDataChanged() {
        // adapter is assigned only in setAdapter, so this method and every caller of it need
        // setAdapter to have run first.
        adapter.notifyDataSetChanged();
    }

    /**
     * set the out click listeners
     */
    public void setOnItemClick(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * item click
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The outside listener runs before the selection flags change, so it still sees the
        // previous theme marked as current.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(parent, view, position, id);
        }

        // select one item and cancel others
        for (BaseThemeResult bean : this.themeResults) {
            bean.setCurrentTheme(false);
        }

        // After the loop exactly one entry is current. position comes from the grid and indexes
        // the same list the adapter shows.
        this.themeResults.get(position).setCurrentTheme(true);
        // Redraws the cells so the newly selected text color appears before the popup closes.
        adapter.notifyDataSetChanged();

        // dismiss pw
        dismiss();
    }

    /**
     * init view
     */
    @Override
    protected void initView() {
        // The root is a vertical column. The grid fills the width and wraps its height, and the
        // underline spans the width at underlineHeight pixels below it.
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(context);
        grid.setHorizontalSpacing(horizontalSpace);
        grid.setVerticalSpacing(verticalSpace);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A zero cache hint and a transparent selector stop the grid from drawing its own
        // background or press highlight, which leaves cell colors to getView.
        grid.setCacheColorHint(0);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setNumColumns(columnsNum);
        LayoutParams gridLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(grid, gridLp);

        // This local shadows the field until it is stored below. The saved views are later
        // recolored by changeToDayUI and changeToNightUI, and the grid receives the adapter in
        // setAdapter.
        View underline = new View(context);
        LayoutParams lineLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, underlineHeight);
        parent.addView(underline, lineLp);

        this.view = parent;
        this.grv_module = grid;
        this.underline = underline;
        setContentView(this.view);
        // Gives the popup a non-null, empty background drawable.
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * set adapter for the pw
     */
    @Override
    protected void setAdapter() {
        // Needs grv_module from initView. The adapter reads themeResults directly, so it follows
        // whatever list setData assigned last.
        adapter = new SingleThemePWAdapter();
        grv_module.setAdapter(adapter);
    }

    /**
     * set listener
     */
    @Override
    protected void setListener() {
        // Sends grid clicks to this object's onItemClick.
        this.grv_module.setOnItemClickListener(SingleThemePopupWindow.this);
    }

    /**
     * from night to day
     */
    @Override
    protected void changeToDayUI() {
        // Only the underline and the root change color here. The refresh makes getView choose cell
        // colors again through getDisMode().
        this.underline.setBackgroundResource(R.color.single_pw_day_underline_color);
        this.view.setBackgroundResource(R.color.single_pw_day_bg_color);
        notifyDataChanged();
    }

    /**
     * from day to night
     */
    @Override
    protected void changeToNightUI() {
        // Same steps as changeToDayUI, using the night resources.
        this.underline.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        this.view.setBackgroundResource(R.color.night);
        notifyDataChanged();
    }

    /**
     * Title: Inner Class for adapter<br/>
     * 
     * Description: Inner Class for adapter<br/>
     * 
     */
    private class SingleThemePWAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return themeResults.size();
        }

        @Override
        public Object getItem(int index) {
            return themeResults.get(index);
        }

        /**
         * The position is used as the id.
         */
        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is a single-line, centered TextView with vertical padding only. Recycled
            // cells skip this setup.
            if (convertView == null) {
                convertView = new TextView(context);
                ((TextView) convertView).setPadding(0, itemViewPadding, 0, itemViewPadding);
                ((TextView) convertView).setSingleLine();
                ((TextView) convertView).setGravity(Gravity.CENTER);
            }

            BaseThemeResult bean = themeResults.get(position);

            // A display mode of "1" selects the night palette, and any other value selects the day
            // palette. Within each palette, isCurrentTheme picks the selected text color.
            if ("1".equals(getDisMode())) {
                if (bean.isCurrentTheme) {
                    ((TextView) convertView).setTextColor(context.getResources().getColor(
                            R.color.single_pw_night_selected_txt_color));
                } else {
                    ((TextView) convertView).setTextColor(context.getResources().getColor(
                            R.color.single_pw_night_txt_color));
                }
                ((TextView) convertView).setBackgroundResource(R.color.single_pw_night_item_bg_color);
            } else {
                if (bean.isCurrentTheme) {
                    ((TextView) convertView).setTextColor(context.getResources().getColor(
                            R.color.single_pw_day_selected_txt_color));
                } else {
                    ((TextView) convertView).setTextColor(context.getResources().getColor(
                            R.color.single_pw_day_txt_color));
                }
                ((TextView) convertView).setBackgroundResource(R.color.white);
            }

            ((TextView) convertView).setText(bean.getThemeName());
            // Text color, background and text are set on every call, so a recycled cell never
            // keeps the look of the theme it showed before.
            return convertView;
        }
    }
}
