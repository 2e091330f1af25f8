package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The writer of a space board's message asks for its deletion from the message's long-press menu, once. */
@RunWith(RobolectricTestRunner.class)
public class ApplyDeleteTest {

    @Test
    public void theWriterAsksOnceToDeleteTheirBoardMessage() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("dave", "dave-pw");
        // the user's masks, as the app loads them after the login (AppInfoManager): the menu offers the deletion of one's own messages
        BbsPostDataManger.reqMyNickList(RuntimeEnvironment.getApplication());
        AppServer.await(() -> NickInfo.getNickList("20004"), 10000);
        List<JsonObject> requests = app.server.forum().deleteRequests;
        try {
            ApplyDeleteActivity form = openRequest();
            ((EditText) form.findViewById(R.id.et_input)).setText("I wrote the wrong day.");
            form.findViewById(R.id.tv_sure).performClick();
            AppServer.await(form::isFinishing, 10000);
            assertEquals(form.getString(R.string.str_apply_delete_tip), ShadowToast.getTextOfLatestToast());
            assertEquals(1, requests.size());
            assertEquals("761", requests.get(0).get("messageBoardId").getAsString());
            assertEquals("I wrote the wrong day.", requests.get(0).get("reason").getAsString());

            // asked again: the server's refusal (47000) shows, and the form stays open
            ApplyDeleteActivity again = openRequest();
            again.findViewById(R.id.tv_sure).performClick();
            AppServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("asked for already"), 10000);
            assertFalse(again.isFinishing());
            assertEquals(1, requests.size());
        } finally {
            requests.clear();
        }
    }

    /** The long-press menu of Dave's message on Carol's board, and its "Request deletion". */
    private static ApplyDeleteActivity openRequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class)
                .putExtra("maskId", "20003").putExtra("tab", "messageBoard");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        AppServer.await(() -> space.fragment != null && space.fragment.getView() != null
                && BoardListTest.find(space.fragment.getView(), "Who brings the projector on Friday?") != null, 10000);
        View row = BoardListTest.find(space.fragment.getView(), "Who brings the projector on Friday?");
        while (row.getId() != R.id.ll_root) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.items);
        String request = space.getString(R.string.str_apply_deletion);
        int position = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            position = request.equals(items.getAdapter().getItem(i)) ? i : position;
        }
        assertTrue("no " + request + " for the writer", position >= 0);
        items.performItemClick(null, position, position);
        return Robolectric.buildActivity(ApplyDeleteActivity.class,
                AppServer.awaitStarted(ApplyDeleteActivity.class, 5000)).setup().get();
    }
}
