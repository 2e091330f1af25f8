/*
 * Presents city names in a grid under the anchor view, marks the current area, and on a pick saves
 * it through the app singleton and updates ReflushCardPanel. setListCity must come before
 * initPopupWindow so the adapter receives the padded list, and initPopupWindow must come before
 * showAtLocation. Blank entries fill out the last row, and totalNum keeps the real count so clicks
 * on blanks are ignored.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.SelectCityPopWindowAdapter;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

import java.util.ArrayList;

public class SelectCityPoputWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {
	private View vParent = null;
	private Context context = null;
	private ArrayList<String> lstCity = null;
	private View view = null;
	private GridView grv_city = null;
	private SelectCityPopWindowAdapter adapter = null;
	private ReflushCardPanel reflushCardPanel = null;
	/**
	 * Count of real cities before padding; positions at or past it are blank filler.
	 */
	private int totalNum = 0;
	private String dis_mode = "0";

	public SelectCityPoputWindow(Context context, View vParent,
			ReflushCardPanel reflushCardPanel, String mode) {
		super(context);
		this.initView(vParent, context, reflushCardPanel,mode);
	}

	private void initView(View vParent, Context context,
			ReflushCardPanel reflushCardPanel,String mode) {
		this.vParent = vParent;
		this.context = context;
		this.reflushCardPanel = reflushCardPanel;
		this.dis_mode=mode;
	}

	public void setListCity(ArrayList<String> lstCity) {
		// Copies the caller's list so padding never alters it. For example, 6 cities give 6 % 4 =
		// 2, the loop adds 4 - 2 = 2 blanks, and the list holds 8 items with totalNum 6. A
		// multiple of four gets no padding. A null list leaves totalNum at 0, so every click is
		// ignored.
		totalNum = 0;
		if (lstCity != null) {
			this.lstCity = new ArrayList<String>(lstCity);
			totalNum += lstCity.size();
			// pad with blanks so that every grid row of four is complete
			if (this.lstCity.size() % 4 != 0) {
				int count = this.lstCity.size() % 4;
				for (int i = 4 - count; i > 0; i--) {
					this.lstCity.add("");
				}
			}
		}
	}

	public void initPopupWindow() {
		setPupupWindowView();
		setAdapterAndListener();
		setPopupWindowFocuse();
	}

	private void setAdapterAndListener() {
		adapter = new SelectCityPopWindowAdapter(this, lstCity,
				LayoutInflater.from(context), dis_mode);
		grv_city.setAdapter(adapter);
		grv_city.setOnItemClickListener(this);
	}

	private void setPopupWindowFocuse() {
		this.setContentView(view);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
	}

	private void setPupupWindowView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.title_smenu_pwindow, null);
		View gvw_line = (View) view.findViewById(R.id.gvw_line);
		if (dis_mode.equals("0")) {
			gvw_line.setBackgroundResource(R.drawable.title_menu_bottom_line);
			view.setBackgroundColor(context.getResources().getColor(
					R.color.theme_end_color));
		} else {
			gvw_line.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			view.setBackgroundColor(context.getResources().getColor(
					R.color.night));
		}

		grv_city = (GridView) view.findViewById(R.id.gvw_module);
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	public void updateCity(String cityName) {
		// The name is stored through the app singleton before the panel updates its label and
		// notifies the fragment.
		xinshengApp.getInstance().getinstance().writeAreaInfo(cityName);
		reflushCardPanel.updateArea(cityName);
	}

	public void showAtLocation() {
		changeSelectThemeState();
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.showAsDropDown(vParent, 0, 0);
		this.setFocusable(true);
	}

	private void changeSelectThemeState() {
		int index = getSelectCityIndex();
		adapter.setPopupWindowIndex(index);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the first index whose name equals the panel's area label, or -1 when none matches or
	 * the list is null. An empty area label matches the first padding blank if there is one.
	 */
	private int getSelectCityIndex() {
		if (lstCity != null) {
			String cityName = reflushCardPanel.getArea();
			for (int i = 0; i < lstCity.size(); i++) {
				String name = lstCity.get(i);
				if (cityName.equals(name)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same as position < totalNum; with 6 cities, positions 6 and 7 are padding and do
		// nothing.
		if (position + 1 <= totalNum) {
			adapter.setPopupWindowIndex(position);
			adapter.notifyDataSetChanged();
			TextView v = getTextFromView(view);
			final String cityName = v.getText().toString();
			// The 50 ms delay lets the highlight draw before the city is saved and the window
			// closes.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					updateCity(cityName);
					dismiss();
				}
			}, 50);
		}
	}

	private TextView getTextFromView(View v) {
		return v != null ? (TextView) v.findViewById(R.id.tvw_item_theme) : null;
	}
}
