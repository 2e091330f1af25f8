package com.huawei.it.xinsheng.circle.newcircle.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.listener.CircleEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle filter panel's drop-down: the choices (the circle's file categories, "all" first)
 * listed under the panel's line; the one picked goes to the panel (its position and name), and
 * the panel's arrow is reset when the list closes.
 */
public class ArrowController implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    private final Context context;
    private final View anchor;
    private final CircleEventListener listener;
    private final PopupWindow popup;
    private final ListView listView;
    private final List<String> items = new ArrayList<String>();
    private PanelCallbacks.CollapseListener collapseListener;

    public ArrowController(Context context, View anchor, CircleEventListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
    }

    public void setItems(List<String> names) {
        items.clear();
        items.addAll(names);
    }

    public void show() {
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        popup.showAsDropDown(anchor);
    }

    /** "0" is day mode, any other value night. */
    public void setNightMode(String nightMode) {
        int color = "0".equals(nightMode) ? R.color.white : R.color.night;
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(color)));
    }

    public void setCollapseListener(PanelCallbacks.CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemSelected(position, items.get(position));
        popup.dismiss();
    }

    @Override
    public void onDismiss() {
        listener.resetArrow();
        if (collapseListener != null) {
            collapseListener.onCollapse();
        }
    }
}
