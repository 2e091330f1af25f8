package com.huawei.it.xinsheng.main.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older search screen finds the forum cards that hold the words searched for. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchTest {

    @Test
    public void aForumSearchListsTheMatchingCards() throws Exception {
        // Each test gets a new database file, while the tables seen by an earlier test's screens stay cached.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo.class, "TABLES")).clear();
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)
                .putExtra("typeName", "0").putExtra("forumId", "").putExtra("sortId", "");
        NewSearchActivity screen = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
        EditText edit = screen.findViewById(R.id.edit_search);
        // The user taps the search box (Robolectric keeps the activity's focus apart from the views').
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText("canteen");
        screen.findViewById(R.id.btn_search).performClick();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.findViewById(R.id.search_common_gridding_content_1))
                .contains("The new canteen menu"), 10000);
        assertFalse(SearchMainActivityTest.texts(screen.findViewById(R.id.search_common_gridding_content_1))
                .contains("Which phone do you test on?"));
        // A tap on the found card opens it in the card screen.
        android.widget.ListView list = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(screen, "forumFragment"), "listView");
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity.class.getName(),
                next.getComponent().getClassName());
        String tid = next.getStringExtra("card_tid");
        org.junit.Assert.assertTrue(app.server.forum().posts.stream().anyMatch(p -> tid.equals(p.get("id").getAsString())
                && com.huawei.it.xinsheng.app.search.SearchMainActivityTest.texts(list).contains(p.get("title").getAsString())));
    }

    @Test
    public void aFoundCircleThreadOpensInTheCircleThreadScreen() throws Exception {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo.class, "TABLES")).clear();
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)
                .putExtra("typeName", "3").putExtra("forumId", "").putExtra("sortId", "");
        NewSearchActivity screen = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
        EditText edit = screen.findViewById(R.id.edit_search);
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText("borrow");
        screen.findViewById(R.id.btn_search).performClick();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.findViewById(R.id.search_common_gridding_content_1))
                .contains("Where can I borrow an old phone?"), 10000);
        android.widget.ListView list = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(screen, "circleFragment"), "listView");
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.huawei.it.xinsheng.circle.activity.CirleDetailActivity.class.getName(),
                next.getComponent().getClassName());
        String tid = next.getStringExtra("card_tid");
        org.junit.Assert.assertTrue(app.server.forum().posts.stream().anyMatch(p -> tid.equals(p.get("id").getAsString())
                && com.huawei.it.xinsheng.app.search.SearchMainActivityTest.texts(list).contains(p.get("title").getAsString())));
    }

    /** Searches on the screen of type typeName (sortId the paper) for word; the page of field fragment lists title. */
    private static android.widget.ListView search(String typeName, String sortId, String word, String field, String title)
            throws Exception {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo.class, "TABLES")).clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)
                .putExtra("typeName", typeName).putExtra("forumId", "").putExtra("sortId", sortId);
        NewSearchActivity screen = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
        EditText edit = screen.findViewById(R.id.edit_search);
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(word);
        screen.findViewById(R.id.btn_search).performClick();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.findViewById(R.id.search_common_gridding_content_1))
                .contains(title), 10000);
        return org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(screen, field), "listView");
    }

    /** Taps the row of list that shows title and gives the screen started by the tap. */
    private static Intent tap(android.widget.ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void aFoundPaperArticleOpensInTheArticleScreen() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent next = tap(search("2", "1", "campus", "paperFragment", "Letters from the field"), "Letters from the field");
        org.junit.Assert.assertEquals(com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity.class.getName(),
                next.getComponent().getClassName());
        org.junit.Assert.assertEquals(9002, next.getIntExtra("infoId", -1));
        org.junit.Assert.assertEquals(1, next.getIntExtra("sortId", -1));
    }

    @Test
    public void aFoundVideoOpensInThePlayer() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        android.widget.ListView list = search("1", "", "trail", "videoFragment", "Trail walk on Saturday");
        assertFalse(SearchMainActivityTest.texts(list).contains("Cloud meetup in two minutes"));
        Intent next = tap(list, "Trail walk on Saturday");
        org.junit.Assert.assertEquals(com.huawei.it.xinsheng.video.activity.VideoPlay.class.getName(),
                next.getComponent().getClassName());
        org.junit.Assert.assertEquals("9002", next.getStringExtra("id"));
        org.junit.Assert.assertEquals(0, next.getIntExtra("video_type", -1));
    }
}
