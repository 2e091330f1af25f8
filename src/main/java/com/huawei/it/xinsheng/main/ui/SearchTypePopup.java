package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screens' type menu (forum, video, paper, circle ...): a popup a quarter of the screen
 * wide listing the type names, the selected one marked; a tap hands its index to the listener.
 */
public class SearchTypePopup extends PopupWindow implements PopupWindow.OnDismissListener {
    /** The screen that switches the search type and un-dims itself when the popup closes. */
    public interface OnSearchTypeListener {
        void onSearchTypeChanged(int type);

        void onSearchTypePopupDismissed();
    }

    private final Context context;

    private final boolean nightMode;

    private final LinearLayout listView;

    private final List<TextView> itemViews = new ArrayList<TextView>();

    private OnSearchTypeListener listener;

    public SearchTypePopup(Context context, int screenWidth, boolean nightMode) {
        super(context);
        this.context = context;
        this.nightMode = nightMode;
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(nightMode ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        setContentView(listView);
        setWidth(screenWidth / 4);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(this);
    }

    public void setOnSearchTypeListener(OnSearchTypeListener listener) {
        this.listener = listener;
    }

    public void setTypeNames(List<String> names) {
        listView.removeAllViews();
        itemViews.clear();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(names.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onSearchTypeChanged(index);
                    }
                }
            });
            itemViews.add(item);
            listView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setSelectedType(null);
    }

    /** Marks the type with this name (in the accent colour); the others keep the plain text colour. */
    public void setSelectedType(String name) {
        int plain = nightMode ? Color.LTGRAY : Color.DKGRAY;
        for (TextView item : itemViews) {
            item.setTextColor(item.getText().toString().equals(name) ? Color.rgb(0x1E, 0x88, 0xE5) : plain);
        }
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onSearchTypePopupDismissed();
        }
    }
}
