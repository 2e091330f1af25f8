package com.huawei.it.xinsheng.app.bbs.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The board's label row shows the labels of its last setLabels only, and taps on them keep working. */
@RunWith(RobolectricTestRunner.class)
public class FroumHeaderLabelTest {

    @Test
    public void newLabelsReplaceTheOldOnes() {
        FroumHeaderLabel bbs = new FroumHeaderLabel(RuntimeEnvironment.getApplication());
        bbs.setLabels(new String[] {"Hot", "New", "Mine"});
        bbs.getChildAt(2).performClick();
        bbs.setLabels(new String[] {"Hot", "New"});
        assertEquals(2, bbs.getChildCount());
        bbs.getChildAt(1).performClick();
        bbs.setCurrentItem(0);

        com.huawei.it.xinsheng.ui.FroumHeaderLabel old = new com.huawei.it.xinsheng.ui.FroumHeaderLabel(RuntimeEnvironment.getApplication());
        old.setLabels(new String[] {"Hot", "New", "Mine"});
        old.getChildAt(2).performClick();
        old.setLabels(new String[] {"Hot", "New"});
        assertEquals(2, old.getChildCount());
        old.getChildAt(1).performClick();
        old.setSelectedIndex(0);
    }
}
