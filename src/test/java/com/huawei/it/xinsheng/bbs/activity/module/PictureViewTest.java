package com.huawei.it.xinsheng.bbs.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older picture browser: opened at a card's picture, it pages through the card's pictures and opens one's original. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewTest {

    @Test
    public void itPagesThroughTheCardsPictures() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        // the screen's orientation and size, as the app's first screen notes them (the grid's cells are sized by them)
        AppBaseActivity.isLandScape = false;
        ScreenManager.init(RuntimeEnvironment.getApplication(), false);
        // the picture browser's intent as a card's thumbnail builds it (CardDetailAdapter, HuaweiFamilyAdapter)
        Intent pictures = new Intent(RuntimeEnvironment.getApplication(), PictureViewActivity.class)
                .putExtra("imageId", "9102").putExtra("tid", "5003");
        PictureViewActivity screen = Robolectric.buildActivity(PictureViewActivity.class, pictures).setup().get();
        TextView current = screen.findViewById(R.id.pic_view_current_index);
        TextView total = screen.findViewById(R.id.pic_view_total_num);
        AppServer.await(() -> "/2".equals(total.getText().toString()), 10000);
        assertEquals("2", current.getText().toString());
        TextView original = screen.findViewById(R.id.pic_src_tv);
        assertTrue(original.getText().toString().contains("4.00K"));
        // the grid of them: the first one picked goes back to the browser's pager
        screen.findViewById(R.id.pic_view_go_skeletionize).performClick();
        Intent grid = shadowOf(screen).getNextStartedActivity();
        assertEquals(SkeletonizePictureActivity.class.getName(), grid.getComponent().getClassName());
        SkeletonizePictureActivity gridScreen = Robolectric.buildActivity(SkeletonizePictureActivity.class, grid).setup().get();
        assertEquals("2 张照片", ((TextView) gridScreen.findViewById(R.id.tv_piv_num)).getText().toString());
        GridView gridView = ((PullToRefreshGridView) gridScreen.findViewById(R.id.pull_refresh_lv_memer)).getRefreshableView();
        assertEquals(2, gridView.getAdapter().getCount());
        gridView.performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(grid, shadowOf(gridScreen).getResultCode(), shadowOf(gridScreen).getResultIntent());
        assertEquals("1", current.getText().toString());
        assertTrue(original.getText().toString().contains("2.00K"));

        // the first one's original in the single-picture viewer
        original.performClick();
        Intent source = shadowOf(screen).getNextStartedActivity();
        assertEquals(SourcePictureViewActivity.class.getName(), source.getComponent().getClassName());
        assertTrue(source.getStringExtra("imageUrl").endsWith("attach/9101.png"));
        SourcePictureViewActivity viewer = Robolectric.buildActivity(SourcePictureViewActivity.class, source).setup().get();
        AppServer.await(() -> viewer.findViewById(R.id.loading).getVisibility() == View.GONE, 10000);
    }
}
