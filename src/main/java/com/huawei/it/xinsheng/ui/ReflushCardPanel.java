/*
 * Drives a filter bar of four clickable panels: theme, area, reply order and card type. Each panel
 * opens a drop-down popup anchored below the line view. The popup calls back into this panel,
 * which forwards the chosen label to the fragment for reloading. The current selections live in
 * the panel's TextViews, and popups read them back through the getters to highlight the active
 * item. initView must run before initListener and any click, because those dereference its views
 * without null checks. The display mode is reread from preferences on every click.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.fragement.HuaweiFamilyFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新卡片的面板
 */
public class ReflushCardPanel implements View.OnClickListener {
	/**
	 * Taken from the activity passed in; used for string resources and the settings preferences
	 * file.
	 */
	private Context context = null;
	private TextView tvw_all_theme = null;
	private TextView tvw_reply = null;
	private TextView tvw_brilliant_tip = null;
	private TextView tvw_area = null;
	private LinearLayout lly_brilliant_tip_panel = null;
	private LinearLayout lly_area_panel = null;
	private LinearLayout lly_recent_reply_panel = null;
	private LinearLayout lly_all_theme_panel = null;
	/**
	 * Changed only by setTheme, so it tracks the theme set from outside rather than choices made
	 * in the theme popup.
	 */
	private String themeName = "";
	/**
	 * Refilled from the fragment on every getTClassResult call.
	 */
	private ArrayList<TClassResult> lstResult = null;
	private HuaweiFamilyFragment fragment = null;
	/**
	 * City names handed to each new area popup, which copies and pads them itself.
	 */
	private ArrayList<String> lstCity = new ArrayList<String>();
	private LinearLayout lly_top_title = null;
	/**
	 * Kept so a new area popup can dismiss the previous one, and so onCloseArea can close it from
	 * outside.
	 */
	private SelectCityPoputWindow pWindow = null;
	/**
	 * Every popup is shown as a drop-down just below this view.
	 */
	private View line = null;

	public ReflushCardPanel(HuaweiFamilyFragment fragment, String sModuleFid,
			MainActivity mainActivity) {

		// The activity doubles as the Context for resources and preferences.
		context = mainActivity;
		this.fragment = fragment;
	}

	/**
	 * Looks up the title bar's children inside v; initListener and the click handlers depend on
	 * these fields being filled first.
	 */
	public void initView(View v) {
		lly_top_title = (LinearLayout) v.findViewById(R.id.lly_top_title);
		tvw_all_theme = (TextView) v.findViewById(R.id.tvw_all_theme);
		line = (View) v.findViewById(R.id.lly_view_line);
		tvw_reply = (TextView) v.findViewById(R.id.tvw_reply);

		tvw_brilliant_tip = (TextView) v.findViewById(R.id.tvw_brilliant_tip);
		tvw_area = (TextView) v.findViewById(R.id.tvw_area);
		lly_all_theme_panel = (LinearLayout) v
				.findViewById(R.id.lly_all_theme_panel);
		lly_area_panel = (LinearLayout) v.findViewById(R.id.lly_area_panel);
		lly_recent_reply_panel = (LinearLayout) v
				.findViewById(R.id.lly_recent_reply_panel);
		lly_brilliant_tip_panel = (LinearLayout) v
				.findViewById(R.id.lly_brilliant_tip_panel);

	}

	public LinearLayout getTitleView() {
		return lly_top_title;
	}

	public void initFragmentData(ArrayList<String> lstCity) {
		// Keeps the caller's list itself, not a copy, so the caller's later edits show up in the
		// next area popup; passing the list already held empties it, since clear runs on that same
		// instance.
		this.lstCity.clear();
		this.lstCity = lstCity;
	}

	public void initListener() {
		// All four panels share this listener, and onClick dispatches on the view id.
		lly_all_theme_panel.setOnClickListener(this);
		lly_area_panel.setOnClickListener(this);
		lly_recent_reply_panel.setOnClickListener(this);
		lly_brilliant_tip_panel.setOnClickListener(this);
	}

	// 获得模块信息
	public List<String> getTClassResult() {
		// The localized "all themes" label is always first, followed by each module name in the
		// fragment's order; two modules give three entries, and a null result gives only the
		// label.
		List<String> list = new ArrayList<String>();
		lstResult = fragment.getTClassDBResult();
		String allTheme = context.getResources().getString(R.string.all_theme);
		list.add(allTheme);
		if (lstResult != null) {
			for (TClassResult result : lstResult) {
				list.add(result.getTclassName());
			}
		}

		return list;
	}

