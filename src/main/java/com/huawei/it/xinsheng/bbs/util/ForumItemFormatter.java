package com.huawei.it.xinsheng.bbs.util;

import android.text.TextUtils;

import com.huawei.it.xinsheng.bbs.bean.AdvForumResult;

/** The second line of a recommended item's row: its module and how often it was visited. */
public class ForumItemFormatter {

    public String formatDetail(AdvForumResult item) {
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(item.moduleName)) {
            detail.append(item.moduleName);
        }
        if (!TextUtils.isEmpty(item.visitCount)) {
            if (detail.length() > 0) {
                detail.append("  ");
            }
            detail.append(item.visitCount);
        }
        return detail.toString();
    }
}
