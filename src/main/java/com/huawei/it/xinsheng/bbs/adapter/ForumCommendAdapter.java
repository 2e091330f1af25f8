/*
 * Binds forum post summaries (ForumResult) to list rows showing the title, board name, class name,
 * author, reply time and a strip of sign icons. Taps on the board and class labels are routed to
 * the hosting MainActivity's BBS fragment. Rows are inflated once and cached in a ViewHolder. Day
 * or night styling from dis_mode is reapplied on every bind, so a setDisMode call affects every
 * row bound after it. The adapter is itself the click listener for both labels: getView stores the
 * board name as the class label's tag, and onClick reads it back so that a class tap can pass both
 * names.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.bean.ForumResult;
import com.huawei.it.xinsheng.util.Values;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumCommendAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater inflater = null;
	private ArrayList<ForumResult> resultList = new ArrayList<ForumResult>();
	/**
	 * Maps sign codes to drawable resource ids; fetched once from Values in the constructor and
	 * read on every bind.
	 */
	private HashMap<String, Integer> mapSign = null;
	private MainActivity activity = null;
	/**
	 * "0" selects the day selector and title style; any other value selects the night ones.
	 */
	private String dis_mode = "0" ;

	public ForumCommendAdapter(LayoutInflater inflater,
			ArrayList<ForumResult> m_resultList, MainActivity activity) {
		// A null list leaves the empty default in place, so getCount returns 0 instead of failing.
		if (m_resultList != null) {
			this.resultList = m_resultList;
		}
		this.mapSign = Values.getSignMapImage();
		this.inflater = inflater;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setDisMode(String mode) {
		this.dis_mode = mode ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_forum_commend, null);
			holder = new ViewHolder() ;
			holder.tvw_title = (TextView) convertView
					.findViewById(R.id.tvw_cardtitle); // 卡片主题
			holder.tvw_module_name = (TextView) convertView
					.findViewById(R.id.tvw_module_name); // 模块
			holder.tvw_theme_name = (TextView) convertView
					.findViewById(R.id.tvw_theme_name); // 主题
			holder.tvw_tips = (TextView) convertView.findViewById(R.id.tvw_tip); // 最新回复姓名名字
			holder.tvw_time = (TextView) convertView
					.findViewById(R.id.tvw_time); // 最新回复时间
			holder.lly_sign = (LinearLayout) convertView
					.findViewById(R.id.lly_sign); // 签名标识
			holder.trueNameMark = (ImageView) convertView.findViewById(R.id.tvm_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag() ;
		}
		
		// Styling is applied on each bind rather than only at inflation, so changing dis_mode also
		// restyles recycled rows.
		if (dis_mode.equals("0")) {
			convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.listview_selector)) ;
			holder.tvw_title.setTextAppearance(activity, R.style.ForumTitleStyle);
		} else {
			convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.night_listview_selector)) ;
			holder.tvw_title.setTextAppearance(activity, R.style.Night_ForumTitleStyle);
		}

		holder.tvw_title.setText(resultList.get(position).getTitle()); // 回复卡片标题
		holder.tvw_module_name.setText(resultList.get(position).getBoardName()); // 模块
		holder.tvw_theme_name.setText(resultList.get(position).getTclassName()); // 主题
		// onClick reads this tag back, so a tap on the class label can pass the board name along
		// with the class name.
		holder.tvw_theme_name.setTag(resultList.get(position).getBoardName()); // 将模块名称作为主题的tag

		// A non-empty true name is shown with the authentication icon. Otherwise the mask name is
		// shown, with the publisher icon if isPubUser is "1" or no icon at all. Every branch sets
		// the icon's visibility, so a recycled row never keeps an old icon.
		if (resultList.get(position).getTrueName() != null
				&& !"".equals(resultList.get(position).getTrueName())) {
			holder.tvw_tips.setText(resultList.get(position).getTrueName()); // 最新回复姓名名字
			holder.trueNameMark.setImageResource(R.drawable.authentication);
			holder.trueNameMark.setVisibility(View.VISIBLE);
		} else {
			holder.tvw_tips.setText(resultList.get(position).getMaskName()
					.toString().trim());
			if ("1".equals(resultList.get(position).getIsPubUser())) {
				holder.trueNameMark.setImageResource(R.drawable.authentication_publish);
				holder.trueNameMark.setVisibility(View.VISIBLE);
			} else {
				holder.trueNameMark.setVisibility(View.GONE);
			}

		}
		holder.tvw_time.setText(resultList.get(position).getrTime()); // 最新回复时间
		holder.tvw_module_name.setOnClickListener(this);
		holder.tvw_theme_name.setOnClickListener(this);

		// Clearing is required because rows are recycled, and the previous item's icons would
		// otherwise pile up.
		holder.lly_sign.removeAllViews(); // 先清空签名标识
		// The sign field is a comma-separated list of codes. An icon is added only for a code that
		// is both a key in mapSign and one of 1, 2, 5, 23, 24 or 28. For example, "1,3,24" yields
		// icons for 1 and 24, provided both are map keys, and 3 is skipped.
		String[] lstSign = resultList.get(position).getSign().split(",");
		for (String sign : lstSign) {
			if (mapSign.containsKey(sign)) { // 如果此签名在 Hash 映射中
				Log.i("test", "enter" + sign);
				if (sign.equals("1") || sign.equals("2") || sign.equals("5")
						|| sign.equals("28") || sign.equals("24")
						|| sign.equals("23")) { // 显示加精签名
					// A new ImageView is created for each qualifying code on every bind, with 5
					// pixels of right padding to space the icons apart.
					ImageView image = new ImageView(convertView.getContext());
					image.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT)); // 设置标签大小
					image.setImageResource(mapSign.get(sign));
					image.setPadding(0, 0, 5, 0);
					holder.lly_sign.addView(image);
				}

			}
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView tvw_title, // 标题
				tvw_module_name, // 模块
				tvw_theme_name, // 主题
				tvw_tips, // 底部显示的回复者姓名
				tvw_time; // 回复时间
		public ImageView trueNameMark;
		public LinearLayout lly_sign; // 卡片标识
	}

	@Override
	public void onClick(View v) {
		String sModuleName = "";
		// Dispatches on the id of the tapped label. Both label ids are set up as click targets in
		// getView, and any other view does nothing.
		switch (v.getId()) {
		case R.id.tvw_module_name:
			// 如果点击的 是 模块 ，则将模块名称传入
			if (activity != null) {
				// 获取对应按钮text
				sModuleName = getTextName(v);
				activity.getBbsFragment().onJumpModule(sModuleName);
			}
			break;
		case R.id.tvw_theme_name:
			// This tag holds the board name stored in getView; the class name comes from the
			// label's own text.
			Object tag = v.getTag();
			// 如果点击的 是 主题 ，则将模块名称传入，同时将主题名称传入
			if (activity != null && tag != null && tag instanceof String) {

				sModuleName = (String) tag;
				String sThemeName = getTextName(v);
				activity.getBbsFragment().onJumpTheme(sModuleName, sThemeName);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the text of a TextView, or the empty string when the view is null or not a TextView.
	 */
	private String getTextName(View view) {
		String sName = "";
		if (view != null && view instanceof TextView) {
			sName = ((TextView) view).getText().toString();
		}
		return sName;
	}

}
