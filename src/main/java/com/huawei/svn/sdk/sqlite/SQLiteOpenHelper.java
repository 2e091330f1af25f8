/*
 * Opens, creates and versions a database for subclasses, which supply onCreate and onUpgrade and
 * may override onOpen. getWritableDatabase opens or creates the file under the context's database
 * path. When the stored version differs from the requested one, it runs creation or upgrade inside
 * one transaction, then caches the database in mDatabase. getReadableDatabase returns the cached
 * database, or tries the writable path and falls back to opening the existing file with
 * openDatabase. Each getter has an overload that passes a username to the SQLiteDatabase open
 * calls. The open and close methods are synchronized and share mDatabase and mIsInitializing.
 */
package com.huawei.svn.sdk.sqlite;

import android.content.Context;
import android.util.Log;

import java.io.File;

public abstract class SQLiteOpenHelper
{
    private static final String TAG = SQLiteOpenHelper.class.getSimpleName();
    
    private final Context mContext;
    
    private final String mName;
    
    private final SQLiteDatabase.CursorFactory mFactory;
    
    private final int mNewVersion;
    
    private final DatabaseErrorHandler mErrorHandler;
    
    /**
     * Cached database; it is replaced only after a new open fully succeeds, or by the fallback in
     * getReadableDatabase.
     */
    private SQLiteDatabase mDatabase = null;
    
    /**
     * True while a database is being opened. A call from onCreate, onUpgrade or onOpen back into a
     * getter, or into close, then throws instead of recursing.
     */
    private boolean mIsInitializing = false;
    
