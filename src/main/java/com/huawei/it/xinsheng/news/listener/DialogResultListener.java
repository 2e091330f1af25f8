package com.huawei.it.xinsheng.news.listener;

/** Told which choice (a flag the dialog or popup defines) the user made. */
public interface DialogResultListener {
    void onResult(int result);
}
