package com.huawei.it.xinsheng.bbs.util;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The forum's in-memory state while the home screen is up: the browsing history read this run
 * (card, video or paper key to its history record), beside the history table that keeps it.
 */
public final class BbsManager {
    private static final BbsManager INSTANCE = new BbsManager();

    private final Map<String, PersonalResult> historyMap = new HashMap<>();
    private Context context;

    private BbsManager() {
    }

    public static BbsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        historyMap.clear();
    }

    public Map<String, PersonalResult> getHistoryMap() {
        return historyMap;
    }

    public Context getContext() {
        return context;
    }

    public void release() {
        historyMap.clear();
        context = null;
    }
}
