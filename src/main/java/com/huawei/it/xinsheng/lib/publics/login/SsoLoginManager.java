/*
 * Static facade over Lark for single sign-on. Auth, password login, auto login, phone verification
 * and logout each forward to Lark and turn its LoginCallback results into OnLoginListener or
 * OnVerifyListener calls, writing steps to the disk log. Password login goes to onVerify when the
 * returned user needs two-factor checking, and to onSucceed otherwise. When an auto login fails
 * with a device mismatch, the stored device id is cleared, auth runs again, and the listener is
 * parked in a static field until executeFailListener delivers a uid. Only one parked listener is
 * held, so a second re-auth replaces the first.
 */
package com.huawei.it.xinsheng.lib.publics.login;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.system.AppConfiguration;

import toast.ToastUtils;

import z.td.component.utils.Logger2;

/**
 * 单点登录管理类
 *
 * <p>提供登录鉴权等功能，所有跟单点登录相关功能，都可以调用此类处理。</p>
 */
public class SsoLoginManager
{
    /**
     * Listener of the auto login whose failure started a re-auth; null when nothing is waiting. It
     * is set in the failure callback and read and cleared in executeFailListener.
     */
    private static volatile OnLoginListener failObrevoLoginListener;
    
    private static final String TAG = "SsoLoginManager";
    
    /**
     * 登录鉴权接口
     *
     * <p>该接口会调用 {@link Lark#auth()} ，失败时提示错误信息</p>
     *
     */
    public static void auth(Context context)
    {
        // The result code is dropped, so callers of auth learn of a failure only through the
        // toast.
        authAndGetCode(context);
    }

    /**
     * Returns the code from Lark.auth, where 0 means auth started and nothing is shown. For codes
     * 1, 2 and 3 a matching message is toasted and disk-logged. autoLogin relies on a nonzero
     * return to conclude that re-auth could not start.
     */
    private static int authAndGetCode(Context context)
    {
        DiskLogUtils.write(TAG , "auth()");
        int code = Lark.auth();
        String msg = "";
        if (code == 0)
        {
            return code;
        }

        else if (code == 2)
        {
            msg = "签名校验失败";
        }
        else if (code == 3)
        {
            msg = "welink版本太旧，不支持.";
        }else if(code == 1)
        {
            msg = "您没有安装Welink";
        }
        ToastUtils.showToast(msg);
        DiskLogUtils.write(msg);
        return code;
       
    }

    /**
     * 自动登录
     */
    public static void autoLogin(final Context context, String userName,
            final OnLoginListener listener)
    {
        Logger2.info("--Login--" ,
                "2---SsoLoginManager autoLogin--" + userName);
        // The callback fires later, which is why context and listener are final, so they can be
        // captured.
        Lark.autoLogin(new LoginCallback()
        {
            @Override
            public void onSuccess(User user)
            {
                Logger2.info("--Login--" ,
                        "2---SsoLoginManager autoLogin onSuccess(): user = " + user);
                // Any successful auto login clears the force re-login flag that
                // XsCookieManager.isCookieTimeout sets.
                Lark.setIsForceReLogin(false);
                if (user != null)
                {
                    Logger2.debug("--autoLogin--" ," getIsSFReg == " + user.getIsSFReg() + " ,getNeedSFReg == " + user.getNeedSFReg());
                }
                else
                {
                    Logger2.debug("--autoLogin--" ," user is null ");
                }
                // 刚完成验证时直接回调成功
                if (Lark.isIsJustVerified())
                {
                    // Right after verification the unbind check is skipped. The flag is reset
                    // after the callback, so the skip applies to one auto login only. A null user
                    // yields an empty account string.
                    onSucceed(user != null ? user.getUid() : "", listener);
                    Lark.setIsJustVerified(false);
                }
                else
                {
                    // Only a needSFReg of exactly "1" fails the login, with code 0 and an unbind
                    // message. A null user, a null value or any other value, such as "0", counts
                    // as success.
                    if (user != null && user.getNeedSFReg() != null)
                    {
                        if(user.getNeedSFReg().equals("1"))
                        {
                            Logger2.info("--Login--" , "SsoLoginManager autoLogin onSuccess(): 该设备已被解绑，请重新登录");
                            onFail(0 ,"该设备已被解绑，请重新登录。" , listener);
                        }
                        else
                        {
                            onSucceed(user != null ? user.getUid() : "", listener);
                        }
                    }
                    else
                    {
                       
                        onSucceed(user != null ? user.getUid() : "", listener);
                    }
                }
                
            }

            @Override
            public void onFailure(int errorCode, String errorMessage)
            {
                XLog.w(TAG , "autoLogin onFail(): code = " + errorCode + ", msg = " + errorMessage);
                MLog.p(TAG ,"onFail(): " + errorMessage);
                /*
                 * 当错误里面包含设备信息不一致，代表设备已经解绑， 需重新获取deviceId，然后再次调用auth
                 */
                if (!TextUtils.isEmpty(errorMessage) && reAuth(errorMessage))
                {
                    // 清空设备信息，再次鉴权
                    DeviceUtils.setDeviceId(context,"");
                    // If the re-auth starts, the listener waits until executeFailListener passes
                    // it a uid; if the re-auth cannot start, the listener gets the failure.
                    failObrevoLoginListener = listener;
                    // Only whether re-auth started is checked. If it did not, the original
                    // errorCode and errorMessage are reported, not the auth code.
                    if (authAndGetCode(context) != 0)
                    {
                        failObrevoLoginListener = null;
                        onFail(errorCode, errorMessage, listener);
                    }
                }
                else
                {
               
                    // All other failures go straight to the listener, including ones with a null
                    // or empty message.
                    onFail(errorCode, errorMessage, listener);
                }
            }
        });
    }

