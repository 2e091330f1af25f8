package com.huawei.it.xinsheng.video.activity;

import com.huawei.it.xinsheng.main.util.NetworkUtils2;

/** A second later: the no-network tip shows if the network is still down, else it goes. */
class TipDisplayTask implements Runnable {
    private final UploadVideoInfoActivity activity;

    TipDisplayTask(UploadVideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (NetworkUtils2.isNetworkAvailable(activity)) {
            activity.detachTipView();
        } else {
            activity.attachTipView();
        }
    }
}
