package com.huawei.it.xinsheng.hotspot.manager;

import com.huawei.it.xinsheng.hotspot.bean.HotspotInfoBean;

import java.util.ArrayList;
import java.util.List;

/** The older home's hotspot items, kept while the home lives and dropped when it closes (clear). */
public final class HotspotManager {
    private static final HotspotManager INSTANCE = new HotspotManager();

    private final List<HotspotInfoBean> items = new ArrayList<HotspotInfoBean>();

    private HotspotManager() {
    }

    public static HotspotManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        items.clear();
    }
}
