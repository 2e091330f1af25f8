/*
 * Reads and writes email-address history through DBEmailHistory. Each method opens the database,
 * does one operation and closes it, so no connection is held between calls.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class EmailAddressHIstoryDao {

    public DBEmailHistory emailHistory;

    public EmailAddressHIstoryDao(Context context) {
        emailHistory = new DBEmailHistory(context);

    }

    // 添加邮件地址
    public void addData(String emailaddress, int userId) {
        SQLiteDatabase emaildb = emailHistory.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("emailaddress", emailaddress);
        values.put("userId", userId);
        // Passing "_id" as the null-column hack lets SQLite insert a row even when values would
        // otherwise be empty. addData does no duplicate check.
        emaildb.insert("emailtable", "_id", values);
        emaildb.close();
    }

    // 查询邮件地址
    public ArrayList<String> selectData(Integer userId) {
        ArrayList<String> emailaddresslist = new ArrayList<>();
        SQLiteDatabase emaildb = emailHistory.getWritableDatabase();
        // The int userId from addData lands in a varchar column, so the lookup binds
        // userId.toString(). DISTINCT collapses the repeated addresses that addData allows. A null
        // userId throws at toString().
        Cursor c = emaildb.rawQuery("select distinct emailaddress from emailtable where userId=?", new String[] { userId.toString() });

        while (c.moveToNext()) {
            emailaddresslist.add(c.getString(0));
        }
        c.close();
        emaildb.close();
        return emailaddresslist;
    }

}
