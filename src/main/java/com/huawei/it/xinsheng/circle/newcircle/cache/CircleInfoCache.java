package com.huawei.it.xinsheng.circle.newcircle.cache;

import com.huawei.it.xinsheng.circle.newcircle.bean.CircleInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The circles' info as the circle home last loaded it (name, join state, style, rights), by
 * circle id, for the screens opened from it: the composers, a thread, the files.
 */
public final class CircleInfoCache {
    private static final CircleInfoCache INSTANCE = new CircleInfoCache();

    private final Map<String, CircleInfoBean.CircleInfoWarpperBean> infos =
            new HashMap<String, CircleInfoBean.CircleInfoWarpperBean>();

    private CircleInfoCache() {
    }

    public static CircleInfoCache getInstance() {
        return INSTANCE;
    }

    /** The info of circle id, or null when it was not loaded. */
    public synchronized CircleInfoBean.CircleInfoWarpperBean getCircleInfo(String id) {
        return infos.get(id);
    }

    public synchronized void putCircleInfo(String id, CircleInfoBean.CircleInfoWarpperBean info) {
        infos.put(id, info);
    }
}
