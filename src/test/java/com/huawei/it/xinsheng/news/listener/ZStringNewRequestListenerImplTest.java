package com.huawei.it.xinsheng.news.listener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The string listener hands each answer to its hooks. */
@RunWith(RobolectricTestRunner.class)
public class ZStringNewRequestListenerImplTest {

    @Test
    public void aSuccessfulAnswerReachesTheRawHookOnce() {
        final int[] raw = {0};
        ZStringNewRequestListenerImpl listener = new ZStringNewRequestListenerImpl(RuntimeEnvironment.getApplication()) {
            @Override
            public void onRawResponse(String message) {
                raw[0]++;
            }
        };
        listener.onResponse("{\"code\":1,\"result\":[]}");
        assertEquals(1, raw[0]);
    }
}
