package com.huawei.it.xinsheng.main.manager.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import image.load.DownloadListener2;

/** Saving a post's picture (the web card's download): Glide loads it and it is written at the path given. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void downloadImageToFileSavesAtThePath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getFilesDir(), "picture.png");
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "png", source);
        File target = new File(context.getExternalFilesDir(null), "xinsheng/picture.jpg");
        target.getParentFile().mkdirs();

        File[] saved = new File[1];
        ImageLoader.getInstance().downloadImageToFile(context, source.getAbsolutePath(), target.getAbsolutePath(),
                new DownloadListener2() {
                    @Override
                    public void onDownLoadStart(String url) {
                    }

                    @Override
                    public void onDownLoadComplete(String url, File file) {
                        saved[0] = file;
                    }

                    @Override
                    public void onDownLoadError(String url, Throwable throwable) {
                    }

                    @Override
                    public void onDownLoadCancel(String url) {
                    }
                });
        AppServer.await(() -> saved[0] != null, 15000);

        assertEquals(target.getAbsolutePath(), saved[0].getAbsolutePath());
        assertTrue(target.length() > 0);
    }
}
