package com.huawei.it.xinsheng.paper.database;

import android.database.DatabaseUtils;

/**
 * The where clauses of the search history (CircleSearchResult, table PaperSearchHistoryTable) that
 * XsDBManager's deleteByWhere and findAllByWhere take: a user's rows, newest first, and the rows
 * past the ten newest.
 */
public final class SearchHistoryQuery {
    private static final String TABLE = "PaperSearchHistoryTable";

    private SearchHistoryQuery() {
    }

    public static String clearByUser(long uid) {
        return "uid=" + uid;
    }

    public static String listByUser(long uid) {
        return "uid=" + uid + " ORDER BY createDate DESC";
    }

    public static String matchContent(String content, long uid) {
        return "uid=" + uid + " AND searchContent=" + DatabaseUtils.sqlEscapeString(content);
    }

    public static String trimByUser(long uid) {
        return "uid=" + uid + " AND id NOT IN (SELECT id FROM " + TABLE + " WHERE uid=" + uid
                + " ORDER BY createDate DESC LIMIT 10)";
    }
}
