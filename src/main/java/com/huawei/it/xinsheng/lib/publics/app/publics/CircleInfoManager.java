/*
 * Per-username in-memory store of circle info, held in one lazily created instance. Each put
 * overwrites the entry for that name, and clear drops every entry. getCircleInfo returns a fresh
 * empty bean for a null name and null for a name never stored. The map is a plain HashMap with no
 * locking.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import java.util.HashMap;
import java.util.Map;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;

/**
 * 圈子信息管理器
 * 记录圈子的一些相关信息
 */
public final class CircleInfoManager {

    /**
     * Keyed by the username itself, so each name has its own entry.
     */
    private final Map<String, CircleInfoBean.CircleInfoWarpperBean> circleInfoByName = new HashMap<>();

    private static volatile CircleInfoManager manager;

    private CircleInfoManager() {
    }

    public static CircleInfoManager get() {
        if (manager == null) {
            synchronized (CircleInfoManager.class) {
                if (manager == null) {
                    manager = new CircleInfoManager();
                }
            }
        }
        return manager;
    }

    public void clear() {
        circleInfoByName.clear();
    }

    public CircleInfoBean.CircleInfoWarpperBean getCircleInfo(String username) {
        // The empty bean for a null name is not stored, so each call with null returns a new
        // object.
        if (username == null) {
            return new CircleInfoBean.CircleInfoWarpperBean();
        }
        CircleInfoBean.CircleInfoWarpperBean circle = circleInfoByName.get(username);
        return circle;
    }

    public void putCircleInfo(String username, CircleInfoBean.CircleInfoWarpperBean bean) {
        if (username == null) {
            return;
        }
        circleInfoByName.put(username, bean);
    }
}
