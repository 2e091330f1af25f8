package com.huawei.it.xinsheng.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining a circle from one of its cards (Group/joinGroup): one who is not a member joins, and the card then shows no join button. */
@RunWith(RobolectricTestRunner.class)
public class CircleJoinTest {

    private static NewCardDetailActivity card() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
            .putExtra("bundle", new ThreadParams("5007").setSyncType("0").setGid("301"));
        com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest.opened.add(
            Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup());
        return (NewCardDetailActivity) com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest.opened.get(
            com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest.opened.size() - 1).get();
    }

    @org.junit.After
    public void closeCards() {
        com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest.closeOpened();
    }

    @Test
    public void oneWhoIsNotAMemberJoinsTheCircleFromItsCard() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        NewCardDetailActivity card = card();
        View join = card.findViewById(R.id.tv_join);
        AppServer.await(() -> join.getVisibility() == View.VISIBLE, 15000);
        join.performClick();
        AppServer.await(() -> join.getVisibility() == View.GONE, 10000);
        // now a member: the circle lets carol post, and no longer offers to join
        String popedoms = app.call("index.php?app=mobile&mod=Group&act=getPopedoms&gid=301&uid=10003&userKey=carol_1", null, null).toString();
        assertTrue(popedoms, popedoms.contains("{\"type\":\"group_bbs_post\",\"name\":\"post\",\"status\":\"1\"}"));
        assertTrue(popedoms, popedoms.contains("{\"type\":\"join_group\",\"name\":\"join\",\"status\":\"0\"}"));

        NewCardDetailActivity again = card();
        View joinAgain = again.findViewById(R.id.tv_join);
        AppServer.await(() -> again.findViewById(R.id.rcv_card_detail) != null
            && ((androidx.recyclerview.widget.RecyclerView) again.findViewById(R.id.rcv_card_detail)).getAdapter() != null, 15000);
        assertEquals(View.GONE, joinAgain.getVisibility());
    }
}
