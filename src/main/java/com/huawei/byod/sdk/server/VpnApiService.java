package com.huawei.byod.sdk.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.idesk.sdk.server.IAPPLanguageChangedCallback;
import com.huawei.idesk.sdk.server.IDeskNetChangeCallback;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnCallBack;
import com.huawei.idesk.sdk.webview.IDeskCookie;
import com.huawei.svn.sdk.server.CertificateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The iDesk VPN client. MDM init sets up the AnyOffice workspace (SDKContext: user, work and
 * sandbox paths, logs). The tunnel itself needs the SVN gateway, which is not here: every tunnel
 * init and login answers ERROR_NO_TUNNEL and the status stays VPN_STATUS_OFFLINE. What needs no
 * tunnel works: the storage shared between the iDesk apps (kept per group in SharedPreferences),
 * the language and the callbacks.
 */
public class VpnApiService implements IVpnApiService {
    public static final int VPN_STATUS_OFFLINE = 0;
    public static final int ERROR_NO_TUNNEL = -1;

    private final Context context;
    private IVpnCallBack callBack;
    private IDeskNetChangeCallback netChangeCallback;
    private String languageType;
    private String accountName = "";

    VpnApiService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private int noTunnel() {
        if (callBack != null) {
            callBack.statusNotify(VPN_STATUS_OFFLINE, ERROR_NO_TUNNEL);
        }
        return ERROR_NO_TUNNEL;
    }

    @Override
    public int init(IDeskSDKContextOption option) {
        return noTunnel();
    }

    /**
     * Sets up the workspace without a tunnel: 0 when SDKContext's init succeeds.
     */
    @Override
    public int initMDM(IDeskSDKContextOption option) {
        SDKContextOption sdkOption = new SDKContextOption();
        sdkOption.context = option.getContext() != null ? option.getContext() : context;
        sdkOption.userNames = option.getUserName();
        sdkOption.workPath = option.getWorkPath();
        sdkOption.sandboxPath = option.getSanboxPath();
        sdkOption.deviceID = option.getDeviceId();
        sdkOption.isSdkeyAuth = option.isSdkeyAuth();
        sdkOption.setHuaweiIT(IDeskSDKContextOption.isHuaweiIT);
        return SDKContext.getInstance().init(sdkOption) ? 0 : ERROR_NO_TUNNEL;
    }

    @Override
    public int initWithoutLogin(String serverIp, String ip, String instanceNameR2Auth, String applicationId) {
        accountName = serverIp == null ? "" : serverIp;
        return noTunnel();
    }

    @Override
    public int initWithoutLogin(String serverIp, String ip, String noSSLMust, String applicationId, boolean mUseUDP) {
        return initWithoutLogin(serverIp, ip, noSSLMust, applicationId);
    }

    @Override
    public void setCallBack(IVpnCallBack value) {
        callBack = value;
    }

    @Override
    public int loginSVN(Context context, IDeskLoginParam option) {
        if (option != null && option.getUserName() != null) {
            accountName = option.getUserName();
        }
        return noTunnel();
    }

    @Override
    public boolean svnLogout() {
        return true;
    }

    @Override
    public CertificateInfo getCertificate(String userId) {
        return null;
    }

    @Override
    public List<IDeskCookie> getiDeskCookies() {
        return new ArrayList<IDeskCookie>();
    }

    @Override
    public boolean iDesk_init_resetUser(String username) {
        accountName = username == null ? "" : username;
        // the workspace's user, whose policy the SDK's screens ask for
        return SDKContext.getInstance().resetUser(accountName);
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public String getIpAddress() {
        return "";
    }

    @Override
    public int getNetStats() {
        return VPN_STATUS_OFFLINE;
    }

    @Override
    public void setLanguageType(String languageType) {
        this.languageType = languageType;
        if (IDeskCallbacks.appLanguageChangedCallback != null) {
            IDeskCallbacks.appLanguageChangedCallback.onAPPLanguageChanged(context);
        }
    }

    @Override
    public void setAPPLanguageChangedCallback(IAPPLanguageChangedCallback callback) {
        IDeskCallbacks.appLanguageChangedCallback = callback;
    }

    @Override
    public void setLogParam(String tag, int debugMode) {
        SDKContext.getInstance().setLogParam(tag, debugMode);
    }

    @Override
    public void setNetWorkChangeCallback(IDeskNetChangeCallback callback) {
        netChangeCallback = callback;
    }

    @Override
    public int initLoginSVN(String serverIp, String userName, String password) {
        accountName = userName == null ? "" : userName;
        return noTunnel();
    }

    @Override
    public int initLoginSVN(String serverIp, String userName, String password, boolean useUDP) {
        return initLoginSVN(serverIp, userName, password);
    }

    @Override
    public int initLoginSVN(String serverIp, String userName, String password, boolean useUDP, String certPwd) {
        return initLoginSVN(serverIp, userName, password);
    }

    private SharedPreferences group(String group) {
        return context.getSharedPreferences("idesk_share_" + group, Context.MODE_PRIVATE);
    }

    @Override
    public boolean iDesk_shareStorage_SetGroupItem(String group, String key, String value) {
        return group(group).edit().putString(key, value).commit();
    }

    @Override
    public String iDesk_shareStorage_GetGroupItem(String group, String key) {
        return group(group).getString(key, null);
    }

    @Override
    public int getVPNStatus() {
        return VPN_STATUS_OFFLINE;
    }

    @Override
    public void setFileEnable(String deviceId, String encryptedFileDir, boolean loginGateway) {
    }

    @Override
    public int initEnv(String packagePath) {
        return noTunnel();
    }

    @Override
    public int initFsmEnv(String encryptedFileDir) {
        return noTunnel();
    }
}
