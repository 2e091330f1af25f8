package com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * The city list: the hot cities first, then all cities, each initial's group headed by its
 * letter.
 */
public class CityListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<City> mRows = new ArrayList<>();
    private final List<String> mLetters = new ArrayList<>();
    private final int mHotCount;
    private OnCityClickListener mListener;

    public interface OnCityClickListener {
        void onCityClick(City city);
    }

    public CityListAdapter(Context context, List<City> allCities, List<City> hotCities) {
        mContext = context;
        if (hotCities != null) {
            mRows.addAll(hotCities);
        }
        mHotCount = mRows.size();
        if (allCities != null) {
            mRows.addAll(allCities);
        }
        for (int i = 0; i < mRows.size(); i++) {
            mLetters.add(i < mHotCount ? "" : letterOf(mRows.get(i)));
        }
    }

    private static String letterOf(City city) {
        String first = city.getFirst();
        if (TextUtils.isEmpty(first)) {
            first = city.getLetters();
        }
        return TextUtils.isEmpty(first) ? "#" : first.substring(0, 1).toUpperCase();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mListener = listener;
    }

    /**
     * The row of the first city under letter, or of the first row after it when no city has
     * that initial; the hot cities for a letter that is not in A to Z.
     */
    public int getLetterPosition(String letter) {
        if (TextUtils.isEmpty(letter) || !Character.isLetter(letter.charAt(0))) {
            return 0;
        }
        String target = letter.substring(0, 1).toUpperCase();
        for (int i = mHotCount; i < mRows.size(); i++) {
            if (mLetters.get(i).compareTo(target) >= 0) {
                return i;
            }
        }
        return Math.max(0, mRows.size() - 1);
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public City getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ResourceUtils.inflate(mContext, R.layout.item_city_listview, parent, false);
        }
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_item_city_listview_name);
        String header = null;
        if (position == 0 && mHotCount > 0) {
            header = ResourceUtils.getString(R.string.str_hot_city);
        } else if (position >= mHotCount && (position == mHotCount || !mLetters.get(position).equals(mLetters.get(position - 1)))) {
            header = mLetters.get(position);
        }
        letterView.setVisibility(header == null ? View.GONE : View.VISIBLE);
        letterView.setText(header);
        final City city = getItem(position);
        nameView.setText(city.getName());
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCityClick(city);
                }
            }
        });
        return convertView;
    }
}
