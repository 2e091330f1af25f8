package com.huawei.it.xinsheng.bbs.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** An admin recommends the older thread screen's card to a channel node, with one of the card's pictures. */
@RunWith(RobolectricTestRunner.class)
public class RecommendArticleTest {

    private static void pick(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAdminRecommendsACardWithItsPicture() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        UserInfo.setAdmin(true);
        // the screen's orientation and size, as the app's first screen notes them (the picture grid's cells are sized by them)
        AppBaseActivity.isLandScape = false;
        ScreenManager.init(RuntimeEnvironment.getApplication(), false);
        List<JsonObject> kept = app.server.forum().channelRecommends;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
                    .putExtra("card_tid", "5003");
            CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
            AppServer.await(() -> {
                ShadowLooper.idleMainLooper();
                return SearchMainActivityTest.texts(card.getWindow().getDecorView()).contains("Notes from the cloud meetup");
            }, 10000);
            ((XSBottomView) card.findViewById(R.id.view_bottom)).getPoputWindow().getContentView()
                    .findViewById(R.id.lly_admin_recommend).performClick();
            RecommendArticleActivity form = Robolectric.buildActivity(RecommendArticleActivity.class,
                    AppServer.awaitStarted(RecommendArticleActivity.class, 5000)).setup().get();
            assertEquals("Notes from the cloud meetup", ((EditText) form.findViewById(R.id.recommend_title_et)).getText().toString());
            AppServer.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);

            // the target: channel, column, node
            form.findViewById(R.id.recommend_goto_ll).performClick();
            pick(0);
            pick(0);
            pick(0);
            assertEquals("Headlines-Home-Top stories", SearchMainActivityTest.texts(form.findViewById(R.id.recommend_goto_tv)).trim());
            ((EditText) form.findViewById(R.id.recommend_target_desc_et)).setText("Slides and notes from the cloud meetup.");

            // one of the card's own pictures
            form.findViewById(R.id.tv_clickViewOwnPicture).performClick();
            Intent pictures = AppServer.awaitStarted(RecommendSelectPictureActivity.class, 5000);
            RecommendSelectPictureActivity picker = Robolectric.buildActivity(RecommendSelectPictureActivity.class, pictures)
                    .setup().get();
            GridView grid = (GridView) ((PullToRefreshGridView) picker.findViewById(R.id.pull_refresh_lv_memer)).getRefreshableView();
            AppServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000);
            grid.performItemClick(null, 1, 1);
            assertTrue(picker.isFinishing());
            assertTrue(shadowOf(picker).getResultIntent().getStringExtra("url").contains("9102"));
            // the form keeps a device copy of the picture it sends (a topic picture is first saved to the media
            // store, which the test device lacks): a picture from the gallery, as the gallery answers
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<PhotoBean> picked = new ArrayList<>();
            picked.add(new PhotoBean(photo.getPath()));
            shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));

            int before = kept.size();
            form.rightThreeButton.performClick();
            AppServer.await(() -> kept.size() > before, 10000);
            JsonObject recommended = kept.get(before);
            assertEquals("5003", recommended.get("postId").getAsString());
            assertEquals("3111", recommended.get("nodeId").getAsString());
            assertTrue(recommended.get("targetImg").getAsString().endsWith("|cover.png"));
            AppServer.await(form::isFinishing, 10000);
        } finally {
            kept.clear();
            UserInfo.setAdmin(false);
        }
    }
}
