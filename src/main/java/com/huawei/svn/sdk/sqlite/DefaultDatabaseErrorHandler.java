package com.huawei.svn.sdk.sqlite;

import java.io.File;

/**
 * Deletes a corrupt database file, so that it is made anew on the next open.
 */
public class DefaultDatabaseErrorHandler implements DatabaseErrorHandler {
    @Override
    public void onCorruption(SQLiteDatabase db) {
        String path = db.getPath();
        try {
            db.close();
        } catch (RuntimeException e) {
            // closing a corrupt database may fail; the file is deleted all the same
        }
        deleteFile(path);
    }

    void deleteFile(String path) {
        if (path != null && !path.equals(SQLiteDatabase.MEMORY)) {
            new File(path).delete();
        }
    }
}
