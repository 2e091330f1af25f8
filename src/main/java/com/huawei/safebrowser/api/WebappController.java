/*
 * Handles the dialogs and system hand-offs a WebView needs inside a browser Activity: SSL warnings
 * with a certificate viewer, HTTP auth prompts, file choosing and camera capture for web forms,
 * and download prompts. A file chooser request is kept as one pending ValueCallback in
 * mSelectFilePathCallback and is answered from iactivityResult or ipermissionResult, which the
 * host reaches through getActivityResult and getPermissionResult. The mNeedCleanReceive flag tells
 * the sheet's cancel path whether a picker or camera has already taken the request, so it is not
 * answered with null too early. Downloads pass through a sheet, a network check and, off Wi-Fi, a
 * mobile data warning before prepareDownload picks a download manager.
 */
package com.huawei.safebrowser.api;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslCertificate.DName;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.dlmanager.DownloadFileInfo;
import com.huawei.safebrowser.dlmanager.DownloadTask;
import com.huawei.safebrowser.download.DownloadFileOperation;
import com.huawei.anyoffice.web.download.DownloadManager;
import com.huawei.safebrowser.download.FileOpenView;
import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.utils.NetStatusUtils;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.safebrowser.view.BrowserDialog;
import com.huawei.safebrowser.view.SheetView;
import com.huawei.safebrowser.view.SheetView.OnSheetItemClickListener;
import com.huawei.safebrowser.view.SheetView.SheetItemColor;
import com.huawei.safebrowser.view.menu.MenuTips;

import java.io.File;

/**
 * Every dialog, intent launch and permission request is built on mContext, the Activity given to
 * the constructor.
 */
public class WebappController {
    private static final String TAG = "WebappController";

    private Activity mContext;

    /**
     * The file chooser request waiting for an answer; null means none is pending, and
     * onShowFileChooser turns down a second request while it is set. Each path that answers it
     * sets it back to null.
     */
    private ValueCallback<Uri[]> mSelectFilePathCallback;

    /**
     * Handler of the latest SSL error shown in the warning dialog; the dialog listeners get it
     * through their constructors.
     */
    private SslErrorHandler mHandler;

    /**
     * Request codes for startActivityForResult; iactivityResult tells a gallery pick from a camera
     * shot by these two values.
     */
    private final static int FILECHOOSER_RESULTCODE = 10000;

    private final static int TAKEPICTURE_RESULTCODE = 10001;

    /**
     * Request code for the camera permission prompt, matched in ipermissionResult.
     */
    private final static int REQUEST_CAMERA = 1;

    /**
     * Target file of the latest camera capture, set by createTakePictureIntent and turned into the
     * result Uri when the camera returns RESULT_OK.
     */
    private File picturefile;

    /**
     * Gate for showOpenFileClickDialog: false while its dialog is on screen so repeated calls
     * don't stack dialogs; either button sets it back to true.
     */
    private boolean mShouldOpenFile = true;

    /**
     * When true, cleanReceiveValue answers the pending chooser callback with null. Paths that
     * launch a picker or camera clear it first, so dismissing the sheet afterwards doesn't cancel
     * a request whose result is still on its way.
     */
    private boolean mNeedCleanReceive = true;

    private static String[] PERMISSIONS_CAMERA = { Manifest.permission.CAMERA };

    public WebappController(Activity activity) {
        mContext = activity;
    }

