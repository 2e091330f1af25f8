package com.huawei.it.xinsheng.bbs.util;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.HashMap;
import java.util.Map;

/** The cards read in this run of the older screens, by tid, as their read history keeps them. */
public final class HistoryCache {
    private static final HistoryCache INSTANCE = new HistoryCache();

    private final Map<String, PersonalResult> historyMap = new HashMap<String, PersonalResult>();

    private HistoryCache() {
    }

    public static HistoryCache getInstance() {
        return INSTANCE;
    }

    public Map<String, PersonalResult> getHistoryMap() {
        return historyMap;
    }
}
