package com.huawei.mobile.idesk;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;

import java.lang.management.ManagementFactory;

/**
 * The secure workspace as the app sets it up (XsUtils.initMDM: SDK.initLog, then SDK.init with
 * the log, work and sandbox paths all in one folder), one folder for the whole run.
 */
public final class Workspace {
    public static final String PATH = System.getProperty("java.io.tmpdir") + "/securesdk-"
            + ManagementFactory.getRuntimeMXBean().getName() + "/HuaweiSystem/xinsheng/log/day";

    private Workspace() {
    }

    public static String init(Context context) {
        newProcess();
        SDKInitParams params = new SDKInitParams();
        params.setContext(context);
        params.setProEnvironment(true);
        params.setWeaccessEnable(false);
        params.setDeviceId("device-42");
        params.setLogPath(PATH);
        params.setWorkPath(PATH);
        params.setSanboxPath(PATH);
        SDK.initLog(PATH, true);
        assertTrue(SDK.init(params));
        return PATH;
    }

    /**
     * Each test's app is a new process: the workspace that an earlier test (or the app's own start
     * or login, XsUtils.initMDM) set up is not set up in this one.
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Field initialized = com.huawei.it.xinsheng.stub.XsUtils.class.getDeclaredField("isInitialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
            java.lang.reflect.Field success = com.huawei.anyoffice.sdk.SDKContext.class.getDeclaredField("isInitSuccess");
            success.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) success.get(com.huawei.anyoffice.sdk.SDKContext.getInstance())).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a file into the sandbox (encrypted) and gives its path.
     */
    public static String sandboxFile(String name, byte[] content) {
        String path = PATH + "/sandbox/" + name;
        IFileOutputStream out = IDeskService.iDeskOutputStream(path);
        out.write(content);
        out.close();
        return path;
    }
}
