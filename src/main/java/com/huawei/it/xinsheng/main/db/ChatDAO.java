/*
 * Keeps a local history of private chat messages in the chat_history table, where local_maskId is
 * the user's own mask and maskid_from is the other party of a conversation. Each public method
 * brackets its work with openDatabase and closeDatabase, which share one connection per instance
 * and keep it open until the count of unmatched open calls is back to zero. Page queries take a
 * newest-first slice by msg_time and then re-sort it with ChatMsgBean's own ordering.
 * queryRecentChats builds the conversation list with an unread count per peer, and the update and
 * delete methods act on a whole conversation or on one _id.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.bean.NearChatBean;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @ClassName ChatDAO
 * @Description 聊天记录表
 */

public class ChatDAO extends DBAdapter {

    public static final String TAG = ChatDAO.class.getName();

    /**
     * The shared connection; it is null after the last closeDatabase and is reopened on the next
     * openDatabase.
     */
    private SQLiteDatabase db;

    private DBOpenHelper dbHelper = null;

    /**
     * Kept for countUnread, which uses it to read the current user's mask id from UserSession.
     */
    private Context mContext;

    /**
     * Per instance, like its connection. It counts openDatabase calls not yet matched by
     * closeDatabase, and the connection is closed only when the count returns to zero.
     */
    private int openNum = 0;


    public ChatDAO(Context context) {
        // 构造函数，创建一个数据库操作助手
        this.mContext = context;
        this.dbHelper = new DBOpenHelper(this.mContext);
    }

    /**
     * 打开数据库
     */
    private void openDatabase() {
        // Synchronized on the instance, so the counter and the connection change together. The
        // connection is reopened when it is null or was closed. This one connection from
        // getReadableDatabase also serves the inserts, updates and deletes below.
        synchronized (this) {
            openNum++;
            if (db == null || (db != null && !db.isOpen())) {
                db = dbHelper.getReadableDatabase();
            }
        }
    }

