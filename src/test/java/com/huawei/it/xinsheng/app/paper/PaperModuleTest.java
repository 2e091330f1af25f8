package com.huawei.it.xinsheng.app.paper;

import static org.junit.Assert.assertFalse;

import android.view.View;


import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paper module (SPECIAL_SUBJECT "HUAWEIER") as a home-screen navigation tab (SPECIAL_SUBJECT "VIDEO"), once the user adds it to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class PaperModuleTest {
    static final String ADDED = "{\"selectedNavigations\":[\"1001\",\"1002\",\"1003\",\"1007\"],"
        + "\"unselectedNavigations\":[\"1004\",\"1005\",\"1006\",\"1008\"]}";
    static final String SEEDED = "{\"selectedNavigations\":[\"1001\",\"1002\",\"1003\"],"
        + "\"unselectedNavigations\":[\"1004\",\"1005\",\"1006\",\"1007\",\"1008\"]}";

    @Test
    public void thePaperTabListsItsLatestArticles() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        app.call("xsapi/app/user/v1/navigation/save", ADDED, token);
        try {
            // the tabs as the login step loads them (AppInfoManager)
            HotspotInfoManager.reqHeadHomeData2(RuntimeEnvironment.getApplication()).execute();
            AppServer.await(() -> HotspotInfoManager.getSelectedItems().stream().anyMatch(m -> "Huaweier".equals(m.getTitle())), 10000);
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            View root = main.getWindow().getDecorView();
            AppServer.await(() -> BoardListTest.find(root, "Huaweier") != null, 10000);
            BoardListTest.find(root, "Huaweier").performClick();
            AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Letters from the field"), 10000);
            assertFalse(SearchMainActivityTest.texts(root).contains("Portraits of the night shift"));   // another paper's
        } finally {
            app.call("xsapi/app/user/v1/navigation/save", SEEDED, token);
        }
    }
}
