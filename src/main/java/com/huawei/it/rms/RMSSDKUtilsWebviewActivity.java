/*
 * Decrypts a protected office or text document passed in through the launching intent and opens
 * the plain copy read-only. It also gives the rights SDK its credentials, service URLs and a token
 * cache. onCreate reads the account, password and file path, resets local state when the user has
 * changed, then calls decryptFile. decryptFile streams the file through the protection handler
 * with a WebView and the shared Handler. Callback errors and authentication results come back
 * through that Handler, which saves matching credentials, retries once after a failed sign-in, or
 * shows a no-rights dialog. One private SharedPreferences group holds token cache entries, saved
 * passwords and the last user, so clearing it wipes all three.
 */
package com.huawei.it.rms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;

import com.example.cydavo.CredentialProvider;
import com.example.cydavo.RmsFlowHandler;
import com.example.cydavo.RmsProtectionHandler;
import com.example.cydavo.ResultCallback;
import com.google.gson.Gson;
import com.huawei.anyoffice.sdk.fsm.SvnFileInputStream;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.byod.sdk.fsm.IDeskOpenDocOption;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoRecommendedAppException;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;
import com.huawei.anyoffice.sdk.fsm.SvnFileOutputStream;
import com.microsoft.aad.adal.ITokenCacheStore;
import com.microsoft.aad.adal.RMSDialog;
import com.microsoft.aad.adal.TokenCacheItem;
import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.flows.UrlDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RMSSDKUtilsWebviewActivity extends Activity implements CredentialProvider, ITokenCacheStore {

    private static final String TAG = "RMSSDKUtils";

    public static final String USERNAME = "username";

    public static final String PASSWORD = "password";

    public static final String RMSPATH = "rmspath";

    String mAccount;

    String mPassword;

    private static String RMSSDKGroup = "BYODRMSSDKGroup";

    private static String ADUSERGROUP = "BYODRMSSDKGroupUser";

    private static String RMSDATABASENAME = "rmssdktestDB";

    /**
     * Counts failed sign-in retries; handleMessage retries only while it is 0, so a second
     * FailedAuthenticationException shows the no-rights dialog instead of looping.
     */
    private static int isFailedAuthenticationTimes = 0;

    /**
     * Static list returned by getServiceUrl and filled in onCreate with paths under ADRMSURL.
     */
    private static List<UrlDetails> urlDetails = new ArrayList<UrlDetails>();

    private static String ADRMSURL = "https://10.2.142.37";

    private static String authServerUrl = "https://sts.example/adfs/oauth2/authorize";

    private static AuthInfo authInfo = new AuthInfo();

    /**
     * Account name of the last saved sign-in, read from the LASTUSER: preference; a mismatch with
     * the current account drops the local database.
     */
    private static String LastUser = null;
    /**
     * Lowercase domain prefix that is stripped from user names and put back by getUserName; both
     * values the code assigns are six characters long, which is what substring(6) removes.
     */
    private static String ADDOMAIN = "china\\";
    /**
     * Backs both the token cache and the saved passwords, so removeAll clears credentials as well
     * as tokens.
     */
    private SharedPreferences sharedPreferences;

    private SQLiteOpenHelper dbHelper;

    private Gson mGson = new Gson();

    public RmsFlowHandler mia = null;

    private WebView mWebView;

    String rmsMDMPath = "";

    private Activity mActivity;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the URL list and the domain stripping below, because it may replace
        // ADRMSURL, authServerUrl and ADDOMAIN.
        initUatData();
        mActivity = this;
        sharedPreferences = mActivity.getSharedPreferences(RMSSDKGroup, Activity.MODE_PRIVATE);

        isFailedAuthenticationTimes = 0;

        Bundle extras = getIntent().getExtras();
        // Lowercased so it compares equal to the names normalized in saveADUserAndPasssword; for
        // example CHINA\Alice becomes china\alice and then alice.
        mAccount = extras.getString(USERNAME).toLowerCase();
        if ((mAccount != null) && mAccount.startsWith(ADDOMAIN)){
            mAccount = mAccount.substring(6);
        }
        mPassword = extras.getString(PASSWORD);
        rmsMDMPath = extras.getString(RMSPATH);
        Log.i(TAG, "new  RMSSDKUtils");

        try {
            //LASTUSER From SharedPreferences
            if (sharedPreferences != null) {
                // Defaults to the current account, so a first run with nothing stored never counts
                // as a user change.
                LastUser = sharedPreferences.getString("LASTUSER:", mAccount);
            }
        } catch (Exception e) {
            Log.e(TAG, "LASTUSER get error");
        }

        if ((LastUser != null) && (!LastUser.equals(mAccount))) {
            Log.i(TAG, "user changed,deltet database");
            // Done before the helper below is created, so the protection handler starts from an
            // empty database for the new user.
            deleteDatabase(RMSDATABASENAME);
        }

        // Create and upgrade hooks are empty; the helper only gives the protection handler access
        // to the named database.
        dbHelper = new SQLiteOpenHelper(this, RMSDATABASENAME, null, 1) {

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };

        urlDetails.add(new UrlDetails("enduserlicenses", ADRMSURL + "/my/v1/enduserlicenses"));
        urlDetails.add(new UrlDetails("templates", ADRMSURL + "/my/v1/templates"));
        urlDetails.add(new UrlDetails("publishinglicenses", ADRMSURL + "/my/v1/publishinglicenses"));
        urlDetails.add(new UrlDetails("clientdebuglogs", ADRMSURL + "/my/v1/clientlogs/debug"));
        urlDetails.add(new UrlDetails("clientperformancelogs", ADRMSURL + "/my/v1/clientlogs/performance"));

        authInfo.setAuthServerUrl(authServerUrl);
        authInfo.setResource("api.rms.rest.com");
        authInfo.setScope("");

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Bundle data = msg.getData();

                String msgType = data.getString("msgType");
                // Messages built by postMessage carry only "msg", so every failure reported from a
                // callback arrives in this branch.
                if (msgType == null) {

                    String msgValue = data.getString("msg");
                    Log.e(TAG, "msgType Error:" + msgValue);

                    // Worked case: the first sign-in failure, with the count at 0, wipes stored
                    // tokens and passwords, deletes the database and calls decryptFile again so
                    // the user is prompted afresh; a repeat failure finds the count at 1 and shows
                    // the no-rights dialog.
                    if ((isFailedAuthenticationTimes == 0) && msgValue.contains("exceptions.FailedAuthenticationException")) {
                        isFailedAuthenticationTimes++;

                        //用户名和密码错误删除数据库
                        removeAll();

                        if (mActivity != null) {
                            mActivity.deleteDatabase(RMSDATABASENAME);
                        }

                        decryptFile(rmsMDMPath);
                    } else if ("cancelled".equals(msgValue)) {//用户取消认证

                        // On cancel the stored state is also dropped; onFailure has already
                        // finished the activity.
                        removeAll();
                        if (mActivity != null) {
                            mActivity.deleteDatabase(RMSDATABASENAME);
                        }
                    } else {//若msgValue不为FailedAuthenticationException，则提示用户没有权限查看文件。
                        rmsNoRightShowDialog();
                    }
                } else if (msgType == "AuthenticationActivity") {//认证
                    Log.i(TAG, "msgType:" + msgType);
                    int requestCode = data.getInt("requestCode");
                    int resultCode = data.getInt("resultCode");
                    String ADUser = data.getString("ADUser");
                    String ADPassword = data.getString("ADPassword");

                    // Saved first, so a later getPassword call for this account reads the password
                    // that was just entered.
                    saveADUserAndPasssword(ADUser, ADPassword);

                    Intent resultData = data.getParcelable("resultData");
                    // Hands the authentication activity's result back to the protection handler to
                    // continue the flow started by loadPolicy.
                    mia.onActivityResult(requestCode, resultCode, resultData);
                }
            }
        };
        decryptFile(rmsMDMPath);
    }

    private void initUatData(){
        if (CydaVoUtils.isUatVersion){
            ADRMSURL = "https://100.84.105.224";
            authServerUrl = "https://adfs.uat.example/adfs/oauth2/authorize";
            ADDOMAIN = "pmail\\";
        }
    }

    /**
     * Shows a localized no-rights message, in Chinese when the app language is zh; its button
     * dismisses the dialog and finishes the activity.
     */
    private void rmsNoRightShowDialog(){
        String message = "You have no right to open this rms file.";
        String ok = "OK";
        if ("zh".equals(CydaVoUtils.getLanguage())) {
            message = "你没有权限查看加密文件";
            ok = "我知道了";
        }
        if (mActivity != null) {
            RMSDialog progressDialog = new RMSDialog(mActivity);
            progressDialog.b(message);
            progressDialog.a(8);
            progressDialog.b(ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            });

            // Not shown once the activity is finishing, which ends the flow without a prompt.
            if (progressDialog != null && !progressDialog.isShowing() && !this.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Saves an entered password encrypted under RMS:<user> and records the user as the last user,
     * but only for the account this activity was opened for.
     */
    private void saveADUserAndPasssword(String user,String password){
        Log.i(TAG, "mAccount:" + mAccount + " User:" + user);
        // Passwords of zero or one character are ignored, which leaves any earlier saved value in
        // place.
        if (user == null || password == null || password.length() <= 1) {
            return;
        }

        user = user.toLowerCase();
        if (user.startsWith(ADDOMAIN)){
            user = user.substring(6);
        }
        //检查用户名是否和当前用户一致
        if (!user.equals(mAccount)) {
            return;
        }
        Log.i(TAG, "Save User and lastuser");

        //ADUSER ADPassword
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("RMS:" + user, EncryptTool.encryptAndEncode(password));
            editor.putString("LASTUSER:", user);
            editor.commit();
        }
        //AD的用户姓名
        LastUser = user;
    }

    /**
     * Sends an error string from a callback to the Handler, so it is handled on the Handler's
     * thread through the untyped-message branch.
     */
    public void postMessage(String msg){
        Message msgObj = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        msgObj.setData(bundle);
        handler.sendMessage(msgObj);
    }

    /**
     * Returns the text after the last dot, so a/b.docx gives docx; with no dot or a trailing dot,
     * as in b., the whole input comes back and matches no supported extension.
     */
    public static String getExtensionName(String pathName) {
        int dot;
        if ((pathName != null) && (pathName.length() > 0)) {
            dot = pathName.lastIndexOf('.');
            if ((dot > -1) && (dot < (pathName.length() - 1))) {
                return pathName.substring(dot + 1);
            }
        }
        return pathName;
    }


    private long startTime = 0;
    /**
     * Builds a fresh WebView and protection handler on each call, so the retry from handleMessage
     * starts a new flow that reads the cleared credentials.
     */
    public void decryptFile(String path){

        Log.i(TAG, "decryptFile:" + path);

        mWebView = new WebView(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mia = new RmsProtectionHandler(mActivity, this, this, dbHelper);
        Log.i(TAG, "new CydavoTask");

        File f = getExternalFilesDir(null);
        String filesPath = f.getPath();

        final String extensionsName = getExtensionName(path);
        // Only these seven extensions are processed; any other path returns without feedback and
        // leaves the activity open.
        if(extensionsName.equals("ptxt") || extensionsName.equals("pptx")|| extensionsName.equals("ppt")
                || extensionsName.equals("docx")|| extensionsName.equals("doc") || extensionsName.equals("xlsx") || extensionsName.equals("xls")){
            // Each decryption overwrites the same file name for its extension in the app's
            // external files directory.
            final String pathSave = filesPath + "/adrms_dec." + extensionsName;
            SvnFileInputStream fileInputStream = null;
            SvnFileOutputStream fileOutputStream = null;
            IFile ifile = null;
            try {
                ifile = IDeskService.iDeskFile(path);
                fileInputStream = new SvnFileInputStream(path);
                fileOutputStream =new SvnFileOutputStream(pathSave);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                // A source or target that cannot be opened ends the call here, before the spinner
                // appears.
                return;
            }
            final long size = ifile.length();

            Log.i(TAG, "pathSave:" + pathSave);
            final ProgressDialog mSpinner = new ProgressDialog(mActivity);
            mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSpinner.setTitle("Processing ");
            mSpinner.setMessage("Decrypt RMS document");

            if ((mActivity != null) && (mSpinner != null) && !mSpinner.isShowing()) {
                mSpinner.show();
            }

            Log.i(TAG, "Begin decryptPtxt");
            // Read by both callbacks to compute the elapsed milliseconds reported in the
            // statistics.
            startTime = System.currentTimeMillis();
            mia.loadPolicy(fileInputStream, fileOutputStream, mWebView, handler, new ResultCallback() {
                @Override
                public void onSuccess(String t) {
                    Log.i(TAG, "onSuccess");
                    long endTime =System.currentTimeMillis();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("times",(endTime-startTime));
                        jsonObject.put("fileType",extensionsName);
                        jsonObject.put("size",size);
                        jsonObject.put("code", "onSuccess");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hwaStatServiceData(1,jsonObject.toString());

                    if ((mSpinner != null) && mSpinner.isShowing()) {
                        mSpinner.dismiss();
                    }

                    // A registered open-file tool takes precedence; otherwise the SDK viewer opens
                    // the copy read-only, with sharing hidden and the file flagged for clearing.
                    if (CydaVoUtils.mOpenRMSFileTools == null){
                        IFileViewUtil iFileViewUtil = IDeskService.iDeskFileViewUtil();
                        IDeskOpenDocOption iDeskOpenDocOption = new IDeskOpenDocOption();
                        iDeskOpenDocOption.setContext(RMSSDKUtilsWebviewActivity.this);
                        iDeskOpenDocOption.setFilePath(pathSave);
                        iDeskOpenDocOption.setPackageName(getPackageName());
                        iDeskOpenDocOption.setScreenshotForbid(false);
                        Bundle standardParams = new Bundle();
                        standardParams.putString("OpenMode", "ReadOnly");
                        standardParams.putBoolean("ClearFile", true);
                        standardParams.putBoolean("hw_show_share_and_send", false);

                        if(CydaVoUtils.isUseCloudSDK) {
                            // The third-party package value depends on which SDK the app is set to
                            // use.
                            standardParams.putString("ThirdPackage", "com.huawei.cloudlinkpro");
                        }else{
                            standardParams.putString("ThirdPackage", "com.huawei.works");
                        }
                        iDeskOpenDocOption.setExtras(standardParams);

                        try {
                            iFileViewUtil.openDocWithSDK(iDeskOpenDocOption);
                        } catch (NoRMSAppFoundException e) {
                            e.printStackTrace();
                        } catch (NoRecommendedAppException e) {
                            e.printStackTrace();
                        }
                    }else{
                        CydaVoUtils.mOpenRMSFileTools.openFile(pathSave);
                    }

                    // Finishes after handing the file off, whichever viewer opened it.
                    mActivity.finish();
                }

                @Override
                public void onFailure(String error) {
                    Log.e(TAG, error);
                    long endTime =System.currentTimeMillis();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("times",(endTime-startTime));
                        jsonObject.put("fileType",extensionsName);
                        jsonObject.put("size",size);
                        jsonObject.put("code",error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hwaStatServiceData(2,jsonObject.toString());

                    // Cancellation finishes the activity at once; the error is still posted so the
                    // Handler can clear stored state.
                    if ("cancelled".equals(error)) {//用户取消认证
                        mActivity.finish();
                    }

                    // Every failure goes to the Handler, which chooses between the retry, the
                    // cleanup and the no-rights dialog.
                    postMessage(error);
                    if (mSpinner.isShowing()) {
                        mSpinner.dismiss();
                    }
                }
            });
        }
    }


    @Override
    public AuthInfo getAuthInfo(List<Domain> lstDomain) {
        return authInfo;
    }

    @Override
    public List<UrlDetails> getServiceUrl(String endUserId) {
        return urlDetails;
    }

    /**
     * Token cache lookup: entries are Gson JSON strings stored under the cache key, and a missing
     * or empty value or a failed preference read returns null.
     */
    @Override
    public TokenCacheItem getItem(String key) {
        Log.i(TAG, "getItem:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }

        String itemStr = null;
        TokenCacheItem tci = null;
        try {
            if (sharedPreferences != null) {
                itemStr = sharedPreferences.getString(key, "");
            }
        } catch (Exception e) {
            Log.e(TAG, "getItem from RMSSDKGroup error");
        }

        if (!TextUtils.isEmpty(itemStr)) {
            Log.i(TAG, "TokenCacheItem found");
            tci = mGson.fromJson(itemStr, TokenCacheItem.class);
        }
        return tci;
    }

    @Override
    public void removeItem(String key) {
        Log.i(TAG, "removeItem:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove(key).commit();
        }
    }

    @Override
    public void setItem(String key, TokenCacheItem item) {
        Log.i(TAG, "setItem:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        if (item == null) {
            throw new IllegalArgumentException("item");
        }
        // Serialized to JSON so getItem can rebuild the same item with Gson.
        String tciStr = mGson.toJson(item);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, tciStr).commit();
        }

        Log.e(RMSSDKGroup, key);
    }

    @Override
    public void removeAll() {
        Log.i(TAG, "removeAll");
        if (sharedPreferences != null) {
            sharedPreferences.edit().clear().commit();
        }
    }

    @Override
    public boolean contains(String key) {
        Log.e(TAG, "contains:" + key);
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        // True only when getItem finds a non-empty stored entry for the key.
        return getItem(key) != null;
    }

    @Override
    public String getUserName() {
        // Puts back the domain prefix stripped in onCreate, so alice becomes china\alice with the
        // default prefix.
        return ADDOMAIN + mAccount;
    }

    @Override
    public String getPassword() {
        String password = null;
        try {
            if (sharedPreferences != null) {
                // Falls back to the intent password, encrypted so the decrypt step below treats
                // both sources alike; an empty result or any exception also yields the intent
                // password.
                password = sharedPreferences.getString("RMS:" + mAccount, EncryptTool.encryptAndEncode(mPassword));
                password = EncryptTool.decodeAndDecrypt(password);
            }
        } catch (Exception e) {
            Log.e(TAG, "ADPassword get error");
        }
        return TextUtils.isEmpty(password) ? mPassword : password;
    }

    /**
     * Reports a decryption outcome: id 1 as success, 2 as failure, and any other id keeps the
     * success defaults; nothing is sent when no event receiver is set.
     */
    private void hwaStatServiceData(int eventId,String extParam){
        String event = "rms_decrypt_file_success";
        String eventDesc = "解密文件成功";
        switch (eventId){
            case 1:
                event = "rms_decrypt_file_success";
                eventDesc = "解密文件成功";
                break;
            case 2:
                event = "rms_decrypt_file_failed";
                eventDesc = "解密文件失败";
                break;
        }
        if (CydaVoUtils.mEventIDData != null){
            CydaVoUtils.mEventIDData.onEvent(event,eventDesc,extParam);
        }
    }


}
