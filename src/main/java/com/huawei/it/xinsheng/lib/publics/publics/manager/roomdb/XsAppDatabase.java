/*
 * Holds the app's single Room database file, xs_room.db, whose one table is section_city at schema
 * version 1. getDatabase builds it on the first call and returns the same instance afterwards.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = SelectionCity.class, version = 1, exportSchema = false)
public abstract class XsAppDatabase extends RoomDatabase {


    public abstract SelectionCityDao selectionCityDao();

    private static volatile XsAppDatabase INSTANCE;

    /**
     * Double-checked locking on the volatile field lets only one thread build the database.
     * Main-thread queries are allowed, so DAO calls may block the UI thread.
     */
    public static XsAppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (XsAppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            XsAppDatabase.class, "xs_room.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }


        return INSTANCE;
    }
}
