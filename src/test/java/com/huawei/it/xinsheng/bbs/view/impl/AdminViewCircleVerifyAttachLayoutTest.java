package com.huawei.it.xinsheng.bbs.view.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A circle floor's attachment review acts on the topic it is given. */
@RunWith(RobolectricTestRunner.class)
public class AdminViewCircleVerifyAttachLayoutTest {

    @Test
    public void theReviewActsOnTheTopicItIsGiven() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdminViewCircleVerifyAttachLayout layout = new AdminViewCircleVerifyAttachLayout(screen);
        layout.setIds("301", "5003", "77");
        assertEquals("5003", layout.getTargetId());
    }
}
