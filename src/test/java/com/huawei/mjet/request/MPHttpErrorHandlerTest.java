package com.huawei.mjet.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.mjet.TestSupport;
import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginTask;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.system.AppConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

/**
 * The error-handling job: a request that fails with an HTTP status, sent from an MPActivity with
 * its MPHttpErrorHandler, ends in the screen's error dialog naming the status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class MPHttpErrorHandlerTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppConfiguration.setEncryptAllRequest(false);
        server = new LocalServer().route("/m/Service/Broken",
                (method, query, body) -> LocalServer.Reply.text(503, "maintenance"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void failedRequestShowsTheErrorDialog() throws Exception {
        final MPActivity activity = Robolectric.buildActivity(MPActivity.class).create().start().resume().get();
        final MPHttpErrorHandler handler = new MPHttpErrorHandler(activity);
        MPHttpResult result = TestSupport.offMainThread(() -> MPHttpRequest.requestGet(activity,
                server.url("/m/Service/Broken"), new HashMap<String, String>(), handler));
        assertNull("the handler consumed the failed result", result);
        assertTrue(TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        CharSequence message = shadowOf(dialog).getMessage();
        assertNotNull(message);
        assertTrue(message.toString(), message.toString().contains("503"));
    }

    @Test
    public void continuingAfterATlsFailureKeepsTheLoginOnHttps() {
        MPActivity activity = Robolectric.buildActivity(MPActivity.class).create().start().resume().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        MPHttpErrorHandler handler = new MPHttpErrorHandler(activity);
        MPIntranetLoginManager manager = new MPIntranetLoginManager(activity, null, handler);
        manager.setLoginTask(new MPIntranetLoginTask(activity, handler, null));
        String url = manager.getLoginTask().getRequestUrl();
        assertTrue(url, url.startsWith("https://"));
        handler.setMPLoginMananger(manager);
        MPLoginManager.mExecutor = command -> { }; // the retried login is not sent here
        try {
            handler.handleErrorCode(MPErrorMsgEnum.SSL_EXCEPTION.code, null);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // continue
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            MPLoginManager.mExecutor = null;
        }
        assertEquals(url, manager.getLoginTask().getRequestUrl());
    }
}
