package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.view;

/**
 * When a {@link com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.view.MenuItem} is expanded, the action view
 * takes over a larger segment of its container.  If this item view
 * implements CollapsibleActionView, it will be notified of when it is expanded
 * or collapsed.
 */
public interface CollapsibleActionView
{
	/**
	 * This method is called when the item view is expanded.  This
	 * can be triggered by the user or by the program.
	 */
	public void onActionViewExpanded();
	
	/**
	 * When this method is called, the item view is being collapsed.
	 * The MenuItem object that represents this item view is still expanded.
	 * This can be triggered by the user or by the program.
	 */
	public void onActionViewCollapsed();
}
