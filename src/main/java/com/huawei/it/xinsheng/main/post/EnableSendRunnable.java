package com.huawei.it.xinsheng.main.post;

/** Turns the composer's send button back on after the guard delay. */
class EnableSendRunnable implements Runnable {
    private final BaseSendPostActivity activity;

    EnableSendRunnable(BaseSendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendButton.setEnabled(true);
    }
}
