package com.huawei.it.xinsheng.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.activity.SearchMainActivity;
import com.huawei.it.xinsheng.app.search.bean.CircleSearchResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching the forum from the search screen that the home screen opens (ASU.searchSkip). */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
    @Before
    public void startServer() throws Exception {
        AppServer.start();
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof ListView) {
                ListView list = (ListView) group;
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    collect(list.getAdapter().getView(i, null, list), out);
                }
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void aKeywordFindsTheForumPostsThatHoldIt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySkipUtils.searchSkip(home, "all");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), intent.getComponent().getClassName());
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();

        search.searchHeader.setSearchViewText("canteen", false);
        search.onClickSearch("canteen");
        View root = search.getWindow().getDecorView();
        AppServer.await(() -> texts(root).contains("The new canteen menu"), 10000);

        String shown = texts(root);
        assertFalse(shown.contains("Weekend hiking group"));
        // the key is kept in the search history
        assertTrue(search.historyList.contains("canteen"));
    }

    @Test
    public void aHistoryWordDeletedStaysInAnotherUsersHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class)
                .putExtra("typeName", "all");
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        search.searchHeader.setSearchViewText("canteen", false);
        search.onClickSearch("canteen");
        // another user of the device has searched the same word
        long other = Long.parseLong(search.userId) + 1;
        CircleSearchResult theirs = new CircleSearchResult();
        theirs.setSearchContent("canteen");
        theirs.setCreateDate("1700000000000");
        theirs.setUid(other);
        search.database.save(theirs);

        search.historyAdapter.getView(search.historyList.indexOf("canteen"), null, search.historyListView)
                .findViewById(R.id.clear).performClick();

        assertFalse(search.historyList.contains("canteen"));
        assertEquals(1, search.database.findAllByWhere(CircleSearchResult.class, "uid = " + other).size());
    }
}
