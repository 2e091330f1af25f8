/*
 * Shows a full-width popup grid of menu items below an anchor view, and runs the tapped item's
 * callback with that item's name. The static show builds the window, computes a horizontal offset
 * from the anchor's position and the landscape flag, then drops it below the anchor. The
 * constructor inflates the layout, attaches ItemAdapter and wires the click handlers. The adapter
 * and the item-click handler both read the same mDatas list by position.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

import app.utils.ResourceUtils;

import java.util.List;

public class GridPopupWindow extends BasePopupWindow {

    private GridView itemContainer;

    private Context context;

    /**
     * Backs both the adapter and the item-click handler; a grid position is used directly as an
     * index into this list.
     */
    private List<ICardMenuItem> mDatas;

    public GridPopupWindow(Context context, List<ICardMenuItem> datas) {
        super(context);

        this.mDatas = datas;

        // The width is the full screen width and the height wraps the grid, so the window spans
        // the screen under the anchor.
        this.setWidth(ScreenManager.getWidth(context));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;

        setAnimationStyle(android.R.style.Animation);

        View view = inflate(R.layout.popup_grid);
        itemContainer = view.findViewById(R.id.container);
        setContentView(view);

        // A tap on the content view that no grid cell consumes closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        itemContainer.setAdapter(new ItemAdapter());

        itemContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item with no listener is still valid: the tap skips the callback and only
                // dismisses the popup.
                CardMenuItem.OnItemClickListener listener = mDatas.get(position).getItemClickListener();
                if (listener != null) {
                    listener.onItemClick(mDatas.get(position).getName());
                }

                dismiss();
            }
        });
    }

    /**
     * show 在anchor下方显示菜单
     *
     * @param anchor anchor
     * @param datas datas
     */
    public static void show(View anchor, List<ICardMenuItem> datas) {
        BasePopupWindow updateMenu = new GridPopupWindow(anchor.getContext(), datas);
        // The anchor stays non-clickable while the popup opens, so quick repeated taps on it
        // cannot open a second window during that span.
        anchor.setClickable(false);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // In landscape the offset cancels the anchor's x position in the window: an anchor at
        // x=120 gives an offset of -120, so the popup's left edge sits at window x=0. In portrait
        // the offset is 0 and the popup aligns with the anchor.
        int offset = AppBaseActivity.isLandScape.booleanValue() ? (-location[0]) : 0;

        updateMenu.showAsDropDown(anchor, offset, 0);
        // Makes the anchor clickable again 333 ms after the popup is shown.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                anchor.setClickable(true);
            }
        }, 333);

    }

    public class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflating against the grid without attaching lets the item layout's params
                // resolve for a grid cell; the holder is tagged so recycled views skip the
                // findViewById lookups.
                convertView = ResourceUtils.inflate(context, R.layout.item_storey_handle, itemContainer,false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
                viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // Recycled views are always rebound, so a reused cell never keeps an earlier item's
            // icon or text.
            ICardMenuItem item = mDatas.get(position);
            viewHolder.ivIcon.setImageResource(item.getIcon());
            viewHolder.tvName.setText(item.getName());

            return convertView;
        }

        public class ViewHolder {
            public ImageView ivIcon;
            public TextView tvName;
        }
    }

}
