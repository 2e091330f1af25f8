package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

/** The older video lists: a category's videos, filtered by its tags, and one tapped plays. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoListTest {

    private static String shown(android.app.Activity screen) {
        ShadowLooper.idleMainLooper();
        return SearchMainActivityTest.texts(screen.getWindow().getDecorView());
    }

    private static VideoLabel events() {
        VideoLabel label = new VideoLabel();
        label.setId("31");
        label.setName("Events");
        VideoLabelObj meetups = new VideoLabelObj();
        meetups.setId("311");
        meetups.setName("Meetups");
        label.setResultList(new ArrayList<>(java.util.Collections.singletonList(meetups)));
        return label;
    }

    @Test
    public void aCategoryListsItsVideosAndPlaysOneTapped() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowListActivity.class).putExtra("CateVideoTag", events());
        ShowListActivity screen = Robolectric.buildActivity(ShowListActivity.class, intent).setup().get();
        // the list of the page in view (each of the pager's pages has its own list)
        android.support.v4.view.ViewPager pager = ReflectionHelpers.getField(screen, "pager");
        java.util.List<android.support.v4.app.Fragment> pages = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "adapter"), "mFragments");
        ListView[] shownList = new ListView[1];
        AppServer.await(() -> shown(screen).contains("Short") && pages.get(pager.getCurrentItem()).getView() != null
                && SearchMainActivityTest.texts(shownList[0] = pages.get(pager.getCurrentItem()).getView()
                    .findViewById(com.huawei.it.xinsheng.R.id.pull_down_view)).contains("Cloud meetup in two minutes"), 10000);
        ListView list = shownList[0];
        assertFalse(shown(screen).contains("Trail walk on Saturday"));
        // Row 0 is the list's pull header.
        list.performItemClick(null, 1, 1);
        assertEquals("9001", AppServer.awaitStarted(VideoPlay.class, 5000).getStringExtra("id"));

        find(screen.getWindow().getDecorView(), "Long").performClick();
        // The tag "Long" filters the page shown: the category's short video leaves it.
        AppServer.await(() -> !SearchMainActivityTest.texts(list).contains("Cloud meetup in two minutes"), 10000);
    }

    @Test
    public void theCategoryScreenListsItsVideos() throws Exception {
        AppServer.start();
        VideoLabel outdoors = new VideoLabel();
        outdoors.setId("32");
        outdoors.setName("Outdoors");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCateListActivity.class).putExtra("CateVideoTag", outdoors);
        VideoCateListActivity screen = Robolectric.buildActivity(VideoCateListActivity.class, intent).setup().get();
        AppServer.await(() -> shown(screen).contains("Trail walk on Saturday"), 10000);
        assertFalse(shown(screen).contains("Cloud meetup in two minutes"));
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