    /**
     * The version must be at least 1, because a stored version of 0 is the signal to call
     * onCreate; an error handler is required.
     */
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler)
    {
        if (version < 1)
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        if (errorHandler == null)
            throw new IllegalArgumentException("DatabaseErrorHandler param value can't be null.");
        mContext = context;
        mName = name;
        mFactory = factory;
        mNewVersion = version;
        mErrorHandler = errorHandler;
    }
    
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        this(context, name, factory, version, new DefaultDatabaseErrorHandler());
    }
    
    /**
     * Rejects a null username, and returns the cached database only when it is open and not
     * read-only.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String username)
    {
        if (username == null) {
            throw new IllegalArgumentException("username should't be null");
        }
        if ((mDatabase != null) && (mDatabase.isOpen()) && (!mDatabase.isReadOnly()))
        {
            return mDatabase;
        }
        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        boolean success = false;
        SQLiteDatabase db = null;
        // The old database stays locked while its replacement is built. The finally block unlocks
        // it on both the success and the failure path.
        if (mDatabase != null) {
            mDatabase.lock();
        }
        try
        {
            mIsInitializing = true;
            if (mName == null)
            {
                db = SQLiteDatabase.create(null);
            }
            else
            {
                String path = mContext.getDatabasePath(mName).getPath();
                File file = new File(path);
                // Missing parent directories are created before the open, so the file can be made
                // inside them.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                db = SQLiteDatabase.openOrCreateDatabase(username, path, mFactory, mErrorHandler);
            }
            // A stored 0 calls onCreate; a stored 2 with mNewVersion 3 calls onUpgrade(db, 2, 3),
            // and so does any stored version above mNewVersion. In every case
            // setVersion(mNewVersion) runs after the callback, inside the same transaction.
            int version = db.getVersion();
            if (version != mNewVersion)
            {
                db.beginTransaction();
                try
                {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, mNewVersion);
                    }
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                }
                catch (Exception e)
                {
                    // The failure is logged and rethrown. The transaction ends unmarked and the
                    // open fails.
                    Log.e(TAG, "db.set exception:" + e);
                    throw e;
                }
                finally
                {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            SQLiteDatabase opened = db;return opened;
        }
        finally
        {
            mIsInitializing = false;
            // On failure the old cache is unlocked and kept, and the half-opened database is
            // closed.
            if (!success)
            {
                if (mDatabase != null) {
                    mDatabase.unlock();
                }
                if (db != null) {
                    db.close();
                }
            }
            // On success the old database is closed (close errors are only logged) and unlocked,
            // then the new one becomes the cache.
            if (success)
            {
                if (mDatabase != null)
                {
                    try
                    {
                        mDatabase.close();
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "close database " + mName + " exception:", e);
                    }
                    mDatabase.unlock();
                }
                mDatabase = db;
            }
        }
    }
    
    /**
     * Same steps as the username overload, using the open call without a username; any exception
     * from the open is logged and rethrown by the outer catch.
     */
    public synchronized SQLiteDatabase getWritableDatabase()
    {
        if ((mDatabase != null) && (mDatabase.isOpen()) && (!mDatabase.isReadOnly()))
        {
            return mDatabase;
        }
        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        boolean success = false;
        SQLiteDatabase db = null;
        if (mDatabase != null) {
            mDatabase.lock();
        }
        try
        {
            mIsInitializing = true;
            if (mName == null)
            {
                db = SQLiteDatabase.create(null);
            }
            else
            {
                String path = mContext.getDatabasePath(mName).getPath();
                File file = new File(path);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                db = SQLiteDatabase.openOrCreateDatabase(path, mFactory, mErrorHandler);
            }
            int version = db.getVersion();
            if (version != mNewVersion)
            {
                db.beginTransaction();
                try
                {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, mNewVersion);
                    }
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                }
                finally
                {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            SQLiteDatabase opened = db;return opened;
        }
        catch (Exception e)
        {
            // In this variant any exception is logged and then rethrown.
            Log.e(TAG, "getWritableDatabase exception:" + e);
            throw e;
        }
        finally
        {
            mIsInitializing = false;
            if (!success)
            {
                if (mDatabase != null) {
                    mDatabase.unlock();
                }
                if (db != null) {
                    db.close();
                }
            }
            if (success)
            {
                if (mDatabase != null)
                {
                    try
                    {
                        mDatabase.close();
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "close database " + mName + " exception:", e);
                    }
                    mDatabase.unlock();
                }
                mDatabase = db;
            }
        }
    }
    
    /**
     * The cached database is returned even if it is read-only. Only a SQLiteException from the
     * writable attempt leads to the fallback, and even then not for an unnamed database.
     */
    public synchronized SQLiteDatabase getReadableDatabase(String username)
    {
        if (username == null) {
            throw new IllegalArgumentException("username should't be null");
        }
        if ((mDatabase != null) && (mDatabase.isOpen())) {
            return mDatabase;
        }
        if (mIsInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        try
        {
            return getWritableDatabase(username);
        }
        catch (SQLiteException e)
        {
            if (mName == null) {
                throw e;
            }
            Log.e(TAG, "Couldn't open " + mName + " for writing (will try read-only):", e);
            
            SQLiteDatabase db = null;
            try
            {
                mIsInitializing = true;
                String path = mContext.getDatabasePath(mName).getPath();
                File file = new File(path);
                File fl = new File(mContext.getDatabasePath(mName).getParent());
                if (!fl.exists()) {
                    fl.mkdirs();
                }
                // If the file does not exist yet, it is created through the writable path and
                // closed again. The flag is cleared for that call so the recursion check does not
                // fire.
                if (!file.exists())
                {
                    mIsInitializing = false;
                    db = getWritableDatabase(username);
                    mIsInitializing = true;
                    db.close();
                }
                db = SQLiteDatabase.openDatabase(username, path, mFactory, 1);
                // A database opened this way cannot be upgraded, so a version mismatch ends the
                // attempt here.
                if (db.getVersion() != mNewVersion) {
                    throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() +
                            " to " + mNewVersion + ": " + path);
                }
                onOpen(db);
                
                Log.w(TAG, "Opened " + mName + " in read-only mode");
                mDatabase = db;
                SQLiteDatabase opened = mDatabase;return opened;
            }
            finally
            {
                mIsInitializing = false;
                // The fallback database is closed unless it became the cache, so a failed version
                // check or onOpen does not leave it open.
                if ((db != null) && (db != mDatabase)) {
                    db.close();
                }
            }
        }
    }
    
    /**
     * Same fallback as the username overload, using the open calls without a username.
     */
    public synchronized SQLiteDatabase getReadableDatabase()
    {
        if ((mDatabase != null) && (mDatabase.isOpen())) {
            return mDatabase;
        }
        if (mIsInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        try
        {
            return getWritableDatabase();
        }
        catch (SQLiteException e)
        {
            if (mName == null) {
                throw e;
            }
            Log.e(TAG, "Couldn't open " + mName + " for writing (will try read-only):", e);
            
            SQLiteDatabase db = null;
            try
            {
                mIsInitializing = true;
                String path = mContext.getDatabasePath(mName).getPath();
                File file = new File(path);
                File fl = new File(mContext.getDatabasePath(mName).getParent());
                if (!fl.exists()) {
                    fl.mkdirs();
                }
                if (!file.exists())
                {
                    mIsInitializing = false;
                    db = getWritableDatabase();
                    mIsInitializing = true;
                    db.close();
                }
                db = SQLiteDatabase.openDatabase(path, mFactory, 1);
                if (db.getVersion() != mNewVersion) {
                    throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() +
                            " to " + mNewVersion + ": " + path);
                }
                onOpen(db);
                
                Log.w(TAG, "Opened " + mName + " in read-only mode");
                mDatabase = db;
                SQLiteDatabase opened = mDatabase;return opened;
            }
            finally
            {
                mIsInitializing = false;
                if ((db != null) && (db != mDatabase)) {
                    db.close();
                }
            }
        }
    }
    
    /**
     * Throws if called while a database is being opened. Otherwise it closes the cached database
     * and clears it, so the next getter opens a fresh one.
     */
    public synchronized void close()
    {
        if (mIsInitializing) {
            throw new IllegalStateException("Closed during initialization");
        }
        if ((mDatabase != null) && (mDatabase.isOpen()))
        {
            mDatabase.close();
            mDatabase = null;
        }
    }
    
    public abstract void onCreate(SQLiteDatabase db);
    
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    
    /**
     * Runs after any create or upgrade, for both the writable and the fallback open; the default
     * does nothing.
     */
    public void onOpen(SQLiteDatabase db) {}
}
