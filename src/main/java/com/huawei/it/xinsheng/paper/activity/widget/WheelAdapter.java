package com.huawei.it.xinsheng.paper.activity.widget;

/**
 * 滑轮子Adapter. 
 */
public interface WheelAdapter {
	
    /**
     * Gets items count.
     * 
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Get item string.
     * 
     * @param index
     *            the item index
     * @return the item string
     */
    String getItem(int index);
    
    /**
     * Get maximum length of item
     * 
     * @return the maximum length
     */
    int getMaximumLength();
}
