/*
 * Contract for an activity that hosts a SlidingMenu: it sets the view shown behind the content
 * from a view, from a view with layout params, or from a layout resource, and it shows, hides or
 * toggles the menus.
 */
package com.huawei.it.xinsheng.xscomponent.widget.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.xscomponent.widget.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {
	public void setBehindContentView(View layout, ViewGroup.LayoutParams params);
	
	public void setBehindContentView(View view);
	
	public void setBehindContentView(int layoutResID);
	
	public SlidingMenu getSlidingMenu();
	
	public void toggle();
	
	public void showContent();
	
	public void showMenu();
	
	public void showSecondaryMenu();
	
	public void setSlidingActionBarEnabled(boolean b);
}
