/*
 * Turns failed HTTP results and server error codes into on-screen reactions: warning dialogs,
 * toasts, logout, reopening login, a forced upgrade prompt and an https login retry. The public
 * entry points work out a Message code (what) and text (obj), then post it to a Handler bound to
 * the main looper. handleErrorMessage later dispatches on what to one handleError_ method, so UI
 * work runs on the main thread whichever thread reported the error. The Message codes share one
 * space: small constants (0, 1, 2, 7, 8) plus raw server codes such as 1000 to 1101. The https
 * retry path reads loginManager, parameters and showProgressDialog, which are set through the
 * chained setters at the end.
 */
package com.huawei.mjet.request.error;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.activity.MPWelcomeActivity;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.internet.MPDealInternetAutoLogin;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginTask;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginTask;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.login.multiform.multi.MPDealMultiRoleAutoLogin;
import com.huawei.mjet.login.multiform.multi.MPMultiRoleLoginManager;
import com.huawei.mjet.login.ui.MPLoginActivity;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.utility.StringUtils;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPHttpErrorHandler implements IHttpErrorHandler {

    /**
     * Resolved at runtime, so a subclass logs under its own simple name.
     */
    public final String LOG_TAG = getClass().getSimpleName();

    /**
     * Created in the constructor on the main looper; every error path posts here instead of
     * touching the UI directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler errorHandler;

    /**
     * Read only by the https retry path; while it is null, an HTTPS_ERROR message is ignored.
     */
    private MPLoginManager loginManager;

    /**
     * Handed to executeLoginTaskOnExecutor when an https login is retried.
     */
    private HashMap<String, String> parameters;

    /**
     * Used for strings, dialogs and toasts; several handlers cast it to Activity, so most dialog
     * paths expect an Activity that implements IDialogContext.
     */
    private Context context;

    /**
     * When true, a login task rebuilt for an https retry shows the default progress indicator.
     */
    private boolean showProgressDialog;

    /**
     * Error code
     */
    public static final int ECODE = 1;

    /**
     * Error info
     */
    public static final int EINFO = 0;

    /**
     * secure connection exception
     */
    public static final int HTTPS_ERROR = 2;

    /**
     * Error type code
     */
    public static final int POCODE = 7;

    /**
     * OA defined No data
     */
    public static final int NODATA = 8;

    /**
     * The Handler is created before the context is stored, but it reads context only when a
     * message is handled, which is after construction.
     */
    public MPHttpErrorHandler(Context context) {
        // Binding to the main looper lets worker threads report errors while dialogs are still
        // shown on the UI thread.
        this.errorHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Handler message
                handleErrorMessage(msg);
            }
        };
        this.context = context;
    }

    /**
     * Create a new login task for the same https request
     * @param task login task
     * @return new task
     */
    private BaseAsyncTask<MPLoginResult> buildNewTask(BaseAsyncTask<MPLoginResult> task) {
        // Builds a fresh task with the same user name, password, URL and encryption status as the
        // failed one. Any task that is not an MPInternetLoginTask is rebuilt as an intranet task.
        // It uses loginManager's handler, so loginManager must already be set.
        BaseAsyncTask<MPLoginResult> newTask = null;
        if (task instanceof MPInternetLoginTask) {
            newTask = new MPInternetLoginTask(context, this, loginManager.getHandler());
        } else {
            newTask = new MPIntranetLoginTask(context, this, loginManager.getHandler());
        }
        newTask.setUserName(task.getUserName());
        newTask.setUserPassword(task.getUserPassword());
        newTask.setRequestUrl(task.getRequestUrl());
        newTask.setHttpRequestEncryptStatus(task.getHttpRequestEncryptStatus());

        if (showProgressDialog) {
            newTask.showDefaultProgress(12);
        }

        return newTask;
    }

    /**
     * Returns null when the context does not implement IDialogContext, and every caller checks for
     * that. The dialog can be cancelled with Back but not by touching outside it.
     */
    private IDialog createDialog(Context context) {
        IDialog iDialog = null;
        if (context instanceof IDialogContext) {
            iDialog = ((IDialogContext)context).getDialogFactory().createMJetDialog(context);
            iDialog.setCancelable(true);
            iDialog.setCanceledOnTouchOutside(false);
        } else {
            MLog.e(LOG_TAG, "The Context must implement IDialogContext. Otherwise, the warnning dialog can not be created", null);
        }
        return iDialog;
    }

    /**
     * Returns null if MPUtils.checkContextIsValid rejects the context or createDialog gives null.
     * The right button runs the caller's listener and the left button only dismisses.
     */
    private IDialog createDialogWithConfirm(Context context, String msg, DialogInterface.OnClickListener listener){
        IDialog iDialog = null;
        if(MPUtils.checkContextIsValid(context)) {
            iDialog = createDialog(context);
            if (null != iDialog) {
                iDialog.setTitleText(context.getString(CR.getStringsId(context,
                        "mjet_alert_dialog_title_warn_error")));
                iDialog.setBodyText(msg);
                iDialog.setRightButton(context.getString(CR.getStringsId(context, "mjet_alert_dialog_ok")),
                        listener);
                iDialog.setLeftButton(context.getString(CR.getStringsId(context, "mjet_cancel")),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
       return  iDialog;
    }

    /**
     * Has one middle cancel button. Handlers for 1015 and 1090 overwrite it with an OK button
     * after creation.
     */
    private IDialog createDialogWithNotify(Context context, String msg){
        IDialog iDialog = null;
        if(MPUtils.checkContextIsValid(context)) {
            iDialog = createDialog(context);
            if (null != iDialog) {
                iDialog.setTitleText(context.getString(CR.getStringsId(context,
                        "mjet_alert_dialog_title_warn_error")));
                iDialog.setBodyText(msg);
                iDialog.setMiddleButton(context.getString(CR.getStringsId(context, "mjet_cancel")),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
        return iDialog;
    }

    /**
     * Handler https error
     */
    private void handleError_Https() {
        // Acts only when a login manager was set. The current login task must be non-null, and its
        // URL must start with the lowercase prefix "https"; any other URL makes this return
        // silently.
        if (loginManager != null) {
            BaseAsyncTask<MPLoginResult> loginTaskHttps = loginManager.getLoginTask();
            String url = loginTaskHttps.getRequestUrl();
            if (url.startsWith("https")) {
                httpsErrorDialog(loginTaskHttps);
            } else {
                return;
            }
        }
    }

    /**
     * Only 200 and 204 count as success codes. Any other code is an error whatever the body says.
     * On success, a null JSON body means no error, and a JSONException while inspecting the body
     * is logged and also treated as no error. For example, 500 gives true, and 200 with
     * {"message":"x"} gives true.
     */
    public static boolean hasHttpError(MPHttpResult result) {
        boolean hasHttpError = false;
        int responseCode = result.getResponseCode();
        JSONObject jsonResult = result.getJSONResult();
        if(responseCode == 200 || responseCode == 204) {
            if(jsonResult != null) {
                try {
                    hasHttpError = hasHttpError(jsonResult);
                } catch (JSONException e) {
                    MLog.e(MPHttpErrorHandler.class.getSimpleName(), "", e);
                }
            }
        } else {
            hasHttpError = true;
        }
        return hasHttpError;
    }

    /**
     * A non-null "message" key marks an error. So does an object whose only key is "errorInfo"
     * with text of at least six characters. {"errorInfo":"error(1006):x"} gives true;
     * {"errorInfo":"err"} gives false; {"errorInfo":"error(1)","data":1} gives false because it
     * has two keys.
     */
    private static boolean hasHttpError(JSONObject result) throws JSONException {
        if(!result.isNull("message")) {
            return true;
        }
        if(result.has("errorInfo") && result.length() == 1) {
            String errorInfo = result.getString("errorInfo");
            if(errorInfo != null && errorInfo.length() >= 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler https error
     *
     */
    private void httpsErrorDialog(final BaseAsyncTask<MPLoginResult> loginTask) {
        // Returns without showing anything when no dialog can be created for the context.
        IDialog dialog = createDialog(getContext());
        if (null == dialog) {
            return;
        }
        dialog.setTitleText(context.getString(CR.getStringsId(context,
                "mjet_alert_dialog_title_warn_error")));
        // On Wi-Fi, the dialog only informs the user and offers cancel, with no retry. On any
        // other network the user may choose to continue, which retries the login.
        if (Commons.isWifiNet(context)) {
            MLog.p(LOG_TAG, "SSLException,wifi network may be attacked by others");
            String content = StringUtils.getStringFromRes(context, "mjet_https_wifi_notification", "your wifi network is not safe!please switch to mobile network,then relogin");
            String cancel = StringUtils.getStringFromRes(context, "mjet_cancel", "cancel");
            dialog.setBodyText(content);
            dialog.setMiddleButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            String content = StringUtils.getStringFromRes(context, "mjet_https_mobile_notification", "your mobile network is not safe!do you want to continue?");
            String riteButtonMsg = StringUtils.getStringFromRes(context, "mjet_https_continue", "continue");
            String leftButtonMsg = StringUtils.getStringFromRes(context, "mjet_cancel", "cancel");
            dialog.setBodyText(content);
            dialog.setRightButton(riteButtonMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MLog.p(LOG_TAG, "SSLException,mobile network,continue, retry https");
                    dialog.dismiss();
                    // Dismiss comes first, so the retry does not run under this dialog.
                    httpsErrorRetryLogin(loginTask);
                }
            });
            dialog.setLeftButton(leftButtonMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MLog.p(LOG_TAG, "SSLException,mobile network,cancle");
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Retry the login over https
     *
     * @param loginTaskHttps
     */
    private void httpsErrorRetryLogin(final BaseAsyncTask<MPLoginResult> loginTaskHttps) {
        // The local cookie is cleared before the retry so that the new login starts without the
        // old session cookie. Then the rebuilt task replaces the manager's current task and runs
        // with the stored parameters. This is reached only from the https dialog, after
        // handleError_Https has found loginManager non-null.
        MPLoginManager.clearLocalCookie(context);
        BaseAsyncTask<MPLoginResult> newTask = buildNewTask(loginTaskHttps);
        loginManager.setLoginTask(newTask);
        loginManager.executeLoginTaskOnExecutor(parameters);
    }

    /**
     * Get handler
     *
     * @return handler
     */
    public Handler getErrorHandler() {
        return errorHandler;
    }

    /**
     * Get context
     *
     * @return
     */
    public Context getContext() {
        return context;
    }

    /**
     * Handler error code
     */
    @Override
    @Deprecated
    public void handleErrorCode(int errorcode, String errorinfo) {
        // Chooses what: the SSL exception code becomes HTTPS_ERROR, 1000 and 1093 keep their own
        // codes, and every other code becomes ECODE. The text comes, in order, from
        // HttpError.http_code_map with the code appended, from errorinfo, or from a default
        // resource string. For example, code 500 with no map entry and errorinfo "Server down"
        // gives "Server down(500)". The literal string "null" counts as no errorinfo.
        Message msg = errorHandler.obtainMessage();
        if (errorcode == MPErrorMsgEnum.SSL_EXCEPTION.code) {
            msg.what = HTTPS_ERROR;
        } else if (errorcode == 1000) {
            msg.what = 1000;
        } else if (errorcode == 1093) {
            msg.what = 1093;
        } else {
            msg.what = ECODE;
        }
        String errormag = HttpError.http_code_map.get(String.valueOf(errorcode));
        if (errormag != null && !errormag.equals("")) {
            msg.obj = errormag + "(" + errorcode + ")";
        } else if (null != errorinfo && !"".equals(errorinfo) && !"null".equals(errorinfo)) {
            // Code 4936 keeps errorinfo unchanged, without the "(code)" suffix.
            if (errorcode != 4936) { // If it is 4936,front-end users already formatted. That no
                // longer add there (123)
                msg.obj = errorinfo + "(" + errorcode + ")";
            } else {
                msg.obj = errorinfo;
            }
        } else {
            String errorMsg =context.getText(CR.getStringsId(context, "mjet_alertdialog_str_un")).toString();
            msg.obj = errorMsg;
        }
        // Only queues the message; the dialog appears later, when the main looper handles it.
        errorHandler.sendMessage(msg);
    }

    /**
     * WSS ,according to the error code, through the message passing to
     * errorHandler
     *
     * @param errorcode
     * @param errorInfo
     */
    @Override
    public void handleErrorCodeForMcloud(int errorcode, String errorInfo) {
        // Passes the code straight through as what. Codes without a case in handleErrorMessage are
        // dropped, and codes 0, 1, 2, 7 or 8 land on the small-constant cases.
        Message msg = errorHandler.obtainMessage();
        msg.what = errorcode;
        msg.obj = errorInfo;
        errorHandler.sendMessage(msg);
    }

    /**
     * Handler new server error
     *
     * @param obj error json data
     */
    @Override
    @Deprecated
    public boolean handleErrorInfo(JSONObject obj) {
        // Recognises two body shapes. In the first, errorInfo is the only key and has at least six
        // characters; the number between the first "(" and the first ")" is parsed as the status
        // code. The second has a non-null message plus a permission key. It returns true when a
        // message was posted and false otherwise, including when a JSONException is thrown, for
        // example when permission is not an int.
        try {
            if (obj.has("errorInfo") && obj.length() == 1 && obj.getString("errorInfo") != null
                    && obj.getString("errorInfo").length() >= 6) {
                String errorMsg = obj.getString("errorInfo");
                MLog.d("errorInfo", errorMsg);
                int statusCode = 0;
                boolean statusCodeParsed = false;
                try {
                    // For "error(1006):Bind device" this parses 1006. Text without parentheses
                    // gives substring(0, -1), which throws and lands in the catch.
                    statusCode = Integer.parseInt(errorMsg.substring(errorMsg.indexOf("(") + 1,
                            errorMsg.indexOf(")")));
                    MLog.d("statusCode", "statusCode" + statusCode);
                    statusCodeParsed = true;
                } catch (Exception e) {
                    MLog.e(LOG_TAG, "", e);
                    // Resetting to 0 with parsed set to false sends the whole text to the default
                    // branch of handleErrorByStatusCode.
                    statusCode = 0;
                    statusCodeParsed = false;
                }
                handleErrorByStatusCode(statusCode, statusCodeParsed, errorMsg);
                return true;
            } else if (!obj.isNull("message") && obj.has("permission")) {
                Message msg = errorHandler.obtainMessage();
                msg.what = POCODE;
                // Produces text such as "3:No permission" for permission 3.
                msg.obj = obj.getInt("permission") + ":" + obj.getString("message");
                errorHandler.sendMessage(msg);
                return true;
            }
        } catch (JSONException e) {
            MLog.e(LOG_TAG, "", e);
        }
        return false;
    }

    @Override
    public boolean handleErrorInfo(MPHttpResult result) {
        // Any code other than 200 or 204 goes to handleErrorCode with the raw result text and
        // counts as handled. A success code with no JSON body returns false.
        int responseCode = result.getResponseCode();
        JSONObject jsonResult = result.getJSONResult();
        if(responseCode == 200 || responseCode == 204) {
            if(jsonResult != null) {
                return handleErrorInfo(jsonResult);
            }
        } else {
            handleErrorCode(responseCode, result.getResult().toString());
            return true;
        }
        return false;
    }

    /**
     * msg, declared in the first case, stays visible in the later cases because the switch body is
     * a single block; each case obtains a fresh Message. A code of 1093 has no case here, so it
     * falls to the default.
     */
    public void handleErrorByStatusCode(int statusCode, boolean statusCodeParsed, String errorMsg) {
        switch (statusCode) {
            case 1000:
                Message msg = errorHandler.obtainMessage();
                msg.what = 1000;
                errorHandler.sendMessage(msg);
                break;
            case 1003:
            case 1006:
            case 1008:
            case 1014:
            case 1015:
            case 1016:
            case 1021:
            case 1090:
            case 1091:
                msg = errorHandler.obtainMessage();
                msg.what = statusCode;
                // substring method delete the prefix， such as "error(1006):"
                msg.obj = errorMsg.substring(errorMsg.indexOf(":") + 1);
                errorHandler.sendMessage(msg);
                break;
            case 1100:
                msg = errorHandler.obtainMessage();
                msg.what = 1100;
                errorHandler.sendMessage(msg);
                break;
            case 1101:
                msg = errorHandler.obtainMessage();
                // Both 1100 and 1101 post 1100, so on this path a 1101 also reopens login after
                // logout.
                msg.what = 1100;    //Update device,log out<br>use the 1100
                errorHandler.sendMessage(msg);
                break;
            default:
                MLog.d("default", "default" + statusCode);
                msg = errorHandler.obtainMessage();
                msg.what = EINFO;
                if (statusCodeParsed) {
                    // Drops exactly the first six characters. For "error(1234):msg" the shown text
                    // is "1234):msg".
                    msg.obj = errorMsg.substring(6);
                } else {
                    msg.obj = errorMsg;
                }
                errorHandler.sendMessage(msg);
                break;
        }
    }

    // Message handling to determine this in this method can obtain data from other classes. Need more data to
    // change behavior just modify the message processing method.
    public void handleErrorMessage(Message msg) {
        // Runs on the main looper. Each text case casts obj to String, and cases whose sender set
        // no obj receive null. Any what without a case is ignored.
        switch (msg.what) {
            case EINFO:
                handleError_EINFO((String) msg.obj);
                break;
            case ECODE:
                handleError_ECODE((String) msg.obj);
                break;
            case NODATA:
                handleError_NODATA((String) msg.obj);
                break;
            case 1000:
                handleError_1000();
                break;
            case 1003:
                handleError_1003((String) msg.obj);
                break;
            case 1006:
                handleError_1006((String) msg.obj);
                break;
            case 1008:
                handleError_1008((String) msg.obj);
                break;
            case 1014:
                handleError_1014((String) msg.obj);
                break;
            case 1015:
                handleError_1015((String) msg.obj);
                break;
            case 1016:
                handleError_1016((String) msg.obj);
                break;
            case 1021:
                handleError_1021((String) msg.obj);
                break;
            case 1090:
                //if support auto login,prolong the auto login time
                Commons.set1090Time(getContext(), System.currentTimeMillis());
                Commons.set1090Num(getContext(),
                        Commons.get1090Num(getContext()) + 1);

                //this is to avoid mobile security to deal with this 1090.
                MPLoginManager.LOGIN1090 = false;

                handleError_1090((String) msg.obj);
                break;
            case 1091:
                handleError_1091((String) msg.obj);
                break;
            case 1093:
                handleError_1093((String) msg.obj);
                break;
            case 1100:
                handleError_1100();
                break;
            // Within this class, only handleErrorCodeForMcloud posts what 1101;
            // handleErrorByStatusCode maps 1101 to 1100.
            case 1101:
                handleError_1101();
                break;
            case POCODE:
                handleError_POCODE((String) msg.obj);
                break;
            case HTTPS_ERROR:
                handleError_Https();
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing when auto-login is supported, Commons.isLoginAndFroceWithW3 is false and
     * auto-login is enabled for this context. Otherwise, an AutoLoginFail setting of exactly
     * "false" only logs, and any other value reopens login.
     */
    public void handleError_1000() {
        if (context != null) {

            if (AppConfiguration.getInstance().isSupportAutoLogin()
                && !Commons.isLoginAndFroceWithW3() && Commons.getIsAutoLogin(context)) {
                // Landing state do not consider automatic landing. when this method of confirmation does not
                // guarantee certainty landing. The method does not play effect. Re-landing
                return;
            }

            if ("false".equals(AppConfiguration.getInstance().getAutoLoginFail())) {
                MLog.p(LOG_TAG, "[Method:handleError_1000] Set up automatic login failed to open the login screen.");
            } else {
                openLogin(context);
            }
        }
    }

    // forbid
    // forbid_force: error(1003):Force to upgrades
    public void handleError_1003(String errorMsg) {
        // An empty or blank message is replaced by a default resource text. Both "later" and
        // cancelling the dialog exit the app. "Update" leaves the dialog open, returns if the
        // network alert check fails, and otherwise starts downloading the new client.
        if (context != null) {
            IDialog forbidden = createDialog(context);
            if (null != forbidden) {
                if (null == errorMsg || "".equals(errorMsg.trim())) {
                    errorMsg = context.getString(CR.getStringsId(context, "mjet_version_force_dialog"));
                }
                forbidden.setTitleText(context.getString(CR.getStringsId(context, "mjet_version_alert_title")));

                forbidden.setBodyText(errorMsg);
                forbidden.setLeftButton(context.getString(CR.getStringsId(context, "mjet_alert_update_later")),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Commons.exit();
                                dialog.dismiss();
                            }
                        });
                forbidden.setRightButton(context.getString(CR.getStringsId(context, "mjet_alert_update_ok")),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!NetworkUtils.getAlertOfNetWork(context)) {
                                    // Network checks
                                    return;
                                }
                                MPUpgradeManager.getInstance().downloadNewClient(context, null, null);
                            }
                        });
                forbidden.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Commons.exit();
                        dialog.dismiss();
                    }
                });
                if(!checkActivityIsFinished(context)) {
                    forbidden.show();
                }
            }

        }
    }

    // forbid_device_bind: error(1006): Binding device
    public void handleError_1006(String errorMsg) {
        // OK dismisses the dialog. If the context is the login screen, it also starts device
        // binding; otherwise the message is just acknowledged.
        if (context != null) {
            IDialog dialog = createDialogWithConfirm(context, errorMsg,
                    new DialogInterface.OnClickListener() {// mjet_ok
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            if (context instanceof MPLoginActivity) {
                                MPLoginActivity mpLoginActivity = (MPLoginActivity) context;
                                mpLoginActivity.bindDevice();
                            }
                        }
                    });
            if(dialog != null && !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    // nodata: error(1008): No data to display!
    public void handleError_1008(String errorMsg) {
        // Normalises the server text "No data found." to "No Data Found" and shows it as a short
        // toast with no dialog.
        if ("No data found.".equals(errorMsg.trim())) {
            errorMsg = "No Data Found";
        }
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    // forbid_device_manual: error(1014):Upgrade manual
    public void handleError_1014(String errorMsg) {
        // Behaves the same as 1006: confirming on the login screen starts device binding.
        if (context != null) {
            IDialog dialog = createDialogWithConfirm(context, errorMsg,
                    new DialogInterface.OnClickListener() {// mjet_ok
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            if (context instanceof MPLoginActivity) {
                                MPLoginActivity mpLoginActivity = (MPLoginActivity) context;
                                mpLoginActivity.bindDevice();
                            }
                        }
                    });
            if(dialog != null && !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    // forbid_member_limit: error(1015):Members ceiling
    public void handleError_1015(String errorMsg) {
        // The notify dialog's cancel button is replaced by an OK button that only dismisses it.
        if (context != null) {
            IDialog dialog = createDialogWithNotify(context, errorMsg);
            if(dialog != null) {
                dialog.setMiddleButton(context.getResources().getString(CR.getStringsId(context, "mjet_alert_dialog_ok")), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if(!checkActivityIsFinished(context)) {
                    dialog.show();
                }
            }
        }
    }


    /**
     * Confirming on the login screen calls binderExchange; on other screens it only dismisses.
     */
    public void handleError_1016(String errorMsg){
        if(context!=null){
            IDialog dialog=createDialogWithConfirm(context,errorMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (context instanceof MPLoginActivity) {
                        MPLoginActivity mpLoginActivity = (MPLoginActivity) context;
                        mpLoginActivity.binderExchange();
                    }
                }
            });
           if(dialog!=null && !checkActivityIsFinished(context)){
               dialog.show();
           }
        }
    }

    /**
     * The stored public RSA key and the saved password are cleared before the context check, so
     * they are gone even when no dialog is shown. Confirming opens login without dismissing the
     * dialog first.
     */
    public void handleError_1021(String errorMsg){
        Commons.clearPublicRSAKey(context);
        Commons.clearSavedUserPassword(context);
        if(context != null){
           IDialog dialog = createDialogWithConfirm(context, errorMsg, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   openLogin(context);
               }
           });
            if(dialog != null && !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    // forbid_member_enable: error(1090):Wit for audit
    public void handleError_1090(String errorMsg) {
        // The time and count updates for 1090 happen in handleErrorMessage, not here.
        if (context != null) {
            IDialog dialog = createDialogWithNotify(context, errorMsg);
           if(dialog != null) {
               dialog.setMiddleButton(context.getResources().getString(CR.getStringsId(context, "mjet_alert_dialog_ok")), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               });
               if(!checkActivityIsFinished(context)) {
                   dialog.show();
               }
           }
        }
    }

    /**
	 * Audit password can not be clustered
	 * @param errorMsg error message: error(1091):" + Secretary:information"
	 */
    public void handleError_1091(final String errorMsg) {
        // Confirming opens the change-password URL from ServiceUrl with an ACTION_VIEW intent.
        if (context != null) {
            IDialog dialog = createDialogWithConfirm(context, errorMsg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(ServiceUrl.getChangePwdrUrl(context)));
                            context.startActivity(intent);
                        }
                    });
            if(dialog != null && !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    // user.connection.error: error(1093):the connection need trusted certificate
    public void handleError_1093(final String errorMsg) {
        // The dialog is tried only when the context is non-null and its activity is not finishing;
        // otherwise the text is shown as a long toast. Confirming opens the same change-password
        // URL as 1091.
        if (context != null && !checkActivityIsFinished(context)) {
            IDialog dialog = createDialogWithConfirm(context, errorMsg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(ServiceUrl.getChangePwdrUrl(context)));
                            context.startActivity(intent);
                        }
                    });
            if(dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }else {
            Toast.makeText(context,errorMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Log out without landing
     */
    public void handleError_1100() {
        // Logs out first, then reopens login, so the login screen starts from a logged-out state.
        if (context != null) {
            MPUtils.logout(context);
            openLogin(context);
        }
    }

    /**
     * Log out of landing
     */
    public void handleError_1101() {
        // Logs out without opening login. handleErrorByStatusCode never routes here; it maps 1101
        // to 1100.
        if (context != null) {
            MPUtils.logout(context);
        }
    }


    // forbid: error(type)
    public void handleError_POCODE(String errorMsg) {
        // Text is "permission:message" as built by handleErrorInfo.
        if (context != null) {
            IDialog dialog = createDialogWithNotify(context, errorMsg);
            if(dialog != null && !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    // error(Error code [ERROR])
    public void handleError_ECODE(String errorMsg) {
        // Text is built by handleErrorCode, usually with the code appended in parentheses.
        if (context != null) {
            IDialog dialog = createDialogWithNotify(context, errorMsg);
            if(dialog != null && !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    // error(ERROR)
    public void handleError_EINFO(String errorMsg) {
        // Text comes from the default branch of handleErrorByStatusCode.
        if (context != null) {
            IDialog dialog = createDialogWithNotify(context, errorMsg);
            if(dialog != null && !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    // nodata defined error
    public void handleError_NODATA(String errorMsg) {
        // Text is the mjet_nodata resource string posted by checkHasData.
        if (context != null) {
            IDialog dialog = createDialogWithNotify(context, errorMsg);
            if(dialog != null&& !checkActivityIsFinished(context)) {
                dialog.show();
            }
        }
    }

    /**
     * Returns true, and posts a NODATA message, only when content is null or empty, or when "list"
     * is present as an empty array. A missing or null "list", or a non-empty array, returns false.
     * A "list" that is not an array throws, is logged, and also returns false.
     */
    public boolean checkHasData(JSONObject content){
        try {
            if (content !=null && content.length() > 0) {

                boolean isNull=content.isNull("list");
                if(!isNull){
                    JSONArray array=content.getJSONArray("list");
                    if(array.length()>0){
                        return false;
                    }
                }else {
                    return false;
                }
            }
            Message msg = errorHandler.obtainMessage();
            msg.what = NODATA;
            msg.obj = context.getString(CR.getStringsId(context, "mjet_nodata"));
            errorHandler.sendMessage(msg);
            return true;
        } catch (JSONException e) {
            MLog.e(LOG_TAG,"",e);
        }
        return false;
    }

    /**
     * Reads "auto_login" from the private "mjet_preferences" file and defaults to false.
     */
    private boolean isAutoLogin(Context context) {
        return context.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getBoolean("auto_login", false);
    }

    /**
     * First flags a cookie timeout on MPActivity or MPFragmentActivity. It then branches on the
     * configured app type: 2 takes the multi-role path, 1 the internet path, and 3 opens the login
     * activity directly. Any other type only sets the flag.
     */
    public void openLogin(Context context) {
        if (context instanceof MPActivity) {
            ((MPActivity) context).setCookieTimeOut(true);
        } else if (context instanceof MPFragmentActivity) {
            ((MPFragmentActivity) context).setCookieTimeOut(true);
        }
        int type = AppConfiguration.getInstance().getAppType();
        switch (type) {
            case 2:
                openHybridLogin();
                break;
            case 1:
                openUniportalLogin();
                break;
            case 3:
                HashMap<String, Object> intent = MPUtils.getLoginOption();
                MPUtils.openLoginActivity(context, intent);
                // The welcome screen is finished so that it does not stay behind the login screen.
                if (context instanceof MPWelcomeActivity) {
                    ((Activity) context).finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the field context, not openLogin's parameter. With auto-login on, it casts that
     * context to Activity and runs an internet login on the UI thread with the saved name and
     * password; otherwise it opens the login activity.
     */
    private void openUniportalLogin() {
        if(isAutoLogin(context)) {
            ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MPLoginSetting loginSetting = new MPLoginSetting();
                loginSetting.setAutoLogin(true);
                loginSetting.setSaveUserAndPassword(true);

                IDealLogin dealInternetLoginMutil = new MPDealInternetAutoLogin(context);
                dealInternetLoginMutil.setLoginSetting(loginSetting);

                MPInternetLoginManager internetLoginManager = new MPInternetLoginManager(
                        context, dealInternetLoginMutil);
                internetLoginManager.setLoginSetting(loginSetting);
                internetLoginManager.loginOnUIThread(internetLoginManager.getSavedLoginName(), internetLoginManager
                        .getSavedUserPassword(), loginSetting);
            }
        });
    } else {
            HashMap<String, Object> intent = MPUtils.getLoginOption();
            MPUtils.openLoginActivity(context, intent);
        }
    }

    /**
     * Same flow as openUniportalLogin, but it uses the multi-role login classes.
     */
    private void openHybridLogin() {
        if (isAutoLogin(context)) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MPLoginSetting loginSetting = new MPLoginSetting();
                    loginSetting.setAutoLogin(true);
                    loginSetting.setSaveUserAndPassword(true);
                    IDealLogin dealMultiRoleLogin = new MPDealMultiRoleAutoLogin(context);
                    dealMultiRoleLogin.setLoginSetting(loginSetting);

                    MPMultiRoleLoginManager multiRoleLoginManager = new MPMultiRoleLoginManager(context,
                            dealMultiRoleLogin);

                    multiRoleLoginManager.setLoginSetting(loginSetting);
                    multiRoleLoginManager.loginOnUIThread(
                            multiRoleLoginManager.getSavedLoginName(),
                            multiRoleLoginManager.getSavedUserPassword(),
                            loginSetting);
                }
            });
        } else {
            HashMap<String, Object> intent = MPUtils.getLoginOption();
            MPUtils.openLoginActivity(context, intent);
        }
    }

    /**
     * Whether the activity is finished
     * @param context
     * @return
     */
    public boolean checkActivityIsFinished(Context context){
        // Validity is checked on the field, but isFinishing is called on the argument; every
        // caller passes the field, so both are the same object. An invalid context returns true,
        // which callers take to mean "do not show".
        if(MPUtils.checkContextIsValid(this.context)) {
            return ((Activity)context).isFinishing();
        }else{
            return true;
        }
    }

    /**
     * Shows the 1090 dialog again.
     * @param errorMsg
     */
    public void handleError_repeat_1090(String errorMsg) {
        // Shows the 1090 dialog directly, so the stored 1090 time and count are not changed.
        handleError_1090(errorMsg);
    }

    /**
     * Each setter returns this for chaining. These values must be set before an HTTPS_ERROR
     * message is handled for the retry to use them.
     */
    public MPHttpErrorHandler setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
        return this;
    }

    public MPHttpErrorHandler setMPLoginMananger(MPLoginManager loginmanager) {
        this.loginManager = loginmanager;
        return this;
    }

    public MPHttpErrorHandler setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }
}
