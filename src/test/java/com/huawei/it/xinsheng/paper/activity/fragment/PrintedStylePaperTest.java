package com.huawei.it.xinsheng.paper.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.paper.ui.HotClickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Today's paper as printed: its page shows with the places of its articles; a tap on one opens it. */
@RunWith(RobolectricTestRunner.class)
public class PrintedStylePaperTest {

    private static HotClickView hotView(View view) {
        if (view instanceof HotClickView) {
            return (HotClickView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HotClickView found = hotView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anArticleOnThePrintedPageOpens() throws Exception {
        AppServer.start();
        // The older home's paper tab: its second page is the printed paper.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        home.findViewById(R.id.rb_mainz_paper).performClick();
        ViewPager pages = home.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Fragment printed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            printed = f instanceof PrintedStylePaperFragment ? f : printed;
        }
        Fragment page = printed;
        AppServer.await(() -> page.getView() != null && hotView(page.getView()) != null, 10000);
        HotClickView hot = hotView(page.getView());
        // The page's picture is loaded (its progress gone) and laid out.
        View progress = ((ViewGroup) hot.getParent()).getChildAt(1);
        AppServer.await(() -> progress.getVisibility() == View.GONE && hot.getHeight() > 0, 10000);
        // A tap in the top quarter of the page: the first article's place (the newest).
        long now = SystemClock.uptimeMillis();
        float x = hot.getWidth() / 2f;
        float y = hot.getHeight() / 4f;
        hot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        hot.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9002, opened.getIntExtra("infoId", -1));
    }
}
