package com.huawei.it.xinsheng.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database operating adapter
 */
public class DBAdapter {
  public static final String DB_NAME = "huawei_xinsheng.db";
  /**
   * Raising this number triggers onUpgrade, which drops and recreates every table. All local
   * drafts, history and transfer records are lost.
   */
  private static final int DB_VERSION = com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter.DB_VERSION;

  /**
   * A non-static inner class, so each instance needs an enclosing DBAdapter.
   */
  public class DBOpenHelper extends SQLiteOpenHelper {
    public Context mContext = null;

    public DBOpenHelper(Context context) {
      // Passing a null factory uses the default cursor. The database file is only opened on the
      // first getReadableDatabase or getWritableDatabase call.
      super(context, DB_NAME, null, DB_VERSION);
      mContext = context;
      // The current version's helper makes or upgrades the shared file first, so this one opens it as it is.
      new com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter.DBOpenHelper(context).getWritableDatabase().close();
    }

    // 0 ,create draft table at this point
    private static final String DB_CREATE_DRAFT = "CREATE TABLE tbl_draft ("
        + "_id integer primary key autoincrement, title TEXT, hide TEXT, content TEXT not null, attach_path TEXT,"
        + "pic_path TEXT,camara_path TEXT, fid TEXT, tclass TEXT, tid TEXT,"
        + "mask_id TEXT not null,mask_name TEXT not null,boardName TEXT, tclassName TEXT, TYPE TEXT not null,"
        + "uid TEXT not null,TIME TEXT not null);";

    // 1 , create tdzone class table at this point
    private static final String DB_CREATE_TCLASS = "CREATE TABLE tbl_tclass ("
        + "_id integer primary key autoincrement, fid TEXT not null, tclass TEXT not null, tclassName TEXT not null,"
        + "TIME TEXT not null);";

    // 2 ,create mask table at this point
    private static final String DB_CREATE_TNICK = "CREATE TABLE tbl_tnick ("
        + "_id integer primary key autoincrement, maskName TEXT not null, maskId TEXT not null, credit_score TEXT not null,"
        + "faceurl TEXT,status TEXT not null,isTrueName TEXT not null,trueName TEXT,isPubUser TEXT not null,nameCn TEXT,"
        + "TIME TEXT not null);";

    // 3 ,create class head table at this point
    private static final String DB_CREATE_TFORUMHEAD = "CREATE TABLE tbl_tforumclasshead ("
        + "_id integer primary key autoincrement, fid TEXT not null, name TEXT not null, parent_id TEXT not null,"
        + "attach_maxNum TEXT not null,titleLength TEXT not null,attach_maxSize TEXT not null,attach_allowType TEXT not null,"
        + "TIME TEXT not null);";

    // 4 ,create class body table at this point
    private static final String DB_CREATE_TFORUMCLASS = "CREATE TABLE tbl_tforumclass ("
        + "_id integer primary key autoincrement, gid TEXT not null, fid TEXT not null, allow_post TEXT not null,"
        + " allow_post_attach TEXT not null,allow_read TEXT not null,allow_browser TEXT not null,allow_read_attach TEXT not null,"
        + "allow_read_image TEXT not null,allow_reply TEXT not null, allow_edite TEXT not null, allow_search TEXT not null,"
        + "allow_delete TEXT not null,allow_post_hide TEXT not null,allow_read_hide TEXT not null,allow_post_close TEXT not null,"
        + "attach_need_auditing TEXT not null,allow_post_vote TEXT not null,allow_post_noRely TEXT not null,TIME TEXT not null);";

    // 5 , creat setting table at this point
    private static final String DB_CREATE_BBLOCKSETTING = "CREATE TABLE tbl_msetting ("
        + "_id integer primary key autoincrement, fid TEXT not null, f_name TEXT not null, f_state TEXT not null,f_position TEXT not null,"
        + "f_time TEXT not null);";

    // 6, create channel view history table at this point
    private static final String DB_CREATE_THISTORY = "CREATE TABLE tbl_thistory ("
        + "_id integer primary key autoincrement, title TEXT ,tid TEXT ,maskName TEXT ,fid TEXT ,"
        + "boardname TEXT ,viewcount TEXT ,replaycount TEXT ,tclass TEXT ,tclassname TEXT ,MARK TEXT not null,"
        + "readedLength TEXT ,totaleLength TEXT ,videoPic TEXT ,videoId TEXT ,uid TEXT not null,maskId TEXT not null,"
        + "TIME TEXT not null);";

    // 7, creat attach table at this point
    private static final String DB_CREATE_ATTACH = "CREATE TABLE tbl_tattach ("
        + "_id integer primary key autoincrement, name TEXT not null, size TEXT not null, extension TEXT not null,"
        + "path TEXT not null,TIME TEXT not null,downloadsize TEXT not null,picpath TEXT,state INTEGER not null,"
        + "downloadpath TEXT not null,resouceid TEXT,type INTEGER not null,nickID TEXT not null,uid TEXT,infoID TEXT,videoType INTEGER," 
        + "downloadpicPath TEXT" + ");";
    
    
    // 8,create video view history table at this point;
    private static final String DB_CREATE_VHISTORY = "CREATE TABLE tbl_vhistory("
        + "_id integer primary key autoincrement," + "name TEXT not null," + "maskid TEXT not null,"
        + " uid TEXT not null)";
    
    
    // 9,creat download file  table at this point
    private static final String DB_CREATE_FILEDOWN="CREATE TABLE tbl_download (" +
        "_id integer primary key autoincrement, " +
        "resourceid INTEGER, " +
        "downpath varchar(100), " +
        "threadid INTEGER, " + 
        "position INTEGER, " +
        "nickID varchar(100), " +
        "uid varchar(100), " +
        "infoID varchar(100), " +
        "videoType INTEGER "+
        ")";
    
