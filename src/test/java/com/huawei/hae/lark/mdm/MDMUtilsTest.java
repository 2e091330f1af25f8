package com.huawei.hae.lark.mdm;

import static org.junit.Assert.assertEquals;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.idesk.sdk.IDeskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Outside production the shared SSO group is named after the environment, once. */
@RunWith(RobolectricTestRunner.class)
public class MDMUtilsTest {
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void twoFirstCallersNameTheGroupAfterTheEnvironmentOnce() throws Exception {
        AppUtils.setContext(RuntimeEnvironment.getApplication());
        setStatic(MDMUtils.class, "isMdmInitSuccess", false);
        setStatic(MDMShareStorageUtils.class, "HW_SSO_GROUP", "HW_SSO_GROUP");
        Thread[] callers = {new Thread(MDMUtils::isInitMdmSuccess), new Thread(MDMUtils::isInitMdmSuccess)};
        synchronized (MDMUtils.class) {
            for (Thread caller : callers) {
                caller.start();
            }
            for (Thread caller : callers) {
                while (caller.getState() != Thread.State.BLOCKED) {
                    Thread.sleep(5);
                }
            }
        }
        for (Thread caller : callers) {
            caller.join(10000);
        }

        MDMShareStorageUtils.setHW_W3_ACCOUNT("alice");
        assertEquals("alice", IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(
                AppUtils.getRuntimeEnvironment() + "_HW_SSO_GROUP", "HW_W3_ACCOUNT"));
    }
}
