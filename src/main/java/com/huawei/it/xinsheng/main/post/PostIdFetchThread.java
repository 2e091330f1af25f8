package com.huawei.it.xinsheng.main.post;

/** Asks for a new post id off the main thread; the outcome goes to the composer's handler. */
class PostIdFetchThread extends Thread {
    private final BaseSendPostActivity activity;

    PostIdFetchThread(BaseSendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchPostId();
    }
}
