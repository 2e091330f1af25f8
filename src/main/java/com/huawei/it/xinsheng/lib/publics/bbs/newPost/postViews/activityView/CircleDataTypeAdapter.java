/*
 * Supplies a wheel picker with string entries from a list, returning null for any index outside it
 * and reporting a fixed maximum length.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import com.huawei.it.xinsheng.interfaces.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class CircleDataTypeAdapter implements WheelAdapter
{
    public static final int DEFAULT_LENGTH = -1;
    private List items = new ArrayList();
    private int length;

    /**
     * A null list keeps the empty default, so getItemsCount returns 0 rather than failing.
     */
    public CircleDataTypeAdapter(List items, int length)
    {
        if (items != null)
        {
            this.items = items;
        }
        this.length = length;
    }

    public String getItem(int index)
    {
        if (index < this.items.size() && index >= 0)
        {
            return (String) this.items.get(index);
        }
        return null;
    }

    public int getItemsCount()
    {
        return this.items.size();
    }

    public int getMaximumLength()
    {
        return this.length;
    }

    /**
     * Uses -1 (DEFAULT_LENGTH) as the maximum length.
     */
    public CircleDataTypeAdapter(List list)
    {
        this(list, -1);
    }
}
