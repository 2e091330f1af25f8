package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

/**
 * What the user may do on a paper (newspaper) page. A visitor may only read.
 */
public enum PaperAuthority {
    PUBLISH_COMMENT; // 发表评论

    public boolean isAllowable() {
        return !UserInfo.isVisitor();
    }
}
