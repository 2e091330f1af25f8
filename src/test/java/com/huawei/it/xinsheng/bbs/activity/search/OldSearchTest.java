package com.huawei.it.xinsheng.bbs.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The older search (opened from the home screen's personal menu) lists the threads holding a word, and opens one. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {

    @Test
    public void aWordListsItsThreadsAndATapOpensOne() throws Exception {
        // Each test gets a new database file, while the current version's tables stay open on an earlier one.
        ReflectionHelpers.setStaticField(DBAdapter.class, "db", null);
        DBAdapter.init();
        AppServer.start().signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        // The app's data as the start loads it: the boards the search filters by.
        boolean[] loaded = new boolean[1];
        AppInfoManager.initAllData(context, new AppInfoManager.IInitAppDataListener() {
            public void onSuccess() {
                loaded[0] = true;
            }

            public void onError(String msg) {
                throw new AssertionError(msg);
            }
        });
        AppServer.await(() -> loaded[0], 10000);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)).setup().get();
            EditText edit = screen.findViewById(R.id.edit_search);
            edit.requestFocus();
            shadowOf(screen).setCurrentFocus(edit);
            edit.setText("hiking");
            screen.findViewById(R.id.btn_search).performClick();
            ListView results = screen.getForumView().findViewById(R.id.lvw_search_tip);
            AppServer.await(() -> {
                ShadowLooper.idleMainLooper();
                return SearchMainActivityTest.texts(results).contains("Weekend hiking group");
            }, 10000);
            assertFalse(SearchMainActivityTest.texts(results).contains("The new canteen menu"));
            // Row 0 is the list's pull header; the first result is row 1.
            results.performItemClick(null, 1, 1);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("5004", next.getStringExtra("card_tid"));
        } finally {
            // The home screen's own loads land before it closes, not in the next test's app.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            home.pause().stop().destroy();
        }
    }
}
