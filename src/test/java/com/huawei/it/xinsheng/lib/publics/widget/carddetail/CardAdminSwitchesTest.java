package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A moderator's switches on a card (NewCardDetailActivity's more-menu and a floor's menu), kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class CardAdminSwitchesTest {
    private AppServer app;

    @Before
    public void signInAModerator() throws Exception {
        app = AppServer.start();
        CardJobsTest jobs = new CardJobsTest();
        jobs.startServer();
        jobs.login("10003", "carol", "20003", "Carol");
        UserInfo.setAdmin(true);
        UserInfo.putOpenAdminSwitch(true);
    }

    @After
    public void signOut() {
        CardJobsTest.closeOpened();
        UserInfo.setAdmin(false);
        UserInfo.putOpenAdminSwitch(false);
    }

    private JSONObject card(String tid) throws Exception {
        return app.call("index.php?app=mobile&mod=forum&act=detail&tid=" + tid + "&uid=10003&userKey=carol_1", null, null);
    }

    @Test
    public void lockingHidingAndForbiddingSharingAreKeptAndShownWhenTheCardOpensAgain() throws Exception {
        JsonObject post = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals("5003")).findFirst().get();
        try {
            NewCardDetailActivity card = CardJobsTest.open("5003", "");
            CardJobsTest.moreMenu(card, card.getString(R.string.card_admin_lock_card));
            AppServer.await(() -> "1".equals(CardJobsTest.call(() -> card("5003").getString("islock"))), 10000);
            CardJobsTest.moreMenu(card, card.getString(R.string.card_admin_guest_not_visitable));
            AppServer.await(() -> "1".equals(CardJobsTest.call(() -> card("5003").getString("hide"))), 10000);
            CardJobsTest.moreMenu(card, card.getString(R.string.card_admin_not_share));
            AppServer.await(() -> "0".equals(CardJobsTest.call(() -> card("5003").getString("is_share"))), 10000);

            // Opened again, the card's menu offers to undo each of them.
            CardJobsTest.closeOpened();
            NewCardDetailActivity again = CardJobsTest.open("5003", "");
            CardJobsTest.moreMenu(again, again.getString(R.string.card_admin_cancel_lock_card));
            AppServer.await(() -> "0".equals(CardJobsTest.call(() -> card("5003").getString("islock"))), 10000);
            CardJobsTest.moreMenu(again, again.getString(R.string.card_admin_guest_visitable));
            AppServer.await(() -> "0".equals(CardJobsTest.call(() -> card("5003").getString("hide"))), 10000);
            CardJobsTest.moreMenu(again, again.getString(R.string.card_admin_can_share));
            AppServer.await(() -> "1".equals(CardJobsTest.call(() -> card("5003").getString("is_share"))), 10000);
        } finally {
            post.remove("islock");
            post.remove("hide");
            post.remove("is_share");
        }
    }

    @Test
    public void aFloorSetPopularIsShownAmongTheHotFloors() throws Exception {
        String pid = app.call("index.php?app=mobile&mod=forum&act=reply&tid=5003&content=Slides+are+on+the+wiki&uid=10002&userKey=bob_1",
            null, null).getString("pid");
        try {
            NewCardDetailActivity card = CardJobsTest.open("5003", "");
            RecyclerView list = card.findViewById(R.id.rcv_card_detail);
            int index = 0;
            for (BasePartDefinition part : ((CardDetailAdapter) list.getAdapter()).getData()) {
                if (part instanceof FooterPartDefinition && pid.equals(((CardFooterBean) part.data).getPid())) {
                    break;
                }
                index += part instanceof FooterPartDefinition ? 1 : 0;
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            CardJobsTest.holder(card, FooterPartDefinition.class, index).itemView.findViewById(R.id.ll_menu).performClick();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            CardJobsTest.item(menu, card.getString(R.string.card_menu_admin_set_popular_comments)).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

            // The card is read again with the floor among its hot floors.
            AppServer.await(() -> ((CardDetailAdapter) list.getAdapter()).getData().stream().filter(part ->
                part instanceof FooterPartDefinition && pid.equals(((CardFooterBean) part.data).getPid())).count() == 2, 10000);
            assertEquals(pid, card("5003").getJSONArray("hot").getJSONObject(0).getString("pid"));
        } finally {
            app.server.forum().floors.removeIf(floor -> pid.equals(floor.get("pid").getAsString()));
        }
    }
}
