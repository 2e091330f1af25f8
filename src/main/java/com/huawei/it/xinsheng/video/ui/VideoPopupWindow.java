/*
 * Popup that inflates homepage_popupwindow and shows it full width as a drop-down under the parent
 * view given to the constructor. initPopupWindow must run first, since it inflates the view and
 * installs it as content with outside touch and focus enabled. setShowLocation then sizes and
 * shows the popup.
 */
package com.huawei.it.xinsheng.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPopupWindow extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context context = null;
	private View parent = null;
	private View view = null;

	public VideoPopupWindow(Context context, View parent, Intent intent) {
		this.context = context;
		this.parent = parent;
		@SuppressWarnings("unused")
		ArrayList<HashMap<String, String>> menuList =
				new ArrayList<HashMap<String, String>>();

	}

	/**
	 * The steps run in this order because the view is inflated in setPupupWindowView and only then
	 * set as content in setPopupWindowFocuse.
	 */
	public void initPopupWindow() {
		initUIData();
		setPupupWindowView();
		setAdapterAndListener();
		setPopupWindowFocuse();
	}

	private void initUIData() {
	}

	private void setPupupWindowView() {
		LayoutInflater inflater =
				(LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view =
				(View) inflater
						.inflate(R.layout.homepage_popupwindow, null);
		setBackgroundDrawable(new BitmapDrawable());
	}

	private void setAdapterAndListener() {
	}

	private void setPopupWindowFocuse() {
		setContentView(view);
		setOutsideTouchable(true);
		setFocusable(true);
		this.update();
	}

	public void setShowLocation() {
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Matches the parent's width and wraps the content's height. The -10 offset raises the
		// popup 10 pixels so it overlaps the anchor's bottom edge.
		this.showAsDropDown(parent, 0, -10);
		setFocusable(true);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int positon,
			long id) {
	}
}
