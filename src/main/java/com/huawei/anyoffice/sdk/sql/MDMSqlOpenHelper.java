package com.huawei.anyoffice.sdk.sql;

import android.content.Context;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.security.SecureRandom;

/**
 * An open helper for the SDK's encrypted (SQLCipher) databases. Their key is made once at random
 * and kept in the SDK's private key space.
 */
public abstract class MDMSqlOpenHelper extends SQLiteOpenHelper {
    private static final String GROUP = "MDMSQL";
    private static final String KEY = "databaseKey";

    public MDMSqlOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        SQLiteDatabase.loadLibs(context);
    }

    private static synchronized String databaseKey() {
        String key = KeySpace.getGroupItemPrivate(GROUP, KEY);
        if (key == null || key.isEmpty()) {
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            StringBuilder hex = new StringBuilder();
            for (byte b : random) {
                hex.append(String.format("%02x", b));
            }
            key = hex.toString();
            KeySpace.setGroupItemPrivate(GROUP, KEY, key);
        }
        return key;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        return getWritableDatabase(databaseKey());
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        return getReadableDatabase(databaseKey());
    }
}
