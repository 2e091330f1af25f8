package com.huawei.uvmos.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hae.testsupport.LocalServer;
import com.huawei.uvmos.client.R;
import com.huawei.uvmos.manage.UvmosManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The UvMOS test console: its feedback button sends the sample feedback to the UvMOS server
 * at the saved address.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void feedbackButtonPostsFeedback() throws Exception {
        final BlockingQueue<String> feedback = new ArrayBlockingQueue<>(1);
        LocalServer server = new LocalServer().route("/VMos/feedback", new LocalServer.Route() {
            @Override
            public LocalServer.Reply handle(String method, String query, String body) {
                feedback.add(body);
                return LocalServer.Reply.text(200, "0");
            }
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            UvmosManager.getInstance().saveUvMOSIpPort(app, "127.0.0.1",
                    Integer.parseInt(server.url("").replaceAll(".*:", "")));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(R.id.request_upload_btn).performClick();
            String body = feedback.poll(10, TimeUnit.SECONDS);
            assertNotNull(body);
            JSONObject sent = JSON.parseObject(body);
            assertEquals("com.huawei.uvmos", sent.getString("appName"));
            assertEquals("phone", sent.getString("deviceType"));
            controller.destroy();
        } finally {
            server.stop();
        }
    }
}