	@Override
	public void onClick(View v) {
		// Read on each click so a day/night change made elsewhere reaches the next popup; "0", the
		// default when unset, selects the day styling.
		SharedPreferences sp = context.getSharedPreferences(
				"com.huawei.setting", Context.MODE_APPEND);
		String dis_mode = sp.getString("dis_mode", "0");
		switch (v.getId()) {
		case R.id.lly_all_theme_panel:
			onClickAllTheme(dis_mode);
			break;
		case R.id.lly_recent_reply_panel:
			onClickChangeReplyOrWrite(dis_mode);
			break;
		case R.id.lly_brilliant_tip_panel:
			onClickChangeCard(dis_mode);
			break;
		case R.id.lly_area_panel:
			onClickArea(dis_mode);
			break;
		}
	}

	private void onClickChangeReplyOrWrite(String mode) {
		ArrayList<String> lstTitle = new ArrayList<String>();
		lstTitle.add(context.getResources().getString(R.string.last_reply));
		lstTitle.add(context.getResources().getString(R.string.recent_publish));
		// Type 1 makes the popup call updateReplyOrWriteCard on a pick and preselect using
		// getReply.
		ReplyCardPopupWindow pw = new ReplyCardPopupWindow(context, line, this,
				lstTitle, 1, mode);
		pw.initPopupWindow();
		pw.showAtLocation();
	}

	public void updateReplyOrWriteCard(String name) {
		fragment.reLoadReplyData(name);
	}

	private void onClickChangeCard(String mode) {
		ArrayList<String> lstTitle = new ArrayList<String>();
		lstTitle.add(context.getResources().getString(R.string.all_card));
		lstTitle.add(context.getResources().getString(R.string.prime_card));
		// Type 2 routes the pick to updatePrimeOrAllCard and preselects using getTip.
		ReplyCardPopupWindow pw = new ReplyCardPopupWindow(context, line, this,
				lstTitle, 2, mode);
		pw.initPopupWindow();
		pw.showAtLocation();
	}

	public void updatePrimeOrAllCard(String name) {
		fragment.reLoadCardData(name);
	}

	public void onClickArea(String mode) {

		// Any area popup still open is dismissed first, so at most one is tracked at a time.
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}
		pWindow = new SelectCityPoputWindow(lly_top_title.getContext(), line,
				this, mode);
		pWindow.setListCity(lstCity);
		pWindow.initPopupWindow();
		pWindow.showAtLocation();
	}

	public void onCloseArea() {
		if (pWindow != null) {
			pWindow.dismiss();
			pWindow = null;
		}
	}

	private void onClickAllTheme(String mode) {
		// No reference is kept, unlike the area popup, and the theme list is rebuilt from the
		// fragment on every click.
		ThemePopupWindow pop = new ThemePopupWindow(lly_top_title.getContext(),
				line, this, mode);

		pop.setListTheme(getTClassResult());
		pop.initPopupWindow();
		pop.showAtLocation();

	}

	public void updateArea(String areaName) {
		// Null or empty names change neither the label nor the fragment.
		if (areaName != null && !"".equals(areaName)) {
			tvw_area.setText(areaName);
			fragment.updateArea(areaName);
		}

	}

	public void updateThemeText(String themeName) {
		// Only forwards to the fragment; neither the theme label nor themeName changes here.
		fragment.updateUIByClassID(themeName);
	}

	public String getThemeName() {
		return themeName;
	}

	public String getArea() {
		// Before initView these return "", so a popup comparing against them finds no matching
		// entry.
		return tvw_area != null ? tvw_area.getText().toString() : "";
	}

	public String getTheme() {
		return tvw_all_theme != null ? tvw_all_theme.getText().toString() : "";
	}

	public String getReply() {
		return tvw_reply != null ? tvw_reply.getText().toString() : "";
	}

	public String getTip() {
		return tvw_brilliant_tip != null ? tvw_brilliant_tip.getText()
				.toString() : "";
	}

	public void setArea(String sArea) {
		if (tvw_area != null)
			tvw_area.setText(sArea);
	}

	public void setTheme(String sTheme) {
		// themeName changes only once the label view exists, so before initView both stay as they
		// were.
		if (tvw_all_theme != null) {
			themeName = sTheme;
			tvw_all_theme.setText(sTheme);
		}
	}

	public void setReply(String sReply) {
		if (tvw_reply != null)
			tvw_reply.setText(sReply);
	}

	public void setTip(String sTip) {
		if (tvw_brilliant_tip != null)
			tvw_brilliant_tip.setText(sTip);
	}

	public void showAreaLayout() {
		// isShown is also false while an ancestor is hidden, and in that case the panel is still
		// set visible.
		if (lly_area_panel != null && !lly_area_panel.isShown())
			lly_area_panel.setVisibility(View.VISIBLE);
	}
}
