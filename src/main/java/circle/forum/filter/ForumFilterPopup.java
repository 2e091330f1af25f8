/*
 * Shows a drop-down grid of choices below an anchor; it serves either themes or sort orders,
 * depending on which constructor built it. showItems puts a list into the grid through
 * ThemeAdapter. A tap stores its position in selectedIndex, reports the item's id and name to the
 * callback that was given, redraws to move the highlight and closes the popup. showBelow remembers
 * the clicked label so that onDismiss can restore its arrow and color. onDismiss also raises the
 * dismissed flag, which the holder reads to decide whether a click should close or open the popup.
 */
package circle.forum.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;

import java.util.ArrayList;
import java.util.List;

import app.sort.SortListener;
import app.sort.ThemeCallback;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 圈子话题或论坛板块列表
 */
public class ForumFilterPopup extends BasePopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    public final String tag = getClass().getSimpleName();
    public View contentView;

    public TextView titleView; //标题
    public GridView gridView;
    public RelativeLayout typeLayout;//所有分类项布局
    public Context context;
    public View anchorView;
    /**
     * Set true by onDismiss and cleared only through setDismissed. The holder uses it to tell a
     * click that follows a dismissal from a first click.
     */
    public boolean dismissed;
    /**
     * Index of the highlighted item in the current list. It starts at 0 and is not reset when
     * showItems replaces the list, so a new list highlights the same position.
     */
    public int selectedIndex = 0;
    public List<ThemeResult> items = new ArrayList<>();
    public ThemeAdapter adapter;
    /**
     * Each constructor sets only one of themeCallback and sortCallback. Item taps use
     * themeCallback whenever it is non-null.
     */
    public ThemeCallback themeCallback;
    public SortListener sortCallback;

    public ForumFilterPopup(Context context, View anchorView, ThemeCallback callback) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.themeCallback = callback;
        initPopup();
    }


    public ForumFilterPopup(Context context, View anchorView, SortListener callback) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.sortCallback = callback;
        initPopup();
    }

    /**
     * Views are built first because configuration and listener binding both use contentView.
     */
    private void initPopup() {
        initViews();
        configurePopup();
        bindListeners();
    }

    private void bindListeners() {
        setOnDismissListener(this);
        contentView.setOnClickListener(this);
    }

    private void initViews() {
        contentView = inflate(R.layout.layout_circle_popu_selection);
        gridView = contentView.findViewById(R.id.gridview);
        typeLayout = contentView.findViewById(R.id.rl_types);
        setContentView(contentView);
    }

    private void configurePopup() {
        setContentView(contentView);
        setFocusable(true);
        // With focusable and outside-touchable both on, a touch outside the window dismisses it,
        // and that runs onDismiss.
        setOutsideTouchable(true);
        update();
    }


    public boolean isDismissed() {
        return dismissed;
    }

    public void reset() {

    }

    /**
     * Replaces the list and builds a new adapter on each call. The click listener reads this.items
     * at click time, so it indexes the list from the latest call.
     */
    public void showItems(List<ThemeResult> items) {

        this.items = items;

        adapter = new ThemeAdapter(this.items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UemTracker.trackEvent(parent, view, position);

                Logger2.debug(ForumFilterPopup.this.tag, "onItemClick positon:" + position);
                selectedIndex = position;
                ThemeResult result = ForumFilterPopup.this.items.get(position);
                if (themeCallback != null) {
                    themeCallback.onThemeSelected(result.getThemeId(), result.getThemeName());
                } else {
                    // Without a theme callback, the pick goes to the sort listener with the same
                    // id and display name.
                    sortCallback.onSort(result.getThemeId(), result.getThemeName());
                }
                // The redraw makes getView recolor the newly selected position before the popup
                // closes.
                adapter.notifyDataSetChanged();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }


    public void setBackgroundColors() {
        gridView.setBackgroundColor(context.getResources().getColor(R.color.white));
        typeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 分类列表点击事件,点击其他区域时,收起popuwindow
     */
    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        Logger2.debug(tag, "View onClick: dismiss");
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Puts the label stored by showBelow back to the collapsed arrow and the default color,
     * undoing the highlight from openPopup.
     */
    @Override
    public void onDismiss() {
        dismissed = true;
        Drawable draw = ResourceUtils.getDrawable(R.drawable.ic_spinner1);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
        titleView.setTextColor(ResourceUtils.getColor(R.color.tab_default_text_color));
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }


    /**
     * Stretches both the window and the grid to full width and pads the content on the left and
     * right by the ScreenManager padding. The window then drops below anchorView, which is the bar
     * root given at construction, not the label passed here.
     */
    public void showBelow(TextView tip) {
        titleView = tip;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gridView.setLayoutParams(params);
        ScreenManager.getHeight(context);

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        int padding = ScreenManager.getPadding(context, 0);
        contentView.setPadding(padding, 0, padding, 0);
        showAsDropDown(anchorView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect visibleFrame = new Rect();
        anchor.getGlobalVisibleRect(visibleFrame);
        int height = anchor.getResources().getDisplayMetrics().heightPixels;
        super.showAsDropDown(anchor);
    }

    /**
     * Grid adapter over the list given to showItems. Item ids are simply the positions.
     */
    public class ThemeAdapter extends BaseAdapter {

        public List<ThemeResult> items;

        public ThemeAdapter(List<ThemeResult> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeViewHolder mHdr;

            // Recycled cells keep their holder in the view tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {
                convertView = inflate(R.layout.forum_item_filter);
                mHdr = new ThemeViewHolder();
                mHdr.nameView = (TextView) convertView.findViewById(R.id.tv_module_name);
                convertView.setTag(mHdr);
            } else {
                mHdr = (ThemeViewHolder) convertView.getTag();
            }
            mHdr.nameView.setText(items.get(position).getThemeName());
            mHdr.nameView.setBackgroundResource(R.drawable.item_filter_bg);
            // The cell at selectedIndex gets the orange selected color. Every other cell is set
            // back to the normal color, since a recycled cell may still carry the old highlight.
            if (selectedIndex == position) {
                mHdr.nameView.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange_new));
            } else {
                mHdr.nameView.setTextColor(ResourceUtils.getColor(R.color.multi_pw_day_txt_color));
            }
            return convertView;
        }

        public class ThemeViewHolder {
            public TextView nameView;
        }
    }

}
