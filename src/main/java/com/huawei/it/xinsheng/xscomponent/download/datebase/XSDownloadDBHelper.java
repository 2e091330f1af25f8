/*
 * Creates and versions the SQLite file that holds one row per downloaded newspaper, taking every
 * column name from XSNewsPaperDao. SQLiteOpenHelper calls onCreate when the file does not exist
 * yet and onUpgrade when the stored version is lower than VERSION_CODE. The upgrade path discards
 * all rows and builds the table again.
 */
package com.huawei.it.xinsheng.xscomponent.download.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the downloaded newspapers.
 */
public class XSDownloadDBHelper extends SQLiteOpenHelper {


    /**
     * Version number for the current database
     */
    public static final int VERSION_CODE = 3;

    /**
     * The database name
     */
    public static final String DB_NAME = "XSDownload.db";

    /**Create a table used to store downloads(newspapers)*/
    private static final String DB_CREATE_NEWSPAPER = "CREATE TABLE " + XSNewsPaperDao.TABLE_NAME
            + " (" + XSNewsPaperDao.ID + " integer primary key autoincrement, "
            + XSNewsPaperDao.PAPER_NAME + " TEXT, "
            + XSNewsPaperDao.PULISH_DATE + " TEXT, "
            + XSNewsPaperDao.COVER_URL + " TEXT , "
            + XSNewsPaperDao.DOWNLOAD_URL + " TEXT , "
            + XSNewsPaperDao.CATEID + " TEXT, "
            + XSNewsPaperDao.UID + " TEXT,"
            + XSNewsPaperDao.SORTID + " TEXT, "
            + XSNewsPaperDao.TOTAL_SIZE + " TEXT, "
            + XSNewsPaperDao.LOADED_SIZE + " TEXT, "
            + XSNewsPaperDao.STATUS + " TEXT, "
            + XSNewsPaperDao.PROGRESS + " TEXT, "
            + XSNewsPaperDao.SAVED_DIR_PATH + " TEXT, "
            + XSNewsPaperDao.PUBLISH_YEAR + " TEXT, "
            + XSNewsPaperDao.FILE_NAME + " TEXT );";

    //***************************************USE*************************************************************

    public XSDownloadDBHelper(Context context) {
        // The null CursorFactory selects the default cursor; the file itself is opened only when a
        // readable or writable database is first requested, not here.
        super(context, DB_NAME, null, VERSION_CODE);//数据库文件
    }

    /**
     * Creates the table that stores the download information
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column besides _id is TEXT, so sizes, status and progress are stored and compared
        // as strings.
        db.execSQL(DB_CREATE_NEWSPAPER);
    }

    /**
     * Any stored version below VERSION_CODE, e.g. 2 while the code is 3, comes here, and saved
     * download records are lost rather than migrated; files on disk are not touched by this code.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + XSNewsPaperDao.TABLE_NAME); //删除旧的表结构
        onCreate(db); //创建新的表结构
    }

}
