package com.huawei.it.xinsheng.paper.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The article page's "more" view: its tab strip shows the voice, skin and share pages. */
@RunWith(RobolectricTestRunner.class)
public class MenuMoreViewTest {

    @Test
    public void theTabsNameItsThreePages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenuMoreView view = new MenuMoreView(activity, activity.getSupportFragmentManager());
        LinearLayout tabs = (LinearLayout) ((CustomPagerSlidingTabScrip) view.findViewById(R.id.pagertab)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals(activity.getString(R.string.paper_more_share_option), ((TextView) tabs.getChildAt(2)).getText().toString());
    }
}
