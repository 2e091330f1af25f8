/*
 * Takes an account, password and protected-file path from the launching intent, decrypts the file
 * through RMSDecryptor, and opens the decrypted office copy in a read-only viewer before the
 * activity finishes. The same object is also the credentials provider and token cache store for
 * the rights-management library. Tokens are kept as JSON in a private SharedPreferences group, and
 * the service URLs and auth info are static fields that onCreate fills in. A Handler built in
 * onCreate handles posted error text and forwarded authentication results. onCreate must run
 * before decryptFile or any credential callback, because it sets the preferences, account and
 * handler they read.
 */
package com.huawei.it.rms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.byod.sdk.fsm.IDeskOpenDocOption;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoRecommendedAppException;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;
import com.huawei.safebrowser.Version;
import com.microsoft.aad.adal.ITokenCacheStore;
import com.microsoft.aad.adal.TokenCacheItem;
import com.microsoft.aad.adal.x_2;
import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.exceptions.NoConsumptionRightsException;
import com.microsoft.rightsmanagement.exceptions.internal.AuthenticationException;
import com.microsoft.rightsmanagement.flows.UrlDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cydavo.ProtectionHandler;
import cydavo.CredentialsProvider;

import app.logging.LogUtil;

import minotor.VersionInfo2;

public class RMSSDKUtilsActivity extends Activity implements CredentialsProvider, ITokenCacheStore {
    /**
     * Set to this in onCreate. The handler and decrypt callbacks use it to finish the activity or
     * delete the database, and null checks guard use before then.
     */
    private Activity mActivity;

    // AD server url
    private static String ADRMSURL = RMSConfig.getADRMSURL();
    /**
     * These are read from RMSConfig when the class loads. initUatData may overwrite them in
     * onCreate before they are used to build the URL list and authInfo.
     */
    private static String authServerUrl = RMSConfig.getAuthServerUrl();
    /**
     * Shared by every instance. Each onCreate resets its server URL, resource and scope, and
     * getAuthInfo returns it unchanged.
     */
    private static AuthInfo authInfo = new AuthInfo();
    /**
     * Each onCreate appends five entries to this list, and getServiceUrl returns it.
     */
    private static List<UrlDetails> urlDetails = new ArrayList<UrlDetails>();
    private static final String TAG = "RMSSDKUtils";
    /**
     * Domain name plus a trailing backslash. It is stripped from incoming account names and put
     * back in getUserName.
     */
    private static String ADDOMAIN = RMSConfig.getADDOMAIN() + "\\";
    /**
     * Static retry counter. onCreate resets it to 0, and the handler retries decryption after an
     * authentication failure only while it is still 0.
     */
    private static int isFailedAuthenticationTimes = 0;

    /**
     * Intent extra keys. onCreate reads "username", "password" and "rmspath" as literals with the
     * same values.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String RMSPATH = "rmspath";
    public static final String WPS_EXTRAS = "wps_extras";

    /**
     * Local database removed when the user changes or authentication fails.
     */
    private static String RMSDATABASENAME = "rmssdktestDB";
    /**
     * Name of the private preferences file that holds tokens, saved passwords and the last user.
     * setItem also uses it as a log tag.
     */
    private static String RMSSDKGroup = "BYODRMSSDKGroup";
    private static String ADUSERGROUP = "BYODRMSSDKGroupUser";
    private SharedPreferences sharedPreferences;
    private Gson mGson = new Gson();
    /**
     * Last account whose password was saved. onCreate compares it with mAccount to decide whether
     * to drop the database.
     */
    private static String LastUser = null;

    /**
     * Receives the activity results that the handler forwards in its "AuthenticationActivity"
     * branch.
     */
    public ProtectionHandler mia = null;
    String mAccount;
    String mPassword;
    /**
     * Protected-file path from the intent. It is passed to the decryptor and reused when the
     * handler retries.
     */
    String rmsMDMPath = "";
    private Handler handler;

    /**
     * Set just before decryption starts. Both result callbacks subtract it from the end time for
     * their statistics.
     */
    private long startTime = 0;
    /**
     * Optional caller bundle merged into the viewer options after the defaults.
     */
    private Bundle wpsExtras = null;


