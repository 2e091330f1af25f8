/*
 * Shows a drop-down grid of theme names under vParent and reports the tapped name to
 * reflushCardPanel. setListTheme pads the list with blank entries to a multiple of four and keeps
 * the real count in totalNum. initPopupWindow must then build the view, adapter and focus settings
 * before showAtLocation, which uses the adapter to mark the current theme. Taps on blank padding
 * cells are ignored.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.ThemePopupWindowAdapter;

import java.util.List;

/**
 * 主题弹出窗口
 */
public class ThemePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private View vParent = null;
	private Context context = null;
	private List<String> lstTheme = null;
	private View view = null;
	private GridView gvw_theme = null;	
	private ThemePopupWindowAdapter adapter = null;
	private ReflushCardPanel reflushCardPanel = null;
	private int totalNum = 0;
	// 日夜模式，"0"为日间模式
	private String dis_mode = "0";

	/**
	 * 构造函数,类初始化工作
	 * @param context 当前环境
	 * @param vParent 父视图
	 */
	public ThemePopupWindow(Context context,View vParent,ReflushCardPanel reflushCardPanel,String mode) {
		super(context);
		initView(vParent,context,reflushCardPanel,mode);
	}
	//初始化相关参数
	private void initView(View vParent, Context context, ReflushCardPanel reflushCardPanel, String mode) {
		this.vParent = vParent;
		this.context = context;
		this.reflushCardPanel = reflushCardPanel;
		this.dis_mode = mode;
	}

	/**
	 * 设置数据集，不足4的整数倍时以空项补齐
	 * @param lstTheme 主题栏目集合
	 */
	public void setListTheme(List<String> lstTheme){
		// Reset first, so a null list leaves totalNum at 0 and every tap is ignored, even though
		// lstTheme keeps any earlier list.
		totalNum = 0;
		if(lstTheme!=null){
			this.lstTheme = lstTheme;
			this.totalNum += lstTheme.size();
			// Pads the caller's own list in place, so it must be mutable: 6 themes gives count 2,
			// two "" entries are added to reach 8, and totalNum stays 6.
			if(this.lstTheme.size()%4 != 0){
				int count = this.lstTheme.size()%4;
				for (int i = 4 - count; i > 0; i--) {
					this.lstTheme.add("");
				}
			}
		}
	}
	
	/**
	 * Order matters: setPupupWindowView creates gvw_theme, which setAdapterAndListener needs, and
	 * the content view is set last.
	 */
	public void initPopupWindow(){
		setPupupWindowView();
		setAdapterAndListener();
		setPopupWindowFocuse();
	}

	private void setAdapterAndListener() {
		if (dis_mode.equals("0")) {
			adapter = new ThemePopupWindowAdapter(this.lstTheme, LayoutInflater.from(this.context), R.layout.item_theme, dis_mode);
		} else {
			adapter = new ThemePopupWindowAdapter(this.lstTheme, LayoutInflater.from(this.context), R.layout.night_item_theme, dis_mode);
		}
		gvw_theme.setAdapter(adapter);
		gvw_theme.setOnItemClickListener(this);
	}

	private void setPopupWindowFocuse() {
		setContentView(view);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
	}


	private void setPupupWindowView() {
		// 加载弹出窗口布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.title_smenu_pwindow, null);
		View gvw_line = view.findViewById(R.id.gvw_line);
		// 根据日夜模式设置背景
		if (dis_mode.equals("0")) {
			gvw_line.setBackgroundResource(R.drawable.title_menu_bottom_line);
			view.setBackgroundColor(context.getResources().getColor(R.color.theme_end_color));
		} else {
			gvw_line.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			view.setBackgroundColor(context.getResources().getColor(R.color.night));
		}

		gvw_theme = (GridView) view.findViewById(R.id.gvw_module);
		// A non-null background lets PopupWindow close on outside touches and the back key on
		// older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
	}

	//GridView中item的点击事件处理
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		// Only the first totalNum cells hold real themes: with totalNum 6, position 6 gives 7 > 6
		// and is skipped.
		if(position+1 <= totalNum){
			adapter.setPopupWindowIndex(position);
			adapter.notifyDataSetChanged();
			TextView v = getTextFromView(view);
			final String themeName = v.getText().toString();
			//延时更新主题并关闭窗口
			view.postDelayed(new Runnable(){
				@Override
				public void run() {
					reflushCardPanel.updateThemeText(themeName);
					dismiss();
				}
			}, 50);
		}
	}

	private TextView getTextFromView(View v) {
		return (v != null) ? (TextView) v.findViewById(R.id.tvw_item_theme) : null;
	}

	/**
	 * 显示弹出窗口，弹出到父视图的正下方
	 */
	public void showAtLocation() {
		// The highlight is set from the panel's current theme name before the window is shown.
		changeSelectThemeState();
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		showAsDropDown(vParent, 0, 0);
		setFocusable(true);
	}

	private void changeSelectThemeState() {
		int index = getSelectThemeIndex();
		adapter.setPopupWindowIndex(index);
		adapter.notifyDataSetChanged();
		
	}

	private int getSelectThemeIndex() {
		if(lstTheme != null){
			String themeName = reflushCardPanel.getThemeName();
			for (int i = 0; i < lstTheme.size(); i++) {
				String name = lstTheme.get(i);
				if (themeName.equals(name)) {
					return i;
				}
			}
		}
		// Returned when the list is null or no entry matches, so the first cell is highlighted.
		return 0;
	}
}
