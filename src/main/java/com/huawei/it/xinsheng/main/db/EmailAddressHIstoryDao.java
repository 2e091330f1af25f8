/*
 * Keeps a per-user history of email addresses in emailtable through DBEmailHistory, opening and
 * closing the database inside each call, so callers need no separate open or close step.
 */
package com.huawei.it.xinsheng.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class EmailAddressHIstoryDao {
    public DBEmailHistory mDBEmailHistory = null;

    public EmailAddressHIstoryDao(Context context) {
        this.mDBEmailHistory = new DBEmailHistory(context);
    }

    public void saveEmail(String email, int userId) {
        SQLiteDatabase db = this.mDBEmailHistory
                .getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("emailaddress", email);
        values.put("userId", Integer.valueOf(userId));
        // Inserts without checking for an existing address, so a repeated address is stored as an
        // extra row. "_id" is the column SQLite fills with NULL if the values are ever empty.
        db.insert("emailtable", "_id", values);
        db.close();
    }

    public ArrayList<String> loadEmails(Integer userId) {
        // Collects each distinct address for the user, so an address saved several times comes
        // back once.
        ArrayList emails = new ArrayList();
        SQLiteDatabase db = this.mDBEmailHistory
                .getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select distinct emailaddress from emailtable where userId=?",
                new String[] { userId.toString() });
        while (cursor.moveToNext()) {
            emails.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return emails;
    }
}
