package com.huawei.it.xinsheng.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.WriteCardActivity;
import com.huawei.it.xinsheng.bbs.activity.writecard.WriteCardTest;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older mine drafts list a forum draft that the current version kept (one database for both); a draft kept by
 * the older composer opens in it again.
 */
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

    @Test
    public void aDraftKeptByTheComposerOpensInItAgain() throws Exception {
        // Signed in as the older start leaves her (the boards, which the composer offers, and her masks).
        WriteCardTest.signIn(AppServer.start());
        // the login's user data keeps the mask in use (the drafts are the mask's)
        com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCardActivity.class)
                .putExtra("fid", 101).putExtra("tClass", 11);
        WriteCardActivity composer = Robolectric.buildActivity(WriteCardActivity.class, intent).setup().get();
        ((EditText) composer.findViewById(R.id.editText_input_title)).setText("Benches for the new lab");
        ((EditText) composer.findViewById(R.id.editText_input_content)).setText("Two rows, with screens.");
        composer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();

        MineDraftActivity screen = Robolectric.buildActivity(MineDraftActivity.class).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                .contains("Benches for the new lab"), 10000);
        ListView list = ReflectionHelpers.getField(((List<?>) ReflectionHelpers.getField(screen, "fragments")).get(0), "listView");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Benches for the new lab".equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        WriteCardActivity again = Robolectric.buildActivity(WriteCardActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Benches for the new lab", ((EditText) again.findViewById(R.id.editText_input_title)).getText().toString());
        assertEquals("Two rows, with screens.", ((EditText) again.findViewById(R.id.editText_input_content)).getText().toString());
    }
}