    // 10 , create upload file table at this point
    private static final String DB_CREATE_FILEUP = "CREATE TABLE tbl_upload ("
            + "id integer primary key autoincrement, fileuid TEXT not null, clientpath varchar(100), threadid INTEGER, "
            + "position INTEGER)";

    // 11 , create uptract set table at this point
    private static final String DB_CREATE_UP_TRACK = "CREATE TABLE tbl_uploadtrack ("
        + "_id integer primary key autoincrement, name TEXT, size TEXT not null, time TEXT,"
        + "uploadsize TEXT,picpath TEXT,state INTEGER not null,clientpath TEXT not null,fileuid TEXT not null,"
        + "type INTEGER,uid TEXT,labelid TEXT,categoryid TEXT,nickid TEXT,nickname TEXT,imgurl TEXT,introduction TEXT," 
        + "title TEXT," + "language TEXT" + ");";
        

    /**
     * Creates all twelve tables. None of the statements uses IF NOT EXISTS, so each table created
     * here must also be dropped in onUpgrade, or recreating it there fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
      // In tbl_draft, content, mask_id, mask_name, TYPE, uid and TIME must be non-null. Inserts
      // lacking any of them fail.
      db.execSQL(DB_CREATE_DRAFT);
      db.execSQL(DB_CREATE_TCLASS);
      db.execSQL(DB_CREATE_TNICK);
      // parent_id is stored as TEXT even though the parser reads it as an int.
      db.execSQL(DB_CREATE_TFORUMHEAD);
      db.execSQL(DB_CREATE_TFORUMCLASS);
      db.execSQL(DB_CREATE_BBLOCKSETTING);
      db.execSQL(DB_CREATE_THISTORY);
      db.execSQL(DB_CREATE_ATTACH);
      db.execSQL(DB_CREATE_VHISTORY);
      // tbl_download has no NOT NULL columns, so partial rows are accepted.
      db.execSQL(DB_CREATE_FILEDOWN);
      // tbl_upload's key column is named id, not _id, so queries on it must use that name.
      db.execSQL(DB_CREATE_FILEUP);
      db.execSQL(DB_CREATE_UP_TRACK);
    }

    /**
     * The shared file is the current version's, which keeps masks elsewhere: the older screens' mask
     * table (with the token and device name that main/db's TNickListAdapter keeps), the forum
     * classes' body table (with the share, forward and question rights that main/db's TForumClassAdapter keeps) and the module settings' table (with the type and user that main/db's
     * TSettingModuleAdapter keeps), which it lacks, are made when missing, as is the drafts' share column.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
      db.execSQL(DB_CREATE_TNICK.replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS")
          .replace("TIME TEXT not null", "TIME TEXT not null, nickToken TEXT, mModel TEXT"));
      db.execSQL(DB_CREATE_TFORUMCLASS.replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS").replace("TIME TEXT not null",
          "TIME TEXT not null, allow_post_share TEXT, allow_transmit TEXT, allow_post_question TEXT"));
      db.execSQL(DB_CREATE_BBLOCKSETTING.replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS")
          .replace("f_time TEXT not null", "f_time TEXT not null, f_type TEXT, f_uid TEXT"));
      // The current version's tbl_draft has no share column, which the older drafts (DraftAdapter) keep.
      android.database.Cursor draft = db.rawQuery("SELECT * FROM tbl_draft LIMIT 0", null);
      if (draft.getColumnIndex("share") < 0) {
        db.execSQL("ALTER TABLE tbl_draft ADD COLUMN share TEXT");
      }
      draft.close();
    }

    /**
     * Ignores oldVersion and newVersion. Every upgrade discards all data instead of migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      db.execSQL("DROP TABLE IF EXISTS tbl_draft");
      db.execSQL("DROP TABLE IF EXISTS tbl_tclass");
      db.execSQL("DROP TABLE IF EXISTS tbl_tnick");
      db.execSQL("DROP TABLE IF EXISTS tbl_tforumclasshead");
      db.execSQL("DROP TABLE IF EXISTS tbl_tforumclass");
      db.execSQL("DROP TABLE IF EXISTS tbl_msetting");
      db.execSQL("DROP TABLE IF EXISTS tbl_thistory");
      db.execSQL("DROP TABLE IF EXISTS tbl_tattach");
      db.execSQL("DROP TABLE IF EXISTS tbl_vhistory");
      db.execSQL("DROP TABLE IF EXISTS tbl_download");
      db.execSQL("DROP TABLE IF EXISTS tbl_upload");
      db.execSQL("DROP TABLE IF EXISTS tbl_uploadtrack");
      // The recreated tables start empty.
      onCreate(db);
    }
  }

}
