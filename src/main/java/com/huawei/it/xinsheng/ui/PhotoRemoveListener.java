package com.huawei.it.xinsheng.ui;

/** After a size change, tells the layout's listener whether the soft keyboard is now shown. */
class PhotoRemoveListener implements Runnable {
    private final KeyBoradListenerLinearlayout layout;

    PhotoRemoveListener(KeyBoradListenerLinearlayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.listener != null) {
            layout.listener.onKeyboardVisibilityChanged(layout.keyboardShown);
        }
    }
}
