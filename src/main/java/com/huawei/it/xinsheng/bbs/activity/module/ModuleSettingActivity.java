/*
 * Lets the user reorder the forum board blocks kept in the local settings table and switch each
 * one on or off. initLayout reads every stored TBoardBlockResult through TSettingModuleAdapter and
 * hands the list to ModuleSettingAdapter behind the drag list. A tap on an item flips that row's
 * SlipButton and writes the matching state into the adapter's item. Nothing is stored until the
 * title bar's confirm button is pressed: saveModuleOrder renumbers the items in list order and
 * replaces the whole table, then a local "action_receiver_module_setting" broadcast goes out and
 * the activity finishes. The back button leaves without saving.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.ModuleSettingAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.TSettingModuleAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.app.bbs.view.DragListView;
import com.huawei.it.xinsheng.ui.SlipButton;

import java.util.ArrayList;

/**********************************************************************************
 * 类名称：ModuleSettingActivity
 * 类描述：模块设置管理类
 **********************************************************************************/
public class ModuleSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * 视图对象
	 */
	private DragListView listView = null;
	/**
	 * 板块数据
	 */
	private ArrayList<TBoardBlockResult> boardBlocks = null;
	/**
	 * 数据适配器
	 */
	private ModuleSettingAdapter moduleAdapter = null;
	
	/**********************************************************************************
	 * 类简述：启动方法
	 **********************************************************************************/
	public static void start(Context context){
		context.startActivity(new Intent(context, ModuleSettingActivity.class));
	}

	/**********************************************************************************
	 * 方法简述：初始化界面
	 **********************************************************************************/
	@Override
	protected void initContent(Bundle savedInstanceState) {
		
		// Day mode and night mode use separate layouts, and both must contain lvw_module_setting,
		// which the next lines look up as a DragListView.
		int layoutId = ToastUtil.isDayMode(getApplicationContext()) ? R.layout.layout_module_setting : R.layout.layout_module_setting_night;
		setContentView(layoutId);
		
		listView = (DragListView) findViewById(R.id.lvw_module_setting);
	}
	
	//////////////////////////////////////////////////////
	// START 声明周期
	/////////////////////////////////////////////////////
	
	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		
		HwaTracker.getInstance().onPageShow(R.id.modulesetting_f_tok, new String[0]);
	}
	
	@Override
	protected void applyTitleBarTheme(boolean isRefr){
		super.applyTitleBarTheme(isRefr);
		// The second right button becomes a text-only confirm button sized to its label; onClick
		// handles its clicks as btn_right_two.
		rightTwoButton.setText(getString(R.string.confirm));
		rightTwoButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		rightTwoButton.setBackgroundColor(Color.TRANSPARENT);
		titleView.setText(R.string.module_modulesetting);
		// When isRefr is false the text takes the skin's night_dark_black color; when it is true
		// it takes title_center_color.
		if(!isRefr){
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		}else{
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
		}
	}

	/**********************************************************************************
	 * 方法简述：初始化布局
	 **********************************************************************************/
	@Override
	protected void initLayout() {
		
		// This local database adapter shadows the field of the same name, which holds the list
		// adapter. The table is opened only for the read and closed right after, so the list works
		// from the in-memory boardBlocks.
		TSettingModuleAdapter moduleAdapter = new TSettingModuleAdapter(this);
		moduleAdapter.open();
		this.boardBlocks = moduleAdapter.queryAll();
		moduleAdapter.close();
		
		// Edits made through getItem in onItemClick stay in memory until saveModuleOrder writes
		// the adapter's items back.
		this.moduleAdapter = new ModuleSettingAdapter(getLayoutInflater(), boardBlocks, ToastUtil.getDisplayMode(this));
		this.listView.setAdapter(this.moduleAdapter);
		
	}

	/**********************************************************************************
	 * 方法简述：初始化监听
	 **********************************************************************************/
	@Override
	protected void initListeners() {
		listView.setOnItemClickListener(this);
		// Both title bar buttons route to this activity's onClick, which tells them apart by view
		// id.
		setLeftClickListener(this);
		setRightTwoClickListener(this);
	}
	
	@Override
	protected void updateOverlay(boolean isRefr){
		super.updateOverlay(isRefr);
		
		/** 设置日夜模式主题背景*/
			if (isRefr) {
				listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
				listView.setDividerHeight((int) ToastUtil.getAppResources().getDimension(R.dimen.list_item_divider_height));
				
			} else {
				listView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
				listView.setDividerHeight((int) ToastUtil.getAppResources().getDimension(R.dimen.list_item_divider_height));
			}
		
	}

    //////////////////////////////////////////////////////
    // END 声明周期
    /////////////////////////////////////////////////////

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// A row without a slipButton view ignores the tap.
		SlipButton slipButton = ((SlipButton) view.findViewById(R.id.slipButton));
		
		if(slipButton != null){
			
			boolean crtStatus = slipButton.isChecked();
			
			// The button is toggled and the item records its state from before the tap. A button
			// that was on becomes off and stores 1; one that was off becomes on and stores 0.
			slipButton.setCheckedAndRefresh(crtStatus ? false : true);
			
			this.moduleAdapter.getItem(position).setnState(crtStatus ? 1 : 0);
			
		}
		
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
        	onBackPressed();
        	break;
        case R.id.btn_right_two:
        	
			// The table is rewritten before the page tag is tracked and before the broadcast, so
			// the stored order is already updated when the broadcast goes out.
			String pattern = saveModuleOrder();
			HwaTracker.getInstance().trackPageTags(R.id.modulesetting_f_tok, pattern, new String[0]);
			
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_receiver_module_setting"));
        	
            finish();
            break;
        }
    }
    
    /**********************************************************************************
	 *方法简述：按当前顺序保存板块设置，返回以下划线连接的板块id
	 **********************************************************************************/
    private String saveModuleOrder() {
    	StringBuilder pattern = new StringBuilder();
    	ArrayList<TBoardBlockResult> data = new ArrayList<TBoardBlockResult>();
    	TBoardBlockResult boardBlockResult = null;
		// Positions are 1-based and follow the adapter's current order, so the third row gets
		// nPosition 3.
		for (int i = 0, count = this.moduleAdapter.getCount(); i < count; i++) {
			boardBlockResult = this.moduleAdapter.getItem(i);
			boardBlockResult.setnPosition(i + 1);
			data.add(boardBlockResult);
			
			pattern.append(boardBlockResult.getFid());
			if(i < count)
				pattern.append("_");
		}
		
		TSettingModuleAdapter moduleAdapter = new TSettingModuleAdapter(this);
		moduleAdapter.open();
		// deleteAll runs before saveAll, so the table ends up holding exactly the adapter's items,
		// with no rows left from an earlier order.
		moduleAdapter.deleteAll();
		moduleAdapter.saveAll(data);
		moduleAdapter.close();
		return pattern.toString();
    }

}
