/*
 * Exposes a static entry point over the secure-access SDK: `init` must succeed before
 * `authenticate`, and it fixes the mode (L4VPN or not) for the process lifetime. `init` builds the
 * log and work paths and configures `SDKContext`, and in L4VPN mode it registers a network
 * callback. `authenticate` either runs `doAppAuthentication`, or runs `loginSync` and then waits
 * on `lock` up to 60 seconds for the tunnel to come online. The callback writes the shared
 * `tunnelStatus`, forwards changes to the listener once login has succeeded, and wakes the waiting
 * thread.
 */
package com.huawei.esdk.byod.anyoffice;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.svn.sdk.server.SvnApiService;

import java.io.File;

/** 
 * <SDK入口类> 
 */
public final class AnyOfficeSDK
{
    
    private static final String TAG = "SDK";
    
    /**
     * Set once by `init`; `authenticate` reads its package name for the login service type, so it
     * depends on `init` having run.
     */
    private static Context appContext;
    
    /**
     * Last known tunnel state, written by both `authenticate` and the network callback; it starts
     * at 0, which equals `TUNNEL_OFFLINE`.
     */
    private static int tunnelStatus = 0;
    
    /**
     * Monitor shared by `authenticate`, which waits on it, and the network callback, which
     * notifies it when the tunnel comes online.
     */
    private static Object lock = new Object();
    
    /**
     * Never cleared, so every `init` call after the first accepted one returns one of the
     * already-initialized codes.
     */
    private static boolean hasInited = false;
    
    /**
     * Becomes true only when an L4VPN login finds the tunnel online; until then the callback does
     * not invoke the listener.
     */
    private static boolean hasLogin = false;
    
    /**
     * Holds the mode chosen by the first accepted `init`; the default of true is what
     * `authenticate` sees before any `init` call.
     */
    private static boolean useL4VPN = true;
    
    private static AnyOfficeTunnelStatusListener tunnelStatusListener = null;
    
    /**
     * Value in seconds; `authenticate` multiplies it by 1000, giving a wait of 60000 ms.
     */
    private static final int LOGIN_TIMEOUT = 60;
    
    /**
     * Prevents outside instantiation; all state and behaviour are static.
     */
    private AnyOfficeSDK()
    {
        
    }
    
    /**
     * 调用错误
     */
    public static final int RET_ERROR = -10001;
    
    /**
     * 参数错误
     */
    public static final int RET_ERROR_PARAM = -10002;
    
    /**
     * 未初始化
     */
    public static final int RET_ERROR_NOT_INIT = -10003;
    
    /**
     * 已经初始化过（使用同一种模式）
     */
    public static final int RET_ERROR_ALREADY_INIT = -10004;
    
    /**
     * 已经初始化过（使用不同的模式）
     */
    public static final int RET_ERROR_ALREADY_INIT_USE_VPN = -10005;
    
    /**
     * 认证后等待VPN通道在线超时
     */
    public static final int RET_ERROR_AUTH_TIMEOUT = -10006;
    
    /**
     * 调用成功
     */
    public static final int RET_OK = 0;
    
    /**
     * VPN通道离线
     */
    public static final int TUNNEL_OFFLINE = 0;
    
    /**
     * VPN通道在线
     */
    public static final int TUNNEL_ONLINE = 1;
    
    /**
     * VPN通道连接中
     */
    public static final int TUNNEL_CONNECTING = 2;
    
    /**
     * 获取eSDK版本号
     * @return eSDK版本号
     */
    public static String getVersion()
    {
        return "eSDK BYOD 1.1.RC3";
    }
    
