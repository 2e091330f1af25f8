/*
 * Stores chat messages in the chat_history table and reports the stored row id back to the caller.
 * The insert brackets its work with openDatabase and closeDatabase. These share a reference count
 * under the instance lock, so one database handle opens on first use and closes only when the last
 * holder releases it. Opens and closes must come in matched pairs; an extra close would push the
 * count below zero and the handle would no longer close at zero.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;

public class ChatDAO extends DBAdapter {

    public final static String TAG = ChatDAO.class.getName();

    // number of callers currently holding this instance's database open
    private int openCount = 0;

    private DBAdapter.DBOpenHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;

    /**
     * Instantiates a new Chat dao.
     *
     * @param context the context
     */
    public ChatDAO(Context context){
        this.context = context;
        dbHelper = new DBAdapter.DBOpenHelper(this.context);
    }

    /**
     * Counts before checking, so an overlapping caller reuses the open handle. A handle that was
     * closed elsewhere (isOpen false) is replaced with a fresh one from the helper.
     */
    private void openDatabase(){
        synchronized (this) {
            openCount++;
            if (database == null || (database != null && !database.isOpen())) {
                database = dbHelper.getReadableDatabase();
            }
        }
    }

    private void closeDatabase(){
        synchronized (this) {
            // Example: two overlapping inserts raise the count to 2. The first close drops it to 1
            // and leaves the handle open. The second drops it to 0, closes the handle and nulls
            // the field, so the next open fetches a new one.
            openCount--;
            if (openCount == 0) {
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * Inserts a chat message into the history table.
     *
     * @param mBean the message to store
     * @return the id of the last stored message between the two masks, or -1 if nothing was inserted
     */
    public int insertMessage(ChatMsgBean mBean){
        openDatabase();
        int messageId = -1;
        ContentValues values = new ContentValues();
        values.put("content", mBean.Content);
        values.put("msg_time", mBean.CreateTime);
        values.put("msg_type", mBean.MsgType);
        values.put("local_maskId", mBean.myMaskId);
        values.put("maskid_from", mBean.maskId);
        values.put("file_url", mBean.PicLink);
        values.put("maskname_from", mBean.maskName);
        values.put("face_url", mBean.faceurl);
        values.put("maskid_direction", mBean.direction);
        values.put("status", mBean.status);
        values.put("audio_status", mBean.audioStatus);
        values.put("contentType", mBean.contentType);
        values.put("extra_data", mBean.voiceLength);
        values.put("isTrueName", mBean.isTrueName);
        values.put("myIsTrueName", mBean.myIsTrueName);
        values.put("streamPic", mBean.streamPic);
        values.put("streamVoice", mBean.streamVoiceChat);
        // insert returns -1 on failure, and then the lookup is skipped and -1 is returned.
        // Otherwise the query matches rows by the sender and local mask ids just written, and
        // moveToLast takes the final row of that result as the id.
        if (database.insert("chat_history", null, values) != -1) {
            Cursor cursor = database.rawQuery("select _id from chat_history where maskid_from=? and local_maskId=?",
                    new String[]{mBean.maskId, mBean.myMaskId});
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    messageId = cursor.getInt(0);
                }
                cursor.close();
            }
        }
        closeDatabase();
        return messageId;
    }
}
