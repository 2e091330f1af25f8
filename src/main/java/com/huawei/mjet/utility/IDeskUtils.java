/*
 * Sets up a VPN session with file encryption for a user without a gateway login, through two
 * overloads of getLoginIDeskResult. Both create the VPN API instance on first use and keep it in a
 * field, then register a callback that only logs. They read the package path and device ID, enable
 * encryption for the given directory, call initWithoutLogin and return its result code. The
 * document-info overload also calls initEnv and initFsmEnv before that call. A missing device ID
 * makes either overload return 1 early.
 */
package com.huawei.mjet.utility;

import android.content.Context;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnCallBack;
import com.huawei.mjet.utility.document.DocumentConstants;
import com.huawei.mjet.utility.document.MPDocumentInfo;

/**
 * This class is used to invoke related API of IDesk SDK.
 *
 */
public class IDeskUtils {
    private static final String LOG_TAG = IDeskUtils.class.getSimpleName();

    /**
     * Created on the first call to either overload and reused after that, so the Context passed to
     * later calls is not used to create it again.
     */
    private IVpnApiService vpnapi;

    /**
     * Shared by both overloads. Status notifications are only logged and SDK log messages are
     * dropped.
     */
    private IVpnCallBack callback = new IVpnCallBack() {

        @Override
        public void statusNotify(int iStatus, int errcode) {
            LogTools.d(LOG_TAG, "iStatus:" + iStatus + "|||errcode:" + errcode);
        }

        @Override
        public void writeLog(String log, int level) {
        }
    };

    private String encryptedFileDir;

    private String strPackagePath;

    /**
     * Returns 1 if no device ID is available, otherwise the code from initWithoutLogin. The user
     * name is read from docInfo.
     */
    public int getLoginIDeskResult(Context context, String encryptedFileDir, MPDocumentInfo docInfo) {
        if (vpnapi == null) {
            vpnapi = IDeskService.iDeskVpnApi(context);
        }

        int status = vpnapi.getVPNStatus();

        LogTools.d(LOG_TAG, "[ApiService.getVPNStatus]status:" + status);

        // 2.Set the call back function
        vpnapi.setCallBack(callback);

        // 3.Do the VPN initialization
        strPackagePath = DocumentConstants.getIDeskPackagePath(context);
        String deviceId = IDeskService.iDeskDeviceInfo(context).getDeviceId();
        this.encryptedFileDir = encryptedFileDir;
        boolean loginGatewayFlag = false;

        LogTools.d(LOG_TAG, "deviceId:" + deviceId + "|encryptedFileDir:" + this.encryptedFileDir
                + "|loginGatewayFlag:" + loginGatewayFlag);
        // Without a device ID file encryption is not enabled and 1 (failure) is returned, so
        // no device is bound to a shared ID.
        if (deviceId == null) {
            return 1;
        }

        // loginGatewayFlag is always false here, so encryption is enabled for the directory
        // without a gateway login.
        vpnapi.setFileEnable(deviceId, this.encryptedFileDir, loginGatewayFlag);

        // Both environments are initialized before initWithoutLogin, one from the package path and
        // one from the encrypted directory.
        vpnapi.initEnv(this.strPackagePath);
        vpnapi.initFsmEnv(this.encryptedFileDir);
        int loginRet = vpnapi.initWithoutLogin(docInfo.getUserName(), null, null, this.strPackagePath);
        LogTools.d(LOG_TAG, "[onClick]ret:" + loginRet);
        return loginRet;
    }

    /**
     * Follows the same steps as the MPDocumentInfo overload, except that initEnv and initFsmEnv
     * are not called here.
     */
    public int getLoginIDeskResult(Context context, String encryptedFileDir, String userName) {
        if (vpnapi == null) {
            vpnapi = IDeskService.iDeskVpnApi(context);
        }

        int status = vpnapi.getVPNStatus();

        LogTools.d(LOG_TAG, "[ApiService.getVPNStatus]status:" + status);

        // 2.Set the call back function
        vpnapi.setCallBack(callback);

        // 3.Do the VPN initialization
        strPackagePath = DocumentConstants.getIDeskPackagePath(context);
        String deviceId = IDeskService.iDeskDeviceInfo(context).getDeviceId();
        this.encryptedFileDir = encryptedFileDir;
        String loginUserName = userName;
        boolean loginGatewayFlag = false;

        LogTools.d(LOG_TAG, "deviceId:" + deviceId + "|encryptedFileDir:" + this.encryptedFileDir
                + "|loginGatewayFlag:" + loginGatewayFlag);
        // With no device ID, neither setFileEnable nor initWithoutLogin is called and 1 is
        // returned.
        if (deviceId == null) {
            return 1;
        }

        vpnapi.setFileEnable(deviceId, this.encryptedFileDir, loginGatewayFlag);

        int loginRet = vpnapi.initWithoutLogin(loginUserName, null, null, this.strPackagePath);
        LogTools.d(LOG_TAG, "[onClick]ret:" + loginRet);
        return loginRet;
    }
}
