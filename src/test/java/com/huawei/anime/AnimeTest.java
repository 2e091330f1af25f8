package com.huawei.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import io.qivaz.anime.monitor.lifecycle.LifecycleMonitorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * App usage monitoring: once started, Anime tells the app's callback of each screen shown and of
 * the login's start and end.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimeTest {

    @Test
    public void reportsScreensAndLogin() {
        final List<String> actions = new ArrayList<>();
        Anime.setActionCallback(new LifecycleMonitorType.ActionCallback() {
            @Override
            public void onAction(String action, String name) {
                actions.add(action + " " + name);
            }
        });
        Anime.start(RuntimeEnvironment.getApplication(), "xinsheng");
        Robolectric.buildActivity(Activity.class).setup();
        Anime.setLoginStart();
        Anime.setLoginFinish("w3");

        assertEquals("resume android.app.Activity", actions.get(0));
        assertEquals("loginStart ", actions.get(1));
        assertTrue(actions.get(2), actions.get(2).startsWith("loginFinish w3 "));
    }
}
