package com.huawei.hae.mcloud.obrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.login.internal.MTokenManager;
import com.huawei.hae.mcloud.bundle.base.login.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The ObreVo (WeLink) login job: the ObreVo app's answer to an authorization request arrives as
 * an intent; Lark.handleIntent saves the token, cookies and user, and tells the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ObreVoManagerTest {

    /** The package of the ObreVo app in the default (SIT) environment. */
    private static final String OBREVO_APP = "com.huawei.works.sit";

    private final Object[] outcome = new Object[2];
    private final Callback<Map<String, Object>> callback = new Callback<Map<String, Object>>() {
        @Override
        public void onSuccess(Map<String, Object> result) {
            outcome[0] = result;
        }

        @Override
        public void onFailure(int code, String message) {
            outcome[1] = code;
        }
    };

    @Before
    public void setUp() {
        // the emulated device is an x86 one, whose login store is the app's preferences
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        Lark.init(RuntimeEnvironment.getApplication());
        Lark.initObrevo("0123456789abcdef-client", "client-secret");
    }

    private Intent answer(int errCode) {
        Intent intent = new Intent();
        intent.putExtra("wl_token_key", OBREVO_APP + ".openapi.token");
        intent.putExtra("_wlapi_command_type", 1);
        intent.putExtra("_wlapi_resp_err_code", errCode);
        intent.putExtra("_wlapi_resp_account", "z00123456");
        intent.putExtra("_wlapi_resp_mtoken", "mtoken-1");
        intent.putExtra("_wlapi_resp_cookie", "hwsso=abc;sid=42");
        intent.putExtra("_wlapi_resp_user_name_en", "Zhang San");
        return intent;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void successfulAnswerLogsTheUserIn() {
        Lark.handleIntent(answer(0), callback);

        assertNotNull("no success: failure " + outcome[1], outcome[0]);
        Map<String, Object> data = (Map<String, Object>) outcome[0];
        assertEquals(0, data.get("code"));
        assertEquals("z00123456", ((Map<String, Object>) data.get(ObreVoConstant.KEY_RESULT)).get("account"));
        assertEquals("mtoken-1", MTokenManager.getMToken());
        assertTrue(ObreVoManager.getInstance().isObrevoLogin());
        User user = Lark.getUser();
        assertNotNull(user);
        assertEquals("z00123456", user.getUid());
    }

    @Test
    public void refusedAuthorizationIsReportedWithItsCode() {
        Lark.handleIntent(answer(-2), callback);
        assertNull(outcome[0]);
        assertEquals(-2, outcome[1]);
    }

    @Test
    public void intentNotFromTheObreVoAppIsIgnored() {
        Intent intent = answer(0);
        intent.putExtra("wl_token_key", "another.app.openapi.token");
        Lark.handleIntent(intent, callback);
        assertNull(outcome[0]);
        assertNull(outcome[1]);
        assertFalse(ObreVoManager.getInstance().isObrevoLogin());
    }
}
