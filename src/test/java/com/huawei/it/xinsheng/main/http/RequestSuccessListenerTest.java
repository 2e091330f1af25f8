package com.huawei.it.xinsheng.main.http;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older requests' answer listener: the answer's code decides which handler it reaches. */
@RunWith(RobolectricTestRunner.class)
public class RequestSuccessListenerTest {

    @Test
    public void aSuccessfulAnswerReachesOnSuccess() throws Exception {
        final JSONObject[] got = new JSONObject[1];
        JSONObject answer = new JSONObject("{\"code\":1,\"result\":\"ok\"}");
        new RequestSuccessListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onError(String desc) {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                got[0] = jsonObject;
            }
        }.onResponse(answer);
        assertEquals(answer, got[0]);
    }
}
