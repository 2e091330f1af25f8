package com.huawei.it.xinsheng.app.circle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.circle.fragment.SpecialFragment;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.app.video.VideoModuleTest;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A special subject (SPECIAL_SUBJECT "meetups") as a headline tab: its cards, and those of the category picked in its filter. */
@RunWith(RobolectricTestRunner.class)
public class SpecialSubjectTest {
    static final String ADDED = "{\"selectedNavigations\":[\"1001\",\"1002\",\"1003\",\"1008\"],"
        + "\"unselectedNavigations\":[\"1004\",\"1005\",\"1006\",\"1007\"]}";
    static final String SEEDED = "{\"selectedNavigations\":[\"1001\",\"1002\",\"1003\"],"
        + "\"unselectedNavigations\":[\"1004\",\"1005\",\"1006\",\"1007\",\"1008\"]}";

    private static String shown(MainActivity2 main) {
        Fragment special = VideoModuleTest.find(main.getSupportFragmentManager(), SpecialFragment.class);
        return special == null ? "" : SearchMainActivityTest.texts(special.getView());
    }

    @Test
    public void theSubjectTabListsItsCardsAndACategorysCards() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("bob", "bob-pw");
        app.call("xsapi/app/user/v1/navigation/save", ADDED, token);
        try {
            // the tabs as the login step loads them (AppInfoManager)
            HotspotInfoManager.reqHeadHomeData2(RuntimeEnvironment.getApplication()).execute();
            AppServer.await(() -> HotspotInfoManager.getSelectedItems().stream().anyMatch(m -> "Meetups".equals(m.getTitle())), 10000);
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            View root = main.getWindow().getDecorView();
            AppServer.await(() -> BoardListTest.find(root, "Meetups") != null, 10000);
            BoardListTest.find(root, "Meetups").performClick();
            AppServer.await(() -> shown(main).contains("Notes from the cloud meetup") && shown(main).contains("Weekend hiking group"), 10000);

            // the filter's categories come from the server; "Outings" leaves its own cards
            Fragment special = VideoModuleTest.find(main.getSupportFragmentManager(), SpecialFragment.class);
            special.getView().findViewById(R.id.tv_selection_one).performClick();
            AppServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
            GridView categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gridview);
            String names = SearchMainActivityTest.texts(categories);
            assertTrue(names, names.contains("Talks") && names.contains("Outings"));
            for (int i = 0; i < categories.getAdapter().getCount(); i++) {
                if (SearchMainActivityTest.texts(categories.getAdapter().getView(i, null, categories)).contains("Outings")) {
                    categories.performItemClick(null, i, i);
                }
            }
            AppServer.await(() -> !shown(main).contains("Notes from the cloud meetup"), 10000);
            assertTrue(shown(main), shown(main).contains("Weekend hiking group"));
        } finally {
            app.call("xsapi/app/user/v1/navigation/save", SEEDED, token);
        }
    }
}
