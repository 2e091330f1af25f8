/*
 * Stores a per-user browsing history in tbl_thistory, one row per viewed item. Each row is tagged
 * in MARK with the HistoryType value and scoped by uid and maskId. insert builds a row whose extra
 * columns depend on the type and post type, and updateRemark refreshes counters, progress and TIME
 * for an item already stored. getHistories returns one user's rows of a mark, newest first.
 * getSize and queryCount count rows, deleteEarlyRecord removes the oldest row of a type and
 * returns its item id, and getViewHisotrey reads one item's stored view data. The read, count and
 * trim paths match an empty maskId as "0", and every method uses the db handle inherited from
 * DBAdapter.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;
import z.td.component.utils.TimeFormat;

public class THistoryistAdapter extends DBAdapter {
   public static final String TAG = "THistoryListAdapter";

   public static final String ID = "_id";

   public static final String TABLE_NAME = "tbl_thistory";

   public static final String HISTORY_TITLE = "title";

   public static final String HISTORY_TID = "tid";

   public static final String HISTORY_MASKNAME = "maskName";

   public static final String HISTORY_FID = "fid";

   public static final String HISTORY_BOARDNAME = "boardname";

   public static final String HISTORY_VIEWCOUNT = "viewcount";

   public static final String HISTORY_REPLAYCOUNT = "replaycount";

   public static final String HISTORY_TCLASS = "tclass";

   public static final String HISTORY_TCLASSNAME = "tclassname";

   public static final String HISTORY_TIME = "TIME";

   public static final String HISTORY_MARK = "MARK";

   public static final String HISTORY_READED_LENGTH = "readedLength";

   public static final String HISTORY_URL = "url";

   public static final String HISTORY_TOTALE_LENGTH = "totaleLength";

   public static final String HISTORY_PICTURE_URL = "videoPic";

   public static final String HISTORY_VIDEO_ID = "videoId";

   public static final String HISTORY_PAPER_ID = "paperId";

   public static final String HISTORY_OTHER_ID = "otherId";

   public static final String HISTORY_UID = "uid";

   public static final String HISTORY_MASKID = "maskId";

   public static final String HISTORY_POST_TYPE = "postType";

   /**
    * Only MARK, uid, maskId and TIME are NOT NULL. readedLength and totaleLength hold different
    * data per type: play position and total length for video, sign and view-history data for
    * forum.
    */
   private static final String DB_CREATE_THISTORY = "CREATE TABLE " + TABLE_NAME + " ("
         + "_id integer primary key autoincrement, title TEXT ,tid TEXT ,maskName TEXT ,fid TEXT ,boardname TEXT ,viewcount TEXT ,replaycount TEXT ,tclass TEXT ,tclassname TEXT ,MARK TEXT not null,readedLength TEXT ,url TEXT ,totaleLength TEXT ,videoPic TEXT ,videoId TEXT ,paperId TEXT ,otherId TEXT ,uid TEXT not null,maskId TEXT not null,TIME TEXT not null,postType TEXT);";

   /**
    * 插入数据库
    */
   public static long insert(HistoryType historyType, PersonalResult data) {
      ContentValues contentValues = new ContentValues();
      contentValues.put(HISTORY_TITLE, data.getTitle());
      contentValues.put(HISTORY_TID, data.getTid());
      contentValues.put(HISTORY_MASKNAME, data.getMaskName());
      contentValues.put(HISTORY_FID, data.getFid()); 
      contentValues.put(HISTORY_URL, data.getUrl());
      contentValues.put(HISTORY_BOARDNAME, data.getSectionName());
      contentValues.put(HISTORY_VIEWCOUNT, data.getViewCount());
      contentValues.put(HISTORY_REPLAYCOUNT, data.getCommentCount());
      contentValues.put(HISTORY_TCLASS, data.getTclass());
      contentValues.put(HISTORY_TCLASSNAME, data.getTclassName());
      contentValues.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
      contentValues.put(HISTORY_MARK, historyType.value);
      contentValues.put(HISTORY_POST_TYPE, data.getPostType());
      // Rows get only the columns their type needs. For example, a PAPER row gets paperId and
      // leaves videoId, otherId and readedLength null, unless the post type check below fills some
      // of these.
      switch (historyType)
      {
         case VIDEO:
            contentValues.put(HISTORY_READED_LENGTH, data.getrTime()); 
            contentValues.put(HISTORY_TOTALE_LENGTH, data.gettTime());
            contentValues.put(HISTORY_PICTURE_URL, data.getUrl());
            contentValues.put(HISTORY_VIDEO_ID, data.getVideoId());
            break;
         case PAPER:
            contentValues.put(HISTORY_PAPER_ID, data.getPaperInfoId());
            break;
         case FORUM:
            contentValues.put(HISTORY_READED_LENGTH, data.getSign());
            contentValues.put(HISTORY_TOTALE_LENGTH, data.getViewHistoryData());
            break;
         case OTHER:
            contentValues.put(HISTORY_OTHER_ID, data.getOtherId());
            break;
         case CIRCLE:
            contentValues.put(HISTORY_TOTALE_LENGTH, data.getViewHistoryData());
            // A circle entry with no section name falls back to the group name, so boardname,
            // which is read back as the section name, is still filled.
            if(data.getSectionName()==null||data.getSectionName().length()==0){
               contentValues.put(HISTORY_BOARDNAME, data.getGroupName());
            }
            break;
         default:
            break;
      }
      // The post type is checked independently of historyType, so a row of any mark whose postType
      // is circle or forum gets these progress columns. ContentValues.put replaces an existing
      // key, so for CIRCLE or FORUM rows this just writes the same values again.
      if("circle".equals(data.getPostType())){
         contentValues.put(HISTORY_TOTALE_LENGTH, data.getViewHistoryData());
         if(data.getSectionName()==null||data.getSectionName().length()==0){
            contentValues.put(HISTORY_BOARDNAME, data.getGroupName());
         }
      }else if("forum".equals(data.getPostType())){
         contentValues.put(HISTORY_READED_LENGTH, data.getSign());
         contentValues.put(HISTORY_TOTALE_LENGTH, data.getViewHistoryData());
      }
      // A null uid or maskId breaks their NOT NULL columns; SQLiteDatabase.insert then returns -1
      // instead of throwing, and the caller receives that -1.
      contentValues.put(HISTORY_MASKID, data.getMaskId());
      contentValues.put(HISTORY_UID, data.getUid());
      Logger2.info(TAG, "Database insert:" + contentValues);
      return db.insert(TABLE_NAME, null, contentValues);
   }

   /**
    * 按记录类型更新指定记录的浏览信息
    * 
    * @param historyType
    * @param uId
    * @param iId
    * @param nResult
    * @return 更新的行数
    */
   public static int updateRemark(HistoryType historyType, String uId, String iId,
         PersonalResult nResult) {
      // Every branch rewrites TIME, the column that getHistories sorts by and deleteEarlyRecord
      // takes the minimum of. FORUM_CIRCLE shares the forum and circle branch here.
      ContentValues values = new ContentValues();
      if (HistoryType.FORUM == historyType || HistoryType.CIRCLE == historyType
            || HistoryType.FORUM_CIRCLE == historyType)
      {
         values.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
         values.put(HISTORY_VIEWCOUNT, nResult.getViewCount());
         values.put(HISTORY_REPLAYCOUNT, nResult.getCommentCount());
         values.put(HISTORY_TOTALE_LENGTH, nResult.getViewHistoryData());
      }
      else if (HistoryType.PAPER == historyType || HistoryType.OTHER == historyType)
      {
         values.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
         values.put(HISTORY_VIEWCOUNT, nResult.getViewCount());
         values.put(HISTORY_REPLAYCOUNT, nResult.getCommentCount());
      }
      else if (HistoryType.VIDEO == historyType)
      {
         values.put(HISTORY_READED_LENGTH, nResult.getrTime());
         values.put(HISTORY_TOTALE_LENGTH, nResult.gettTime());
         values.put(HISTORY_TITLE, nResult.getTitle());
         values.put(HISTORY_PICTURE_URL, nResult.getUrl());
         values.put(HISTORY_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
      }
      Logger2.info(TAG, "Database update:" + values + " " + iId + " " + uId + " "
            + historyType.value);
      // The row is matched by the type's id column, uid and MARK but not maskId, so the item is
      // updated under every mask of that user. A type outside the three branches leaves values
      // empty, and SQLiteDatabase.update throws IllegalArgumentException on empty values.
      int result = db.update(TABLE_NAME, values, historyType.getIdName() + "=? and uid=? and MARK=?",
            new String[] { iId, uId, String.valueOf(historyType.value) });
      return result;
   }

   public static ArrayList<PersonalResult> getHistories(String mark,String uid, String maskId){
	   // Concatenating with "" turns a null uid into the text "null". When no row matches, the
	   // result is null, not an empty list.
	   return getDataByMark(mark, ""+uid, maskId);
   }
   
   /**
    * 删除最早的一条记录，返回其ID
    */
   private static String deleteEarlyRecord(String uId,String maskId, HistoryType historyType)
   {
      String tid = null;
      if (TextUtils.isEmpty(maskId))
      {
         maskId = "0";
      }
      // The subquery finds the smallest TIME for this user, mask and type, and the outer query
      // picks the rows holding it. Min compares the stored TEXT values. The mark value is written
      // into the SQL, while uid and maskId are bound.
      String sql = "select tid,videoId,paperId,otherId" + " from " + TABLE_NAME + " where " + HISTORY_UID + "=? and "
            + HISTORY_MASKID + "=? and " + HISTORY_MARK + "=" + historyType.value + " and " + HISTORY_TIME
            + " = (select Min(" + HISTORY_TIME + ") from " + TABLE_NAME+ " where " + HISTORY_UID + "=? and " + HISTORY_MASKID
            + "=? and " + HISTORY_MARK + "=" + historyType.value + ")";
      // The four values fill the uid and maskId pairs of the outer query and the subquery in that
      // order. deleteSql has the same placeholder layout, so it reuses this array.
      String[] args = new String[] { String.valueOf(uId), maskId, String.valueOf(uId), maskId };
      Cursor cursor;
      Logger2.info(TAG, "Database rawQuery1:" + sql);
      cursor = db.rawQuery(sql, args);
      // With tied rows only the first returned row's id is taken. If nothing matches, tid stays
      // null and the delete below removes nothing.
      if (cursor.moveToFirst())
      {
         tid = getTid(cursor, historyType);
      }
      if (!cursor.isClosed())
      {
         cursor.close();
      }
      // Removes every row of this user, mask and type whose TIME equals that minimum, so tied rows
      // all go although only one id is returned.
      String deleteSql = "delete from " + TABLE_NAME + " where " + HISTORY_UID + "=? and "
            + HISTORY_MASKID + "=? and " + HISTORY_MARK + "=" + historyType.value + " and " + HISTORY_TIME
            + " = (select Min(" + HISTORY_TIME + ") from " + TABLE_NAME
            + " where " + HISTORY_UID + "=? and " + HISTORY_MASKID + "=?"
            + " and " + HISTORY_MARK + "=" + historyType.value + ")";
      Logger2.info(TAG, "Database deleteEarlyRecord rawQuery2:" + sql);
      db.execSQL(deleteSql, args);
      return tid;
   }

   /**
    * Picks the id column for the type, relying on the select order tid, videoId, paperId, otherId.
    * FORUM and CIRCLE read tid, and VIDEO, PAPER and OTHER read their own column. An empty column,
    * or a type such as FORUM_CIRCLE, gives null.
    */
   private static String getTid(Cursor cursor, HistoryType historyType){
      String tId = null;
      if (isForumOrCircle(cursor, historyType)){
         tId = cursor.getString(0);
      }else if (!TextUtils.isEmpty(cursor.getString(1)) && HistoryType.VIDEO == historyType){
         tId = cursor.getString(1);
      }else if (!TextUtils.isEmpty(cursor.getString(2)) && HistoryType.PAPER == historyType){
         tId = cursor.getString(2);
      }else if (!TextUtils.isEmpty(cursor.getString(3)) && HistoryType.OTHER == historyType){
         tId = cursor.getString(3);
      }
      return tId;
   }
   
   private static boolean isForumOrCircle(Cursor cursor, HistoryType historyType){
      return !TextUtils.isEmpty(cursor.getString(0))
            && (HistoryType.FORUM == historyType || HistoryType.CIRCLE == historyType);
   }
   
   public static long getSize(HistoryType historyType, String uid, String iId, String maskId)
   {
      // Only iId, uid and maskId are bound, and MARK is written into the condition. For example, a
      // VIDEO item counts rows of that user and mask whose id column, as named by getIdName,
      // equals iId.
      String condition = historyType.getIdName() + "=? and uid=? and maskId=? and MARK=" + historyType.value;
      String[] args = new String[] { String.valueOf(iId), String.valueOf(uid), String.valueOf(maskId) };
      long count = getSize(condition, args);
      return count;
   }

   private static long getSize(String condition, String[] args)
   {
      String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + condition;
      Cursor cursor = db.rawQuery(sql, args);
      // count(*) always yields exactly one row, so moveToFirst needs no check; 0 means no match.
      cursor.moveToFirst();
      long validCount = cursor.getLong(0);
      if (!cursor.isClosed())
      {
         cursor.close();
      }
      Logger2.info(TAG, "Database getSize rawQuery2:" + sql + " " + validCount);
      return validCount;
   }

   public static String deleteEarlyRecord(HistoryType historyType, String uid,String maskId)
   { 
      return deleteEarlyRecord(uid,maskId, historyType);
   }

   public static void delete(HistoryType historyType, List<PersonalResult> recordLists)
   {
      // Only entries with isChecked set are removed. Each delete matches the item id and MARK with
      // no uid or maskId, so the item goes for every user and mask that holds it.
      for (PersonalResult nickResult : recordLists)
      {
         if (nickResult.isChecked())
         {
            Logger2.info(TAG, "Database delete:" + historyType + " " + nickResult);
            db.delete(TABLE_NAME, historyType.getIdName() + "=? and MARK=?", new String[]
            {
                  historyType.getId(nickResult), String.valueOf(historyType.value)
            });
         }
      }
   }

   public static void create(SQLiteDatabase db)
   {
      db.execSQL(DB_CREATE_THISTORY);
   }

   public static void drop(SQLiteDatabase db)
   {
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
   }

   public static void reCreate(SQLiteDatabase db)
   {
      // Existing history rows are lost; the table comes back empty with the current schema.
      drop(db);
      db.execSQL(DB_CREATE_THISTORY);
   }

   private static ArrayList<PersonalResult> getDataByMark(String MARK,String iId, String maskId)
   {
      if (TextUtils.isEmpty(maskId))
      {
         MLog.p(TAG, "getDataByMark maskId is empty: ");
         maskId = "0";
      }
      // The column order does not matter, because convertToDraft looks each column up by name;
      // maskId is not selected. Sorting by TIME descending puts the newest entry first.
      Cursor cursor = db.query(TABLE_NAME, new String[]
      {
            HISTORY_OTHER_ID,
            HISTORY_PAPER_ID,
            ID,
            HISTORY_TITLE,
            HISTORY_TID,
            HISTORY_URL,
            HISTORY_MASKNAME,
            HISTORY_FID,
            HISTORY_BOARDNAME,
            HISTORY_VIEWCOUNT,
            HISTORY_REPLAYCOUNT,
            HISTORY_TCLASS,
            HISTORY_TCLASSNAME,
            HISTORY_TIME,
            HISTORY_READED_LENGTH,
            HISTORY_TOTALE_LENGTH,
            HISTORY_PICTURE_URL,
            HISTORY_VIDEO_ID,
            HISTORY_UID,
            HISTORY_POST_TYPE
      },
            HISTORY_MARK + "=? and " + HISTORY_UID + "=? and " + HISTORY_MASKID + "=?", new String[]
            {
                  MARK,
                  iId,
                  maskId
            }, null, null, HISTORY_TIME + " desc");
      // convertToDraft only reads the cursor, so it is closed here afterwards.
      ArrayList<PersonalResult> list = convertToDraft(cursor);
      if (!cursor.isClosed())
      {
         cursor.close();
      }
      Logger2.info(TAG, "Database query nick: " + list + ",mark: " + MARK + ",uid: " + iId
            + ",maskId: " + maskId);
      return list;
   }

   private static ArrayList<PersonalResult> convertToDraft(Cursor cursor)
   {
      int resultCounts = cursor.getCount();
      // Returns null, not an empty list, when there are no rows, and getHistories passes that null
      // on to its caller.
      if (resultCounts == 0 || !cursor.moveToFirst())
      {
         MLog.p(TAG, "convertToDraft result is empty: ");
         return null;
      }
      cursor.moveToFirst();
      ArrayList<PersonalResult> result = new ArrayList<PersonalResult>();
      for (int i = 0; i < resultCounts; i++)
      {
         PersonalResult res = new PersonalResult();
         res.setOtherId(cursor.getString(cursor.getColumnIndex(HISTORY_OTHER_ID)));
         // paperId, viewcount and replaycount are TEXT columns read with getInt; SQLite converts
         // numeric text, and null or non-numeric text reads as 0.
         res.setPaperInfoId(cursor.getInt(cursor.getColumnIndex(HISTORY_PAPER_ID)));
         res.setTitle(cursor.getString(cursor.getColumnIndex(HISTORY_TITLE)));
         res.setTid(cursor.getString(cursor.getColumnIndex(HISTORY_TID)));
         res.setMaskName(cursor.getString(cursor.getColumnIndex(HISTORY_MASKNAME)));
         res.setFid(cursor.getString(cursor.getColumnIndex(HISTORY_FID)));
         res.setSectionName(cursor.getString(cursor.getColumnIndex(HISTORY_BOARDNAME)));
         res.setViewCount(cursor.getInt(cursor.getColumnIndex(HISTORY_VIEWCOUNT)));
         res.setCommentCount(cursor.getInt(cursor.getColumnIndex(HISTORY_REPLAYCOUNT)));
         res.setTclass(cursor.getString(cursor.getColumnIndex(HISTORY_TCLASS)));
         res.setTclassName(cursor.getString(cursor.getColumnIndex(HISTORY_TCLASSNAME)));
         res.setcTime(cursor.getString(cursor.getColumnIndex(HISTORY_TIME)));
         res.setrTime(cursor.getString(cursor.getColumnIndex(HISTORY_READED_LENGTH)));
         res.settTime(cursor.getString(cursor.getColumnIndex(HISTORY_TOTALE_LENGTH)));
         res.setUrl(cursor.getString(cursor.getColumnIndex(HISTORY_PICTURE_URL)));
         res.setVideoId(cursor.getString(cursor.getColumnIndex(HISTORY_VIDEO_ID)));
         // readedLength is read twice because insert stores the sign there for forum rows and the
         // play position there for video rows.
         res.setSign(cursor.getString(cursor.getColumnIndex(HISTORY_READED_LENGTH)));
         res.setUrl(cursor.getString(cursor.getColumnIndex(HISTORY_URL)));
         res.setUid(cursor.getString(cursor.getColumnIndex(HISTORY_UID)));
         res.setPostType(cursor.getString(cursor.getColumnIndex(HISTORY_POST_TYPE)));
         result.add(res);
         cursor.moveToNext();
      }
      return result;
   }

   public static String getViewHisotrey(String id, int uid, String maskId)
   {
      String histroyResult = "";
      if (TextUtils.isEmpty(maskId))
      {
         maskId = "0";
      }
      // uid is an int, so it is written into the SQL, while tid and maskId are bound. Only the
      // first matching row's totaleLength is returned, and a stored null comes back as null.
      String condition = "( " + HISTORY_TID + "=? and " + HISTORY_UID + "=" + uid
            + " and " + HISTORY_MASKID + "=?)";
      String sql = "SELECT totaleLength FROM " + TABLE_NAME + " WHERE " + condition;
      Cursor c = null;
      try
      {
         // A SQLiteException leaves histroyResult as "", the same value returned when no row
         // matches.
         c = db.rawQuery(sql, new String[] { String.valueOf(id), maskId });
         if (c.moveToNext())
         {
            if (c.getColumnCount() > 0)
            {
               histroyResult = c.getString(0);
            }
         }
      }
      catch (SQLiteException e)
      {
         // 查询失败时返回空字符串
      }
      finally
      {
         if (c != null)
         {
            c.close();
         }
      }
      Logger2.info(TAG, "Database rawQuery:" + sql + " " + histroyResult);
      return histroyResult;
   }
   
   public static long queryCount(String uid,String maskId,String mark)
   {
      // COUNT(1) always yields one row, so simpleQueryForLong returns the count directly. When an
      // SQLException is logged to disk, rec stays 0.
      String sql = "SELECT COUNT(1) FROM " + TABLE_NAME + " WHERE " + HISTORY_UID + "=? and " + HISTORY_MASKID
            + "=? and " + HISTORY_MARK + "=?";
      long rec = 0;
      try
      {
         SQLiteStatement statement = db.compileStatement(sql);
         statement.bindString(1, String.valueOf(uid));
         // An empty maskId is counted as "0", the same as in the read and trim queries.
         statement.bindString(2, TextUtils.isEmpty(maskId)?"0":maskId);
         statement.bindString(3, String.valueOf(mark));
         rec = statement.simpleQueryForLong();
         statement.close();
      }
      catch (SQLException e)
      {
         DiskLogUtils.write(TAG, "Exception:" + e);
      }
      return rec;
   }
}
