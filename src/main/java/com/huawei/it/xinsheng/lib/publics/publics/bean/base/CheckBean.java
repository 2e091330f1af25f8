/*
 * Keeps one checked flag per position for a list of fixed length, all false at first, with
 * select-all, clear-all and single toggling. The size never changes after construction, so any
 * position outside 0 to size-1 makes the list throw IndexOutOfBoundsException.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean.base;

import java.util.ArrayList;

/**
 * 选中、全选
 *
 */
public class CheckBean {

  private int size;
  private ArrayList<Boolean> checkedItems;

  public CheckBean(int size) {
    this.size = size;
    checkedItems = new ArrayList<>(size);
    for (int index = 0; index < size; index++) checkedItems.add(false);
  }

  public void checkAll() {
    for (int index = 0; index < size; index++) checkedItems.set(index, true);
  }

  public void checkNone() {
    for (int index = 0; index < size; index++) checkedItems.set(index, false);
  }

  public boolean isChecked(int position) {
    return checkedItems.get(position);
  }

  /**
   * With size 0 the loop never runs, so this method and isCheckedNone both return true.
   */
  public boolean isCheckedAll() {
    for (boolean checked : checkedItems) {
      if (!checked) return false;
    }

    return true;
  }

  public boolean isCheckedNone() {
    for (boolean checked : checkedItems) {
      if (checked) return false;
    }

    return true;
  }

  public void reverse(int position) {
    checkedItems.set(position, !checkedItems.get(position));
  }
}
