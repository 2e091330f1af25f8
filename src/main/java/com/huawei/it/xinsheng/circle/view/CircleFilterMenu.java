package com.huawei.it.xinsheng.circle.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.bean.CircleThemeResult;

import java.util.ArrayList;

/**
 * The circle's thread filter: a drop-down list of the circle's categories under the tab strip.
 * Picking one hands its id and name to the listener; closing the menu lets the listener restore
 * the filter's closed look.
 */
public class CircleFilterMenu extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface CircleFilterListener {
        void onCategorySelected(int categoryId, String name);

        void refreshThemeColors();
    }

    private final Activity activity;
    private final View anchor;
    private final String disMode;
    private final CircleFilterListener listener;
    private final ListView listView;
    private ArrayList<CircleThemeResult> themes = new ArrayList<CircleThemeResult>();

    public CircleFilterMenu(Activity activity, View anchor, String disMode, CircleFilterListener listener) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        this.disMode = disMode;
        this.listener = listener;
        listView = new ListView(activity);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setThemes(ArrayList<CircleThemeResult> themes) {
        this.themes = themes == null ? new ArrayList<CircleThemeResult>() : themes;
    }

    /** Fills the list with the current categories, in the day or night colours. */
    public void prepare() {
        ArrayList<String> names = new ArrayList<String>();
        for (CircleThemeResult theme : themes) {
            names.add(theme.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        int color = "1".equals(disMode) ? R.color.night_dark_black : R.color.white;
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(color)));
    }

    public void show(int width) {
        setWidth(width);
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CircleThemeResult theme = themes.get(position);
        listener.onCategorySelected(theme.getId(), theme.getName());
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener.refreshThemeColors();
    }
}
