package com.huawei.it.xinsheng.main.mine;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older mine drafts list a forum draft that the current version kept (one database for both). */
@RunWith(RobolectricTestRunner.class)
public class MineDraftOldTest {

    @Test
    public void aKeptDraftIsListedInTheOlderDrafts() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // A forum draft as the current version keeps it (its own schema of tbl_draft, version 31).
        SQLiteDatabase db = new DBAdapter.DBOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues draft = new ContentValues();
        draft.put("title", "Half a thought on lunch");
        draft.put("content", "To be finished");
        draft.put("mask_id", NickInfo.getMaskId());
        draft.put("mask_name", NickInfo.getMaskName());
        draft.put("TYPE", "0");
        draft.put("uid", UserInfo.getUserId());
        draft.put("TIME", String.valueOf(System.currentTimeMillis()));
        draft.put("MARK", "0");
        long id = db.insert("tbl_draft", null, draft);
        try {
            MineDraftActivity screen = Robolectric.buildActivity(MineDraftActivity.class).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                    .contains("Half a thought on lunch"), 10000);
        } finally {
            db.delete("tbl_draft", "_id=?", new String[] {String.valueOf(id)});
            db.close();
        }
    }
}
