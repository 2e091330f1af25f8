package com.huawei.it.xinsheng.main.mine;

/** Loads the current mask's face, nick and origin, then the list of origins to choose from. */
class OriginRefreshTask implements Runnable {
    private final DeviceOriginActivity activity;

    OriginRefreshTask(DeviceOriginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNickInfo();
        activity.initOrigins();
    }
}
