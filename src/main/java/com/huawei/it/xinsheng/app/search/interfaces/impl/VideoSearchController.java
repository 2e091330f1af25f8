/*
 * Supplies the video filter manager and returns the id of the selected module entry as the node
 * filter. When no module is chosen, the result is an empty string.
 */
package com.huawei.it.xinsheng.app.search.interfaces.impl;

import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;
import com.huawei.it.xinsheng.app.search.util.SearchVideoFilterManager;

/**
 * 视频的搜索控制
 */
public class VideoSearchController extends BaseSearchController {
    @Override
    public BaseFilterManager getFilterManager() {
        return SearchVideoFilterManager.get();
    }

    @Override
    public String setupFilterNodes(BaseFilterManager manager) {
        Integer moduleId = manager.filterIndexMap.get("module");
        String channelCode = "";
        if (moduleId != null && moduleId != -1) {
            channelCode = manager.getModuleList().get(moduleId).getId();
        }
        return channelCode;
    }
}
