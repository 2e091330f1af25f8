package com.huawei.it.xinsheng.circle.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * One tab of the older circle home: the circle's threads (tab 0 by last reply, 1 newest, 2 the
 * digest), in the category chosen; a thread opens the circle thread screen.
 */
public class CircleContentFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String[] TAB_TYPES = {"LAST_REPLY", "LAST_POST", "DIGEST"};

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> tids = new ArrayList<String>();
    private int category;
    private boolean loaded;

    /** The order that tab position asks the server for. */
    public static String getTabType(int position) {
        return TAB_TYPES[position];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (getArguments() != null && getArguments().getInt("position") == 0) {
            load();
        }
        return listView;
    }

    public View getScrollableView() {
        return listView;
    }

    /** The tab's first showing loads its threads. */
    public void onPageShown() {
        if (!loaded) {
            load();
        }
    }

    /** The category chosen: the threads load again in it. */
    public void setCategory(int category) {
        this.category = category;
        loaded = false;
        if (listView != null) {
            load();
        }
    }

    private void load() {
        if (getActivity() == null || getArguments() == null) {
            return;
        }
        loaded = true;
        JSONObject param = new JSONObject();
        try {
            param.put("groupId", getArguments().getString("gid"));
            param.put("categoryId", String.valueOf(category));
            param.put("orderBy", getTabType(getArguments().getInt("position")));
            param.put("limit", 20);
        } catch (JSONException e) {
            return;
        }
        Requester.reqJson(getActivity(), UrlManager.groupPostsListUrl(), param, new ProtocolCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONArray list = json.optJSONArray("data");
                tids.clear();
                adapter.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject post = list.optJSONObject(i);
                    tids.add(post.optString("postId"));
                    adapter.add(post.optString("title"));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CirleDetailActivity.class);
        intent.putExtra("card_tid", tids.get(position));
        intent.putExtra("circle_id", getArguments().getString("gid"));
        intent.putExtra("circle_name", getArguments().getString("circleName"));
        startActivity(intent);
    }
}
