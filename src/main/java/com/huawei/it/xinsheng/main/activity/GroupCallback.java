package com.huawei.it.xinsheng.main.activity;

/** The forward of a thread to a circle: as to a board. */
class GroupCallback extends ForumCallback {
    GroupCallback(TransArticleActivity activity) {
        super(activity);
    }
}
