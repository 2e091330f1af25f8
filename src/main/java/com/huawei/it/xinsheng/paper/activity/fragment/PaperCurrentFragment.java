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
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * A magazine issue's articles (arguments sortId, cateId): the paper servlet's getNewsInfoList,
 * page by page, one title a row; one tapped opens in ArticleDetailsActivity.
 */
public class PaperCurrentFragment extends Fragment implements AdapterView.OnItemClickListener {
    private final ArrayList<String> infoIds = new ArrayList<String>();

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Bundle args = getArguments();
        Requester.req(getActivity(), UrlManager.paperUrl("getNewsInfoList", "sortId",
            String.valueOf(args.getInt("sortId")), "cateId", String.valueOf(args.getString("cateId"))), JSONObject.class,
            new ProtocolCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    show(json.optJSONArray("page"));
                }
            });
        return listView;
    }

    private void show(JSONArray pages) {
        if (pages == null || adapter == null) {
            return;
        }
        for (int i = 0; i < pages.length(); i++) {
            JSONArray articles = pages.optJSONObject(i).optJSONArray("info");
            for (int j = 0; articles != null && j < articles.length(); j++) {
                JSONObject article = articles.optJSONObject(j);
                infoIds.add(article.optString("infoId"));
                adapter.add(article.optString("title"));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = getArguments();
        Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
        intent.putExtra("sortId", args.getInt("sortId"));
        intent.putExtra("cateId", Integer.parseInt(args.getString("cateId", "-1")));
        intent.putExtra("infoId", Integer.parseInt(infoIds.get(position)));
        intent.putExtra("isOffline", args.getBoolean("dataType"));
        startActivity(intent);
    }
}
