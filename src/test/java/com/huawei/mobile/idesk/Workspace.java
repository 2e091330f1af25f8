package com.huawei.mobile.idesk;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;

import java.lang.management.ManagementFactory;

/**
 * The secure workspace as the app sets it up (XsUtils.initMDM: SDK.initLog, then SDK.init with
 * the log, work and sandbox paths all in one folder). One folder for the whole run, as in the
 * app's process, where SDKContext keeps its first setup.
 */
public final class Workspace {
    public static final String PATH = System.getProperty("java.io.tmpdir") + "/securesdk-"
            + ManagementFactory.getRuntimeMXBean().getName() + "/HuaweiSystem/xinsheng/log/day";

    private Workspace() {
    }

    public static String init(Context context) {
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
