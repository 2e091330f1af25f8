package com.huawei.it.xinsheng.app.video;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.app.video.fragment.MainVideoListOutFragment;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video module as a home-screen navigation tab (SPECIAL_SUBJECT "VIDEO"), once the user adds it to the tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoModuleTest {
    static final String ADDED = "{\"selectedNavigations\":[\"1001\",\"1002\",\"1003\",\"1006\"],"
        + "\"unselectedNavigations\":[\"1004\",\"1005\",\"1007\",\"1008\"]}";
    static final String SEEDED = "{\"selectedNavigations\":[\"1001\",\"1002\",\"1003\"],"
        + "\"unselectedNavigations\":[\"1004\",\"1005\",\"1006\",\"1007\",\"1008\"]}";

    public static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
            Fragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void theVideoTabListsTheServersVideos() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        app.call("xsapi/app/user/v1/navigation/save", ADDED, token);
        try {
            // the tabs as the login step loads them (AppInfoManager)
            HotspotInfoManager.reqHeadHomeData2(RuntimeEnvironment.getApplication()).execute();
            AppServer.await(() -> HotspotInfoManager.getSelectedItems().stream().anyMatch(m -> "Clips".equals(m.getTitle())), 10000);
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            View root = main.getWindow().getDecorView();
            AppServer.await(() -> BoardListTest.find(root, "Clips") != null, 10000);
            BoardListTest.find(root, "Clips").performClick();
            // the seed has no recommended video; its subject video is under the subject tab
            AppServer.await(() -> BoardListTest.find(root, "Topics") != null, 10000);
            BoardListTest.find(root, "Topics").performClick();
            AppServer.await(() -> {
                Fragment videos = find(main.getSupportFragmentManager(), MainVideoListOutFragment.class);
                return videos != null && SearchMainActivityTest.texts(videos.getView()).contains("Trail walk on Saturday");
            }, 10000);
        } finally {
            app.call("xsapi/app/user/v1/navigation/save", SEEDED, token);
        }
    }
}
