package com.huawei.it.xinsheng.lib.publics.widget.largepictureview.listener;

/**
 * Told when a large picture has been decoded and can be scrolled.
 */
public interface BaseDbAdapter {
    void onImageLoaded();
}
