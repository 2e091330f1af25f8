/*
 * Manages one encrypted SQLCipher database of sent-mail records per SDK user. Its single table has
 * text columns that mirror the non-static fields of MailRecordBean, and rows come from
 * MailRecordBean.toMailRecordContentValues. getInstance creates the singleton and then compares
 * the SDK user name with the one last seen, rebuilding the helper when they differ.
 * getSQLiteDatabase and closeDB share a counter, so callers must pair them: the first request
 * opens the database and the last release closes it. DatabaseHelper builds the table on first
 * open. On a version rise it adds missing columns, or rebuilds the table if it is empty or cannot
 * be read.
 */
package com.huawei.svn.sdk.mailbodyguard.sql;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.sql.MDMSqlOpenHelper;
import com.huawei.svn.sdk.mailbodyguard.bean.MailRecordBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 收件人记录 的 DBOpenHelper
 */
public class MailRecordDBHelper
{

    private static MailRecordDBHelper instance;

    /**
     * Static and replaced by createDB. Every later open uses whichever helper is current.
     */
    private static DatabaseHelper dBHelper;

    /**
     * Shared by all callers while the open counter is above zero.
     */
    private SQLiteDatabase db;

    /**
     * Counts getSQLiteDatabase calls not yet matched by closeDB.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Starts empty, so an empty SDK user name on the first call keeps the unsuffixed database.
     */
    private static String userName = "";

    private MailRecordDBHelper()
    {
        // The helper starts with the unsuffixed name "mail_record"; getInstance switches it to the
        // per-user one when a user is already logged in.
        dBHelper = new DatabaseHelper(SDKContext.getInstance().getContext());
    }

    /**
     * 按当前用户名重新创建数据库帮助类
     */
    private void createDB()
    {
        dBHelper = new DatabaseHelper(SDKContext.getInstance().getContext(), SDKContext.getUserName());
    }

    /**
     * MailRecordDBHelper 单例
     * @return MailRecordDBHelper 实例
     */
    public static synchronized MailRecordDBHelper getInstance()
    {

        String change = SDKContext.getUserName();
        if (instance == null)
        {
            Log.i("DBOpenHelper", "getInstance: DBOpenHelper");
            instance = new MailRecordDBHelper();
        }
        // The user check also runs on the first call, so a non-empty user name switches to
        // "mail_record_<user>" before any record is written.
        if (!userName.equals(change))
        {
            userName = SDKContext.getUserName();
            // Only the helper is replaced. Example: if the user changes from alice to bob while
            // one database request is outstanding, db still points at "mail_record_alice" until
            // closeDB brings the count to zero. The next open then uses "mail_record_bob".
            instance.createDB();
        }
        return instance;
    }

    /**
     * 通过类名获取表名，类名仅为名称，表名前面会多一个table_
     * @param cl 需要获取表名的类
     * @return 数据表名
     */
    private String getTableNameByClass(Class<?> cl)
    {
        // For example, MailRecordBean gives "table_MailRecordBean".
        return "table_" + cl.getSimpleName();
    }

    /**
     * 关闭数据库操作，每次一次数据操作结束后需要调用该函数
     */
    public synchronized void closeDB()
    {
        // db must already have been set by getSQLiteDatabase. The counter is decremented only
        // while db is open, and the database closes when the count reaches zero.
        if (db.isOpen() && mOpenCounter.decrementAndGet() == 0)
        {
            db.close();
        }
    }

    /**
     * 获取 SQLiteDatabase 实例
     * @return SQLiteDatabase 实例
     */
    public synchronized SQLiteDatabase getSQLiteDatabase()
    {
        // Only the step from 0 to 1 calls getWritableDatabase; later callers get the same db.
        if (mOpenCounter.incrementAndGet() == 1)
        {
            // Opening new database
            db = dBHelper.getWritableDatabase();
        }
        return db;
    }

    /**
     * DatabaseHelper, 管理/初始化/更新数据表格
     *
     */
    public class DatabaseHelper extends MDMSqlOpenHelper
    {
        /**
         * 数据库版本，数据表如有更新请更新版本号
         */
        private static final int DATABASE_VERSION = 4;

        /**
         * 收件人记录数据库名
         */
        private static final String DB_NAME = "mail_record";

        /**
         * 默认表id字段名
         */
        private static final String TABLE_ID = "fid";

        /**
         * @description 构造方法
         * @param context
         */
        public DatabaseHelper(Context context, String userNameInfo)
        {
            // For example, user "alice" gives the database name "mail_record_alice".
            super(context, DB_NAME + "_" + userNameInfo, null, DATABASE_VERSION);
        }

        /**
         * @description 构造方法
         * @param context
         */
        public DatabaseHelper(Context context)
        {
            super(context, DB_NAME, null, DATABASE_VERSION);
        }

