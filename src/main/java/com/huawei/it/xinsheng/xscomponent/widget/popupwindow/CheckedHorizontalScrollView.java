/*
 * Shows a horizontally scrolling row of items supplied by an adapter and highlights the tapped
 * one. setAdapter adds each item view to an inner horizontal LinearLayout and attaches a click
 * listener that captures the item's position and the adapter's index. A tap notifies up to three
 * listener slots, resets every item to the unselected colours for the current mode, then gives the
 * tapped item the selected background, white text and the adapter's padding. The adapter and mode
 * stored by setAdapter are read again on each click.
 */
package com.huawei.it.xinsheng.xscomponent.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xinsheng.xscomponent.R;

public class CheckedHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewItemClickListener itemClickListener;
    private ScrollViewItemClickListener2 itemClickListener2;
    private ScrollViewItemClickListener3 itemClickListener3;
    private LinearLayout itemContainer;
    private ScrollViewAdapter adapter;
    private String dis_mode;


    public CheckedHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public CheckedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView holds a single direct child, so items go into this container
        // rather than into the scroll view itself.
        addView(itemContainer);
    }

    public void setItemClickListener(ScrollViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(ScrollViewItemClickListener2 listener) {
        this.itemClickListener2 = listener;
    }

    public void setItemClickListener(ScrollViewItemClickListener3 listener) {
        this.itemClickListener3 = listener;
    }

    public void setAdapter(ScrollViewAdapter adapter, String dis_mode) {
        this.adapter = adapter;
        this.dis_mode = dis_mode;
        int count = adapter.getCount();
        // Read once here, so every item's listener reports this same index even if the adapter's
        // value later changes.
        int index = adapter.getIndex();
        for (int i = 0; i < count; i++) {
            View itemView = adapter.getView(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemContainer.addView(itemView, lp);

            // Each item gets its own listener; for example the third item reports (index, 2).
            itemView.setOnClickListener(new ScrollViewClickListener(index, i, itemView));
        }
    }

    /**
     * The three listener types share one signature and each has its own field, so up to three
     * different callers can observe the same click.
     */
    public interface ScrollViewItemClickListener {
        void onItemClick(int index, int position);
    }

    public interface ScrollViewItemClickListener2 {
        void onItemClick(int index, int position);
    }

    public interface ScrollViewItemClickListener3 {
        void onItemClick(int index, int position);
    }

    public interface ScrollViewAdapter {
        public int getCount();
        public int getIndex();

        public View getView(int position);
        public int getPaddingLeftRight();
        public int getPaddingTopBottom();

    }

    /**
     * Inner (non-static) so it can read the outer view's listeners, adapter, mode and context at
     * click time.
     */
    public class ScrollViewClickListener implements View.OnClickListener {
        private int position = -1;
        private View currentView = null;
        private int index = -1;

        public ScrollViewClickListener(int index,int position, View itemView) {
            this.position = position;
            this.currentView = itemView;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(index,position);
            if (itemClickListener2 != null)
                itemClickListener2.onItemClick(index,position);
            if (itemClickListener3 != null)
                itemClickListener3.onItemClick(index,position);

            // Clearing every item first keeps at most one item highlighted after each tap.
            changeAllItemBg();
            if ("1".equals(dis_mode)) {
                currentView.setBackgroundResource(R.drawable.bg_item_filter);
            } else {
                currentView.setBackgroundResource(R.drawable.bg_item_filter);
            }
            ((TextView)currentView).setTextColor(getContext().getResources().getColor(android.R.color.white));
            // Set after the background so the adapter's padding is what remains, since a
            // background drawable can carry its own padding.
            currentView.setPadding(adapter.getPaddingLeftRight(),adapter.getPaddingTopBottom(),adapter.getPaddingLeftRight(),adapter.getPaddingTopBottom());
        }
    }

    private void changeAllItemBg() {
        // Loops to the adapter's count and casts each child, so every item view from the adapter
        // must be a TextView and the container must hold at least that many children.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = (TextView) itemContainer.getChildAt(i);
            if ("1".equals(dis_mode)) {
                textView.setTextColor(getContext().getResources().getColor(R.color.night_ldark_black));
                textView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.multi_pw_day_txt_color));
                textView.setBackgroundColor(Color.TRANSPARENT);
            }

        }
    }
}
