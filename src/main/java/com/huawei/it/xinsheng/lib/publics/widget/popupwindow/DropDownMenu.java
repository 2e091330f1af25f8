/*
 * Shows a popup list of plain strings below an anchor view and highlights the entry equal to the
 * focused string. On a row tap it reports the row index to the listener, remembers that string as
 * focused and dismisses. show computes the popup size from the item count and a width supplied by
 * the caller, instead of measuring the rows.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 自定义的下拉菜单
 */
public class DropDownMenu extends BasePopupWindow {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private List<String> items; //下拉菜单Item文字内容
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Compared with equals against each row's text. Null, or a string not in the list, leaves
     * every row in the normal colour.
     */
    private String foucsItem;

    public DropDownMenu(Context context, List<String> items) {
        super(context);
        this.mContext = context;
        this.items = items;
        // Colour value 0 gives a fully transparent background drawable.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(inflate(R.layout.drop_down_menu));
        ListView list = getContentView().findViewById(R.id.list);
        list.setAdapter(new MenuAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional here. The focused item is updated only after the
                // listener has been notified.
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemSelected(position);
                }
                foucsItem = items.get(position);
                Logger2.debug(TAG, "onItemClick foucsItem:" + foucsItem);
                dismiss();
            }
        });
    }

    public void setFocusItem(String item) {
        this.foucsItem = item;
    }

    /**
     * 设置菜单项点击监听器
     *
     * @param listener
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mOnItemSelectListener = listener;
    }

    /**
     * 在控件下方显示下拉菜单
     *
     * @param anchorView
     */
    public void show(View anchorView, int itemMaxWidth) {
        // Allows 45dp per row; for example, 4 items at density 2 give 4 * 45 * 2 = 360 px of
        // height. itemMaxWidth is added to pixel values, so it is taken in pixels plus 5dp, and
        // the popup sits 2dp left of and 2dp below the anchor.
        float d = ScreenManager.getDensity(mContext);
        int h = (int) (items.size() * 45 * d);
        setHeight(h);
        setWidth(itemMaxWidth + (int) (5 * d));
        showAsDropDown(anchorView, (int) (-2 * d), (int) (2 * d));
    }

    public interface OnItemSelectListener {
        public void onItemSelected(int position);
    }

    public class MenuAdapter extends BaseAdapter {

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
            if (convertView == null) {
                convertView = inflate(R.layout.drop_down_menu_item);
            }
            TextView t = convertView.findViewById(R.id.item);
            String item = items.get(position);
            t.setText(item);
            // The row equal to foucsItem, set by setFocusItem or by the last tapped row, is drawn
            // in the accent colour.
            if (item.equals(foucsItem)) {
                t.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange_new));
            } else {
                t.setTextColor(ResourceUtils.getColor(R.color.black_night));
            }
            return convertView;
        }
    }

}
