/*
 * A single eagerly created provider that hands out ISqliteDatebase objects.
 */
package com.huawei.byod.sdk.sqlite;

import android.content.Context;

import com.huawei.idesk.sdk.sqlite.ISqliteDatebase;
import com.huawei.idesk.sdk.sqlite.ISqliteDatebaseProvider;

public class iDeskSqliteDatebaseProvider implements ISqliteDatebaseProvider {
    private static iDeskSqliteDatebaseProvider sqliteDatebase = new iDeskSqliteDatebaseProvider();

    private iDeskSqliteDatebaseProvider() {};
    public static iDeskSqliteDatebaseProvider getInstance() {
        return sqliteDatebase;
    }

    /**
     * Ignores the context and builds a new iDeskSqliteDatebase on each call. Its methods only
     * forward to static calls, so every returned object behaves the same.
     */
    @Override
    public ISqliteDatebase iSqliteDatebase(Context context) {
        return new iDeskSqliteDatebase();
    }

}
