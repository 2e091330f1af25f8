package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older forum screens: a thread read with its replies, a question read with its answers. */
@RunWith(RobolectricTestRunner.class)
public class OldThreadTest {

    private static String shown(android.app.Activity screen) {
        ShadowLooper.idleMainLooper();
        return SearchMainActivityTest.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void aThreadShowsItsPostAndItsReplies() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
                .putExtra("card_tid", "5001");
        CardDetailActivity screen = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        AppServer.await(() -> shown(screen).contains("An old one and a new one"), 10000);
        String text = shown(screen);
        assertTrue(text.contains("Which phone do you test on?"));
        assertTrue(text.contains("I use the one the customers use most."));
    }

    @Test
    public void aThreadStaysOpenWhenTheNetworkDropsWhileItIsRead() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
                .putExtra("card_tid", "5001");
        CardDetailActivity screen = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        AppServer.await(() -> shown(screen).contains("An old one and a new one"), 10000);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // the reader stops scrolling: the reading place is saved
        AbsListView list = screen.findViewById(com.huawei.it.xinsheng.R.id.lvw_card_detail);
        java.lang.reflect.Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aQuestionShowsItsAnswers() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class)
                .putExtra("card_tid", "5007");
        AnswerDetailActivity screen = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        AppServer.await(() -> shown(screen).contains("The test lab lends them by the day."), 10000);
        assertTrue(shown(screen).contains("Where can I borrow an old phone?"));
    }

    @Test
    public void theMoreMenuTurnsAQuestionToNightAndBackToDay() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class)
                .putExtra("card_tid", "5007");
        AnswerDetailActivity screen = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        AppServer.await(() -> shown(screen).contains("The test lab lends them by the day."), 10000);
        View mode = screen.getBottomView().getPoputWindow().getContentView()
                .findViewById(com.huawei.it.xinsheng.R.id.text_dis_mode);
        View root = screen.findViewById(com.huawei.it.xinsheng.R.id.root);
        mode.performClick();
        assertEquals(screen.getResources().getColor(com.huawei.it.xinsheng.R.color.night),
                ((ColorDrawable) root.getBackground()).getColor());
        mode.performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) root.getBackground()).getColor());
    }
}
