package com.huawei.it.xinsheng.main.reciver;

import static com.huawei.it.xinsheng.app.bbs.BoardListTest.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.video.activity.UploadVideoInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's network-change broadcast reaches the declared NetworkStateReceiver, whose relay the video upload form hears. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @Test
    public void theUploadFormsNoNetworkTipFollowsTheNetwork() throws Exception {
        AppServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, UploadVideoInfoActivity.class)
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", "/sdcard/clip.mp4");
        View root = Robolectric.buildActivity(UploadVideoInfoActivity.class, intent).setup().get().getWindow().getDecorView();
        String tip = app.getString(R.string.no_connection_prompt);
        assertNotNull(find(root, tip));

        shadowOf(cm).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(root, tip));

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(root, tip));
    }
}
