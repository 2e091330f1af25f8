/*
 * Builds SQL selection strings for the paper draft table by joining column names with integer
 * arguments. These are clauses only, and the caller supplies the query method and table. The
 * column constants are shared with those callers.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

public class DraftSQL {
    public final static String DRAFT_TABLE_NAME = "PaperDraftTable";
    public final static String DRAFT_UID        = "uid";
    public final static String DRAFT_SORTID     = "sortId";
    public final static String DRAFT_CREAT_TIME = "createDate";

    /**
     * 查询个人文章数量
     *
     * @param uid 用户id
     */
    public static String getPaperDraftCount(int uid) {
        // Same uid filter as getDraftByUid, in parentheses. The count itself comes from whoever
        // runs the query.
        return "(" + DRAFT_UID + " = " + uid + ")";
    }

    /**
     * 按照创建时间排序查询个人文章
     *
     * @param uid 用户id
     */
    public static String getPaperDraftResultByOrder(int uid) {
        // DESC puts the newest createDate first.
        return "(" + DRAFT_UID + " = " + uid + ") ORDER BY " + DRAFT_CREAT_TIME + " DESC";
    }

    public static String getDraftIdSelection(int id) {
        return "ID=" + id;
    }

    public static String getDraftDeleteEarlistRecode(int uid, int sortId) {
        // Matches rows for this uid and sortId whose createDate equals the smallest createDate for
        // that pair. If several rows share that time, all of them match.
        return DRAFT_CREAT_TIME + " = (select MIN(" + DRAFT_CREAT_TIME + ") from " + DRAFT_TABLE_NAME +
                " where " +
                DRAFT_UID + " = " + uid + " AND " + DRAFT_SORTID + " = " + sortId + " " + ")" +
                " AND " + DRAFT_UID + " = " + uid + " AND " + DRAFT_SORTID + " = " + sortId;
    }

    public static String getDraftByUid(int uid) {
        return DRAFT_UID + " = " + uid;
    }

}
