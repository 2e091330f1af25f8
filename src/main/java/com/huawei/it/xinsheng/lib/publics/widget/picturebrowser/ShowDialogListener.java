package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

/**
 * The picture screen that a picture page asks to show its menu (save, share, ...) on a long press.
 */
public interface ShowDialogListener {
    void showDialog();
}
