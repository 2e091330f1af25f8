package com.huawei.it.xinsheng.circle.newcircle.activity;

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

/** Searching inside one circle finds that circle's threads, not the forum's. */
@RunWith(RobolectricTestRunner.class)
public class CircleLocalSearchTest {

    @Test
    public void aSearchFindsTheCirclesThreadsOnly() throws Exception {
        // Each test gets a new database file, while the tables (the search history's) seen by an earlier test stay cached.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo.class, "TABLES")).clear();
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleLocalSearchActivity.class)
                .putExtra("gid", "301").putExtra("forumId", "").putExtra("sortId", "");
        CircleLocalSearchActivity screen = Robolectric.buildActivity(CircleLocalSearchActivity.class, intent).setup().get();
        EditText search = screen.findViewById(R.id.edit_search);
        // The user taps the search box (Robolectric keeps the activity's focus apart from the views').
        search.requestFocus();
        shadowOf(screen).setCurrentFocus(search);
        search.setText("phone");
        screen.findViewById(R.id.btn_search).performClick();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.findViewById(R.id.search_common_gridding_content_1))
                .contains("Where can I borrow an old phone?"), 10000);
        assertFalse(SearchMainActivityTest.texts(screen.findViewById(R.id.search_common_gridding_content_1))
                .contains("Which phone do you test on?"));
    }
}
