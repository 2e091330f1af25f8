package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.clip.ClipImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The mine tab's face: a picture picked and cropped there becomes the avatar of the mask in use, as the server lists it. */
@RunWith(RobolectricTestRunner.class)
public class MineAvatarTest {
    private static AppServer app;

    @Test
    public void aFaceSetOnTheMineTabIsTheAvatarTheServerListsForTheMask() throws Exception {
        app = AppServer.start();
        app.signIn("carol", "carol-pw");
        // the user's masks, as the login keeps them
        BbsPostDataManger.reqMyNickList(RuntimeEnvironment.getApplication());
        AppServer.await(() -> NickInfo.getCurNick() != null, 10000);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> mineTab(main) != null && mineTab(main).getView() != null, 10000);
        XsMineFragment mine = mineTab(main);

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", picked);
        mine.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the crop screen writes the cropped picture where it is asked to
        File cropped = (File) AppServer.awaitStarted(ClipImageActivity.class, 5000).getSerializableExtra("image_dest");
        cropped.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", cropped);
        mine.onActivityResult(5, Activity.RESULT_OK, null);

        // the face is set, then the masks are listed again from the server (the head reads them a second later)
        AppServer.await(() -> !uploadedUrl().isEmpty() && NickInfo.getMaskIcon().equals(uploadedUrl()), 10000);
        long end = System.currentTimeMillis() + 3000;
        AppServer.await(() -> System.currentTimeMillis() > end, 10000);
        assertTrue(NickInfo.getMaskIcon(), NickInfo.getMaskIcon().startsWith(app.server.baseUrl()));
        assertEquals(uploadedUrl(), NickInfo.getMaskIcon());
    }

    private static XsMineFragment mineTab(MainActivity2 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XsMineFragment) {
                return (XsMineFragment) fragment;
            }
        }
        return null;
    }

    /** The address of the last picture uploaded to the server. */
    private static String uploadedUrl() {
        String url = "";
        for (com.google.gson.JsonObject upload : app.server.forum().features.uploads.values()) {
            url = upload.get("url").getAsString();
        }
        return url;
    }
}
