package com.huawei.it.xinsheng.app.video;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.app.video.fragment.MainVideoListTypeFragment;
import com.huawei.it.xinsheng.app.video.fragment.VideoTwoItemListTypeFragment;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lists of the newest videos: the video tab's "All", and "Latest" of the video module in the headline's tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    /** The texts of the first list of the type shown that holds title, or "" while there is none. */
    private static String listed(MainActivity2 main, Class<?> type, String title) {
        Fragment list = VideoModuleTest.find(main.getSupportFragmentManager(), type);
        String texts = list == null ? "" : SearchMainActivityTest.texts(list.getView());
        return texts.contains(title) ? texts : "";
    }

    @Test
    public void theVideoTabsAllListsEveryVideoNewestFirst() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Video").performClick();
        AppServer.await(() -> BoardListTest.find(root, "All") != null, 10000);
        BoardListTest.find(root, "All").performClick();
        AppServer.await(() -> listed(main, VideoTwoItemListTypeFragment.class, "Cloud meetup in two minutes").contains("Trail walk on Saturday"), 10000);
        String shown = listed(main, VideoTwoItemListTypeFragment.class, "Cloud meetup in two minutes");
        assertTrue(shown, shown.indexOf("Trail walk on Saturday") < shown.indexOf("Cloud meetup in two minutes"));
    }

    @Test
    public void theVideoModulesLatestListsEveryVideoNewestFirst() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("bob", "bob-pw");
        app.call("xsapi/app/user/v1/navigation/save", VideoModuleTest.ADDED, token);
        try {
            // the tabs as the login step loads them (AppInfoManager)
            HotspotInfoManager.reqHeadHomeData2(RuntimeEnvironment.getApplication()).execute();
            AppServer.await(() -> HotspotInfoManager.getSelectedItems().stream().anyMatch(m -> "Clips".equals(m.getTitle())), 10000);
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            View root = main.getWindow().getDecorView();
            AppServer.await(() -> BoardListTest.find(root, "Clips") != null, 10000);
            BoardListTest.find(root, "Clips").performClick();
            AppServer.await(() -> BoardListTest.find(root, "Latest") != null, 10000);
            BoardListTest.find(root, "Latest").performClick();
            AppServer.await(() -> listed(main, MainVideoListTypeFragment.class, "Cloud meetup in two minutes").contains("Trail walk on Saturday"), 10000);
            String shown = listed(main, MainVideoListTypeFragment.class, "Cloud meetup in two minutes");
            assertTrue(shown, shown.indexOf("Trail walk on Saturday") < shown.indexOf("Cloud meetup in two minutes"));
        } finally {
            app.call("xsapi/app/user/v1/navigation/save", VideoModuleTest.SEEDED, token);
        }
    }
}
