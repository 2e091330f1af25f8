/*
 * Builds SQL condition strings for the search-history table, which stores a user's search text
 * with a createDate. Static methods join the column constants with an int user id or a quoted
 * search string: a match by ID, a user's history newest first, a user-only condition, a match on
 * exact content, and a condition that picks the user's oldest entry. Nothing is shared between
 * calls and no query is run here.
 */
package com.huawei.it.xinsheng.paper.database;

/**
 * 
 *         搜索历史表
 */
public class SearchSQL
{
    /**
     * Referenced only in the subquery built by getSearchDeleteEarlistRecode.
     */
    public static final String SEARCH_HISTORY_TABLE_NAME = "PaperSearchHistoryTable";
    
    /**
     * 搜索历史表：用户ID
     */
    public static final String USER_ID = "uid";
    
    /**
     * 搜索历史表：搜索内容
     */
    public static final String SEARCH_CONTENT = "searchContent";
    
    /**
     * 搜索历史表：创建时间
     */
    public static final String SEARCH_HISTORY_CREAT_TIME = "createDate";
    
    
    
    /**
     * 根据id获取搜索历史检索条件
     * 
     * @param id
     */
    public static String getSearchIdSelection(int id)
    {
        // Literal "ID" column with no spaces: id 7 gives "ID=7".
        StringBuilder selection = new StringBuilder();
        selection.append("ID");
        selection.append("=");
        selection.append(id);
        
        return selection.toString();
    }
    
    
    
    /**
     * 根据用户id获取搜索历史
     * 
     * @param uid
     */
    public static String getSearchByUid(int uid)
    {
        // uid 5 gives "(uid = 5) ORDER BY createDate DESC", so the newest searches come first. The
        // ordering has to end the statement.
        StringBuilder selection = new StringBuilder();
        
        selection.append("(");
        selection.append(SearchSQL.USER_ID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(")");
        selection.append(" ORDER BY ");
        selection.append(SEARCH_HISTORY_CREAT_TIME);
        selection.append(" DESC");
        
        return selection.toString();
    }
    
    /**
     * 根据用户id删除搜索历史
     * 
     * @param uid
     */
    public static String delSearchByUid(int uid)
    {
        // Gives the same user filter without ordering, "(uid = 5)", so it can serve as a plain
        // WHERE condition such as a delete's.
        StringBuilder selection = new StringBuilder();
        
        selection.append("(");
        selection.append(SearchSQL.USER_ID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(")");
        
        return selection.toString();
    }
    
    /**
     * 根据搜索内容获取搜索历史
     * 
     * @param content
     */
    public static String getSearchByContent(String content)
    {
        // Wraps the content in single quotes after doubling any quote inside it: O'Neil becomes
        // "(searchContent = 'O''Neil')". A null content passes a null String to append, which
        // writes the text "null", giving "(searchContent = 'null')".
        StringBuilder selection = new StringBuilder();
        
        selection.append("(");
        selection.append(SearchSQL.SEARCH_CONTENT);
        selection.append(" = ");
        selection.append("'");
        // 单引号转义，防止内容破坏SQL语句
        selection.append(content == null ? null : content.replace("'", "''"));
        selection.append("'");
        selection.append(")");
        return selection.toString();
    }
    
    /**
     * 根据用户id获取最早搜索历史的检索条件
     * 
     * @param uid
     */
    public static String getSearchDeleteEarlistRecode(int uid)
    {
        // Filters by user only, with no sort column. uid 5 gives "createDate = (select
        // MIN(createDate) from PaperSearchHistoryTable where uid = 5) AND uid = 5". The trailing
        // uid test keeps other users' rows with the same timestamp out. All rows tied at the
        // minimum match.
        StringBuilder selection = new StringBuilder();
        selection.append(SEARCH_HISTORY_CREAT_TIME);
        selection.append(" = ");
        selection.append("(select MIN(" + SEARCH_HISTORY_CREAT_TIME + ") from ");
        selection.append(SEARCH_HISTORY_TABLE_NAME);
        selection.append(" where ");
        selection.append(USER_ID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(")");
        selection.append(" AND " + USER_ID + " = " + uid);
        
        return selection.toString();
    }
}
