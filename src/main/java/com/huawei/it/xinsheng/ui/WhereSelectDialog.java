package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.main.bean.PostLocationBean;

import java.util.ArrayList;

/**
 * The topic composer's place picker: the places (circle and category) listed, the one chosen
 * handed to the listener as a place choice (fromwhere 1: id, name, categoryId, categoryName).
 */
public class WhereSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final ArrayList<PostLocationBean> locations;
    private final ForumSelectListener listener;

    public WhereSelectDialog(Context context, int theme, ArrayList<PostLocationBean> locations,
                             ForumSelectListener listener, String themeMode, String categoryId, int fromWhere,
                             String categoryName) {
        super(context, theme);
        this.locations = locations;
        this.listener = listener;
        ArrayList<String> names = new ArrayList<String>();
        int checked = -1;
        for (int i = 0; i < locations.size(); i++) {
            PostLocationBean location = locations.get(i);
            names.add(location.name + " - " + location.categoryName);
            if (location.categoryId != null && location.categoryId.equals(categoryId)) {
                checked = i;
            }
        }
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setBackgroundResource("1".equals(themeMode) ? R.color.night : R.color.white);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PostLocationBean location = locations.get(position);
        Bundle data = new Bundle();
        data.putInt("fromwhere", 1);
        data.putString("id", location.id);
        data.putString("name", location.name);
        data.putString("categoryId", location.categoryId);
        data.putString("categoryName", location.categoryName);
        listener.onForumSelected(data);
        dismiss();
    }
}
