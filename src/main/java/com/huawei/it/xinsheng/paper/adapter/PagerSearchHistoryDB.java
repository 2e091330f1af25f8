/*
 * Subclasses the shared database adapter and keeps the Context it is built with; any database
 * behaviour comes from the parent class.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.content.Context;

import com.huawei.it.xinsheng.db.DBAdapter;

public class PagerSearchHistoryDB extends DBAdapter {

    /**
     * 上下文引用
     */
    private Context context;


    /**
     * 构造方法
     *
     * @param context
     */
    public PagerSearchHistoryDB(Context context) {
        this.context = context;
    }

}
