/*
 * Supplies the forum filter manager and builds the forum node filter from the module and city
 * selections. When both are chosen, the city's id wins.
 */
package com.huawei.it.xinsheng.app.search.interfaces.impl;

import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;
import com.huawei.it.xinsheng.app.search.util.SearchForumFilterManager;

public class ForumSearchController extends BaseSearchController {

    @Override
    public BaseFilterManager getFilterManager() {
        return SearchForumFilterManager.get();
    }

    @Override
    public String setupFilterNodes(BaseFilterManager manager) {
        Integer moduleId = manager.filterIndexMap.get("module");
        String boardId = "";
        if (moduleId != null && moduleId != -1) {
            boardId = manager.getModuleList().get(moduleId).getId();
        }
        // Unboxing needs a "city" entry, which initFilterIndexMap provides. An index past the end
        // of the current city list is ignored and the module's id is kept.
        int cityIds = manager.filterIndexMap.get("city");
        if (cityIds <= manager.getCityList().size() - 1) {
            if (cityIds != -1) {
                boardId = manager.getCityList().get(cityIds).getId();
            }
        }
        return boardId;
    }

}