    /**
     * 初始化
     * @param context 上下文
     * @param opt 初始化选项
     * @return 返回码，RET_OK表示成功；参数错误时返回RET_ERROR_PARAM
     */
    public static int init(Context context, AnyOfficeInitOption opt)
    {
        // A username is required only outside L4VPN mode, and an empty one is rejected too; for
        // example, useL4VPN false with username "" returns RET_ERROR_PARAM.
        if ((context == null) || (opt == null)
            || (!opt.isUseL4VPN() && (opt.getUsername() == null || opt.getUsername().length() == 0)))
        {
            return RET_ERROR_PARAM;
        }
        
        if (hasInited)
        {
            // A second call with the other mode gets a distinct code; for example, first `init`
            // with L4VPN true, then a call with false returns -10005.
            if (useL4VPN != opt.isUseL4VPN())
            {
                return RET_ERROR_ALREADY_INIT_USE_VPN;
            }
            
            return RET_ERROR_ALREADY_INIT;
        }
        
        AnyOfficeSDK.appContext = context;
        // The flag is set before the `SDKContext` init result is known, so a retry after a
        // RET_ERROR result also gets an already-initialized code.
        hasInited = true;
        useL4VPN = opt.isUseL4VPN();
        
        // Paths sit under the external storage root, or under the app files directory when it is
        // not mounted, e.g. <root>/com.example.app/log and <root>/com.example.app/workPath.
        String root = getSDCard() != null ? getSDCard() : context.getFilesDir().getPath();
        String defaultLogPath = root + "/" + context.getPackageName() + "/log";
        // Used whenever the option level is not 1, 2 or 4.
        int defaultLogLevel = 3;
        String workPath = root + "/" + context.getPackageName() + "/workPath";
        String userNames = null;
        
        File file = new File(workPath);
        // mkdirs also creates the package directory when it does not exist yet.
        if (!file.exists())
        {
            file.mkdirs();
        }
        
        // A null option log path falls back to the default path under the package directory.
        String logPath = opt.getLogPath() != null ? opt.getLogPath() : defaultLogPath;
        // Only 1, 2 and 4 are passed through; for example, 4 stays 4, while 0, 3 or 5 all become
        // 3.
        int logLevel =
            (opt.getLogLevel() == 1) || (opt.getLogLevel() == 4) || (opt.getLogLevel() == 2)
                ? opt.getLogLevel() : defaultLogLevel;
        // User names go to `SDKContextOption` only outside L4VPN mode; in L4VPN mode the field
        // stays null.
        if (!opt.isUseL4VPN())
        {
            userNames = opt.getUsername();
        }
        // Log parameters are applied before `SDKContext.init` runs.
        SDKContext.getInstance().setLogParam(logPath, logLevel);
        SDKContextOption sdkOpt = new SDKContextOption();
        sdkOpt.context = context;
        sdkOpt.userNames = userNames;
        sdkOpt.workPath = workPath;
        sdkOpt.isSdkeyAuth = false;
        boolean ret = SDKContext.getInstance().init(sdkOpt);
        
        // Only L4VPN mode registers the callback, so only in that mode does `tunnelStatus` change
        // without a call to `authenticate`.
        if ((opt != null) && opt.isUseL4VPN())
        {
            Log.e(TAG, "AnyOfficeSDK----setNetChangeCallback");
            NetStatusManager.getInstance().setNetChangeCallback(callback);
        }
        Log.i(TAG, "SDKContext.getInstance().init result:" + ret);
        return ret ? RET_OK : RET_ERROR;
    }
    
    /**
     * 获取VPN通道状态
     * @return VPN通道状态,可能的值有TUNNEL_OFFLINE,TUNNEL_ONLINE,TUNNEL_CONNECTING
     */
    public static int getTunnelStatus()
    {
        // Returns the cached value rather than querying the service; it changes only through
        // `authenticate` or the network callback.
        return tunnelStatus;
    }
    
    /**
     * 获取VPN通道中的IP地址
     * @return VPN通道IP地址
     */
    public static String getTunnelIPAddress()
    {
        return SvnApiService.getIpAddress();
    }
    
