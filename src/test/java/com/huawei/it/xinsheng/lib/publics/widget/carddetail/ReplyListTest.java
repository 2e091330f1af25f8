package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.mine.activity.MineReplyActivity;
import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paged list of the user's replies (CommonListFragment with ForumReplyPresenter), in the declared
 * screen that holds it (MineReplyActivity; nothing in the program starts that screen).
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyListTest {

    @Test
    public void myRepliesListTheFloorsIWroteWithTheirCards() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        MineReplyActivity screen = Robolectric.buildActivity(MineReplyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_card_detail);
        AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        String shown = CardDetailTest.listTexts(list);
        assertTrue(shown, shown.contains("Dumplings, finally!"));
        assertTrue(shown, shown.contains("The new canteen menu"));
    }
}
