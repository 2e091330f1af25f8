package com.huawei.mjet.core.insight;

import android.content.Context;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.List;

/**
 * Insight data storage management class
 * 
 */
public class InsightManager {
    /** TAG */
    private static final String LOG_TAG = InsightManager.class.getSimpleName();

    /** Db Manager */
    private MPDbManager dbManager;

    /** Insight manager */
    private static InsightManager insightManager;

    /**
     * Every instance opens "insight.db" at version 1. All insight callers therefore share that one
     * database, so changing the name or the version changes what they all read.
     */
    private InsightManager(Context context) {
        dbManager = MPDbManager.create(context, "insight.db", 1, null);
        dbManager.configDebug(true);
    }

    /**
     * Get InsightManager
     * 
     * @param context
     *            caller context
     * @return InsightManager
     */
    public synchronized static InsightManager getInstance(Context context) {
        // Created lazily under the class lock. Only the context of the first call is used, and
        // contexts passed later are ignored.
        if (insightManager == null) {
            insightManager = new InsightManager(context);
        }
        return insightManager;
    }

    /**
     * Increase the storage of invoking data
     * 
     * @param item
     *            data model
     */
    public void addItem(Object item) {
        // Failures are only logged, so the caller is not told whether the item was stored.
        try {
            dbManager.save(item);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, "", e);
        }
    }

    /**
     * Delete invoke data from storage.
     * 
     * @param item data model to delete
     */
    public void deleteItem(Object item) {
        try {
            dbManager.delete(item);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, "", e);
        }
    }

    /**
     * Get all the data of the called data model.
     * 
     * @param insightItemClass Invoke data model class
     * @return list of data model
     */
    public List<?> getAllItems(Class<?> insightItemClass) {
        // Stays null when the query throws, so callers get null rather than an empty list on
        // failure.
        List<?> list = null;;
        try {
            list = dbManager.findAll(insightItemClass);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, "", e);
        }
        return list;
    }

    /**
     * Get the number of data in the manager data model that needs to be invoked.
     * 
     * @param insightItemClass Invoke the .class of the data model class
     * @return number of data
     */
    public long getCount(Class<?> insightItemClass) {
        // Also returns 0 when counting fails, which callers cannot tell apart from an empty table.
        long count = 0; 
        try {
            count = dbManager.count(insightItemClass);
        } catch (DbException e) {
            LogTools.e(LOG_TAG, "", e);
        }
        return count;
    }
}
