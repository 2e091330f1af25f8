/*
 * Shows a fixed list of five tools, each row with a badge number and a buy button. bindItem fills
 * a row and is passed to MyToolsAdapter through this activity. Every buy button shares this
 * activity as its click listener and opens MyToolsBuyDialog, which does not tell it which row was
 * tapped. Tapping a row outside the buy button does nothing.
 */
package com.huawei.it.xinsheng.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.base.BaseListAdapter;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.ui.LeftNumImageView;
import com.huawei.it.xinsheng.main.widget.MyToolsBuyDialog;

import java.util.ArrayList;
import java.util.List;

public class MyToolsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView toolsListView;
	private BaseListAdapter<String> toolsAdapter;
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleText(getString(R.string.my_tools_activity_title));
		setLeftClickListener(null);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		if (!isNightMode()) {
			// The theme is set before setContentView, so it applies to the views inflated from the
			// layout.
			setTheme(R.style.OldNightTheme);
		} else {
			setTheme(R.style.OldDayTheme);
 	   }
		setContentView(R.layout.my_tools_activity_layout);
		toolsListView = (ListView) findViewById(R.id.my_tools_lv);
	}
	
	@Override
	protected void initListeners() {
		toolsListView.setOnItemClickListener(this);
	}

	@Override
	protected void initLayout() {
		List<String> list = new ArrayList<String>();
		list.add("锁帖");
		list.add("匿名发帖");
		list.add("匿名回帖");
		list.add("照妖镜");
		list.add("后悔药");
		toolsAdapter = new MyToolsAdapter(this, this, list, R.layout.my_tools_activity_list_item_layout);
		toolsListView.setAdapter(toolsAdapter);
	}

	/**
	 * Fills one list row: badge number, tool name, and the buy button's click listener.
	 */
	protected void bindItem(ViewHolder holder, String item, int position) {
		LeftNumImageView numIv = (LeftNumImageView) holder.getView(R.id.num_iv);
		// Row 0 shows "3"; every other row shows 98 plus its position, so rows 1 to 4 show 99 to
		// 102.
		numIv.setBadgeText(position == 0 ? 3 + "" : (98 + position) + "");

		TextView toolNameTv = (TextView) holder.getView(R.id.tool_name_tv);
		toolNameTv.setText(item);

		// All buy buttons share this listener; onClick looks only at the view id, so the row is
		// not known.
		holder.getView(R.id.tool_buy_tv).setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tool_buy_tv:
			showBuyDialog();
			break;
		default:
			break;
		}
	}

	private void showBuyDialog() {
		new MyToolsBuyDialog.Builder(this)
				.setListener(new MyToolsBuyListener(this))
				.build()
				.show();
	}
	
}
