package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One floor with its comments (CommentDetailActivity, CommentDetailPresenter), opened with the intent
 * that CommentDetailActivity.skip builds; its only caller (ShapterDiscussViewholder) is made by no part
 * of the program.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailTest {

    @Test
    public void aFloorShowsWithItsComments() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        android.app.Activity card = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommentDetailActivity.skip(card, "5001", "7001", "", "1");
        Intent intent = AppServer.awaitStarted(CommentDetailActivity.class, 2000);
        CommentDetailActivity screen = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_card_detail);
        AppServer.await(() -> list.getAdapter() != null && CardDetailTest.listTexts(list).contains("Which one is that?"), 15000);
        assertTrue(CardDetailTest.listTexts(list).contains("I use the one the customers use most."));
    }
}
