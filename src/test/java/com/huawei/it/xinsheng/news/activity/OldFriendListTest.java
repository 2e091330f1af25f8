package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.news.NewsHubTest;
import com.huawei.it.xinsheng.news.bean.ContactBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older contacts (as the activity feed opens them, optype 1): the administrators and the users one follows;
 * a contact's details follow the contact; adding a friend finds users by name.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFriendListTest {

    @Test
    public void contactsAreListedFollowedAndFound() throws Exception {
        AppServer server = AppServer.start();
        String token = server.signIn("alice", "alice-pw");
        server.call("xsperson/app/user/v1/individual/mask/follow", "maskId=20002", token);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class).putExtra("optype", 1);
            FriendListActivity contacts = Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(contacts.getWindow().getDecorView()).contains("Carol"), 10000);
            String shown = SearchMainActivityTest.texts(contacts.getWindow().getDecorView());
            assertTrue(shown, shown.contains("Bob"));
            assertFalse(shown.contains("Dave"));

            // Carol (an administrator, not followed) opens her details, where she is followed
            ListView list = NewsHubTest.listIn(contacts.getWindow().getDecorView());
            int carol = list.getHeaderViewsCount() + 1;
            list.performItemClick(list.getAdapter().getView(carol, null, list), carol, 0);
            Intent details = AppServer.awaitStarted(FriendDetailActivity.class, 5000);
            assertEquals("Carol", ((ContactBean.ContactData) details.getSerializableExtra("contactData")).maskName);
            FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, details).setup().get();
            View follow = detail.findViewById(R.id.bt_news_follow);
            assertEquals(View.VISIBLE, follow.getVisibility());
            follow.performClick();
            AppServer.await(() -> follow.getVisibility() == View.GONE, 10000);
            assertEquals("2", server.call("index.php?app=mobile&mod=notify&act=spaceHead&maskId=20003", null, token)
                    .getJSONObject("result").getString("isfollow"));

            // adding a friend: the search finds the users whose name holds the keyword
            contacts.findViewById(R.id.btn_right_two).performClick();
            Intent add = AppServer.awaitStarted(AddUserActivity.class, 5000);
            AddUserActivity adding = Robolectric.buildActivity(AddUserActivity.class, add).setup().get();
            adding.findViewById(R.id.ll_news_addfriend).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) popup.getContentView().findViewById(R.id.et_news_serach_key)).setText("bob");
            popup.getContentView().findViewById(R.id.tv_news_des).performClick();
            AppServer.await(() -> SearchMainActivityTest.texts(popup.getContentView()).contains("Bob"), 10000);
            assertFalse(SearchMainActivityTest.texts(popup.getContentView()).contains("Carol"));
        } finally {
            server.call("xsperson/app/user/v1/individual/mask/unfollow", "maskId=20002", token);
            server.call("xsperson/app/user/v1/individual/mask/unfollow", "maskId=20003", token);
        }
    }
}
