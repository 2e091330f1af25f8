package com.huawei.idesk.sdk.server;

import android.content.Context;

import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.byod.sdk.server.IDeskLoginParam;
import com.huawei.idesk.sdk.webview.IDeskCookie;
import com.huawei.svn.sdk.server.CertificateInfo;

import java.util.List;

/**
 * vpnApi
 */
public interface IVpnApiService {

    /**
     * iDesk初始化
     *
     * @param option iDesk初始化选项
     * @return 结果码
     */
    int init(IDeskSDKContextOption option);

    /**
     * Takes the same option object as init. SdkInitFunction calls this variant rather than init
     * and only logs the int result code it returns.
     */
    int initMDM(IDeskSDKContextOption option);

    /**
     * 不需要登录的初始化
     *
     * @return 结果码
     */
    int initWithoutLogin(String serverIp, String ip, String instanceNameR2Auth, String applicationId);

    /**
     * 不需要登录的初始化
     *
     * @return 结果码
     */
    int initWithoutLogin(String serverIp, String ip, String noSSLMust, String applicationId, boolean mUseUDP);

    /**
     * 设置登录回调函数
     *
     * @param value 登录回调
     */
    void setCallBack(IVpnCallBack value);

    /**
     * iDesk登陆
     *
     * @param context 上下文
     * @param option  iDesk登陆选项
     * @return 结果码
     */
    int loginSVN(Context context, IDeskLoginParam option);




    /**
     * 退出登录
     */
    boolean svnLogout();


    /**
     * 获取用户证书
     */
    CertificateInfo getCertificate(String userId);


    /**
     * 获取当前Cookies
     */
    List<IDeskCookie> getiDeskCookies();

    /**
     * 重置登录用户名
     *
     * @param username 用户名
     * @return true:成功; false:失败
     */
    boolean iDesk_init_resetUser(String username);

    /**
     * 获取accountName的值
     *
     * @return 登录用户名
     */
    String getAccountName();

    /**
     * 获取隧道ip
     *
     * @return 隧道ip
     */
    String getIpAddress();

    /**
     * Returns network status as an int code whose values are defined by the implementation, not by
     * this interface.
     */
    int getNetStats();


    /**
     * 设置APP语种
     *
     * @param languageType 语种
     */
    void setLanguageType(String languageType);

    /**
     * APP语言更改通知告知SDK
     *
     * @param callback 回调
     */
    void setAPPLanguageChangedCallback(IAPPLanguageChangedCallback callback);

    /**
     * 设置日志参数
     */
    void setLogParam(String tag, int debugMode);

    /**
     * 设置网络状态变化回调
     *
     * @param callback 回调
     */
    void setNetWorkChangeCallback(IDeskNetChangeCallback callback);


    /**
     * 初始化并登录
     *
     * @param serverIp 网关
     * @param userName 用户名
     * @param password 密码
     * @return 结果码
     */
    public int initLoginSVN(String serverIp, String userName, String password);

    /**
     * 初始化并登录
     *
     * @param serverIp 网关
     * @param userName 用户名
     * @param password 密码
     * @param useUDP   是否使用UDP
     * @return 结果码
     */
    public int initLoginSVN(String serverIp, String userName, String password, boolean useUDP);

    /**
     * 初始化并登录
     *
     * @param serverIp 网关
     * @param userName 用户名
     * @param password 密码
     * @param useUDP   是否使用UDP
     * @param certPwd  证书密码
     * @return 结果码
     */
    public int initLoginSVN(String serverIp, String userName, String password, boolean useUDP, String certPwd);


    /**
     * Writes a key/value pair into shared storage. The first argument picks the group, and the
     * boolean result reports the outcome of the write.
     */
    public boolean iDesk_shareStorage_SetGroupItem(String group, String key, String value);

    /**
     * Reads a value back by group and key.
     */
    public String iDesk_shareStorage_GetGroupItem(String group, String key);



    /** The state of the VPN tunnel (0: not started). */
    int getVPNStatus();

    /** Turns on the secure file system for this device and folder. */
    void setFileEnable(String deviceId, String encryptedFileDir, boolean loginGateway);

    int initEnv(String packagePath);

    int initFsmEnv(String encryptedFileDir);
}
