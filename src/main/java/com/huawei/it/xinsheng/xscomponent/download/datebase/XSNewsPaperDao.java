/*
 * Reads and writes the newspaper table through a database handle from DataBaseManager, mapping
 * rows to and from NewsDownloadResult. The constructor registers a new XSDownloadDBHelper with the
 * manager, and open() must then be called before any query or update because those methods use
 * mDb; close() hands the handle back. Each method keyed by download URL first cuts the URL at
 * "&userKey=", so records are stored and matched without that parameter and whatever follows it.
 * Multi-row queries share ConvertToDraft, which returns null rather than an empty list when
 * nothing matches.
 */
package com.huawei.it.xinsheng.xscomponent.download.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;

import java.util.ArrayList;

/**
 * Access to the table where the download information is stored.
 */
public class XSNewsPaperDao {

    public static final String TABLE_NAME = "newspaper";
    public static final String ID = "_id";
    /**User id*/
    public static final String UID = "uid";
    /**Paper Name**/
    public static final String PAPER_NAME = "paper_name";
    /**Publish date **/
    public static final String PULISH_DATE = "pulish_date";
    /**Cover URL*/
    public static final String COVER_URL = "cover_url";
    /**Download URL*/
    public static final String DOWNLOAD_URL = "download_url";
    /**Category id**/
    public static final String CATEID = "cateId";
    /**Sort id**/
    public static final String SORTID = "sortId";
    /**Download status*/
    public static final String STATUS = "status";
    /**Total size*/
    public static final String TOTAL_SIZE = "totalSize";
    /**loaded size*/
    public static final String LOADED_SIZE = "loadedSize";
    /**Download progress*/
    public static final String PROGRESS = "progress";
    /**Download path*/
    public static final String SAVED_DIR_PATH = "saveDirPath";
    /**Publish year**/
    public static final String PUBLISH_YEAR = "publish_year";
    /**File Name**/
    public static final String FILE_NAME = "fileName";

    /**
     * Null until open() and again after close(); every method except close dereferences it without
     * a check, so calling one while it is null throws NullPointerException.
     */
    private SQLiteDatabase mDb;

    //*****************************HELP************************************
    public XSNewsPaperDao(Context context) {
        // The helper is not kept here; the DAO reaches the database only through
        // DataBaseManager.getInstance().
        XSDownloadDBHelper dbHelper = new XSDownloadDBHelper(context); //创建数据库对象
        DataBaseManager.initializeInstance(dbHelper);           //初始化数据库管理器
    }

    /** Open the database
     * @exception SQLiteException
     * */
    public void open() throws SQLiteException {
        mDb = DataBaseManager.getInstance().openDatabase();
    }

    /** Closed database */
    public void close() {
        if (mDb != null) {
            // Clearing mDb afterwards makes a second close() in a row do nothing.
            DataBaseManager.getInstance().closeDatabase();
            mDb = null;
        }

    }
//***************************************INSERT*********************************************************

    /**
     * Insert a download record
     * @param newsDownloadResult Download information
     * @return row id
     *
     */
    public long insert(NewsDownloadResult newsDownloadResult) {
        ContentValues values = new ContentValues();
        String downUrl=newsDownloadResult.getDownloadUrl();
        // Example: "a?id=7&userKey=k&x=1" is stored as "a?id=7", so any parameters after the key
        // are dropped too; a URL without that text is kept as is. A null download URL throws
        // NullPointerException here.
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        values.put(PAPER_NAME, newsDownloadResult.getPaperName());
        values.put(PULISH_DATE, newsDownloadResult.getPulishDate());
        values.put(COVER_URL, newsDownloadResult.getCoverUrl());
        values.put(DOWNLOAD_URL, downUrl);
        values.put(CATEID, newsDownloadResult.getCateId());
        values.put(UID, newsDownloadResult.getUid());
        values.put(SORTID, newsDownloadResult.getSortId());
        values.put(TOTAL_SIZE, newsDownloadResult.getTotalSize());
        values.put(LOADED_SIZE, newsDownloadResult.getLoadedSize());
        values.put(STATUS, newsDownloadResult.getStatus());
        values.put(FILE_NAME, newsDownloadResult.getFileName());
        values.put(PROGRESS, newsDownloadResult.getProgress());
        values.put(SAVED_DIR_PATH, newsDownloadResult.getProgress());
        values.put(PUBLISH_YEAR, newsDownloadResult.getYear());
        // Returns the new row's _id, or -1 if SQLite rejects the row; no uniqueness is enforced,
        // so inserting the same URL twice gives two rows.
        return mDb.insert(TABLE_NAME, null, values);
    }

//***************************************QUERY*****************************************************

