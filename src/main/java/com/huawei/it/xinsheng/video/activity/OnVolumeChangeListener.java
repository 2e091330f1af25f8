package com.huawei.it.xinsheng.video.activity;

import com.huawei.it.xinsheng.app.video.view.VerticalSeekBar;

/** What the older screens call back on OnVolumeChangeListener: the methods its implementers answer. */
public interface OnVolumeChangeListener {
    void onVolumeChanged(VerticalSeekBar verticalSeekBar, int progress, boolean fromUser);
}