    /**
     * Called with the uid once re-auth finishes. It hands the uid to the parked listener once,
     * then clears the field, so a second call, or a call with nothing parked, does nothing.
     */
    public static synchronized void executeFailListener(String uid)
    {
        if(failObrevoLoginListener != null)
        {
            failObrevoLoginListener.onSucceed(uid);
            failObrevoLoginListener = null;
        }
    }
    /**
     * 获取绑定手机验证码
     * 
     * @param mobile 手机号
     * @param listener 回调接口
     */
    public static void getVerifyCode(String mobile, final OnVerifyListener listener)
    {
        // Only the message reaches the listener on failure; the error code and the returned User
        // are dropped.
        Lark.getVerifyCode(mobile, new LoginCallback()
        {


            @Override
            public void onSuccess(User user)
            {
                listener.onSucceed();
            }

            @Override
            public void onFailure(int code, String msg)
            {
                listener.onFailed(msg);
            }

        });
    }

    /**
     * 初始化Mjet
     */
    public static void initMjet(Context context)
    {
        // Config load, log switch and the encryption setting run in this order. An exception at
        // any step skips the remaining steps and is only logged, so the caller gets no sign that
        // init failed.
        try
        {
            AppConfiguration.getInstance().loadSystemConfig(context);
            LogTools.getInstance().switchLog();
            AppConfiguration.getInstance().setEncryptAllRequest(false);
        }
        catch (Exception exception)
        {
            Logger2.error(TAG,
                    "initMjet exception:"+exception.getMessage());
        }
    }

    /**
     * 账号密码登录接口
     *
     * <p>该接口会调用 {@link Lark#login(String, String, LoginCallback)}</p>
     */
    public static void login(final String userName, String password, final OnLoginListener listener)
    {
        DiskLogUtils.write(TAG , "login(): " + userName);
        Lark.login(userName, password, new LoginCallback()
        {
            @Override
            public void onSuccess(User user)
            {
                // A null user counts as not needing two-factor. The success path passes the
                // entered userName, unlike autoLogin, which passes the user's uid.
                boolean result = user == null ? false : user.needTwoFactor();
                if (result)  //判断是否需要二次验证
                {
                    SsoLoginManager.onVerify(user, listener);
                }
                else
                {
                    SsoLoginManager.onSucceed(userName, listener);
                }
            }
            @Override
            public void onFailure(int code, String msg)
            {
                SsoLoginManager.onFail(code, msg, listener);
            }
        });

    }

    //注销
    public static void logout(Context appContext)
    {
        DiskLogUtils.write(TAG , "logout()");
        //退出后清掉保存的AES密钥
        MPPreferences.save(appContext, "mjet_preferences", "AES_KEY_SAVE", "");
        Lark.logout();
    }

    /**
     * 判断错误信息是否需要重新鉴权
     *
     */
    private static boolean reAuth(String errorMessage)
    {
        // Plain substring test. Any message containing the device-mismatch phrase, or containing
        // "-5" anywhere, even "code -50", triggers re-auth.
        return (((errorMessage.contains("设备信息不一致"))
                || errorMessage.contains("-5")));
    }

    /**
     * Failure paths route through here, so the message is disk-logged before the listener sees it.
     * The listener is dereferenced without a null check.
     */
    private static void onFail(int code, String msg, OnLoginListener listener)
    {
        DiskLogUtils.write(TAG , "onFail(): " + msg);
        listener.onFail(code, msg);
    }

    /**
     * 单点登录成功的回调
     *
     * @param listener 回调接口
     */
    private static void onSucceed(String userAccout, OnLoginListener listener)
    {
        DiskLogUtils.write(TAG , "onSucceed(): " + userAccout);
        // The value logged and passed on is a user name or a uid, depending on the caller.
        listener.onSucceed(userAccout);
    }

    /**
     * 需要验证的回调
     *
     * @param user 用户回调信息
     * @param listener 回调接口
     */
    private static void onVerify(User user, OnLoginListener listener)
    {
        DiskLogUtils.write(TAG , "onVerify(): ");
        // The User is handed to the listener as returned by Lark.
        listener.onVerify(user);
    }

    /**
     * 验证绑定手机接口
     *
     * @param mobile 手机号
     * @param code 验证码
     * @param listener 回调接口
     */
    public static void verify(String mobile, String code, final OnVerifyListener listener)
    {
        Lark.verify(mobile, code, new LoginCallback()
        {

            @Override
            public void onSuccess(User user)
            {
                listener.onSucceed();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage)
            {
                listener.onFailed(errorMessage);
            }

        });
    }

    /**
     * 登录回调接口
     *
     * <p>用于接受登录之后结果回调处理.</p>
     */
    public interface OnLoginListener
    {
        /**
         * 登录失败的回调
         *
         * @param code 错误码
         * @param msg 登录失败提示信息
         */
        void onFail(int code, String msg);

        /**
         * 登录成功的回调
         *
         * @param userAccount 登录成功的账号
         */
        void onSucceed(String userAccount);

        /**
         * 需要验证的回调
         *
         * @param user 登录成功的信息
         */
        void onVerify(User user);
    }

    /**
     * 验证绑定手机接口
     */
    public interface OnVerifyListener
    {
        void onFailed(String msg);

        void onSucceed();
    }
}
