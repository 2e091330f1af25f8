/*
 * Builds SQL condition strings for the draft table: column-name constants plus static methods that
 * join integer arguments into WHERE-style text, some with an ORDER BY clause added. Nothing here
 * runs a query; each method only returns text. The methods share no state and can be called in any
 * order. Every argument is an int, so the output holds only digits, fixed keywords and the column
 * names below.
 */
package com.huawei.it.xinsheng.paper.database;

/**
 * 
 *         文章草稿表SQL语句封装类
 */
public class DraftSQL
{
    
    /**
     * Used only inside the subquery of getDraftDeleteEarlistRecode; the other methods name columns
     * without a table.
     */
    public static final String DRAFT_TABLE_NAME = "PaperDraftTable";
    
    /**
     * 文章草稿箱表：用户ID
     */
    public static final String DRAFT_UID = "uid";
    
    /**
     * 文章草稿箱表：类别码
     */
    public static final String DRAFT_SORTID = "sortId";
    
    /**
     * 文章草稿箱表：创建时间
     */
    public static final String DRAFT_CREAT_TIME = "createDate";
    
    /**
     * 根据草稿id获取草稿检索条件
     * 
     * @param id
     */
    public static String getDraftIdSelection(int id)
    {
        // The column is the literal "ID", not a constant, and "=" has no spaces around it: id 7
        // gives "ID=7".
        StringBuilder selection = new StringBuilder();
        selection.append("ID");
        selection.append("=");
        selection.append(id);
        
        return selection.toString();
    }
    
    /**
     * 根据用户id和类别码获取按创建时间倒序排列的草稿检索条件
     * 
     * @param uid
     * @param sortId
     */
    public static String getPaperDraftResultByOrder(int uid, int sortId)
    {
        // The parentheses keep the two conditions together ahead of ORDER BY. For uid 5 and sortId
        // 2 the result is "(uid = 5 AND sortId = 2) ORDER BY createDate DESC", which lists the
        // newest first. Because the ordering is appended, this text only fits where the condition
        // ends the statement.
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        selection.append(DRAFT_UID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(" AND ");
        selection.append(DRAFT_SORTID);
        selection.append(" = ");
        selection.append(sortId);
        selection.append(")");
        selection.append(" ORDER BY ");
        selection.append(DRAFT_CREAT_TIME);
        selection.append(" DESC");

        return selection.toString();
    }
  
    
    /**
     * 根据用户id获取草稿检索条件
     * 
     * @param uid
     */
    public static String getDraftByUid(int uid)
    {
        // No parentheses are added: uid 5 gives "uid = 5".
        StringBuilder selection = new StringBuilder();
        selection.append(DRAFT_UID);
        selection.append(" = ");
        selection.append(uid);
        
        return selection.toString();
    }
    
    
    /**
     * 根据用户id和类别码获取草稿数量的检索条件
     * 
     * @param uid
     * @param sortId
     */
    public static String getPaperDraftCount(int uid, int sortId)
    {
        // Gives the same condition as getPaperDraftResultByOrder without the ordering, e.g. "(uid
        // = 5 AND sortId = 2)", so it can be used where a trailing ORDER BY would not fit.
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        selection.append(DRAFT_UID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(" AND ");
        selection.append(DRAFT_SORTID);
        selection.append(" = ");
        selection.append(sortId);
        selection.append(")");

        return selection.toString();
    }
    
    
    
    
    /**
     * 根据用户id和类别码获取最早草稿的检索条件
     * 
     * @param uid
     * @param sortId
     */
    public static String getDraftDeleteEarlistRecode(int uid, int sortId)
    {
        // Matches rows whose createDate equals the smallest createDate for this uid and sortId.
        // The trailing AND repeats the uid and sortId filter on the outer row, so another user's
        // draft with the same timestamp is not matched. If several rows tie at the minimum, all of
        // them match. For uid 5 and sortId 2: "createDate = (select MIN(createDate) from
        // PaperDraftTable where uid = 5 AND sortId = 2 ) AND uid = 5 AND sortId = 2".
        StringBuilder selection = new StringBuilder();
        selection.append(DRAFT_CREAT_TIME);
        selection.append(" = ");
        selection.append("(select MIN(" + DRAFT_CREAT_TIME + ") from ");
        selection.append(DRAFT_TABLE_NAME);
        selection.append(" where ");
        selection.append(DRAFT_UID);
        selection.append(" = ");
        selection.append(uid);
        selection.append(" AND ");
        selection.append(DRAFT_SORTID);
        selection.append(" = ");
        selection.append(sortId);
        selection.append(" ");
        selection.append(")");
        selection.append(" AND " + DRAFT_UID + " = " + uid + " AND " + DRAFT_SORTID + " = " + sortId);
        
        return selection.toString();
    }
    
    
   
    
}
