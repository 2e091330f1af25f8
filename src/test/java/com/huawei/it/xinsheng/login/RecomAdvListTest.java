package com.huawei.it.xinsheng.login;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older recommended list shows the server's recommended cards, with their sections. */
@RunWith(RobolectricTestRunner.class)
public class RecomAdvListTest {

    @Test
    public void theRecommendedCardsAreListed() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecomAdvListActivity.class);
        RecomAdvListActivity screen = Robolectric.buildActivity(RecomAdvListActivity.class, intent).setup().get();
        AppServer.await(() -> {
            String texts = SearchMainActivityTest.texts(screen.getWindow().getDecorView());
            return texts.contains("Which phone do you test on?") && texts.contains("Tech talk")
                    && !texts.contains("Weekend hiking group");
        }, 10000);
    }
}
