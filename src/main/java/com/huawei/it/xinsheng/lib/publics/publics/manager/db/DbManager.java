package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.Context;

/**
 * The app's database under the name the chat service gives it: the GreenDAO database of
 * DBService (DBHelper.DATABASE_NAME, "xs_data.db").
 */
public final class DbManager {

    private static final DbManager INSTANCE = new DbManager();

    private DbManager() {
    }

    public static DbManager getInstance() {
        return INSTANCE;
    }

    /** Opens the database; the app has the one database named DBHelper.DATABASE_NAME. */
    public void init(Context context, String name) {
        DBService.get().initDataBase(context);
    }

    public <T> void deleteAll(Class<T> clz) {
        DBService.get().deleteAll(clz);
    }

    /** Saves every record in one transaction, replacing rows of the same key. */
    public <T> void saveAll(Class<T> clz, Iterable<T> records) {
        DBService.get().insertOrReplaceInTx(clz, records);
    }
}
