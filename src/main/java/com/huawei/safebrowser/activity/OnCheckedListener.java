/*
 * Declares callbacks for bulk checking, unchecking, counting and deleting selected list items.
 */
package com.huawei.safebrowser.activity;

public interface OnCheckedListener {
    void allCheck();
    void allCheckCancel();
    int getSelectItemCount();
    void notAllCheck();
    void enterSelectionMode();
    void deleteList();
}
