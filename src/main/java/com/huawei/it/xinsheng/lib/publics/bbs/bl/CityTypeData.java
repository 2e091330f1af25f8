/*
 * Builds two database adapter objects and two empty lists, then fills headClasses from a static
 * TForumClassAdapter.getSections call. All of this happens once, in the constructor, so a new
 * instance starts with its section list loaded and its other lists empty.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumClassItem;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TForumClassAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityTypeData {
    private TClassAdapter classAdapter;

    private TForumClassAdapter forumClassAdapter;

    private ArrayList<ArrayList<TClassResult>> classGroups;

    private ArrayList<ForumClassItem> items;

    /**
     * Filled by the static getSections call, not through the forumClassAdapter instance built just
     * before it.
     */
    private List<BbsSectionBean> headClasses;

    /**
     * 初始化
     */
    public CityTypeData(Context context) {
        initAdapters(context);

        // The adapters share one database connection, opened when DBAdapter is first loaded.
        headClasses = TForumClassAdapter.getSections();
    }

    /**
     * Only allocates objects: two new adapters and two empty lists, so items and classGroups hold
     * nothing until other code adds to them.
     */
    private void initAdapters(Context context) {
        classAdapter = new TClassAdapter();
        forumClassAdapter = new TForumClassAdapter();

        items = new ArrayList<ForumClassItem>();
        classGroups = new ArrayList<ArrayList<TClassResult>>();
    }
}
