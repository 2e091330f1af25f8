package com.huawei.it.xinsheng.news.protocol.base;

import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.huawei.it.xinsheng.news.listener.ProtocolListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A protocol's loadData: the local data, then the network where the protocol needs it. */
@RunWith(RobolectricTestRunner.class)
public class BaseProtocolTest {

    @Test
    public void aLocalFirstProtocolThatNeedsTheNetworkAlsoAsksTheServer() {
        final boolean[] asked = {false};
        BaseProtocol<String> protocol = new BaseProtocol<String>(RuntimeEnvironment.getApplication()) {
            @Override
            protected String getUrl() {
                return "http://127.0.0.1:1/";
            }

            @Override
            public Request<String> createRequest() {
                asked[0] = true;
                return new StringRequest(getUrl(), listener, listener);
            }
        };
        protocol.setListener(new ProtocolListener<String>() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onStart() {
            }
        });
        protocol.loadData();
        assertTrue(asked[0]);
    }
}
