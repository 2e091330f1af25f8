package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.mine.activity.FriendInviteActivity;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tools under a card's opening post (FloorHostHandleViewHolder): subscribing to the card, inviting friends to it. */
@RunWith(RobolectricTestRunner.class)
public class CardHostToolsTest {
    private AppServer app;

    @Before
    public void signIn() throws Exception {
        app = AppServer.start();
        CardJobsTest jobs = new CardJobsTest();
        jobs.startServer();
        jobs.loginAlice();
    }

    @After
    public void closeCards() {
        CardJobsTest.closeOpened();
    }

    private JSONObject card(String tid) throws Exception {
        return app.call("index.php?app=mobile&mod=forum&act=detail&tid=" + tid + "&uid=10001&userKey=alice_1", null, null);
    }

    @Test
    public void subscribingToACardAndStopping() throws Exception {
        NewCardDetailActivity card = CardJobsTest.open("5002", "");
        View tools = CardJobsTest.holder(card, FloorHostHandlePartDefinition.class, 0).itemView;
        tools.findViewById(R.id.iv_subscribe).performClick();
        AppServer.await(() -> card.getString(R.string.subscribed).contentEquals(((TextView) tools.findViewById(R.id.tv_subscribe)).getText()), 10000);
        assertEquals("1", card("5002").getString("subscribed"));

        tools.findViewById(R.id.iv_subscribe).performClick();
        AppServer.await(() -> card.getString(R.string.subscribe).contentEquals(((TextView) tools.findViewById(R.id.tv_subscribe)).getText()), 10000);
        assertEquals("0", card("5002").getString("subscribed"));
    }

    @Test
    public void aSubscriptionStaysShownWhenTheToolsAreBoundAgain() throws Exception {
        NewCardDetailActivity card = CardJobsTest.open("5002", "");
        View tools = CardJobsTest.holder(card, FloorHostHandlePartDefinition.class, 0).itemView;
        tools.findViewById(R.id.iv_subscribe).performClick();
        AppServer.await(() -> card.getString(R.string.subscribed).contentEquals(((TextView) tools.findViewById(R.id.tv_subscribe)).getText()), 10000);
        try {
            View again = CardJobsTest.holder(card, FloorHostHandlePartDefinition.class, 0).itemView;
            assertEquals(card.getString(R.string.subscribed), ((TextView) again.findViewById(R.id.tv_subscribe)).getText().toString());
        } finally {
            tools.findViewById(R.id.iv_subscribe).performClick();
            AppServer.await(() -> "0".equals(CardJobsTest.call(() -> card("5002").getString("subscribed"))), 10000);
        }
    }

    @Test
    public void aFollowedFriendIsInvitedToACardThatTakesInvitations() throws Exception {
        String token = app.call("signin/login", "account=alice&password=alice-pw", null).getJSONObject("data").getString("hwsso_login");
        app.call("xsperson/app/user/v1/individual/mask/follow", "maskId=20002", token);
        JsonObject post = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals("5004")).findFirst().get();
        try {
            NewCardDetailActivity card = CardJobsTest.open("5004", "");
            CardJobsTest.holder(card, FloorHostHandlePartDefinition.class, 0).itemView.findViewById(R.id.ll_view_invite).performClick();
            FriendInviteActivity invite = Robolectric.buildActivity(FriendInviteActivity.class,
                AppServer.awaitStarted(FriendInviteActivity.class, 5000)).setup().get();
            View[] bob = new View[1];
            AppServer.await(() -> (bob[0] = row(invite.getWindow().getDecorView(), "Bob")) != null, 10000);
            BoardListTest.labelled(bob[0], invite.getString(R.string.invite)).performClick();
            AppServer.await(() -> BoardListTest.labelled(bob[0], invite.getString(R.string.invited)) != null, 10000);
            assertEquals("1", card("5004").getString("inviteCount"));
        } finally {
            app.call("xsperson/app/user/v1/individual/mask/unfollow", "maskId=20002", token);
            post.remove("invites");
        }
    }

    /** The row of the invite list (its ListView's adapter) that shows the name. */
    private static View row(View root, String name) {
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                if (SearchMainActivityTest.texts(item).contains(name + "\n")) {
                    return item;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
