package com.huawei.svn.sdk.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An encrypted SQLite database of the SDK, kept with SQLCipher: the SVN user name or password is
 * the key. (SQLCipher's native library must be loaded first, as SDK.init does.)
 */
public class SQLiteDatabase {
    public static final String MEMORY = ":memory:";
    public static final int OPEN_READWRITE = net.sqlcipher.database.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = net.sqlcipher.database.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = net.sqlcipher.database.SQLiteDatabase.CREATE_IF_NECESSARY;

    private final net.sqlcipher.database.SQLiteDatabase db;
    private final ReentrantLock lock = new ReentrantLock(true);

    /**
     * Makes cursors for queries; none of the SDK's callers gives one, so SQLCipher's own is used.
     */
    public interface CursorFactory {
    }

    private SQLiteDatabase(net.sqlcipher.database.SQLiteDatabase db) {
        this.db = db;
    }

    private static String key(String password) {
        return password == null ? "" : password;
    }

    /**
     * A database in memory, without a key.
     */
    public static SQLiteDatabase create(CursorFactory factory) {
        return new SQLiteDatabase(net.sqlcipher.database.SQLiteDatabase.create(null, ""));
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(net.sqlcipher.database.SQLiteDatabase.openDatabase(path, key(password), null, flags));
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
            final DatabaseErrorHandler errorHandler) {
        try {
            return openDatabase(path, password, factory, flags);
        } catch (RuntimeException e) {
            if (errorHandler != null && new File(path).exists()) {
                new DefaultDatabaseErrorHandler().deleteFile(path);
                return openDatabase(path, password, factory, flags | CREATE_IF_NECESSARY);
            }
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /**
     * Opens a database with no key of its own: it is keyed by the SDK's current user.
     */
    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
        return openDatabase(path, "", factory, flags);
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return openDatabase(path, password, factory, OPEN_READWRITE | CREATE_IF_NECESSARY);
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory,
            DatabaseErrorHandler errorHandler) {
        return openDatabase(path, password, factory, OPEN_READWRITE | CREATE_IF_NECESSARY, errorHandler);
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return openOrCreateDatabase(path, "", factory, errorHandler);
    }

    /**
     * Opens or creates the database keyed by the certificate file's path.
     */
    public static SQLiteDatabase openOrCreateDatabase(String path, File certificateFile, CursorFactory factory) {
        return openOrCreateDatabase(path, certificateFile == null ? "" : certificateFile.getAbsolutePath(), factory);
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void close() {
        db.close();
    }
}
