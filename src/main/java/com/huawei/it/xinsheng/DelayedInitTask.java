package com.huawei.it.xinsheng;

/** The start-up work that waits until the first screen is up (postDelayedInit): the app counts as loaded. */
class DelayedInitTask implements Runnable {
    private final XinshengApp app;

    DelayedInitTask(XinshengApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.setLoaded(true);
    }
}
