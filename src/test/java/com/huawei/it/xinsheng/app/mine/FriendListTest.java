package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.mine.activity.FriendListActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The @-contact picker: an '@' typed in a reply opens the contact list, and the contact picked is put after it. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    /** Taps the list row that holds the view, as a finger on it does. */
    static void tapRow(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void aContactPickedAfterAnAtGoesIntoTheReply() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(RuntimeEnvironment.getApplication(), "5002",
                "The new canteen menu", "102", "", false, null);
        BBSReplyCardActivity editor = Robolectric.buildActivity(BBSReplyCardActivity.class, intent).setup().get();
        EditText content = editor.findViewById(R.id.input_content_send_post_bbs);
        content.setText("Ask ");
        content.setSelection(4);
        content.getText().insert(4, "@");

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppServer.await(() -> (started[0] = shadowOf(editor).getNextStartedActivityForResult()) != null, 5000);
        ShadowActivity.IntentForResult pick = started[0];
        assertEquals(FriendListActivity.class.getName(), pick.intent.getComponent().getClassName());
        FriendListActivity contacts = Robolectric.buildActivity(FriendListActivity.class, pick.intent).setup().get();
        AppServer.await(() -> BoardListTest.find(contacts.getWindow().getDecorView(), "Bob") != null, 10000);
        tapRow(BoardListTest.find(contacts.getWindow().getDecorView(), "Bob"));
        AppServer.await(contacts::isFinishing, 5000);

        editor.onActivityResult(pick.requestCode, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("Ask @Bob ", content.getText().toString());
    }
}
