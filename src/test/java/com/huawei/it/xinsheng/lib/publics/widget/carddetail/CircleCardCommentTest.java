package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A comment on a floor of a circle card (NewCardDetailActivity, CircleStoreyHandlePresenter: mobile/group/postCommentReply). */
@RunWith(RobolectricTestRunner.class)
public class CircleCardCommentTest {

    @After
    public void closeCards() {
        CardJobsTest.closeOpened();
    }

    @Test
    public void aMembersCommentOnAFloorIsListedAfter() throws Exception {
        AppServer app = AppServer.start();
        CardJobsTest jobs = new CardJobsTest();
        jobs.startServer();
        jobs.loginAlice();
        String text = "Mine is free on Friday, take it.";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("5007").setSyncType("0").setGid("301"));
            CardJobsTest.opened.add(Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup());
            NewCardDetailActivity card = (NewCardDetailActivity) CardJobsTest.opened.get(0).get();
            RecyclerView list = card.findViewById(R.id.rcv_card_detail);
            AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 15000);
            int rows = list.getAdapter().getItemCount();

            // Bob's floor: its comment button opens the comment dialog.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            CardJobsTest.holder(card, FooterPartDefinition.class, 0).itemView.findViewById(R.id.ll_comment).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("dialog");
            ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText(text);
            dialog.getDialog().findViewById(R.id.btn_send).performClick();

            AppServer.await(() -> list.getAdapter().getItemCount() > rows, 10000);
            assertTrue(CardDetailTest.listTexts(list).contains(text));
            assertTrue(app.call("index.php?app=mobile&mod=Group&act=detail&tid=5007&uid=10001&userKey=alice_1", null, null)
                .getJSONArray("result").getJSONObject(0).toString().contains(text));
        } finally {
            // The server is shared by all tests: the comment is deleted again, by its author.
            JSONArray comments = app.call("index.php?app=mobile&mod=Group&act=detail&tid=5007&uid=10001&userKey=alice_1", null, null)
                .getJSONArray("result").getJSONObject(0).getJSONObject("replyList").getJSONArray("data");
            for (int i = 0; i < comments.length(); i++) {
                if (text.equals(comments.getJSONObject(i).getString("content"))) {
                    app.call("index.php?app=mobile&mod=Forum&act=deleteComment&tid=5007&cid=" + comments.getJSONObject(i).getString("cid")
                        + "&uid=10001&userKey=alice_1", null, null);
                }
            }
        }
    }

    @Test
    public void tappingTheCommentFieldKeepsTheDialogOpen() throws Exception {
        CardJobsTest jobs = new CardJobsTest();
        jobs.startServer();
        jobs.loginAlice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
            .putExtra("bundle", new ThreadParams("5007").setSyncType("0").setGid("301"));
        CardJobsTest.opened.add(Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup());
        NewCardDetailActivity card = (NewCardDetailActivity) CardJobsTest.opened.get(0).get();
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 15000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        CardJobsTest.holder(card, FooterPartDefinition.class, 0).itemView.findViewById(R.id.ll_comment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("dialog");
        EditText field = dialog.getDialog().findViewById(R.id.et_content);
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
    }
}
