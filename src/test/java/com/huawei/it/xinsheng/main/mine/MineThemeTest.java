package com.huawei.it.xinsheng.main.mine;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older mine screen's threads list the cards the user wrote. */
@RunWith(RobolectricTestRunner.class)
public class MineThemeTest {

    @Test
    public void aWrittenCardIsListedInTheThreads() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");

        MineThemeActivity screen = Robolectric.buildActivity(MineThemeActivity.class).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                .contains("Which phone do you test on?"), 10000);
        // A tap on the row opens the card in the card screen.
        android.widget.ListView list = org.robolectric.util.ReflectionHelpers.getField(
                ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(screen, "fragments")).get(0), "listView");
        int row = 0;
        while (!"Which phone do you test on?".equals(list.getAdapter().getItem(row))) {
            row++;
        }
        list.performItemClick(null, row, row);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity.class.getName(),
                next.getComponent().getClassName());
        String tid = next.getStringExtra("card_tid");
        org.junit.Assert.assertTrue(app.server.forum().posts.stream().anyMatch(p -> tid.equals(p.get("id").getAsString())
                && "Which phone do you test on?".equals(p.get("title").getAsString())));
    }
}
