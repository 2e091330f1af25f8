package com.huawei.it.xinsheng.paper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.main.share.FriendEmailAddressActivity;
import com.huawei.it.xinsheng.news.popup.FindEmailAddressPopu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The paper's mail share: an article is mailed to the address picked from the friends' addresses, or found by a colleague's name. */
@RunWith(RobolectricTestRunner.class)
public class PaperShareEmailTest {

    /** The title bar's button that shows text (the screen's layout holds another of its id). */
    private static View titleButton(View view, String text) {
        if (view.getId() == R.id.btn_right_two && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = titleButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list in a view (the search's results), or null. */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a text on the screen reads text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The address picked for the share shows as a bubble in the address field. */
    @Test
    public void thePickedAddressShowsAsABubble() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperShareEmailActivity.class)
                .putExtra("sortId", 1).putExtra("cateId", 120251213).putExtra("infoId", 9002).putExtra("pageId", 1)
                .putExtra("userId", "alice").putExtra("title", "Letters from the field");
        PaperShareEmailActivity screen = Robolectric.buildActivity(PaperShareEmailActivity.class, intent).setup().get();
        screen.findViewById(R.id.miv).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, 235, new Intent().putExtra("email", "bob@example.com"));
        assertTrue(shows(screen.getWindow().getDecorView(), "bob@example.com"));
    }

    /** The share's address screen finds a colleague by name (Common/findEmail); her address goes back to the share. */
    @Test
    public void aColleagueFoundByNameIsPicked() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        FriendEmailAddressActivity friends = Robolectric.buildActivity(FriendEmailAddressActivity.class).setup().get();
        friends.findViewById(R.id.ll_findemail).performClick();
        FindEmailAddressPopu search = ReflectionHelpers.getField(friends, "findEmailPopu");
        search.getEditText().setText("bob");
        search.getContentView().findViewById(R.id.tv_news_des).performClick();
        AppServer.await(() -> list(search.getContentView()) != null
                && SearchMainActivityTest.texts(list(search.getContentView())).contains("bob@mail.example"), 10000);
        ListView found = list(search.getContentView());
        assertTrue(SearchMainActivityTest.texts(found).contains("Bob Li"));
        assertFalse(SearchMainActivityTest.texts(found).contains("alice@mail.example"));
        found.performItemClick(null, found.getHeaderViewsCount(), 0);
        assertEquals(235, shadowOf(friends).getResultCode());
        assertEquals("bob@mail.example", shadowOf(friends).getResultIntent().getStringExtra("email"));
    }

    @Test
    public void anArticleIsMailedToThePickedAddress() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        List<JsonObject> mails = app.server.forum().mails;
        int before = mails.size();
        // As the article's more menu (MoreMenuShareView) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperShareEmailActivity.class)
                .putExtra("sortId", 1).putExtra("cateId", 120251213).putExtra("infoId", 9002).putExtra("pageId", 1)
                .putExtra("userId", "alice").putExtra("title", "Letters from the field");
        PaperShareEmailActivity screen = Robolectric.buildActivity(PaperShareEmailActivity.class, intent).setup().get();
        screen.findViewById(R.id.miv).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FriendEmailAddressActivity.class.getName(), picker.getComponent().getClassName());
        // The friends' address screen hands back the address picked (its result 235).
        shadowOf(screen).receiveResult(picker, 235, new Intent().putExtra("email", "bob@example.com"));
        ((EditText) screen.findViewById(R.id.share_content)).setText("Read the second letter");
        screen.findViewById(R.id.btn_right_two).performClick();
        try {
            AppServer.await(() -> mails.size() > before, 10000);
            assertEquals("bob@example.com", mails.get(before).get("to").getAsString());
            assertEquals("Letters from the field", mails.get(before).get("subject").getAsString());
            // The address mailed to is among the friends' addresses the next time.
            AppServer.await(screen::isFinishing, 10000);
            FriendEmailAddressActivity friends = Robolectric.buildActivity(FriendEmailAddressActivity.class, picker).setup().get();
            ListView addresses = friends.findViewById(R.id.mlv);
            assertEquals(1, addresses.getAdapter().getCount());
            // Picked there and confirmed, it is handed back to the share screen (result 234).
            addresses.performItemClick(null, 0, 0);
            titleButton(friends.getWindow().getDecorView(), friends.getString(R.string.email_add_complete)).performClick();
            assertEquals(234, shadowOf(friends).getResultCode());
            assertEquals("[bob@example.com]", String.valueOf(shadowOf(friends).getResultIntent().getExtras().get("emaildatas")));
        } finally {
            mails.subList(before, mails.size()).clear();
        }
    }
}
