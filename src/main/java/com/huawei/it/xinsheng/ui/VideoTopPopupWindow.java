/*
 * Drops a grid of video modules (VideoLabel) below a title view and opens the matching screen when
 * one is tapped. Context is cast to MainActivity, so it must be one. showAtLocation flips the
 * title image up and dismiss flips it back down. initPopupWindow must run before showAtLocation,
 * notifyDataChanged or setPopupWindowIndex, because it creates the adapter and measures the screen
 * width. A tapped cell is highlighted, and 50 ms later either the player, a category list, or
 * plain closing follows, depending on the module id and position.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.ModuleSettingActivity;
import com.huawei.it.xinsheng.bbs.adapter.VideoPopupWindowAdapter;
import com.huawei.it.xinsheng.video.activity.ShowListActivity;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.video.bean.VideoLabel;

import java.util.ArrayList;

/**
 * 视频模块POPUPWINDOW
 */
@SuppressLint("ViewConstructor")
public class VideoTopPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener,View.OnClickListener{
    private Context context = null ;
    private View view = null;
    private View parent = null;
    private int windowWidth = 0;
    private GridView grv_module = null;
    // 存放视频栏目集
    private ArrayList<VideoLabel> lstModule = null;
    private VideoPopupWindowAdapter adapter = null;
    /**
     * "0" selects the day layouts; any other value selects the night ones.
     */
    private String dis_mode = "0";
    
    /**
     * 构造函数,类初始化工作
     * @param cxt 当前环境
     * @param v 父视图
     */
    public VideoTopPopupWindow(Context cxt,View v,ArrayList<VideoLabel> lstModule,String mode) {
        super(cxt);
        this.context = cxt;
        this.parent = v;
        this.lstModule = lstModule;
		this.dis_mode = mode;
    }
    /**
     * 设置日夜模式
     */
    public void setMode(String mode) {
		// Only layouts and adapters built by a later initPopupWindow call use the new mode.
		this.dis_mode = mode;
	}  
    public void initPopupWindow(){
        // setPupupWindowView must come first because it creates grv_module for the adapter; the
        // screen width must be known before showAtLocation computes its offset.
        setPupupWindowView();
        getWindowWidth();
        setAdapterAndListener();
        setPopupWindowFocuse();
    }
    /**
     * 设置焦点
     */
    private void setPopupWindowFocuse() {
        // 设置MenuView
        setContentView(view);
        // 设置PopupWindow可获得焦点
        setOutsideTouchable(true);
        setFocusable(true);
        update();
    }
    /**
     * 设置适配器
     */
    private void setAdapterAndListener() {
    	//判断日夜模式
		if (dis_mode.equals("0")) {
			adapter = new VideoPopupWindowAdapter(lstModule, 
					LayoutInflater.from(context), R.layout.item_module, dis_mode);
		} else {
			adapter = new VideoPopupWindowAdapter(lstModule, 
					LayoutInflater.from(context), R.layout.night_item_module, dis_mode);
		}
		grv_module.setAdapter(adapter);
        grv_module.setOnItemClickListener(this);
    }
    // 获得窗口的宽度
    private void getWindowWidth() {
        WindowManager manger = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // Full display width in pixels, used only for the horizontal offset in showAtLocation.
        this.windowWidth = manger.getDefaultDisplay().getWidth();
    }
    
    private void setPupupWindowView() {
        // 获取各控件对象
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.title_menu_pwindow, null);
        View gvw_line = view.findViewById(R.id.gvw_line);
        //判断日夜模式
        if (dis_mode.equals("0")) {
        	gvw_line.setBackgroundResource(R.drawable.title_menu_bottom_line);
        	view.setBackgroundColor(context.getResources().getColor(R.color.theme_end_color));
		} else {
			gvw_line.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			view.setBackgroundColor(context.getResources().getColor(R.color.night));
		}
        grv_module = (GridView)view.findViewById(R.id.gvw_module);
        setBackgroundDrawable(new BitmapDrawable());
    }

	public GridView getVideoGridView(){
        return grv_module;
    }
    /**
     * 数据更新
     */
    public void notifyDataChanged(){
        // Throws NullPointerException if called before initPopupWindow has created the adapter.
        adapter.notifyDataSetChanged();
    }
    
    public void showAtLocation() {
    	((MainActivity)context).setTitleImageUp();
        changeSelectModuleState();
        // 设置弹出窗体的宽和高
        int xoff = windowWidth / 2 - parent.getWidth() / 2;
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        showAsDropDown(parent, -xoff, 0);
        setFocusable(true);
    }
    
    private void changeSelectModuleState() {
        int index = getSelectModuleIndex();
        adapter.setPopupWindowIndex(index);
        adapter.notifyDataSetChanged();
        
    }
    
    private int getSelectModuleIndex() {
        // If no module name matches the title, 0 is returned and the first cell is highlighted.
        String moduleName = ((MainActivity)context).getTitleModuleName();
        for (int i = 0; i < lstModule.size(); i++) {
            VideoLabel m = (VideoLabel)lstModule.get(i);
            String name =m.getName();
            if(name.equals(moduleName)) {
                return i;
            }
        }
        return 0;
    }
    
    /**
     * Every close in this class goes through here, so the title image is always reset to its down
     * state.
     */
    @Override
    public void dismiss() {
    	((MainActivity)context).setTitleImageDown();
        super.dismiss();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position,
            long id) {
        Resources res = view.getResources();
        // Only the grid's currently attached children are reset to the default colour; the adapter
        // then marks the new position.
        clearTextColor(parent, res);
        adapter.setPopupWindowIndex(position);
        adapter.notifyDataSetChanged();
        final int index = position;
        //延时跳转并关闭窗口
        view.postDelayed(new Runnable(){
            @Override
            public void run() {
            	// A module with id "999999" opens VideoPlay with video_type 1 instead of a
            	// category list.
            	if("999999".equals(lstModule.get(index).getId())){
            		Intent intent = new Intent(context,VideoPlay.class);
            		intent.putExtra("video_type", 1);
            		context.startActivity(intent);
            		dismiss();
            	}else{
	                // Position 0 only closes the window; other positions open ShowListActivity.
	                if(index == 0){
	                	dismiss();
	                }else {
	                	Intent intent = new Intent(context, ShowListActivity.class);
	                	Bundle bundle = new Bundle();
	                	// putSerializable only accepts Serializable values, so VideoLabel must
	                	// implement it to compile here.
	                	bundle.putSerializable("CateVideoTag", lstModule.get(index));
	                	Log.i("aaa","test:"+lstModule.get(index).getName());
	                	intent.putExtras(bundle);
	                	context.startActivity(intent);
	                	dismiss();
	                }
            	}
            }
        }, 50);
    }

    public void setPopupWindowIndex(int index) {
        // Only records the index; callers must call notifyDataChanged for the grid to redraw.
        adapter.setPopupWindowIndex(index);
    }
    
    private void clearTextColor(AdapterView<?> parent, Resources res) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView v = getTextFromView(parent.getChildAt(i));
            if(v!=null){
                v.setTextColor(res.getColor(R.color.module_word_default_bg));
            }
        }
    }
    
    private TextView getTextFromView(View v) {
        return (v != null) ? (TextView)v.findViewById(R.id.tvw_name) : null;
    }
    @Override
    public void onClick(View v) {
        // Focus is dropped before closing, then the module settings screen is started through the
        // MainActivity context.
        setFocusable(false);
        this.dismiss();
        Intent intent = new Intent();
        intent.setClass(context, ModuleSettingActivity.class);
        ((MainActivity)context).startActivity(intent);
    }
}
