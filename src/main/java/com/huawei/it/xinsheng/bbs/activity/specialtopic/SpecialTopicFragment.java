package com.huawei.it.xinsheng.bbs.activity.specialtopic;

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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The posts of the special column named by the "domain" argument (php Special/listsInfo), by
 * title; a tap opens the post.
 */
public class SpecialTopicFragment extends Fragment {

	private final List<JSONObject> items = new ArrayList<JSONObject>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ThreadParams.open(getActivity(), items.get(position).optString("url"));
			}
		});
		String domain = getArguments() == null ? null : getArguments().getString("domain");
		Requester.reqJson(getActivity(), UrlManager.phpUrlMobile("Special", "listsInfo", "domain",
				domain == null ? "" : domain), new HttpResponseCallback<JSONObject>() {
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
						adapter.add(item.optString("title"));
					}
				}
			}
		});
		return list;
	}
}