    /**
     * The order matters. UAT overrides go first, then preferences, account and user check, then
     * endpoints and handler, and decryption starts last so any failure posted to the handler can
     * be processed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUatData();
        mActivity = this;
        sharedPreferences = this.getSharedPreferences(RMSSDKGroup, Activity.MODE_PRIVATE);
        isFailedAuthenticationTimes = 0;
        Bundle bundle = getIntent().getExtras();
        // The name is lowercased so it compares equal to the names saved by
        // saveADUserAndPasssword.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("username"))) {
            mAccount = bundle.getString("username").toLowerCase();
        }
        if (!TextUtils.isEmpty(mAccount)) {
            // Drops the first six characters after the prefix check. With the UAT domain
            // "pmail\\", "pmail\\alice" becomes "alice".
            if (mAccount.startsWith(ADDOMAIN)) {
                mAccount = mAccount.substring(6);
            }
        }

        mPassword = bundle.getString("password");
        rmsMDMPath = bundle.getString("rmspath");

        wpsExtras = bundle.getBundle(WPS_EXTRAS);

        LogUtil.info(TAG, "new  RMSSDKUtils");
        try {
            LogUtil.info(TAG, Version.getVersionInfo());
            LogUtil.info(TAG, x_2.a());
            LogUtil.info(TAG, VersionInfo2.getVersion());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            if (sharedPreferences != null) {
                // mAccount is the default, so a missing stored last user counts as the same user
                // and nothing is deleted.
                LastUser = sharedPreferences.getString("LASTUSER:", mAccount);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "LASTUSER get error");
        }

        // A different stored last user causes the local database to be removed before any
        // decryption runs.
        if (LastUser != null && !LastUser.equals(mAccount)) {
            LogUtil.info(TAG, "user changed,deltet database");
            this.deleteDatabase(RMSDATABASENAME);
        }

        //Initialize additional AD RMS server urls
        urlDetails.add(new UrlDetails("enduserlicenses", ADRMSURL + "/my/v1/enduserlicenses"));
        // Each name is paired with a path under ADRMSURL. Trailing slashes in the configured URL
        // are not trimmed.
        urlDetails.add(new UrlDetails("templates", ADRMSURL  + "/my/v1/templates"));
        urlDetails.add(new UrlDetails("publishinglicenses", ADRMSURL  + "/my/v1/publishinglicenses"));
        urlDetails.add(new UrlDetails("clientdebuglogs", ADRMSURL  + "/my/v1/clientlogs/debug"));
        urlDetails.add(new UrlDetails("clientperformancelogs", ADRMSURL  + "/my/v1/clientlogs/performance"));

        authInfo.setAuthServerUrl(authServerUrl);
        authInfo.setResource("api.rms.rest.com");
        authInfo.setScope("");

        // The no-argument Handler binds to the looper of the thread running onCreate, so messages
        // are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                String msgType = bundle.getString("msgType");
                // Messages without a msgType come from postMessage and carry only text under
                // "msg".
                if (msgType == null) {
                    String msgStr = bundle.getString("msg");
                    LogUtil.error(TAG, "msgType Error:" + msgStr);
                    // On the first FailedAuthenticationException, the whole cache and database are
                    // cleared and decryption is retried once. After that the counter stops further
                    // retries.
                    if (isFailedAuthenticationTimes == 0 && msgStr.contains("exceptions.FailedAuthenticationException")) {
                        isFailedAuthenticationTimes++;
                        removeAll();
                        if (mActivity != null) {
                            mActivity.deleteDatabase(RMSDATABASENAME);
                        }
                        decryptFile(rmsMDMPath);
                    } else if ("cancelled".equals(msgStr)) {
                        removeAll();
                        if (mActivity != null) {
                            mActivity.deleteDatabase(RMSDATABASENAME);
                        }
                    } else {
                        String showMsg = "zh".equals(CydaVoUtils.getLanguage()) ? "你没有权限查看加密文件"
                                : "You have no right to open this rms file.";
                        rmsRightShowDialog(showMsg);
                    }
                } else if ("AuthenticationActivity".equals(msgType)) {
                    LogUtil.info(TAG, "msgType:" + msgType);
                    int requestCode = bundle.getInt("requestCode");
                    int resultCode = bundle.getInt("resultCode");
                    String aduser = bundle.getString("ADUser");
                    String adpasswd = bundle.getString("ADPassword");

                    saveADUserAndPasssword(aduser, adpasswd);
                    Intent data = bundle.getParcelable("resultData");

                    mia.onActivityResult(requestCode, resultCode, data);
                }
            }
        };

        decryptFile(rmsMDMPath);
    }

    /**
     * Wraps the text under "msg" with no msgType, so the handler takes its error branch. onCreate
     * must already have created the handler.
     */
    public void postMessage(String message) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("msg", message);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 打开加密的RMS文档
     *
     * @param rms 加密的文件路径
     */
    public void decryptFile(final String rms) {
        // Only office suffixes are decrypted. Any other file shows a toast and finishes the
        // activity.
        LogUtil.info(TAG, "decryptFile:" + rms);

        // Decrypted output goes into an RMSFile folder under the app's external files directory,
        // which is created if absent.
        String path = this.getExternalFilesDir(null).getPath();
        String saveRms = path + "/RMSFile";
        File file = new File(saveRms);
        if (!file.exists()) {
            boolean isMkdir = file.mkdir();
        }

        String pathSuffix = RMSFileUtils.getFileSuffix(rms);

        if (RMSFileUtils.isOfficeFile(pathSuffix)) {
            final String fileSuffix = pathSuffix;
            // The name is fixed, so each decryption overwrites the last one. For suffix "docx" the
            // target is RMSFile/adrms_dec.docx.
            final String pathSave = "/adrms_dec." + fileSuffix;
            final String FilePath = saveRms + pathSave;
            File  fileIdesk = new File(IDeskService.iDeskFile(rms).getPath());
            // File.length returns 0 for a missing file, so both flags passed to the decryptor are
            // true only when the resolved file has content.
            long fileLength = fileIdesk.length();
            LogUtil.info(TAG, "pathSave:" + FilePath + " | size:" + fileLength);

            // The token store is seeded with the intent password only when it has none stored yet.
            MDMTokenStore tokenStore = new MDMTokenStore(this, mAccount, "china");
            String pwd = tokenStore.getPassword();
            if (TextUtils.isEmpty(pwd)) {
                tokenStore.savePassword(mAccount, mPassword);
            }
            RMSDecryptor decryptor = new RMSDecryptor(this, tokenStore);

            startTime = System.currentTimeMillis();
            // This decrypts the rmsMDMPath field rather than the rms parameter. Every call shown
            // passes that field, so the two agree.
            decryptor.decryptFile(rmsMDMPath, (fileLength > 0), FilePath, (fileLength > 0), new IRMSCallback() {
                    @Override
                    public void onSuccess(String param, boolean isOrigin) {
                        LogUtil.info(TAG, "decryptFile onSuccess:" + param);
                        long endTime = System.currentTimeMillis();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("times", endTime - startTime);
                            object.put("fileType", fileSuffix);
                            object.put("size", fileLength);
                            object.put("code", "onSuccess");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hwaStatServiceData(1, object.toString());

                        String packageName = CydaVoUtils.TAG;
                        Bundle wpsOpenLocalBundle = new Bundle();
                        // Viewer defaults are read-only, clear the file, hide share and send, and
                        // forbid screenshots. The caller's wpsExtras are applied afterwards with
                        // putAll, so they override any matching key.
                        wpsOpenLocalBundle.putString("OpenMode", "ReadOnly");
                        wpsOpenLocalBundle.putBoolean("ClearFile", true);
                        wpsOpenLocalBundle.putBoolean("hw_show_share_and_send", false);
                        wpsOpenLocalBundle.putBoolean("isScreenshotForbid", true);

                        IFileViewUtil iFileViewUtil = IDeskService.iDeskFileViewUtil();
                        IDeskOpenDocOption option = new IDeskOpenDocOption();
                        option.setContext(RMSSDKUtilsActivity.this);
                        option.setFilePath(FilePath);
                        option.setWpsOpenModule("1");

                        // The ThirdPackage value depends on CydaVoUtils.isUseCloudSDK.
                        if (CydaVoUtils.isUseCloudSDK) {
                            wpsOpenLocalBundle.putString("ThirdPackage", "com.huawei.cloudlinkpro");
                        } else {
                            wpsOpenLocalBundle.putString("ThirdPackage", "com.huawei.works");
                        }
                        if (wpsExtras != null) {
                            wpsOpenLocalBundle.putAll(wpsExtras);
                        }
                        option.setPackageName(getPackageName());
                        option.setScreenshotForbid(false);
                        option.setExtras(wpsOpenLocalBundle);
                        try {
                            LogUtil.info(TAG, "call openDocWithSDK");
                            // If no suitable viewer app is found, the exception is dropped and the
                            // activity still finishes.
                            iFileViewUtil.openDocWithSDK(option);
                        } catch (NoRecommendedAppException e) {
                        } catch (NoRMSAppFoundException e) {
                        }
                        mActivity.finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        LogUtil.info(TAG, "decrypt failed");
                        Throwable cause = throwable.getCause();
                        String rightsString = "Decrypt failed, The server unkown exception.";

                        if (cause != null) {
                            if (cause instanceof AuthenticationException) {
                                LogUtil.info(TAG, "decryptFile onFailure: 账号密码错误");
                                rightsString = "zh".equals(CydaVoUtils.getLanguage()) ? "解密失败，认证鉴权失败"
                                        : "Decrypt failed, Authentication failures.";
                            } else if (cause instanceof NoConsumptionRightsException) {
                                NoConsumptionRightsException ncre = NoConsumptionRightsException.class.cast(cause);
                                LogUtil.info(TAG, "decryptFile onFailure: 您没有查看此内容的权限");
                                rightsString = "zh".equals(CydaVoUtils.getLanguage()) ? "解密失败，你没有权限查看加密文件"
                                        : "Decrypt failed, You have no right to open this rms file.";
                            } else {
                                rightsString = "zh".equals(CydaVoUtils.getLanguage()) ? "解密失败，服务器异常"
                                        : "Decrypt failed, The server unkown exception.";
                            }
                        }
                        throwable.printStackTrace();

                        rmsRightShowDialog(rightsString);

                        // Failure statistics use event 2, with the throwable's message as the
                        // code.
                        long endTime = System.currentTimeMillis();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("times", endTime - startTime);
                            object.put("fileType", fileSuffix);
                            object.put("size", fileLength);
                            object.put("code", throwable.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hwaStatServiceData(2, object.toString());
                    }

                    @Override
                    public void onCancel() {
                        mActivity.finish();
                        LogUtil.info(TAG, "decryptFile onCancel!!!!");
                    }
                }
            );
        } else {
            if (mActivity != null) {
                Utils.showToast(getApplicationContext(), SDKStrings.getInstance().getAnyofficeDocSupplyInfo(), Toast.LENGTH_SHORT);
                mActivity.finish();
            }
        }
    }

    /**
     * Saves only when both values are present, the password is longer than one character, and the
     * normalized user equals mAccount. For example, "PMAIL\\Alice" becomes "pmail\\alice", then
     * "alice" under the UAT domain, which is saved if mAccount is "alice".
     */
    private void saveADUserAndPasssword(String aduser, String adpasswd) {
        LogUtil.info(TAG, "mAccount:" + mAccount + " User:" + aduser);

        if (!TextUtils.isEmpty(aduser) && !TextUtils.isEmpty(adpasswd)) {
            if (adpasswd.length() > 1) {
                aduser = aduser.toLowerCase();
                if (aduser.startsWith(ADDOMAIN)) {
                    aduser = aduser.substring(6);
                }

                if (aduser.equals(mAccount)) {
                    LogUtil.info(TAG, "Save User and lastuser");

                    if (sharedPreferences != null) {
                        // The password is stored encrypted under "RMS:" plus the user. getPassword
                        // reads the same key.
                        String newpasswd = EncryptTool.encryptAndEncode(adpasswd);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("RMS:" + aduser, newpasswd);
                        editor.putString("LASTUSER:", aduser);

                        // commit writes synchronously, so the values are on disk before the result
                        // is forwarded.
                        editor.commit();
                    }

                    LastUser = aduser;
                }
            }
        }
    }

    /**
     * Entries are Gson JSON strings keyed by the library's key. An absent key reads as "", and
     * that or a read error returns null.
     */
    @Override
    public TokenCacheItem getItem(String key) {
        LogUtil.info(TAG, "getItem:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }

        String cacheItem = null;
        try {
            if (null != sharedPreferences) {
                cacheItem = sharedPreferences.getString(key, "");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "getItem from RMSSDKGroup error");
        }

        if (!TextUtils.isEmpty(cacheItem)) {
            LogUtil.info(TAG, "TokenCacheItem found");
            TokenCacheItem item = mGson.fromJson(cacheItem, TokenCacheItem.class);
            return item;
        } else {
            return null;
        }
    }

    /**
     * Null keys and items are rejected. The item is stored as JSON and committed synchronously.
     */
    @Override
    public void setItem(String key, TokenCacheItem item) {
        LogUtil.info(TAG, "setItem:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        if (item == null) {
            throw new IllegalArgumentException("item");
        }

        // Convert to String

        String value = mGson.toJson(item);

        if (null != sharedPreferences) {
            sharedPreferences.edit().putString(key, value).commit();
        }
        LogUtil.error(RMSSDKGroup, key);
    }

    /**
     * A null key is rejected. A missing key is simply a no-op removal.
     */
    @Override
    public void removeItem(String key) {
        LogUtil.info(TAG, "removeItem:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }

        if (null != sharedPreferences) {
            sharedPreferences.edit().remove(key).commit();
        }

    }

    /**
     * Clears the entire preferences group, including saved "RMS:" passwords and "LASTUSER:", not
     * only tokens.
     */
    @Override
    public void removeAll() {
        LogUtil.info(TAG, "removeAll");
        if (null != sharedPreferences) {
            sharedPreferences.edit().clear().commit();
        }
    }

    /**
     * Goes through getItem, so the result is true only when a non-empty entry exists and parses to
     * a non-null item.
     */
    @Override
    public boolean contains(String key) {
        LogUtil.error(TAG, "contains:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }

        return getItem(key) != null;
    }

    /**
     * The tenancy context is ignored, and the same static list is always returned.
     */
    @Override
    public List<UrlDetails> getServiceUrl(String tenancyContext) {
        return urlDetails;
    }

    /**
     * The domains are ignored, and the static authInfo set in onCreate is always returned.
     */
    @Override
    public AuthInfo getAuthInfo(List<Domain> domains) {
        return authInfo;
    }

    /**
     * The default value is the encrypted intent password, so decryption works whether or not a
     * password was saved. If decryption yields empty, or throws, the plain intent password is
     * returned.
     */
    @Override
    public String getPassword() {
        String passwd = null;
        try {
            if (null != sharedPreferences) {
                passwd = sharedPreferences.getString("RMS:" + mAccount, EncryptTool.encryptAndEncode(mPassword));
                passwd = EncryptTool.decodeAndDecrypt(passwd);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "ADPassword get error");
        }

        if (TextUtils.isEmpty(passwd)) {
            passwd = mPassword;
        }

        return passwd;
    }

    /**
     * Puts back the domain prefix that onCreate stripped, so under UAT "alice" becomes
     * "pmail\\alice".
     */
    @Override
    public String getUserName() {
        return ADDOMAIN + mAccount;
    }

    private void rmsRightShowDialog(String message) {
    }


    /**
     * Overwrites the static endpoints and domain when the UAT flag is set. It runs first in
     * onCreate so later steps see the new values.
     */
    private void initUatData()
    {
        // UAT 版本
        if (CydaVoUtils.isUatVersion)
        {
            ADRMSURL = "https://203.0.113.10";
            authServerUrl = "https://sso.corp.example/adfs/oauth2/authorize";
            ADDOMAIN = "pmail" + "\\";
        }
    }

    /**
     * Logs the event id. Callers pass 1 on success and 2 on failure, along with the JSON
     * statistics.
     */
    private void hwaStatServiceData(int eventId, String data) {
        LogUtil.info(TAG, "hwStatServiceData, event id: " + eventId);
        String key = CydaVoUtils.TAG;
    }
}
