package com.huawei.it.xinsheng.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash's water progress view, built in code with no attributes, draws the logo. */
@RunWith(RobolectricTestRunner.class)
public class WaterProgressViewTest {

    @Test
    public void builtInCodeItTakesTheLogosSize() {
        WaterProgressView view = new WaterProgressView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0);
    }
}
