package com.huawei.it.xinsheng.main.share;

import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;

/** A screen whose content can be shared: it says what the share carries. */
public interface ShareDataProvider {
    XinshengShareDataModel getShareData();

    /** The kind of content shared (18 a video, ...); 0 where the screen names none. */
    default int getShareType() {
        return 0;
    }
}
