package com.huawei.it.xinsheng.video.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload form's category picker: the categories beside the sub-categories of the one tapped
 * (the chosen one first); a sub-category tapped goes to the listener as index_pater, index_child
 * and index_type (2 here) and the dialog closes.
 */
public class CategoryDialog extends Dialog {
    private final ForumSelectListener listener;

    private final List<? extends List<?>> children;

    private final int type;

    private final ArrayAdapter<String> childAdapter;

    private int parent;

    public CategoryDialog(Context context, int theme, ForumSelectListener listener, ArrayList<NameValuePair> parents,
        ArrayList<ArrayList<VideoLabelObj>> children, NameValuePair selected, boolean dayMode) {
        this(context, theme, listener, parents, children, selected, dayMode, 2);
    }

    CategoryDialog(Context context, int theme, ForumSelectListener listener, List<NameValuePair> parents,
        List<? extends List<?>> children, NameValuePair selected, boolean dayMode, int type) {
        super(context, theme);
        this.listener = listener;
        this.children = children;
        this.type = type;
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundResource(dayMode ? R.color.white : R.color.night);
        ListView parentList = new ListView(context);
        ListView childList = new ListView(context);
        ArrayAdapter<String> parentAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        childAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        for (NameValuePair pair : parents) {
            parentAdapter.add(pair.getValue());
        }
        parentList.setAdapter(parentAdapter);
        childList.setAdapter(childAdapter);
        root.addView(parentList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(childList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        setContentView(root);
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                showChildren(position);
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("index_pater", parent);
                bundle.putInt("index_child", position);
                bundle.putInt("index_type", CategoryDialog.this.type);
                CategoryDialog.this.listener.onForumSelected(bundle);
                dismiss();
            }
        });
        int chosen = selected == null ? 0 : Math.max(0, parents.indexOf(selected));
        if (!parents.isEmpty()) {
            showChildren(chosen);
        }
    }

    private void showChildren(int position) {
        parent = position;
        childAdapter.clear();
        if (position < children.size() && children.get(position) != null) {
            for (Object child : children.get(position)) {
                childAdapter.add(childName(child));
            }
        }
    }

    /** The name a sub-category is listed under. */
    String childName(Object child) {
        return ((VideoLabelObj) child).getName();
    }
}
