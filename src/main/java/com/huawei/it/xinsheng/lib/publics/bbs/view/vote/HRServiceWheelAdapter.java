/*
 * Read-only WheelAdapter over a list of strings that gives wheels an item count, the string at an
 * index and a maximum length. A null list is replaced by an empty one, so the count is then zero
 * and every lookup returns null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import com.huawei.it.xinsheng.interfaces.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class HRServiceWheelAdapter implements WheelAdapter {
    /**
     * The default items length
     */
    public static final int DEFAULT_LENGTH = -1;

    private List items = new ArrayList<>();
    private int length;

    /**
     * Constructor
     *
     * @param items  the items
     * @param length the max items length
     */
    public HRServiceWheelAdapter(List items, int length) {
        if (items != null) {
            this.items = items;
        }

        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the items
     */
    public HRServiceWheelAdapter(List items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index, such as -1 or size(), yields null instead of throwing.
        if (index >= 0 && index < items.size()) {
            return (String) items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