    /**
     * Answers the pending chooser once an activity result is forwarded here.
     * FILECHOOSER_RESULTCODE takes the picked content Uri from the intent; TAKEPICTURE_RESULTCODE
     * uses picturefile, since the camera writes into the file given as EXTRA_OUTPUT instead of
     * returning a data Uri. Any other request code arriving while a chooser is pending also ends
     * in a null answer.
     */
    private IactivityResult iactivityResult = new IactivityResult() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Acts only while a request is pending, so a repeated or late result after the
            // callback was answered is ignored.
            if (mSelectFilePathCallback != null) {
                Uri results = null;
                if (requestCode == FILECHOOSER_RESULTCODE) {
                    if (null != intent && resultCode == Activity.RESULT_OK) {
                        results = intent.getData();
                    }
                } else if (requestCode == TAKEPICTURE_RESULTCODE) {
                    if (null != picturefile && resultCode == Activity.RESULT_OK) {
                        results = Uri.fromFile(picturefile);
                    }
                }

                // Anything other than RESULT_OK yields no Uri, so null is delivered and WebView
                // treats it as a cancelled choice.
                if (null == results) {
                    mSelectFilePathCallback.onReceiveValue(null);
                } else {
                    mSelectFilePathCallback.onReceiveValue(new Uri[] { results });
                }
                // Cleared so the next onShowFileChooser can accept a new request.
                mSelectFilePathCallback = null;
            }
        }
    };

    /**
     * Follows the camera permission prompt started by verifyCameraPermissions. A grant launches
     * the camera straight away; a denial, or an empty grantResults as Android delivers when the
     * prompt is interrupted, sets mNeedCleanReceive so cleanReceiveValue answers the chooser with
     * null rather than leaving it pending.
     */
    private IpermissionResult ipermissionResult = new IpermissionResult() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[],
                int[] grantResults) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        mContext.startActivityForResult(createTakePictureIntent(), TAKEPICTURE_RESULTCODE);
                        // The camera now owns the pending callback, so the sheet's cancel path
                        // must leave it alone.
                        mNeedCleanReceive = false;
                    } else {
                        mNeedCleanReceive = true;
                        cleanReceiveValue();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * The controller registers for nothing by itself, so activity results reach the chooser only
     * through the object handed out here.
     */
    public IactivityResult getActivityResult() {
        return iactivityResult;
    }

    public IpermissionResult getPermissionResult() {
        return ipermissionResult;
    }

    /**
     * Decides a WebView SSL error: a null error, or security warnings turned off via BrowserSDK,
     * cancels the load at once. Otherwise a warning dialog lets the user proceed, view the
     * certificate, or go back; proceeding and going back resolve the handler, while viewing the
     * certificate leads back to this method.
     */
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
        if (null == error) {
            handler.cancel();
        } else if (!BrowserSDK.api().shouldShowSecurityWarnings()) {
            handler.cancel();
        } else {
            // A finishing Activity can't host a dialog, so the method returns without calling
            // proceed or cancel on the handler.
            if (mContext.isFinishing()) {
                return;
            }

            mHandler = handler;

            AlertDialog.Builder builder = null;

            // The negative button only cancels the dialog, which fires MyOnCancelListener; back
            // press and Go back therefore both reach handler.cancel through one path.
            builder = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.browser_webapp_security_warning)
                    .setMessage(R.string.browser_webapp_ssl_warnings_header)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.browser_webapp_ssl_continue,
                            new MyPositiveOnClickListener(mHandler))
                    .setNeutralButton(R.string.browser_webapp_view_certificate,
                            new MyNeutralOnClickListener(view, mHandler, error))
                    .setNegativeButton(R.string.browser_webapp_ssl_go_back,
                            new MyNegativeOnClickListener())
                    .setOnCancelListener(new MyOnCancelListener(mHandler));
            builder.show();
        }
    }

    /**
     * Rejects the SSL request whenever the warning dialog is cancelled, including through
     * MyNegativeOnClickListener.
     */
    private class MyOnCancelListener implements OnCancelListener {
        SslErrorHandler handler = null;

        public MyOnCancelListener(SslErrorHandler handler) {
            this.handler = handler;
        }

        public void onCancel(DialogInterface dialog) {
            handler.cancel();
        }
    }

    /**
     * Calls cancel rather than dismiss so that the dialog's OnCancelListener runs and rejects the
     * connection.
     */
    private static class MyNegativeOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Opens the certificate details; the handler is passed along unresolved so that view can bring
     * the warning back.
     */
    private class MyNeutralOnClickListener implements DialogInterface.OnClickListener {
        SslErrorHandler handler = null;

        WebView view = null;

        SslError error = null;

        public MyNeutralOnClickListener(WebView view, SslErrorHandler handler, SslError error) {
            this.handler = handler;
            this.view = view;
            this.error = error;
        }

        public void onClick(DialogInterface dialog, int which) {
            showSslCertificateOnError(view, handler, error);
        }
    }

    /**
     * Accepts the certificate despite the error and lets the page continue loading.
     */
    private class MyPositiveOnClickListener implements DialogInterface.OnClickListener {
        SslErrorHandler handler = null;

        public MyPositiveOnClickListener(SslErrorHandler handler) {
            this.handler = handler;
        }

        public void onClick(DialogInterface dialog, int which) {
            handler.proceed();
        }
    }

    /**
     * Appends one error line with a leading warning icon to parent. setBounds is required because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for a drawable
     * without bounds.
     */
    private void addSslError(Context context, LinearLayout parent, String message) {
        Drawable bad = Utils.getDrawable(mContext, "ic_dialog_security_bad.png");
        bad.setBounds(0, 0, bad.getMinimumWidth(), bad.getMinimumHeight());

        parent.addView(new TextViewBuilder(context).setMargin(12, 4, 12, 4)
                .setWidth(LayoutParams.WRAP_CONTENT).setDrawablePadding(6).setMinHeight(32)
                .setGravity(Gravity.CENTER_VERTICAL)
                .setCompoundDrawable(bad, null, null, null)
                .setTextAppearance(android.R.attr.textAppearanceSmall).setText(message)
                .getTextView());
    }

    /**
     * Builds the certificate view in code: a gray vertical layout inside a ScrollView with an
     * error section, a divider, and label and value rows for subject, issuer and validity dates.
     * Value views are created empty and filled from the certificate once the layout exists.
     * Confirming or cancelling calls onReceivedSslError again with the same handler, so the user
     * returns to the warning and decides there; this dialog never calls proceed or cancel itself.
     */
    private void showSslCertificateOnError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.LEFT);
        layout.setBackgroundColor(mContext.getResources().getColor(R.color.browser_gray));
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout);

        // layout for ssl errors
        LinearLayout sslErrorLayout = new LinearLayout(mContext);
        LayoutParams sslErrorParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        sslErrorParams.setMargins(0, Utils.dip2px(mContext, 12), 0, 0);
        sslErrorLayout.setLayoutParams(sslErrorParams);
        sslErrorLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(sslErrorLayout);

        View divider = new View(mContext);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dividerParams.gravity = Gravity.FILL_HORIZONTAL;
        dividerParams.rightMargin = Utils.dip2px(mContext, 20);
        dividerParams.leftMargin = Utils.dip2px(mContext, 20);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#CCCCCC"));
        layout.addView(divider);

        // Margins are passed unconverted, here left 20 and top 12; TextViewBuilder runs each side
        // through Utils.dip2px.
        TextView issuedToTitle = new TextViewBuilder(mContext).setMargin(20, 12, 20, 7)
                .setFakeBoldText().setText(mContext.getString(R.string.browser_webapp_issued_to))
                .getTextView();

        layout.addView(issuedToTitle);

        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_common_name)).getTextView());
        TextView issuedToCName = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7)
                .getTextView();
        layout.addView(issuedToCName);

        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_org_name)).getTextView());
        TextView issuedToOName = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7)
                .getTextView();
        layout.addView(issuedToOName);

        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_org_unit)).getTextView());
        TextView issuedToUName = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7)
                .getTextView();
        layout.addView(issuedToUName);

        TextView issuedByTitle = new TextViewBuilder(mContext).setMargin(20, 12, 20, 7)
                .setText(mContext.getString(R.string.browser_webapp_issued_by)).setFakeBoldText()
                .getTextView();
        layout.addView(issuedByTitle);

        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_common_name)).getTextView());
        TextView issuedByCName = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7)
                .getTextView();
        layout.addView(issuedByCName);
        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_org_name)).getTextView());
        TextView issuedByOName = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7)
                .getTextView();
        layout.addView(issuedByOName);
        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_org_unit)).getTextView());
        TextView issuedByUName = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7)
                .getTextView();
        layout.addView(issuedByUName);

        TextView validityTitle = new TextViewBuilder(mContext).setMargin(20, 12, 20, 7)
                .setFakeBoldText()
                .setText(mContext.getString(R.string.browser_webapp_validity_period))
                .getTextView();
        layout.addView(validityTitle);
        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_issued_on)).getTextView());
        TextView issuedOnDate = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7).getTextView();
        layout.addView(issuedOnDate);

        layout.addView(new TextViewBuilder(mContext).setMargin(20, 0, 20, 0)
                .setText(mContext.getString(R.string.browser_webapp_expires_on)).getTextView());
        TextView expiresOnDate = new TextViewBuilder(mContext).setMargin(20, 0, 20, 7).getTextView();
        layout.addView(expiresOnDate);

        // Either name from the certificate may be null, hence the checks; the matching rows then
        // stay empty.
        SslCertificate cert = error.getCertificate();
        DName sslCert = cert.getIssuedTo();

        if (sslCert != null) {
            issuedToCName.setText(sslCert.getCName());
            issuedToOName.setText(sslCert.getOName());
            issuedToUName.setText(sslCert.getUName());
        }

        sslCert = cert.getIssuedBy();
        if (sslCert != null) {
            issuedByCName.setText(sslCert.getCName());
            issuedByOName.setText(sslCert.getOName());
            issuedByUName.setText(sslCert.getUName());
        }

        // Dates are shown with Date.toString, so this code applies no locale formatting of its
        // own.
        issuedOnDate.setText(cert.getValidNotBeforeDate().toString());
        expiresOnDate.setText(cert.getValidNotAfterDate().toString());

        Drawable d = Utils.getDrawable(mContext, "ic_certificate_partially_secure.png");

        // One line per flag set in the error, so a certificate that is both untrusted and expired
        // shows two lines, in the order tested here.
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            addSslError(mContext, sslErrorLayout,
                    mContext.getString(R.string.browser_webapp_ssl_untrusted));
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            addSslError(mContext, sslErrorLayout,
                    mContext.getString(R.string.browser_webapp_ssl_mismatch));
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            addSslError(mContext, sslErrorLayout,
                    mContext.getString(R.string.browser_webapp_ssl_expired));
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            addSslError(mContext, sslErrorLayout,
                    mContext.getString(R.string.browser_webapp_ssl_not_yet_valid));
        }
        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            addSslError(mContext, sslErrorLayout,
                    mContext.getString(R.string.browser_webapp_ssl_date_invalid));
        }
        if (error.hasError(SslError.SSL_INVALID)) {
            addSslError(mContext, sslErrorLayout,
                    mContext.getString(R.string.browser_webapp_ssl_invalid));
        }

        // No tested flag matched, so a generic line keeps the section from being empty.
        if (sslErrorLayout.getChildCount() == 0) {
            addSslError(mContext, sslErrorLayout,
                    mContext.getString(R.string.browser_webapp_ssl_unknown));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.browser_webapp_ssl_certificate).setIcon(d).setView(scrollView)
                .setPositiveButton(R.string.browser_dialog_confirm, new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onReceivedSslError(view, handler, error);
                    }
                }).setOnCancelListener(new OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        onReceivedSslError(view, handler, error);
                    }
                });
        builder.show();
    }

    /**
     * Fluent helper for the certificate view's text rows. Each instance builds one white TextView
     * with MATCH_PARENT width; setters change the view or a private LayoutParams, and getTextView
     * must come last because only it attaches those params to the view.
     */
    private class TextViewBuilder {
        TextView mTextView;

        LayoutParams mLayoutParams;

        public TextViewBuilder(Context context) {
            mTextView = new TextView(context);
            mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        public TextView getTextView() {
            mTextView.setLayoutParams(mLayoutParams);
            return mTextView;
        }

        /**
         * Takes values before conversion; each side is passed through Utils.dip2px with mContext.
         */
        public TextViewBuilder setMargin(int l, int t, int r, int b) {
            mLayoutParams.setMargins(Utils.dip2px(mContext, l), Utils.dip2px(mContext, t),
                    Utils.dip2px(mContext, r), Utils.dip2px(mContext, b));
            return this;
        }

        public TextViewBuilder setText(CharSequence str) {
            mTextView.setText(str);
            return this;
        }

        public TextViewBuilder setFakeBoldText() {
            mTextView.getPaint().setFakeBoldText(true);
            return this;
        }

        /**
         * Width and gravity only change the stored params, so they take effect when getTextView
         * attaches them.
         */
        public TextViewBuilder setWidth(int width) {
            mLayoutParams.width = width;
            return this;
        }

        public TextViewBuilder setGravity(int gravity) {
            mLayoutParams.gravity = gravity;
            return this;
        }

        public TextViewBuilder setMinHeight(int minHeight) {
            mTextView.setMinHeight(Utils.dip2px(mContext, minHeight));
            return this;
        }

        public TextViewBuilder setDrawablePadding(int padding) {
            mTextView.setCompoundDrawablePadding(Utils.dip2px(mContext, padding));
            return this;
        }

        public TextViewBuilder setCompoundDrawable(Drawable left, Drawable top, Drawable right,
                Drawable bottom) {
            mTextView.setCompoundDrawables(left, top, right, bottom);
            return this;
        }

        public TextViewBuilder setTextAppearance(int attr) {
            mTextView.setTextAppearance(mContext, attr);
            return this;
        }
    }

    /**
     * Answers an HTTP authentication challenge. Hosts that BrowserSDK.proxyAPI reports as special
     * access get the signed-in user's name and password without a prompt; other hosts get a
     * two-field login dialog. That dialog is not cancelable, so it closes only through its
     * buttons: confirm proceeds with the typed values, cancel rejects.
     */
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
            final String host, final String realm) {
        if (BrowserSDK.proxyAPI().isSpecialAccess(host)) {
            // need pass the userName and password
            handler.proceed(BrowserSDK.userApi().getUserName(), BrowserSDK.userApi().getPassword());
        } else {
            final EditText userName = new EditText(mContext);
            userName.setHint(mContext.getString(R.string.browser_login_username));
            final EditText password = new EditText(mContext);
            password.setHint(mContext.getString(R.string.browser_login_password));
            password.setInputType(EditorInfo.TYPE_CLASS_TEXT
                    | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(userName);
            layout.addView(password);

            // Title is the login label, a space, the host, then the realm in double quotes with no
            // space before it, e.g. host h and realm r give the label followed by h"r".
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.browser_login_login) + " " + host + '\"'
                            + realm + '\"')
                    .setView(layout)
                    .setCancelable(false)
                    .setPositiveButton(R.string.browser_dialog_confirm, new OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed(userName.getText().toString(), password.getText()
                                    .toString());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.browser_dialog_cancel, new OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handler.cancel();
                        }
                    });
            // With a null view the dialog is not shown and the handler gets no answer from this
            // method.
            if(view != null){
                builder.show();
            }
        }
    }

    /**
     * Entry point for a page's file input. Returns false without taking the new callback while
     * another request is pending; otherwise stores the callback and returns true, which under the
     * WebChromeClient contract means it will be answered. With capture enabled the user picks
     * camera or gallery from a sheet; without it the system chooser opens directly.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams, View container) {
        if (mSelectFilePathCallback != null) {
            return false;
        }
        mSelectFilePathCallback = filePathCallback;

        // Accept types come straight from the input element; createfilechooserIntent passes on
        // only a single non-empty type.
        String[] acceptFiles = fileChooserParams.getAcceptTypes();

        if (fileChooserParams.isCaptureEnabled()) {
            showDialog(container, acceptFiles);
        } else {
            mContext.startActivityForResult(createfilechooserIntent(acceptFiles),
                    FILECHOOSER_RESULTCODE);
        }

        return true;
    }

    /**
     * Shows the camera and gallery sheet anchored at the bottom of container. mNeedCleanReceive
     * starts true, so cancelling the sheet answers the chooser with null; each item clears it
     * before handing the request to another activity.
     */
    private void showDialog(View container, final String[] types) {
        SheetView mSheetView = new SheetView(mContext);

        mNeedCleanReceive = true;
        mSheetView.addSheetItem(Utils.getResourceText(mContext, R.string.browser_take_picture),
                SheetItemColor.Black, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Apps targeting below API 23 hold permissions from install time, so the
                        // camera starts at once; from API 23 on the runtime CAMERA permission is
                        // checked first.
                        if (mContext.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                            mContext.startActivityForResult(createTakePictureIntent(),
                                    TAKEPICTURE_RESULTCODE);
                            mNeedCleanReceive = false;
                        } else {
                            // Cleared even before a permission prompt, so the sheet's cancel
                            // doesn't answer null while the prompt is open; ipermissionResult sets
                            // it again if the user denies.
                            mNeedCleanReceive = false;
                            if (ActivityCompat.checkSelfPermission(mContext,
                                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                verifyCameraPermissions(mContext);
                            } else {
                                mContext.startActivityForResult(createTakePictureIntent(),
                                        TAKEPICTURE_RESULTCODE);
                                mNeedCleanReceive = false;
                            }
                        }
                    }
                });

        mSheetView.addSheetItem(Utils.getResourceText(mContext, R.string.browser_photo_gallery),
                SheetItemColor.Black, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mContext.startActivityForResult(createfilechooserIntent(types),
                                FILECHOOSER_RESULTCODE);
                        mNeedCleanReceive = false;
                    }
                });

        mSheetView.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanReceiveValue();
            }
        });

        mSheetView.showAtLocation(container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Answers the pending chooser with null, which WebView treats as a cancelled choice, but only
     * while no picker, camera or permission prompt owns the request.
     */
    private void cleanReceiveValue() {
        if (mSelectFilePathCallback != null && mNeedCleanReceive) {
            mSelectFilePathCallback.onReceiveValue(null);
            mSelectFilePathCallback = null;
        }
    }

    /**
     * Requests CAMERA at runtime when the app targets API 23 or above and the permission isn't
     * granted; the reply comes back through ipermissionResult under REQUEST_CAMERA. Exceptions
     * from the check or request are printed and not rethrown.
     */
    public static void verifyCameraPermissions(Activity activity) {
        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion < Build.VERSION_CODES.M) {
            return;
        }
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent createfilechooserIntent(String[] types) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (isDirectPass(types)) {
            i.setType(types[0]);
        } else {
            i.setType("*/*");
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE,
                mContext.getString(R.string.browser_webapp_filechooser));
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        return chooserIntent;
    }

    /**
     * Prepares a capture into a new file under the external cache dir and records it in
     * picturefile so iactivityResult can build the result Uri. The file name is img_ followed by
     * System.currentTimeMillis(), giving each capture its own file.
     */
    private Intent createTakePictureIntent() {
        Uri imageUri = null;
        File cameraDataDir = new File(mContext.getExternalCacheDir(), "myWeaccessTempPictures");
        if (!cameraDataDir.exists()) {
            cameraDataDir.mkdirs();
        }
        picturefile = new File(cameraDataDir + File.separator + "img_" + System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = mContext.getPackageName() + ".browserfileprovider";
            imageUri = FileProvider.getUriForFile(mContext, authority, picturefile);
        } else {
            imageUri = Uri.fromFile(picturefile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }

    /**
     * True only for a non-null array holding exactly one non-empty entry.
     */
    private boolean isDirectPass(String[] types) {
        return (null != types && types.length == 1 && !TextUtils.isEmpty(types[0]));
    }

    /**
     * Asks whether to open a file before downloading it. mShouldOpenFile blocks a second dialog
     * while one is up, and because the dialog is not cancelable one of its two buttons always
     * resets the gate. The button set with setNegativeButton starts the anyoffice DownloadManager
     * with a FileOpenView and DownloadFileOperation; the one set with setPositiveButton only
     * resets the gate.
     */
    public void showOpenFileClickDialog(final Context context, final String url,
            final String userAgent, final String contentDisposition, final String mimeType,
            final long contentLength) {
        if (mShouldOpenFile) {
            mShouldOpenFile = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(R.string.browser_download_file)
                    .setMessage(null)
                    .setPositiveButton(R.string.browser_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mShouldOpenFile = true;
                                }
                            })
                    .setNegativeButton(R.string.browser_download_open,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mShouldOpenFile = true;
                                    DownloadManager
                                            .getInstance()
                                            .startDownload(context, url, userAgent,
                                                    contentDisposition, mimeType, contentLength,
                                                    new FileOpenView(), new DownloadFileOperation());
                                }
                            }).setCancelable(false);
            builder.show();
        }
    }

    /**
     * Show Sheetview at mobile network and wifi network.
     *
     * @param container
     */
    public void showOpenFileDownloadDialog(final Context context, final String url,
            final String userAgent, final String contentDisposition, final String mimeType,
            final long contentLength, View container, boolean isTodoTank) {
        showDowmloadDialog(context, url, userAgent, contentDisposition, mimeType, contentLength,
                container, isTodoTank);
    }

    /**
     * Offers a one-item download sheet. Tapping the item stops with a toast when there is no
     * network, downloads at once on Wi-Fi, and on any other network asks first through
     * showMobileNetworkWarn.
     */
    private void showDowmloadDialog(final Context context, final String url,
            final String userAgent, final String contentDisposition, final String mimeType,
            final long contentLength, View container, final boolean isTodoTank) {
        SheetView mSheetView = new SheetView(mContext);

        mSheetView.addSheetItem(Utils.getResourceText(mContext, R.string.browser_download),
                SheetItemColor.Black, new OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Checked when the item is tapped, not when the sheet opens, so the
                        // network state is the one at the moment of the choice.
                        if (!NetStatusUtils.isNetworkAvailable()) {
                            BrowserSDK.getToastAPI().showText(context,
                                    context.getString(R.string.browser_no_network_warn), false);
                            Log.e(TAG, "Can not download,because there is no network.");
                            return;
                        }
                        if (NetStatusUtils.isNetworkWifi()) {
                            prepareDownload(context, url, userAgent, contentDisposition, mimeType, contentLength, isTodoTank);
                        } else {
                            showMobileNetworkWarn(context, url, userAgent, contentDisposition, mimeType, contentLength,
                                    isTodoTank);
                        }
                    }
                });
        mSheetView.showAtLocation(container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Confirms a download over a non-Wi-Fi network; only the go-on button reaches prepareDownload,
     * while the cancel button just closes the dialog and logs.
     */
    private void showMobileNetworkWarn(final Context context, final String url, final String userAgent,
                                          final String contentDisposition, final String mimeType, final long contentLength,
                                          final boolean isTodoTank) {
        final BrowserDialog mDialog = new BrowserDialog(context);
        mDialog.setTitleText(context.getString(R.string.browser_network_status));
        mDialog.setBodyText(context.getString(R.string.browser_network_warn));
        mDialog.setLeftButton(context.getString(R.string.browser_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
                Log.e(TAG, "Cancel download under mobile network.");
            }
        });

        mDialog.setRightButton(context.getString(R.string.browser_gono), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                prepareDownload(context, url, userAgent, contentDisposition, mimeType, contentLength, isTodoTank);
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Starts a download. When isTodoTank is true the anyoffice DownloadManager is used with a
     * file-open view; otherwise the safebrowser dlmanager is asked for an entry with the same url
     * and content disposition, and a match only produces a toast, so repeated taps don't queue the
     * same file twice.
     */
    private void prepareDownload(final Context context, final String url, final String userAgent, final String contentDisposition,
                                 final String mimeType, final long contentLength, final boolean isTodoTank){
        if (isTodoTank) {
            Log.i(TAG, "Use old download way.");
            DownloadManager.getInstance().startDownload(context, url, userAgent, contentDisposition, mimeType,
                    contentLength, new FileOpenView(), new DownloadFileOperation());
        } else {
            DownloadFileInfo df = com.huawei.safebrowser.dlmanager.DownloadManager.getExistDownloadFile(url, contentDisposition);
            String toastText = "";
            if (df != null) {
                // Statuses -1, 0 and 1 all give the downloading toast and 2 the finished toast;
                // any other status keeps the initial toastText, and showText is still called with
                // it.
                switch (df.getStatus()) {
                    case -1:
                    case 0:
                    case 1:
                        toastText = context.getString(R.string.browser_downloading_toast);
                        Log.i(TAG, "Download task is downloading,no need to download again.");
                        break;
                    case 2:
                        toastText = context.getString(R.string.browser_downloaded_toast);
                        Log.i(TAG, "Download task has finish,no need to download again.");
                        break;
                    default:
                        break;
                }
                BrowserSDK.getToastAPI().showText(context, toastText, false);
            } else {
                // The user agent goes into the static DownloadTask.ua rather than being passed to
                // addDownload, so it is set first to be in place when the download is added.
                DownloadTask.ua = userAgent;
                com.huawei.safebrowser.dlmanager.DownloadManager.addDownload(url, contentDisposition, mimeType, contentLength);
                BrowserSDK.getToastAPI().showText(context, context.getString(R.string.browser_downloading_toast), false);

                //设置下载提示外显
                MenuTips.saveTips(context, 1);
                // Called after saveTips so the stored tip is in place before the tip view is
                // added.
                MenuTips.addTipsView();
            }
        }
    }
}
