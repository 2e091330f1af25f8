package com.huawei.it.xinsheng.lib.publics.app.subject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The topic hall: a tab for each sort type lists the topics, a user follows one and finds it under "my follows". */
@RunWith(RobolectricTestRunner.class)
public class SubjectHallTest {

    private static <T extends View> void find(View view, Class<T> type, List<T> into) {
        // only what is on screen: the pager's other pages lie beside it
        if (type.isInstance(view) && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The shown list's rows, made by its adapter, by topic title. */
    private static List<View> rows(View root) {
        List<ListView> lists = new ArrayList<>();
        find(root, ListView.class, lists);
        List<View> rows = new ArrayList<>();
        for (ListView list : lists) {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                if (row.findViewById(R.id.tv_joinlist_title) != null) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_joinlist_title)).getText().toString();
    }

    @Test
    public void followedTopicIsListedUnderMyFollows() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).execute();
        AppServer.await(() -> ConfigInfoManager.Companion.getSubjectSortType().size() == 3, 15000);

        // what SubjectHallActivity.skipThis starts (from a topic page)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubjectHallActivity.class);
        SubjectHallActivity hall = Robolectric.buildActivity(SubjectHallActivity.class, open).setup().get();
        View root = hall.getWindow().getDecorView();
        AppServer.await(() -> rows(root).size() == 2, 15000);
        // the tab strip: a tab for each topic sort type of the configuration
        List<TextView> tabs = new ArrayList<>();
        find(hall.findViewById(R.id.tab_indicator), TextView.class, tabs);
        List<String> titles = new ArrayList<>();
        for (TextView tab : tabs) {
            titles.add(tab.getText().toString());
        }
        assertEquals(List.of("Hot", "New", "我的关注"), titles);
        List<View> hot = rows(root);
        assertEquals("Kotlin", title(hot.get(0)));
        assertEquals("Canteen", title(hot.get(1)));

        hot.get(1).findViewById(R.id.tv_joinlist_join).performClick();
        try {
            AppServer.await(() -> app.server.forum().features.subjectFollows.contains("10001|62"), 15000);

            List<ViewPager> pagers = new ArrayList<>();
            find(root, ViewPager.class, pagers);
            pagers.get(0).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            AppServer.await(() -> rows(root).size() == 1, 15000);
            assertEquals("Canteen", title(rows(root).get(0)));
        } finally {
            // The server is shared by all tests: the follow goes again.
            app.server.forum().features.subjectFollows.remove("10001|62");
        }
    }
}
