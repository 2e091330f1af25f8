package com.huawei.it.xinsheng.lib.publics.app.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A topic picked in the topic hall opens its page, which lists the topic's cards; the user follows it there. */
@RunWith(RobolectricTestRunner.class)
public class SubjectContentTest {

    private static void lists(View view, List<ListView> into) {
        if (view instanceof ListView && view.isShown()) {
            into.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The texts of the rows of each shown list, as its adapter makes them. */
    private static List<String> rowTexts(View root) {
        List<ListView> found = new ArrayList<>();
        lists(root, found);
        List<String> texts = new ArrayList<>();
        for (ListView list : found) {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, list), texts);
            }
        }
        return texts;
    }

    @Test
    public void topicPickedInTheHallShowsItsCardsAndIsFollowed() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).execute();
        AppServer.await(() -> ConfigInfoManager.Companion.getSubjectSortType().size() == 3, 15000);
        SubjectHallActivity hall = Robolectric.buildActivity(SubjectHallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubjectHallActivity.class)).setup().get();
        View hallRoot = hall.getWindow().getDecorView();
        AppServer.await(() -> rowTexts(hallRoot).contains("Kotlin"), 15000);
        List<ListView> hallLists = new ArrayList<>();
        lists(hallRoot, hallLists);
        ListView topics = hallLists.get(0);
        int kotlin = -1;
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            List<String> row = new ArrayList<>();
            texts(topics.getAdapter().getView(i, null, topics), row);
            kotlin = row.contains("Kotlin") ? i : kotlin;
        }
        topics.performItemClick(null, kotlin, kotlin);

        Intent open = shadowOf(hall).getNextStartedActivity();
        assertEquals(SubjectContentActivity.class.getName(), open.getComponent().getClassName());
        SubjectContentActivity page = Robolectric.buildActivity(SubjectContentActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        AppServer.await(() -> rowTexts(root).contains("Which phone do you test on?"), 15000);

        page.findViewById(R.id.tv_subject_op_follow).performClick();
        try {
            AppServer.await(() -> app.server.forum().features.subjectFollows.contains("10001|61"), 15000);
            assertTrue(app.server.forum().features.subjectFollows.contains("10001|61"));
        } finally {
            // The server is shared by all tests: the follow goes again (the topic hall's test lists Alice's follows).
            app.server.forum().features.subjectFollows.remove("10001|61");
        }
    }
}
