package com.huawei.it.xinsheng.circle.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.circle.activity.CircleContentListActivity;
import com.huawei.it.xinsheng.circle.adapter.CircleCommendAdapter;
import com.huawei.it.xinsheng.circle.bean.CircleBean;
import com.huawei.it.xinsheng.main.http.CircleMessageParser;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The circle hall's page: the circles of the category that the "index" argument names (0 all), a
 * tapped one opening its home.
 */
public class CircleFragment extends Fragment implements HttpResponseListener, AdapterView.OnItemClickListener {
    private CircleCommendAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(2);
        adapter = new CircleCommendAdapter(getActivity());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        CommonGetModel model = new CommonGetModel(getActivity().getApplicationContext());
        model.setListener(this);
        int category = getArguments() == null ? 0 : getArguments().getInt("index", 0);
        model.requestWithParam("requestHallData", HttpParams.buildCircleParams(getActivity(), category, 1, 1, 30), 1, false);
        return grid;
    }

    @Override
    public void onResponse(String what, String result, int code) {
        try {
            JSONObject json = new JSONObject(result);
            if ("1".equals(json.optString("code", "-1"))) {
                adapter.setCircles(CircleMessageParser.parse(json).getCircles());
            } else {
                ToastUtil.showToast(json.optString("msg", "请求失败"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("请求失败");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CircleBean circle = adapter.getCircle(position);
        Intent intent = new Intent(getActivity(), CircleContentListActivity.class);
        intent.putExtra("gid", circle.getId());
        intent.putExtra("gName", circle.getName());
        startActivity(intent);
    }
}
