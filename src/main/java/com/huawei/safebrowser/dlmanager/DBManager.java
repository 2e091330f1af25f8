/*
 * Maps download records between DownloadFileInfo or DownloadThreadInfo objects and SQLite rows. A
 * download's file row is written once with all its fields, then patched as the download runs:
 * status, sizes and a refreshed timestamp. Its thread rows each hold a start point, an end point
 * and a finished count, keyed by the pair file_id and thread_id. Reads rebuild fresh objects by
 * looking up each cursor column by name. Failures are only printed: writes return -1 or 0 (or
 * nothing), and reads return whatever rows were collected before the error.
 */
package com.huawei.safebrowser.dlmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for two tables: "file", one row per download, and "thread", rows linked to a file by
 * file_id. Every call gets a database from the shared helper and closes it in finally, even when
 * the statement throws. Callers create a new DBManager per call, so every read and write is
 * synchronized on the shared helper, not on this instance.
 */
public class DBManager {
    /**
     * Doubles as the lock for every method here, so operations from different DBManager instances
     * still run one at a time as long as they share this helper.
     */
    private DBHelper helper;

    public DBManager(Context context) {
        // the context is not used; the helper is a shared instance
        helper = DBHelper.getInstance();
    }

    /*
    *  insert DownloadFile to database
    * */
    public long insertDownloadFile(DownloadFileInfo fileInfo) {
        synchronized (helper) {
            // Stays -1 if the insert throws; SQLiteDatabase.insert also returns -1 on its own
            // failures, so callers cannot tell the two cases apart.
            long id = -1;
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("urlString", fileInfo.getUrlString());
            values.put("fileType", fileInfo.getMimeType());
            values.put("category", fileInfo.getCategoryType());
            values.put("fileName", fileInfo.getFileName());
            values.put("fileSize", fileInfo.getFileSize());
            values.put("completeSize", fileInfo.getCompleteSize());
            values.put("filePath", fileInfo.getFilePath());
            // Written from the object's own date on insert, while every update method below
            // overwrites it with System.currentTimeMillis(). So after the first update the column
            // holds the time of the last change, which is what getAllDownloadFiles sorts by.
            values.put("dateStr", fileInfo.getDate());
            values.put("isBreakPoints", fileInfo.isBreakPoints());
            values.put("status", fileInfo.getStatus());
            try {
                id = db.insert("file", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return id;
        }
    }

    /*
    * update DownloadFile status
    * */
    public int updateDownloadFileStatus(long id, int status) {
        synchronized (helper) {
            // Stays 0 when the update throws, so a failure looks the same as an id that matches no
            // row.
            int num = 0;
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            // Refreshing the timestamp with the status moves this download to the front of
            // getAllDownloadFiles' newest-first order.
            values.put("dateStr", System.currentTimeMillis());
            try {
                // The id is turned into a string for the selection argument, for example 42
                // becomes "42". The result is the count of rows changed, normally 1 for an
                // existing _id.
                num = db.update("file", values, "_id=?", new String[] {id + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return num;
        }
    }

    /*
    * update DownloadFile size
    * */
    public int updateDownloadFileSize(long id, long fileSize) {
        synchronized (helper) {
            int num = 0;
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only fileSize and the timestamp change; status and completeSize keep their stored
            // values.
            values.put("fileSize", fileSize);
            values.put("dateStr", System.currentTimeMillis());
            try {
                num = db.update("file", values, "_id=?", new String[] {id + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return num;
        }
    }

    /*
    * update DownloadFile status, complete size and file size
    * */
    public int updateDownloadFile(long id, int status, long completeSize, long fileSize) {
        // Sets all four progress fields at once, for example status, completeSize 5000 and
        // fileSize 10000 together with a new timestamp, so the row's progress fields are never
        // seen half-updated by the other methods that lock the same helper.
        synchronized (helper) {
            int num = 0;
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("dateStr", System.currentTimeMillis());
            values.put("completeSize", completeSize);
            values.put("fileSize", fileSize);
            try {
                num = db.update("file", values, "_id=?", new String[] {id + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return num;
        }
    }

    /*
    * update DownloadFile status and complete size
    * */
    public int updateDownloadFile(long id, int status, long completeSize) {
        // Same as the four-argument overload, except that fileSize keeps its stored value.
        synchronized (helper) {
            int num = 0;
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("dateStr", System.currentTimeMillis());
            values.put("completeSize", completeSize);
            try {
                num = db.update("file", values, "_id=?", new String[] {id + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return num;
        }
    }

    /*
    * delete DownloadFile
    * */
    public int deleteDownloadFile(long id) {
        synchronized (helper) {
            int num = 0;
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // Only the file table is touched here; thread rows carrying this id as file_id are
                // removed separately through deleteThread.
                num = db.delete("file", "_id=?", new String[] {id + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return num;
        }
    }

    /*
    * get all download files, newest first
    * */
    public List<DownloadFileInfo> getAllDownloadFiles() {
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<DownloadFileInfo> files = new ArrayList<>();
            try {
                // No selection, so every file row is read, ordered by dateStr descending. For
                // example, rows stamped 1000 and 2000 come back with 2000 first.
                cursor = db.query("file", null, null, null, null, null, "dateStr desc");
                while (cursor.moveToNext()) {
                    // Columns are located by name on every row, so the read does not depend on the
                    // table's column order; the _id is read as an int.
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String urlString = cursor.getString(cursor.getColumnIndex("urlString"));
                    String fileType = cursor.getString(cursor.getColumnIndex("fileType"));
                    int category = cursor.getInt(cursor.getColumnIndex("category"));
                    String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                    long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
                    long completeSize = cursor.getLong(cursor.getColumnIndex("completeSize"));
                    String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                    long date = cursor.getLong(cursor.getColumnIndex("dateStr"));
                    int isBreakPoints = cursor.getInt(cursor.getColumnIndex("isBreakPoints"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    DownloadFileInfo info = new DownloadFileInfo();
                    info.setId(id);
                    info.setUrlString(urlString);
                    info.setMimeType(fileType);
                    info.setCategoryType(category);
                    info.setFileName(fileName);
                    info.setFileSize(fileSize);
                    info.setCompleteSize(completeSize);
                    info.setFilePath(filePath);
                    info.setDate(date);
                    info.setBreakPoints(isBreakPoints);
                    info.setStatus(status);
                    files.add(info);
                }
                // The cursor is closed only when the loop finishes; on an exception the catch
                // below runs and only the database is closed in finally.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            // Empty when the table has no rows; if an exception is thrown part-way through, this
            // holds the rows built before the failure.
            return files;
        }
    }

    /*
    * get download files of a category with status 2
    * */
    public List<DownloadFileInfo> getDownloadFiles(int category) {
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<DownloadFileInfo> files = new ArrayList<>();
            try {
                // Both values are bound as strings, so category 3 gives the arguments {"3", "2"}.
                // Only rows whose status is 2 are returned, highest _id (latest inserted) first.
                cursor = db.query("file", null,
                        "category=? and status=?",
                        new String[] {category + "", "2"}, null, null, "_id desc");
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String urlString = cursor.getString(cursor.getColumnIndex("urlString"));
                    String fileType = cursor.getString(cursor.getColumnIndex("fileType"));
                    int cat = cursor.getInt(cursor.getColumnIndex("category"));
                    String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                    long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
                    long completeSize = cursor.getLong(cursor.getColumnIndex("completeSize"));
                    String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                    long date = cursor.getLong(cursor.getColumnIndex("dateStr"));
                    int isBreakPoints = cursor.getInt(cursor.getColumnIndex("isBreakPoints"));
                    // Read back even though the query already fixed it to 2, so the object is
                    // filled the same way as in the other readers.
                    int btnstatus = cursor.getInt(cursor.getColumnIndex("status"));

                    DownloadFileInfo info = new DownloadFileInfo();
                    info.setId(id);
                    info.setUrlString(urlString);
                    info.setMimeType(fileType);
                    info.setCategoryType(cat);
                    info.setFileName(fileName);
                    info.setFileSize(fileSize);
                    info.setCompleteSize(completeSize);
                    info.setFilePath(filePath);
                    info.setDate(date);
                    info.setBreakPoints(isBreakPoints);
                    info.setStatus(btnstatus);
                    files.add(info);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return files;
        }
    }

    /**
     * Finds file rows whose url and file name both match exactly, oldest _id first. The result is
     * empty when nothing matches or the query fails, and can hold several rows if the same pair
     * was inserted more than once.
     */
    public List<DownloadFileInfo> getDownloadFiles(String urlString, String fileName) {
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            List<DownloadFileInfo> files = new ArrayList<>();
            try {
                cursor = db.query("file", null,
                        "urlString=? and fileName=?",
                        new String[] {urlString, fileName}, null, null, "_id asc");
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String urlStr = cursor.getString(cursor.getColumnIndex("urlString"));
                    String fileType = cursor.getString(cursor.getColumnIndex("fileType"));
                    int category = cursor.getInt(cursor.getColumnIndex("category"));
                    String fileN = cursor.getString(cursor.getColumnIndex("fileName"));
                    long fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));
                    long completeSize = cursor.getLong(cursor.getColumnIndex("completeSize"));
                    String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                    long date = cursor.getLong(cursor.getColumnIndex("dateStr"));
                    int isBreakPoints = cursor.getInt(cursor.getColumnIndex("isBreakPoints"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    DownloadFileInfo info = new DownloadFileInfo();
                    info.setId(id);
                    info.setUrlString(urlStr);
                    info.setMimeType(fileType);
                    info.setCategoryType(category);
                    info.setFileName(fileN);
                    info.setFileSize(fileSize);
                    info.setCompleteSize(completeSize);
                    info.setFilePath(filePath);
                    info.setDate(date);
                    info.setBreakPoints(isBreakPoints);
                    info.setStatus(status);
                    files.add(info);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return files;
        }
    }

    /*
    * insert DownloadThread to database
    * */
    public void insertThread(DownloadThreadInfo threadInfo) {
        synchronized (helper) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The thread's own id goes into thread_id; the table's _id is assigned by the database
            // and is only used for ordering in getThreads.
            values.put("thread_id", threadInfo.getId());
            values.put("file_id", threadInfo.getFileId());
            values.put("start_point", threadInfo.getStartPoint());
            values.put("end_point", threadInfo.getEndPoint());
            values.put("finished", threadInfo.getFinished());
            try {
                // The insert result is ignored, so a failed insert leaves no trace for the caller
                // beyond the printed stack trace.
                db.insert("thread", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /*
    * delete DownloadThreads of a file
    * */
    public void deleteThread(long fileId) {
        synchronized (helper) {
            SQLiteDatabase db = helper.getWritableDatabase();
            try {
                // Removes every thread row of the file in one statement; a fileId with no threads
                // deletes nothing and is not reported.
                db.delete("thread", "file_id=?", new String[] {fileId + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /*
    * update finished size of a DownloadThread
    * */
    public void updateThread(long fileId, long threadId, long finished) {
        synchronized (helper) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("finished", finished);
            try {
                // The row is picked by the pair file_id and thread_id, so the same thread id can
                // appear under different files without the update touching the others. Only
                // finished changes; the start and end points stay as inserted.
                db.update("thread", values, "file_id=? and thread_id=?",
                        new String[] {fileId + "", threadId + ""});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /*
    * get DownloadThreads associated with file id
    * */
    public List<DownloadThreadInfo> getThreads(long fileId) {
        synchronized (helper) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = null;
            // Stays null if the query or conversion throws, so callers get null on failure but an
            // empty list when the file simply has no thread rows.
            List<DownloadThreadInfo> threads = null;
            try {
                cursor = db.query("thread", null, "file_id=?",
                        new String[] {fileId + ""}, null, null, "_id asc");
                threads = cursorTolist(cursor);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            return threads;
        }
    }

    //cursor转化成list
    public static List<DownloadThreadInfo> cursorTolist(Cursor cursor){
        // Does not close the cursor; the caller owns it and closes it after this returns. Reading
        // starts from the cursor's current position, so a freshly queried cursor yields every row.
        List<DownloadThreadInfo> threads = new ArrayList<>();
        // Every column is read with getInt, so the values are held as int before being passed to
        // the DownloadThreadInfo constructor.
        int threadId, fileId, startPoint, endPoint, finished;
        while (cursor.moveToNext()) {
            threadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
            fileId = cursor.getInt(cursor.getColumnIndex("file_id"));
            startPoint = cursor.getInt(cursor.getColumnIndex("start_point"));
            endPoint = cursor.getInt(cursor.getColumnIndex("end_point"));
            finished = cursor.getInt(cursor.getColumnIndex("finished"));
            // The constructor takes its arguments in the order thread id, file id, start point,
            // end point, finished.
            threads.add(new DownloadThreadInfo(threadId, fileId, startPoint, endPoint, finished));
        }
        return threads;
    }
}
