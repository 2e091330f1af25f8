/*
 * Shows the city names passed in the "area" string-list extra as a grid of buttons and returns the
 * tapped one. Each cell's button calls selectCity, which sets result code 1 with a "select_city"
 * extra and finishes; the cancel button finishes with RESULT_OK and no data. The list must be read
 * in onCreate before initViewListener attaches CityAdapter, because the adapter captures it when
 * it is constructed.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.huawei.it.xinsheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SelectCityActivity
 * @Description: 选择所在市的Activity
 */
public class SelectCityActivity extends Activity implements View.OnClickListener {

	private Button btn_city_cancel = null;
	private GridView grv_city = null;
	/**
	 * The adapter's only data source, read from the launching Intent.
	 */
	private ArrayList<String> lstCity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_select_city);
		lstCity = this.getIntent().getStringArrayListExtra("area");
		initView();
		initViewListener();
	}

	/**
	 * 
	 * @Title: initView
	 * @Description: 初始化组件
	 */
	private void initView() {
		btn_city_cancel = (Button) super.findViewById(R.id.btn_city_cancel);
		grv_city = (GridView) super.findViewById(R.id.grv_city);
	}

	private void initViewListener() {
		btn_city_cancel.setOnClickListener(this);
		grv_city.setAdapter(new CityAdapter());
	}

	/**
	 * 
	 * @Title: selectCity
	 * @Description: 返回所选的城市并关闭此页面
	 * @param view
	 */
	private void selectCity(View view) {
		// The view passed in is the whole grid cell, so the button is looked up inside it to read
		// the label shown at click time.
		String sCity = (String) ((Button) view.findViewById(R.id.btn_city))
				.getText();
		Intent intent = new Intent();
		intent.putExtra("select_city", sCity);
		setResult(1, intent);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_city_cancel:
			// RESULT_OK is -1 on Android, which differs from the code 1 used for a chosen city, so
			// a caller can tell the two outcomes apart.
			setResult(RESULT_OK, null);
			finish();
			break;
		default:
			break;
		}
	}

	private class CityAdapter extends BaseAdapter {
		/**
		 * The same list object as lstCity, referenced rather than copied.
		 */
		private List<String> listItem = null;

		public CityAdapter() {
			listItem = lstCity;
		}

		@Override
		public int getCount() {
			return listItem.size();
		}

		@Override
		public Object getItem(int position) {
			return listItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button city;
			// A new cell caches its Button in the view tag, so a recycled cell can reach its
			// button without another findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_city,
						null);
				city = (Button) convertView.findViewById(R.id.btn_city);
				convertView.setTag(city);
			} else {
				city = (Button) convertView.getTag();
			}
			if (city != null) {
				city.setText(listItem.get(position));
			}
			final View v1 = convertView;
			// The listener is set again on every bind and reads the button text when tapped, so a
			// recycled cell reports the label it was last given.
			city.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectCity(v1);
				}
			});
			return convertView;
		}
	}
}
