package com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

/**
 * The cities that match the search text.
 */
public class ResultListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<City> mCities = new ArrayList<>();

    public ResultListAdapter(Context context, List<City> cities) {
        mContext = context;
        if (cities != null) {
            mCities.addAll(cities);
        }
    }

    public void changeData(List<City> cities) {
        mCities.clear();
        if (cities != null) {
            mCities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        return position >= 0 && position < mCities.size() ? mCities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ResourceUtils.inflate(mContext, R.layout.item_search_result_listview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_result_listview_name)).setText(getItem(position).getName());
        return convertView;
    }
}
