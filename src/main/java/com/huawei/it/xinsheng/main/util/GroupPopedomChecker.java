package com.huawei.it.xinsheng.main.util;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.List;

/** Whether the user's rights in a circle hold the named one ("create_album", ...) in force (status not "0"). */
public final class GroupPopedomChecker {
    private GroupPopedomChecker() {
    }

    public static boolean hasPopedom(List<CirclePopedomsResult> popedoms, String name) {
        if (popedoms == null || name == null) {
            return false;
        }
        for (CirclePopedomsResult p : popedoms) {
            if (p != null && name.equals(p.getType()) && !"0".equals(p.getStatus())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermission(List<CirclePopedomsResult> popedoms, String name) {
        return hasPopedom(popedoms, name);
    }
}
