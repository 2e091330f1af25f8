package com.huawei.it.xinsheng.bbs.listener;

import android.os.Bundle;

/** Told by ForumPickDialog which forum (and class) the user chose, as a Bundle. */
public interface ForumSelectListener {
    void onForumSelected(Bundle bundle);
}
