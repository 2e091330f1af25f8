package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * A screen's list of the items that an address answers (its "result" array, or "result.list"):
 * one row per item, showing its text (rowText), a tap handed to onItemClick.
 */
public abstract class JsonListFragment extends AppBaseFragment {

    protected final List<JSONObject> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** The address of the list, or null when there is nothing to load. */
    protected abstract String listUrl();

    /** The text of an item's row. */
    protected abstract String rowText(JSONObject item);

    protected void onItemClick(JSONObject item) {
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        ListView list = new ListView(mContext);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonListFragment.this.onItemClick(items.get(position));
            }
        });
        return list;
    }

    @Override
    public void initViewData() {
        reload();
    }

    public void reload() {
        String url = listUrl();
        if (url == null) {
            return;
        }
        Requester.reqJson(mContext, url, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                JSONArray array = json.optJSONArray("result");
                if (array == null && json.optJSONObject("result") != null) {
                    array = json.optJSONObject("result").optJSONArray("list");
                }
                items.clear();
                adapter.clear();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        items.add(item);
                        adapter.add(rowText(item));
                    }
                }
            }
        });
    }
}
