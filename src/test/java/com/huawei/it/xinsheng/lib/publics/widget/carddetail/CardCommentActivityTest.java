package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertFalse;

import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment entry screen (CardCommentActivity). */
@RunWith(RobolectricTestRunner.class)
public class CardCommentActivityTest {

    @Test
    public void sendingAnEmptyCommentOnlyShowsTheTip() {
        CardCommentActivity screen = Robolectric.buildActivity(CardCommentActivity.class).setup().get();
        screen.findViewById(R.id.right).performClick();
        assertFalse(screen.loadingDialog.isShowing());
    }
}
