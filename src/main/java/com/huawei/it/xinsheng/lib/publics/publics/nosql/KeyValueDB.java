/*
 * Wraps a SnappyDB key-value store named by flag behind calls that never throw. Each public
 * operation opens the store through the application context, does one read, write, delete or
 * destroy, and closes it again, so no handle is kept between calls. Any exception goes to the disk
 * log under flag, and reads then fall back to an empty string or null.
 */
package com.huawei.it.xinsheng.lib.publics.publics.nosql;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import app.android.ThreadUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 键值对数据库
 */
public class KeyValueDB {
    /**
     * Used as the SnappyDB store name, the log tag, and the directory name that delete removes.
     */
    public String flag;

    public KeyValueDB(String flag){
        this.flag = flag;
    }

    /**
     * Removes children before their directory, because java.io.File.delete only removes an empty
     * directory; if listFiles returns null, the directory is left in place.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if(files == null) return;
                for (File file1 : files) {
                    deleteFile(file1);
                }
                file.delete();
            }
        }
    }

    /**
     * Only the message is logged, so an exception without one passes null.
     */
    private void log(Exception e) {
        DiskLogUtils.write(flag, e.getMessage());
    }

    private DB openDB() throws SnappydbException {
        return DBFactory.open(ThreadUtils.getContext(), flag);
    }

    /**
     * 清空键值对数据库
     */
    public void clear() {
        try {
            DB db = openDB();
            db.destroy();
            db.close();
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * 删除键值对数据库
     */
    public void delete() {
        try {
            // Builds the path from the app files directory plus flag.
            File file = new File(ThreadUtils.getContext().getFilesDir().getPath() + File.separator + flag);
            deleteFile(file);
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * 读取字符串值
     */
    public String get(String key) {
        try {
            DB db = openDB();
            String result = get(db, key);
            db.close();
            return result;
        } catch (Exception e) {
            log(e);
            return "";
        }
    }

    /**
     * 读取数据对象
     */
    public <T extends Serializable> T get(String key, Class<T> clazz) {
        try {
            DB db = openDB();
            T result = get(db, key, clazz);
            db.close();
            return result;
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    /**
     * 数据保存
     */
    public void put(String key, String value) {
        try {
            DB db = openDB();
            // The inner finally closes the store even when the write throws; the outer catch then
            // logs the failure.
            try {
                db.put(key, value);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * 数据保存
     */
    public <T> void put(String key, T value) {
        try {
            DB db = openDB();
            try {
                db.put(key, value);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * 删除数据对象
     */
    public void del(String key) {
        try {
            DB db = openDB();
            try {
                db.del(key);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * A read that throws yields an empty string, the same result the public get gives when opening
     * fails.
     */
    private String get(DB db, String key) {
        try {
            return db.get(key);
        } catch (Exception e) {
            log(e);
        }
        return "";
    }

    /**
     * Returns null when the read throws, matching the public overload's result when opening fails.
     */
    private <T extends Serializable> T get(DB db, String key, Class<T> clazz) {
        try {
            return db.get(key, clazz);
        } catch (Exception e) {
            log(e);
            return null;
        }
    }
}
