package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumClassItem;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TForumClassAdapter;

import java.util.ArrayList;

/**
 * Loads the forum head classes from the local database once, at construction. The class groups and
 * items start empty.
 */
public class CityTypeData {
    private TClassAdapter classAdapter;

    private TForumClassAdapter forumClassAdapter;

    private ArrayList<ArrayList<TClassResult>> classGroups;

    private ArrayList<ForumClassItem> items;

    private ArrayList<ForumHeadClassResult> headClasses;

    /**
     * 初始化
     */
    public CityTypeData(Context context) {
        // Must run first, because it creates the adapter that is opened below.
        initAdapters(context);

        // The adapter is open only around this single query.
        forumClassAdapter.open();
        headClasses = forumClassAdapter.queryHeadClasses();
        forumClassAdapter.close();
    }

    private void initAdapters(Context context) {
        classAdapter = new TClassAdapter(context);
        forumClassAdapter = new TForumClassAdapter(context);

        items = new ArrayList<ForumClassItem>();
        classGroups = new ArrayList<ArrayList<TClassResult>>();
    }
}