    /**
     * 使用本地用户名密码或调用AnyOffice客户端实现单点登录，认证成功后建立VPN通道
     * 
     * 非L4VPN模式下通过doAppAuthentication认证，L4VPN模式下通过loginSync认证并等待VPN通道在线。
     * 
     * @param opt 认证选项
     * @param onTunnelStatusListener VPN通道状态监听器，L4VPN模式下必须提供，通道状态变化时通过onTunnelStatusChange通知
     * @return 返回码，RET_OK表示成功，其它则指出了具体失败的原因
     */
    public static int authenticate(AnyOfficeAuthenticationOption opt,
        AnyOfficeTunnelStatusListener onTunnelStatusListener)
    {
        // Starts as the parameter error so the validation branches below can return it unchanged.
        int ret = RET_ERROR_PARAM;
        
        if (!hasInited)
        {
            ret = RET_ERROR_NOT_INIT;
            return ret;
        }
        
        // `&&` binds tighter than `||`, so with SSO no further checks apply; without SSO, L4VPN
        // mode needs both username and password, and either mode needs at least one gateway.
        // Example: SSO off, non-L4VPN, both gateways null returns RET_ERROR_PARAM.
        if (opt == null
            || !opt.isAuthenticateUseSSO()
            && (useL4VPN && (opt.getUsername() == null || opt.getPassword() == null)
                || (opt.getInternetGatewayAddress() == null) && (opt.getIntranetGatewayAddress() == null)))
        {
            return ret;
        }
        
        // L4VPN mode needs a listener because the network callback invokes it after login.
        if (useL4VPN && (onTunnelStatusListener == null))
        {
            return ret;
        }
        
        if (!useL4VPN)
        {
            Log.i(TAG, "doAppAuthentication begin");
            if (!opt.isAuthenticateUseSSO())
            {
                // The code from `doAppAuthentication` is returned as is; this mode does not wait
                // for any tunnel.
                ret =
                    LoginAgent.getInstance().doAppAuthentication(opt.getInternetGatewayAddress(), opt
                        .getIntranetGatewayAddress());
            }
            else
            {
                ret = LoginAgent.getInstance().doAppAuthentication();
            }
            
            Log.i(TAG, "doAppAuthentication result:" + ret);
            
        }
        else
        {
            // Stored before login so the callback has a target once `hasLogin` turns true.
            AnyOfficeSDK.tunnelStatusListener = onTunnelStatusListener;
            LoginParam param = new LoginParam();
            param.setServiceType(appContext.getPackageName());
            param.setLoginTitle(opt.getAuthenticationTitle());
            param.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
            param.setUseSecureTransfer(true);
            param.setLoginBackground(opt.isAuthenticateInBackground());
            // With SSO, no gateway addresses or user info are set on the parameters.
            if (opt.isAuthenticateUseSSO())
            {
                // do nothing
            }
            else
            {
                param.setInternetAddress(opt.getInternetGatewayAddress());
                param.setIntranetAddress(opt.getIntranetGatewayAddress());
                LoginParam.UserInfo userInfo = param.new UserInfo();
                userInfo.userName = opt.getUsername();
                userInfo.password = opt.getPassword();
                param.setUserInfo(userInfo);
            }
            
            Log.i(TAG, "loginSync begin");
            // Blocking login; a nonzero result skips the tunnel wait and goes back to the caller
            // unchanged.
            ret = LoginAgent.getInstance().loginSync(appContext, param);
            Log.e(TAG, "loginSync returns:" + ret);
            if (ret == 0)
            {
                // 等待VPN在线
                tunnelStatus = SvnApiService.getVPNStatus();
                // If the tunnel is already online, the wait is skipped.
                if (tunnelStatus == TUNNEL_ONLINE)
                {
                    hasLogin = true;
                    ret = RET_OK;
                }
                else
                {
                    try
                    {
                        synchronized (lock)
                        {
                            // Re-checked under the lock because the callback sets `tunnelStatus`
                            // before it notifies; an online notification that arrived after the
                            // first check is seen here instead of being waited for.
                            if (tunnelStatus != TUNNEL_ONLINE)
                            {
                                // Returns on `notifyAll` from the callback or after 60000 ms,
                                // whichever comes first.
                                lock.wait(LOGIN_TIMEOUT * 1000);
                            }
                        }
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the wait early and falls through to the same final
                        // status check.
                        Log.e(TAG, "tunnel status wait InterruptedException.");
                    }
                    
                    // The service is asked again whatever ended the wait, so a timeout that ends
                    // with an online tunnel still succeeds.
                    tunnelStatus = SvnApiService.getVPNStatus();
                    if (tunnelStatus == TUNNEL_ONLINE)
                    {
                        hasLogin = true;
                        ret = RET_OK;
                    }
                    else
                    {
                        // Any state other than online, including `TUNNEL_CONNECTING`, is reported
                        // as a timeout.
                        ret = RET_ERROR_AUTH_TIMEOUT;
                    }
                }
            }
        }
        
        return ret;
    }
    
    /**
     * 获取认证登录成功的登录用户名和密码
     * @return 返回用户鉴权返回信息
     */
    public static AnyOfficeUserInfo getUserInfo()
    {
        LoginParam.UserInfo localUser = LoginAgent.getInstance().getUserInfo();
        // Returns null when `LoginAgent` holds no user info.
        if (localUser != null)
        {
            return new AnyOfficeUserInfo(localUser.userName, localUser.password);
        }
        return null;
    }
    
    /**
     * Returns null unless external storage is mounted; `init` then uses the app files directory
     * instead.
     */
    private static String getSDCard()
    {
        String sdcard = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            sdcard = Environment.getExternalStorageDirectory().toString();
        }
        return sdcard;
    }
    
    private static AnyOfficeSDK instance = new AnyOfficeSDK();
    
    /**
     * Registered by `init` only in L4VPN mode; it receives old and new tunnel states with an error
     * code.
     */
    private static NetChangeCallback callback = new NetChangeCallback()
    {
        @Override
        public void onNetChanged(int oldState, int newState, int errorCode)
        {
            // Stored before the lock is taken, so `authenticate` sees the new value when it
            // re-checks after waking or before it waits.
            tunnelStatus = newState;
            Log.e(TAG, String.format("-----oldState:%d, newState:%d, errorCode:%d", oldState, newState, errorCode));
            // Changes that arrive before a successful L4VPN login update `tunnelStatus` only.
            if (hasLogin)
            {
                tunnelStatusListener.onTunnelStatusChange(oldState, newState, errorCode);
            }
            // Only an online state wakes the waiter; offline or connecting lets the wait run on
            // toward its timeout.
            if (newState == TUNNEL_ONLINE)
            {
                try
                {
                    synchronized (lock)
                    {
                        Log.e(TAG, "tunnel status notify signalAll begin");
                        // Wakes every thread waiting in `authenticate`; each one then reads the
                        // status from the service again.
                        lock.notifyAll();
                        Log.e(TAG, "tunnel status notify signalAll end");
                    }
                }
                finally
                {
                    Log.e(TAG, "tunnel status notify unlock begin");
                    Log.e(TAG, "tunnel status notify unlock end");
                }
            }
        }
    };
}
