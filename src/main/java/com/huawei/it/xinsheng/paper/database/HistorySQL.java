/*
 * Builds SQL condition strings for the history table, which records a user's articles by uid,
 * sortId and infoId with a createDate. Each static method joins its int arguments with the column
 * constants into condition text: a match by ID, by user and sort, by user, sort and article, an
 * ordering variant, and a condition that picks the oldest record. The methods share no state, run
 * no queries and depend on no call order.
 */
package com.huawei.it.xinsheng.paper.database;

/**
 * 
 *         综合信息历史表
 */
public class HistorySQL
{
    /**
     * Appears only inside the subquery built by getHistoryDeleteEarlistRecode.
     */
    public static final String HISTORY_TABLE_NAME = "PaperHistoryTable";
    
    /**
     * 历史表：用户ID
     */
    public static final String HISTORY_UID = "uid";
    
    /**
     * 历史表：类别码
     */
    public static final String HISTORY_SORTID = "sortId";
    
    /**
     * 历史表：文章ID
     */
    public static final String HISTORY_ARTICLE_INFOID = "infoId";
    
    /**
     * 历史表：创建时间
     */
    public static final String HISTORY_CREAT_TIME = "createDate";
    
    /**
     * 根据id获取历史记录检索条件
     * 
     * @param id
     */
    public static String getHistoryResultById(int id)
    {
        // Uses the literal "ID" column with no spaces: id 7 gives "ID=7".
        StringBuilder selection = new StringBuilder();
        selection.append("ID");
        selection.append("=");
        selection.append(id);
        
        return selection.toString();
    }
    
    
    /**
     * 根据用户id和类别码获取历史检索条件
     * 
     * @param uid
     * @param sortId
     */
    public static String getHistoryResultByUid(int uid, int sortId)
    {
        // A grouped equality on user and sort with no ordering: uid 5 and sortId 2 give "(uid = 5
        // AND sortId = 2)".
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        selection.append(HISTORY_UID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(" AND ");
        selection.append(HISTORY_SORTID);
        selection.append(" = ");
        selection.append(sortId);
        selection.append(")");
        return selection.toString();
    }
    
    /**
     * 根据用户id和类别码获取按创建时间倒序排列的历史检索条件
     * 
     * @param uid
     * @param sortId
     */
	public static String getHistoryResultByOrder(int uid, int sortId) {
		// The same grouped condition followed by "ORDER BY createDate DESC", so the newest history
		// rows come first. The ordering means this text has to end the statement.
		StringBuilder selection = new StringBuilder();
		selection.append("(");
		selection.append(HISTORY_UID);
		selection.append(" = ");
		selection.append(uid);
		selection.append(" AND ");
		selection.append(HISTORY_SORTID);
		selection.append(" = ");
		selection.append(sortId);
		selection.append(")");
		selection.append(" ORDER BY ");
		selection.append(HISTORY_CREAT_TIME);
		selection.append(" DESC");

		return selection.toString();
	}

    /**
     * 根据用户id、类别码和文章id获取历史检索条件
     * 
     * @param uid
     * @param sortId
     * @param infoId
     */
    public static String getHistoryResultBySortId(int uid,int sortId,int infoId)
    {
        // Puts sortId first and uses lowercase "and" with spaces inside the parentheses; SQL
        // keywords ignore case. uid 5, sortId 2 and infoId 9 give "( sortId=2 and uid = 5 and
        // infoId = 9 )", which matches one user's history entry for one article.
        StringBuilder selection = new StringBuilder();
        selection.append("( ");
        selection.append(HISTORY_SORTID);
        selection.append("=");
        selection.append(sortId);
        selection.append(" and ");
        selection.append(HISTORY_UID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(" and ");
        selection.append(HISTORY_ARTICLE_INFOID);
        selection.append(" = ");
        selection.append(infoId);
        selection.append(" )");
        return selection.toString();
    }
    
    
    /**
     * 根据用户id和类别码获取最早历史信息的检索条件
     * 
     * @param uid
     * @param sortId
     */
    public static String getHistoryDeleteEarlistRecode(int uid, int sortId)
    {
        // The subquery limits MIN(createDate) to this uid and sortId, but the outer condition
        // compares only createDate; unlike the draft and search versions, no outer uid/sortId
        // filter follows. Any row in the table with that exact createDate therefore matches. For
        // uid 5 and sortId 2: "createDate = (select MIN(createDate) from PaperHistoryTable where
        // uid = 5 AND sortId = 2 )".
        StringBuilder selection = new StringBuilder();
        selection.append(HISTORY_CREAT_TIME);
        selection.append(" = ");
        selection.append("(select MIN(" + HISTORY_CREAT_TIME + ") from ");
        selection.append(HISTORY_TABLE_NAME);
        selection.append(" where ");
        selection.append(HISTORY_UID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(" AND ");
        selection.append(HISTORY_SORTID);
        selection.append(" = ");
        selection.append(sortId);
        selection.append(" ");
        selection.append(")");
        
        return selection.toString();
    }
}
