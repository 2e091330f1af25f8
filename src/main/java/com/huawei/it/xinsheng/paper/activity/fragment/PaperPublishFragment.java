package com.huawei.it.xinsheng.paper.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.paper.activity.PaperActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * A magazine's published issues (argument sortId): the paper servlet's getNewsCateList, one issue
 * a row (name and date); one tapped opens as the magazine screen's current issue.
 */
public class PaperPublishFragment extends Fragment implements AdapterView.OnItemClickListener {
    private final ArrayList<JSONObject> issues = new ArrayList<JSONObject>();

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        int sortId = getArguments() == null ? 1 : getArguments().getInt("sortId", 1);
        Requester.req(getActivity(), UrlManager.paperUrl("getNewsCateList", "sortId", String.valueOf(sortId)),
            JSONObject.class, new ProtocolCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    show(json.optJSONArray("cates"));
                }
            });
        return listView;
    }

    private void show(JSONArray cates) {
        if (cates == null || adapter == null) {
            return;
        }
        for (int i = 0; i < cates.length(); i++) {
            JSONObject issue = cates.optJSONObject(i);
            issues.add(issue);
            adapter.add(issue.optString("cateName") + "  " + issue.optString("publishDate"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject issue = issues.get(position);
        Intent intent = new Intent(getActivity(), PaperActivity.class);
        intent.putExtra("sortId", getArguments() == null ? 1 : getArguments().getInt("sortId", 1));
        intent.putExtra("cateId", issue.optString("cateId"));
        intent.putExtra("cateName", issue.optString("cateName"));
        intent.putExtra("publishDate", issue.optString("publishDate"));
        intent.putExtra("type", "online");
        startActivity(intent);
    }
}