        /**
         * 为数据表补充缺失的字段
         * @param db 数据库实例
         * @param tableName 数据表名
         * @param cursor 数据显示器，用于获取数据表字段
         */
        private void updateTable(SQLiteDatabase db, String tableName, Cursor cursor)
        {
            List<String> curColumnNames = new ArrayList<String>();
            
            // The cursor's column names give the table's current schema.
            for (int i = 0; i < cursor.getColumnCount(); i++)
            {
                String colDbName = cursor.getColumnName(i);
                curColumnNames.add(colDbName);
            }
            
            List<String> preColumnNames = new ArrayList<String>();
            // Every non-static declared field of MailRecordBean is expected as a column, and any
            // that is missing is added as text. Existing columns are never removed or retyped.
            Field[] fields = MailRecordBean.class.getDeclaredFields();
            
            for (int i = 0; i < fields.length; i++)
            {
                if (Modifier.isStatic(fields[i].getModifiers()))
                    continue;
                String fieldName = fields[i].getName();
                boolean exist = false;
                int size = curColumnNames.size();
                for (int j = 0; j < size; j++)
                {
                    if (curColumnNames.get(j).equals(fieldName))
                    {
                        exist = true;
                        break;
                    }
                }
                if (!exist)
                {
                    preColumnNames.add(fieldName);
                }
            }
            
            int len = preColumnNames.size();
            
            for (int k = 0; k < len; k++)
            {
                // Each missing field becomes a text column. Rows already stored get no value for
                // it.
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + preColumnNames.get(k) + " text;");
            }
            
        }

        /**
         * 版本升级时更新数据表
         * @param db 数据库实例
         */
        private void upgrade(SQLiteDatabase db)
        {
            com.huawei.anyoffice.sdk.log.Log.i("MailBodyguardLog", "DB upgrade.");
            
            String tableName = getTableNameByClass(MailRecordBean.class);
            
            Cursor cursor = null;
            
            try
            {
                // Selects every row only to read the schema. A missing table makes the query
                // throw, and cursor stays null.
                cursor = db.query(true, tableName, null, null, null, null, null, null, null);
            }
            catch (Exception e)
            {
                com.huawei.anyoffice.sdk.log.Log.i("MailBodyguardLog",
                        "DB upgrade db.query Exception: " + e.getMessage());
                e.printStackTrace();
            }
            
            // Only a table holding at least one row keeps its data. A table that is empty or could
            // not be queried is dropped and rebuilt by onCreate.
            if (null != cursor && 0 != cursor.getCount())
            {
                updateTable(db, tableName, cursor);
            }
            
            else
            {
                db.execSQL("DROP TABLE IF EXISTS " + tableName);
                
                com.huawei.anyoffice.sdk.log.Log.i("MailBodyguardLog", "DB DROP ");
                onCreate(db);
            }
            
            if (null != cursor)
                cursor.close();
                
        }

        /**
         * 创建创建数据库
         * @param db 数据库实例
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Static fields such as TAG are skipped so that only record fields become columns.
            List<Field> fieldList = new ArrayList<Field>();
            for (int i = 0; i < MailRecordBean.class.getDeclaredFields().length; i++)
            {
                Field field = MailRecordBean.class.getDeclaredFields()[i];
                if (!Modifier.isStatic(field.getModifiers()))
                    fieldList.add(field);
            }
            Field[] fields = fieldList.toArray(new Field[fieldList.size()]);
            int len = fields.length;
            String[] fieldNames = new String[len];
            for (int i = 0; i < fields.length; i++)
            {
                fieldNames[i] = fields[i].getName();
            }
            
            List<String> complyColumnName = new ArrayList<String>();
            
            for (int i = 0; i < len; i++)
            {
                // fid is left out here because the fixed primary-key clause below already declares
                // it.
                if (!fieldNames[i].equals(TABLE_ID))
                {
                    complyColumnName.add(fieldNames[i]);
                }
            }
            
            // Builds the statement, for example "create table if not exists table_MailRecordBean
            // (fid integer primary key autoincrement, mail_id text, email_title text, insert_time
            // text, sender_emailAddr text);". The column order follows getDeclaredFields, which
            // Java does not guarantee.
            StringBuffer sb = new StringBuffer(1024);
            
            sb.append("create table if not exists " + getTableNameByClass(MailRecordBean.class) + " (");
            
            sb.append(TABLE_ID + " integer primary key autoincrement, ");
                                                                         
            for (int i = 0; i < complyColumnName.size(); i++)
            {
                if (!TABLE_ID.equals(complyColumnName.get(i)))
                {
                    if (i == complyColumnName.size() - 1)
                    {
                        // Only the last column closes the parenthesis and ends the statement.
                        sb.append(complyColumnName.get(i) + " text);");
                    }
                    else
                    {
                        sb.append(complyColumnName.get(i) + " text, ");
                    }
                }
            }
            db.execSQL(sb.toString());
        }

        /**
         * 更新数据库表格
         * @param db 数据库实例
         * @param oldVersion 原数据表版本号
         * @param newVersion 最新版本号
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            com.huawei.anyoffice.sdk.log.Log.i("MailBodyguardLog",
                    "DB oldVersion is:  " + oldVersion + " , newVersion is : " + newVersion);
            // Only a version rise triggers upgrade. A database already at version 4 is opened
            // unchanged.
            if (newVersion > oldVersion)
            {
                upgrade(db);
            }
        }
    }
}