    /** Query information based on the URL to download
     * @param downUrl Download the URL
     * @return NewsDownloadResult
     * **/
    public NewsDownloadResult getDataById(String downUrl, String uid) {
        NewsDownloadResult newsDownloadResult = null;
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        String[] columns = new String[]{ID, PAPER_NAME, PULISH_DATE, COVER_URL, DOWNLOAD_URL, CATEID,
                UID, SORTID, TOTAL_SIZE, LOADED_SIZE, STATUS, FILE_NAME,
                PROGRESS, SAVED_DIR_PATH, PUBLISH_YEAR};

        // Rows are ordered by _id and only the first is read, so when the same URL and uid exist
        // twice the oldest row wins; with no match the result stays null.
        Cursor cursor = mDb.query(TABLE_NAME, columns, DOWNLOAD_URL+"=? and "+UID+"=?", new String[]{downUrl, uid}, null, null, ID);
        if (cursor.moveToFirst() ) {
            newsDownloadResult = new NewsDownloadResult();
            // Index 0 is _id because ID heads the columns array.
            newsDownloadResult.setId(cursor.getInt(0) + "");
            newsDownloadResult.setPaperName(cursor.getString(cursor.getColumnIndex(PAPER_NAME)));
            newsDownloadResult.setPulishDate(cursor.getString(cursor.getColumnIndex(PULISH_DATE)));
            newsDownloadResult.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVER_URL)));
            newsDownloadResult.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL)));
            newsDownloadResult.setCateId(cursor.getString(cursor.getColumnIndex(CATEID)));
            newsDownloadResult.setUid(cursor.getString(cursor.getColumnIndex(UID)));
            newsDownloadResult.setSortId(cursor.getString(cursor.getColumnIndex(SORTID)));
            newsDownloadResult.setTotalSize(cursor.getString(cursor.getColumnIndex(TOTAL_SIZE)));
            newsDownloadResult.setLoadedSize(cursor.getString(cursor.getColumnIndex(LOADED_SIZE)));
            newsDownloadResult.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
            newsDownloadResult.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
            newsDownloadResult.setProgress(cursor.getString(cursor.getColumnIndex(PROGRESS)));
            newsDownloadResult.setProgress(cursor.getString(cursor.getColumnIndex(SAVED_DIR_PATH)));
            newsDownloadResult.setProgress(cursor.getString(cursor.getColumnIndex(PUBLISH_YEAR)));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return newsDownloadResult;
    }

    /**
     * Query the loaded file size
     * @param loadUrl Download URL
     * @return Loaded size, 0 if there is no record
     *
     */
    public long getloadedFileSize(String loadUrl) {
        Cursor cursor;
        String downUrl=loadUrl;
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        // Matches on URL only, not uid, so a row with this URL belonging to any user can supply
        // the size; the lowest _id is used.
        cursor = mDb.query(TABLE_NAME, new String[]
                {LOADED_SIZE}, DOWNLOAD_URL+"=?", new String[]{downUrl}, null, null, ID);
        long size =0;
        try {
            if (cursor.moveToFirst()){
                // LOADED_SIZE is TEXT, so it is parsed; a null or non-numeric value throws
                // NumberFormatException, and the finally block still closes the cursor.
                size =Long.parseLong(cursor.getString(cursor.getColumnIndex(LOADED_SIZE)));
            }
        } finally {
            cursor.close();
        }
        // 0 when no row matches.
        return size;
    }

    /**Update the loaded size*/
    public long insert(long loadedSize, String downloadUrl) {
        String downUrl=downloadUrl;
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        ContentValues values = new ContentValues();
        values.put(LOADED_SIZE, loadedSize);
        // Changes LOADED_SIZE on every row with this URL, for all users, and returns how many rows
        // changed; 0 means no record exists, and no row is inserted.
        return mDb.update(TABLE_NAME, values, DOWNLOAD_URL + " = ?", new String[]{downUrl});
    }

    /** Query all data
     * @param dataFlag Type of data that you want to query
     *
     */
    public ArrayList<NewsDownloadResult> queryAllData(String uid, int dataFlag) {

        Cursor cursor = null;
        String[] columns = new String[]{ID, PAPER_NAME, PULISH_DATE, COVER_URL, DOWNLOAD_URL, CATEID, UID,
                SORTID, TOTAL_SIZE, LOADED_SIZE, STATUS, FILE_NAME,
                PROGRESS, SAVED_DIR_PATH, PUBLISH_YEAR};
        String newsPaperFlag;
        // With dataFlag 10 the filter is status = '10'; any other value is replaced by 1 and the
        // filter becomes status <> '1', so dataFlag 3 returns every row of the user whose status
        // is not '1'.
        if (dataFlag == 10) {
            newsPaperFlag = UID+"=? and "+STATUS + " =?";
        } else {
            newsPaperFlag = UID+"=? and "+STATUS + " <> ?";
            dataFlag = 1;
        }
        ArrayList<NewsDownloadResult> exsit = null;
        // Status is stored as text, so the number is turned into a string before binding.
        cursor = mDb.query(TABLE_NAME, columns, newsPaperFlag, new String[]{uid, dataFlag + ""}, null, null, ID);
        exsit = ConvertToDraft(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return exsit;
    }

    /**Query newspapers by download status */
    public ArrayList<NewsDownloadResult> queryAllData(int dataFlag) {

        Cursor cursor = null;
        String[] columns = new String[]{ID, PAPER_NAME, PULISH_DATE, COVER_URL, DOWNLOAD_URL, CATEID, UID,
                SORTID, TOTAL_SIZE, LOADED_SIZE, STATUS, FILE_NAME,
                PROGRESS, SAVED_DIR_PATH, PUBLISH_YEAR};
        String newsPaperFlag;
        // This mapping is the reverse of the uid overload: 10 selects status <> '1', while any
        // other value, e.g. 3, selects rows whose status is exactly '3', across all users.
        if (dataFlag == 10) {
            newsPaperFlag = STATUS + " <> ?";
            dataFlag = 1;
        } else {
            newsPaperFlag = STATUS + " = ?";
        }
        ArrayList<NewsDownloadResult> exsit = null;
        cursor = mDb.query(TABLE_NAME, columns, newsPaperFlag,  new String[]{dataFlag + ""}, null, null, ID);
        exsit = ConvertToDraft(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return exsit;
    }

    /**
     * Query downloaded newspapers/news(downloaded) by category
     * @param uid User ID
     * @param sortId Category number
     * @return
     */
    public ArrayList<NewsDownloadResult> queryAllData(String uid, String sortId) {
        Cursor cursor;
        String[] columns = new String[]{ID, PAPER_NAME, PULISH_DATE, COVER_URL, DOWNLOAD_URL, CATEID, UID,
                SORTID, TOTAL_SIZE, LOADED_SIZE, STATUS, FILE_NAME,
                PROGRESS, SAVED_DIR_PATH, PUBLISH_YEAR};
        // The column names are written out literally and match UID and SORTID.
        String strSql = "uid = ? and sortId = ?";
        ArrayList<NewsDownloadResult> exsit = null;
        cursor = mDb.query(TABLE_NAME, columns,
                strSql, new String[]{uid, sortId}, null, null, ID);
        // Null, not an empty list, when the user has nothing in this category.
        exsit = ConvertToDraft(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return exsit;
    }

    /**Query downloaded newspapers/news(downloaded) by year*/
    public ArrayList<NewsDownloadResult> queryDataByYear(String uid, String year, String sortId) {
        Cursor cursor;
        ArrayList<NewsDownloadResult> exsit = null;
        try{
            // An empty or null year drops the year filter, so all of the user's rows in the
            // category come back.
            if (TextUtils.isEmpty(year)) {
                // Null columns selects every column; since _id is the table's first column, index
                // 0 in ConvertToDraft still reads the id.
                cursor = mDb.query(XSNewsPaperDao.TABLE_NAME,
                        null,
                        "uid = ? and sortId = ?",
                        new String[]{uid, sortId},
                        null, null, ID);

            } else {
                cursor = mDb.query(XSNewsPaperDao.TABLE_NAME,
                        null,
                        "uid = ? and publish_year = ? and sortId = ?",
                        new String[]{uid, year, sortId},
                        null, null, ID);
            }
            exsit = ConvertToDraft(cursor);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }catch (Exception e){
            // any database error yields no result
            exsit = null;
        }
        // Null both when nothing matched and when the query threw, so callers cannot tell these
        // apart.
        return exsit;
    }

    /**Convert the cursor rows to a list **/
    private ArrayList<NewsDownloadResult> ConvertToDraft(Cursor cursor) {
        ArrayList<NewsDownloadResult> exsit = null;
        int count = cursor.getCount();
        // A count of 0 or a failed moveToFirst returns null; otherwise exactly count rows are
        // read, moving to the next row at the end of each pass.
        if (count != 0 && cursor.moveToFirst()) {
            exsit = new ArrayList<>();
            NewsDownloadResult newsDownloadResult = null;
            for (int i = 0; i < count; i++) {
                newsDownloadResult = new NewsDownloadResult();
                // Relies on _id being column 0; every projection passed in puts it first.
                newsDownloadResult.setId(cursor.getInt(0) + "");
                newsDownloadResult.setPaperName(cursor.getString(cursor.getColumnIndex(PAPER_NAME)));
                newsDownloadResult.setPulishDate(cursor.getString(cursor.getColumnIndex(PULISH_DATE)));
                newsDownloadResult.setCoverUrl(cursor.getString(cursor.getColumnIndex(COVER_URL)));
                newsDownloadResult.setDownloadUrl(cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL)));
                newsDownloadResult.setCateId(cursor.getString(cursor.getColumnIndex(CATEID)));
                newsDownloadResult.setUid(cursor.getString(cursor.getColumnIndex(UID)));
                newsDownloadResult.setSortId(cursor.getString(cursor.getColumnIndex(SORTID)));
                newsDownloadResult.setTotalSize(cursor.getString(cursor.getColumnIndex(TOTAL_SIZE)));
                newsDownloadResult.setLoadedSize(cursor.getString(cursor.getColumnIndex(LOADED_SIZE)));
                newsDownloadResult.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
                newsDownloadResult.setFileName(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
                newsDownloadResult.setProgress(cursor.getString(cursor.getColumnIndex(PROGRESS)));
                newsDownloadResult.setProgress(cursor.getString(cursor.getColumnIndex(SAVED_DIR_PATH)));
                newsDownloadResult.setProgress(cursor.getString(cursor.getColumnIndex(PUBLISH_YEAR)));
                exsit.add(newsDownloadResult);
                cursor.moveToNext();
            }
        }
        return exsit;
    }

    /**Update by download address **/
    public int updateStatus(String loadUrl, int intStatus) {
        String downUrl=loadUrl;
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        ContentValues values = new ContentValues();
        // Stored as text, e.g. 3 becomes "3", in line with how the query methods bind status; the
        // returned count includes rows of every user with this URL.
        values.put(STATUS, (intStatus+""));
        return mDb.update(TABLE_NAME, values, DOWNLOAD_URL + " =?", new String[]{downUrl});
    }

    /**Update download status **/
    public void updateStatus(int oldStatus, int newStatus) {
        ContentValues values = new ContentValues();
        values.put(STATUS, (newStatus+""));
        // Changes every row whose status equals oldStatus, across all users and URLs; e.g. (2, 3)
        // moves all rows at "2" to "3".
        mDb.update(TABLE_NAME, values, STATUS + " =?", new String[]{oldStatus+""});
    }

    /**Update download progress **/
    public void updateStatus(String progress, String loadUrl) {
        String downUrl=loadUrl;
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        ContentValues values = new ContentValues();
        // The progress string is written as given; unlike the other updateStatus overloads, this
        // one leaves STATUS alone.
        values.put(PROGRESS, progress);
        mDb.update(TABLE_NAME, values, DOWNLOAD_URL + " =?", new String[]{downUrl});
    }

    //*****************************Delete*************************************************************************

    /** Delete download information
     * params String downloadUrl Download address
     * */
    public int deleteByPath(String downUrl, String uid) {
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        // Removes only this user's rows for the URL and returns how many were deleted, 0 if none.
        return mDb.delete(TABLE_NAME, DOWNLOAD_URL + " = ? and "+ UID + " = ?", new String[]{downUrl, uid});
    }

    /** Delete download information
     * params String downloadUrl Download address
     * */
    public int deleteByPath(String downUrl) {
        if(downUrl.contains("&userKey=")){
            int end=downUrl.indexOf("&userKey=");
            downUrl=downUrl.substring(0, end);
        }
        // Without the uid condition, this deletes the URL's rows for every user.
        return mDb.delete(TABLE_NAME, DOWNLOAD_URL + " = ?", new String[]{downUrl});
    }
}
