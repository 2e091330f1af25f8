package com.huawei.it.xinsheng.bbs.activity.specialtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older special-topic list: a special column's cards by title; a tap opens the card. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicListTest {

    @Test
    public void aColumnListsItsCardsAndOpensOne() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = SpecialTopicListActivity.createIntent(RuntimeEnvironment.getApplication(), "meetups");
        SpecialTopicListActivity screen = Robolectric.buildActivity(SpecialTopicListActivity.class, intent).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Weekend hiking group"), 10000);
        assertTrue(SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Notes from the cloud meetup"));

        ListView list = findList(screen.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), card.getComponent().getClassName());
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
