package com.huawei.it.xinsheng.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening a circle (ASU.circleHomeSkip, as the "my circles" list does): its home shows its posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleContentActivityTest {
    @Before
    public void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void aCircleShowsItsOwnPostsOnly() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySkipUtils.circleHomeSkip(home, "301", "Cycling club", "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CircleContentActivity.class.getName(), intent.getComponent().getClassName());

        CircleContentActivity circle = Robolectric.buildActivity(CircleContentActivity.class, intent).setup().get();
        View root = circle.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Saturday ride: 60 km by the lake"), 10000);
        assertFalse(SearchMainActivityTest.texts(root).contains("The new canteen menu"));
    }
}