    /**
     * 关闭数据库连接
     */
    private void closeDatabase() {
        synchronized (this) {
            // Example: two overlapping calls raise the count to 2. The first close brings it to 1
            // and keeps the connection, and the second brings it to 0, closes the connection and
            // clears it.
            openNum--;
            if (openNum == 0 && db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    /**
     * 插入一条记录
     *
     * @param chat
     * @return 该会话最后一条记录的 _id，插入失败时为 -1
     */
    public int insertMessage(ChatMsgBean chat) {
        openDatabase();
        // Stays -1 when db.insert reports failure by returning -1.
        int result = -1;
        ContentValues cv = new ContentValues();
        cv.put("content", chat.Content);
        cv.put("msg_time", chat.CreateTime);
        cv.put("msg_type", chat.MsgType);
        cv.put("local_maskId", chat.myMaskId);
        cv.put("maskid_from", chat.maskId);
        cv.put("file_url", chat.PicLink);
        cv.put("maskname_from", chat.maskName);
        cv.put("face_url", chat.faceurl);
        cv.put("maskid_direction", chat.direction);
        cv.put("status", chat.status);
        cv.put("audio_status", chat.audioStatus);
        cv.put("contentType", chat.contentType);
        cv.put("extra_data", chat.voiceLength);
        cv.put("isTrueName", chat.isTrueName);
        cv.put("myIsTrueName", chat.myIsTrueName);
        cv.put("streamPic", chat.streamPic);
        cv.put("streamVoice", chat.streamVoiceChat);
        // insertRes is only tested against -1; the value returned comes from the query that
        // follows.
        long insertRes = db.insert("chat_history", null, cv);
        if (insertRes != -1) {
            // Reads every _id for this sender and receiver pair and keeps the row the cursor
            // yields last; the query has no ORDER BY, so that row follows SQLite's scan order.
            Cursor cursor = db
                    .rawQuery(
                            "select _id from chat_history where maskid_from=? and local_maskId=?",
                            new String[]{chat.maskId, chat.myMaskId});
            if (null != cursor) {
                if (cursor.moveToLast()) {
                    result = cursor.getInt(0);
                }
                cursor.close();
            }
        }
        closeDatabase();
        return result;
    }

    /**
     * 查询一个会话的一页聊天记录
     *
     * @param from      查询的记录的发送者
     * @param myMaskId  查询的记录接收者
     * @param pageIndex 获取下一页，先传0，再传1，以此类推
     * @param pageSize  每页的条数
     * @return
     */
    public ArrayList<ChatMsgBean> queryMessages(String from, String myMaskId, int pageIndex, int pageSize) {
        openDatabase();
        // pageIndex becomes a row offset. For example, page 2 with pageSize 20 gives offset 40, so
        // the query skips 40 rows and returns up to 20.
        pageIndex = pageIndex * pageSize;
        int maxIndex = pageIndex + pageSize;
        // Ordering by msg_time descending before LIMIT makes page 0 hold the newest messages; the
        // offset and count are bound as strings.
        String sql = "select * from chat_history where maskid_from=? and local_maskId=? order by msg_time desc limit ? , ? ";
        Cursor cursor = db.rawQuery(sql, new String[]{from, myMaskId, pageIndex + "", pageSize + ""});

        ArrayList<ChatMsgBean> msgList = new ArrayList<ChatMsgBean>();

        while (cursor.moveToNext()) {
            ChatMsgBean msgBean = new ChatMsgBean();
            msgBean._id = cursor.getString(cursor.getColumnIndex("_id"));
            msgBean.CreateTime = cursor.getString(cursor.getColumnIndex("msg_time"));
            msgBean.direction = cursor.getInt(cursor.getColumnIndex("maskid_direction"));
            msgBean.status = cursor.getInt(cursor.getColumnIndex("status"));
            msgBean.audioStatus = cursor.getInt(cursor.getColumnIndex("audio_status"));
            msgBean.faceurl = cursor.getString(cursor.getColumnIndex("face_url"));
            msgBean.maskId = cursor.getString(cursor.getColumnIndex("maskid_from"));
            msgBean.maskName = cursor.getString(cursor.getColumnIndex("maskname_from"));
            msgBean.MsgType = cursor.getString(cursor.getColumnIndex("msg_type"));
            msgBean.Content = cursor.getString(cursor.getColumnIndex("content"));
            msgBean.PicLink = cursor.getString(cursor.getColumnIndex("file_url"));
            msgBean.voiceLength = cursor.getString(cursor.getColumnIndex("extra_data"));
            msgBean.isTrueName = cursor.getString(cursor.getColumnIndex("isTrueName"));
            msgBean.myIsTrueName = cursor.getString(cursor.getColumnIndex("myIsTrueName"));
            msgBean.streamPic = cursor.getString(cursor.getColumnIndex("streamPic"));
            msgBean.streamVoiceChat = cursor.getString(cursor.getColumnIndex("streamVoice"));
            msgList.add(msgBean);
        }
        cursor.close();
        // Once the page is cut, the list is re-sorted by ChatMsgBean's compareTo, so the returned
        // order follows that method rather than the query.
        Collections.sort(msgList);
        closeDatabase();
        return msgList;
    }

    /**
     * 按消息类型查询一个会话的聊天记录
     *
     * @param from      查询的记录的发送者
     * @param myMaskId  查询的记录接收者
     * @param pageIndex 跳过的记录条数
     * @param pageSize  返回的最大条数
     * @param msgType   消息类型
     * @return
     */
    public ArrayList<ChatMsgBean> queryMessagesByType(String from, String myMaskId, int pageIndex, int pageSize, String msgType) {
        openDatabase();
        // Unlike queryMessages, pageIndex is used here directly as the offset: the second page of
        // 20 needs 20, not 1. The msg_type condition narrows the result to one kind of message.
        String sql = "select * from chat_history where maskid_from=? and local_maskId=? and msg_type=? order by msg_time desc limit ? , ? ";
        Cursor cursor = db.rawQuery(sql, new String[]{from, myMaskId, msgType, pageIndex + "", pageSize + ""});
        ArrayList<ChatMsgBean> msgList = new ArrayList<ChatMsgBean>();
        while (cursor.moveToNext()) {
            ChatMsgBean msgBean = new ChatMsgBean();
            msgBean._id = cursor.getString(cursor.getColumnIndex("_id"));
            msgBean.CreateTime = cursor.getString(cursor.getColumnIndex("msg_time"));
            msgBean.direction = cursor.getInt(cursor.getColumnIndex("maskid_direction"));
            msgBean.status = cursor.getInt(cursor.getColumnIndex("status"));
            msgBean.audioStatus = cursor.getInt(cursor.getColumnIndex("audio_status"));
            msgBean.faceurl = cursor.getString(cursor.getColumnIndex("face_url"));
            msgBean.maskId = cursor.getString(cursor.getColumnIndex("maskid_from"));
            msgBean.maskName = cursor.getString(cursor.getColumnIndex("maskname_from"));
            msgBean.MsgType = cursor.getString(cursor.getColumnIndex("msg_type"));
            msgBean.Content = cursor.getString(cursor.getColumnIndex("content"));
            msgBean.PicLink = cursor.getString(cursor.getColumnIndex("file_url"));
            msgBean.voiceLength = cursor.getString(cursor.getColumnIndex("extra_data"));
            msgBean.isTrueName = cursor.getString(cursor.getColumnIndex("isTrueName"));
            msgBean.myIsTrueName = cursor.getString(cursor.getColumnIndex("myIsTrueName"));
            msgBean.streamPic = cursor.getString(cursor.getColumnIndex("streamPic"));
            msgBean.streamVoiceChat = cursor.getString(cursor.getColumnIndex("streamVoice"));
            msgList.add(msgBean);
        }
        cursor.close();
        Collections.sort(msgList);
        closeDatabase();
        return msgList;
    }

    /**
     * 查询每一个会话的最新的聊天记录及其未读条数
     *
     * @param localMaskId
     * @return
     */
    public ArrayList<NearChatBean> queryRecentChats(String localMaskId) {
        openDatabase();

        ArrayList<NearChatBean> msgList = new ArrayList<NearChatBean>();
        // Grouping by maskid_from yields one row per peer of this local mask.
        String sql = "select _id,content,face_url,maskid_from,maskname_from,status,audio_status,msg_type,isTrueName,contentType,msg_time " +
                "from chat_history where local_maskId = ? GROUP BY maskid_from HAVING max(msg_time)";
        Cursor cursor = db.rawQuery(sql, new String[]{localMaskId});
        while (cursor.moveToNext()) {
            NearChatBean msgBean = new NearChatBean();
            msgBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
            // The bean's content type is filled from the msg_type column, and its message type
            // from the contentType column.
            msgBean.setContentType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msgBean.setFaceUrl(cursor.getString(cursor.getColumnIndex("face_url")));
            msgBean.setId(cursor.getString(cursor.getColumnIndex("_id")));
            msgBean.setMaskId(cursor.getString(cursor.getColumnIndex("maskid_from")));
            msgBean.setMaskName(cursor.getString(cursor.getColumnIndex("maskname_from")));
            msgBean.setMsgTime(cursor.getString(cursor.getColumnIndex("msg_time")));
            msgBean.setMsgType(cursor.getInt(cursor.getColumnIndex("contentType")));
            msgBean.setIsTrueName(cursor.getString(cursor.getColumnIndex("isTrueName")));
            msgList.add(msgBean);
        }
        cursor.close();

        // A second pass runs on the same open connection. It counts each peer's rows with status
        // "0" and then replaces the raw content with the form NearChatBean.contentShowForm
        // returns.
        for (NearChatBean nearChatBean : msgList) {
            String countSql = "select count(*) from (select _id from chat_history where status=? and maskid_from=? and local_maskId=? )";
            cursor = db.rawQuery(countSql, new String[]{"0", nearChatBean.getMaskId(), localMaskId});
            // count(*) returns a row even when nothing matches, so a peer with no unread messages
            // gets 0.
            if (cursor.moveToNext()) {
                int msgSum = cursor.getInt(0);
                nearChatBean.setMsgSum(msgSum);
            }
            cursor.close();

            String content = NearChatBean.contentShowForm(nearChatBean);
            nearChatBean.setContent(content);

        }
        closeDatabase();
        return msgList;
    }

    /**
     * 获取未读的数量
     *
     * @return
     */
    public int countUnread() {
        openDatabase();
        String countSql = "select count(*) from (select _id from chat_history where status=? and local_maskId = ?)";
        // Counts unread rows across all conversations of the current user's mask; the result is 0
        // if the cursor has no row.
        Cursor cursor = db.rawQuery(countSql, new String[]{"0", UserSession.getMaskId(mContext)});
        int unReadSum = 0;
        if (null != cursor && cursor.moveToFirst()) {
            unReadSum = cursor.getInt(0);
            cursor.close();
        }
        closeDatabase();
        return unReadSum;
    }

    /**
     * 修改一个会话的已读状态
     *
     * @param localMaskId
     * @param from
     * @param status      0:未读
     */
    public void updateStatus(String localMaskId, String from, Integer status) {
        openDatabase();
        ContentValues cv = new ContentValues();
        // Sets the same status on every message of the conversation at once; 0 means unread.
        cv.put("status", status);
        db.update("chat_history", cv, "local_maskId=? and maskid_from=?",
                new String[]{localMaskId, from});
        closeDatabase();
    }

    public void updateAudioStatus(String id, Integer status) {
        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("audio_status", status);
        // Only the audio_status column of the single row with this _id changes.
        db.update("chat_history", cv, "_id = ?", new String[]{id});
        closeDatabase();
    }

    /**
     * 删除一个会话的全部聊天记录
     *
     * @param localMaskId
     * @param from
     */
    public void deleteMessages(String localMaskId, String from) {
        openDatabase();
        // Removes the whole conversation between the two masks and leaves the local mask's other
        // conversations untouched.
        db.delete("chat_history", "local_maskId = ? and maskid_from = ?", new String[]{localMaskId, from});
        closeDatabase();
    }

    /**
     * 单个删除会话记录
     *
     * @param id
     */
    public int deleteMessageById(String id) {
        openDatabase();
        // Returns the number of rows removed, which is 0 when no row has that _id.
        int returnValue = db.delete("chat_history", "_id = ?", new String[]{id});
        closeDatabase();
        return returnValue;
    }

}
