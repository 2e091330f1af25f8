package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A package's emoticon grid: each cell shows the emoticon it is bound to, also after the grid recycles it. */
@RunWith(RobolectricTestRunner.class)
public class EmojiDetailDialogTest {

    private static Bitmap shown(View cell) {
        ImageView icon = cell.findViewById(R.id.icon);
        return icon.getDrawable() == null ? null : ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    @Test
    public void aRecycledCellKeepsTheEmoticonItNowShows() throws Exception {
        AppServer.start().signIn("carol", "carol-pw");
        AppInfoManager.initAllData(RuntimeEnvironment.getApplication(), null);
        AppServer.await(() -> EmojiCache.isDownloaded(1), 15000);
        // the screen's orientation and size, as the app's first screen notes them (the cells are sized by them)
        AppBaseActivity.isLandScape = false;
        ScreenManager.init(RuntimeEnvironment.getApplication(), false);
        Activity screen = Robolectric.buildActivity(BBSReplyCardActivity.class,
                ActivitySkipUtils.getBBSReplyCardIntent(RuntimeEnvironment.getApplication(), "5002",
                        "The new canteen menu", "102", "", false, null)).setup().get();
        EmojiDetailDialog dialog = new EmojiDetailDialog(screen, new EmoticonPkg(null, 1, "pack", "", 0));
        // built but not laid out, so the grid itself binds no cell
        dialog.create();
        GridView grid = dialog.findViewById(R.id.emoji_list);
        ListAdapter adapter = grid.getAdapter();
        View second = adapter.getView(1, null, grid);
        AppServer.await(() -> shown(second) != null, 10000);

        // a cell starts loading the first emoticon and is recycled for the second before that load ends
        View cell = adapter.getView(0, null, grid);
        adapter.getView(1, cell, grid);
        View first = adapter.getView(0, null, grid);
        AppServer.await(() -> shown(first) != null, 10000);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown(second), shown(cell));
    }
}
