package com.huawei.it.xinsheng.lib.publics.news.widget;

import static org.junit.Assert.assertEquals;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice bar (NewsNotifyView) and who hears its taps. */
@RunWith(RobolectricTestRunner.class)
public class NewsNotifyViewTest {

    @Test
    public void aTapOnCloseReachesTheListener() {
        NewsNotifyView bar = new NewsNotifyView(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        bar.setNewsNotifyListener(new NewsNotifyView.NewsNotifyListener() {
            @Override
            public void onCloseClick() {
                heard.add("close");
            }

            @Override
            public void onNotifyClick() {
                heard.add("notify");
            }
        });
        bar.findViewById(R.id.news_close).performClick();
        assertEquals("[close]", heard.toString());
    }
}
