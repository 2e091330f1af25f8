package com.huawei.hae.mcloud.rt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.helper.BundleServiceFindHelper;
import com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.IBusRouterCallback;
import com.huawei.hae.mcloud.rt.service.MCloudRunTimeBundleServiceImpl;

/**
 * Asks the user about bundles: to download one that a call needs ("download" with the router's
 * callback), to download new versions ("upgrade" false), or to install upgrades that are waiting
 * ("upgrade" true with their "bundlePath"s). "serviceAlias" names the bundles.
 */
public class DialogActivity extends Activity {

    public static final String EXTRA_DOWNLOAD = "download";
    public static final String EXTRA_UPGRADE = "upgrade";
    public static final String EXTRA_SERVICE_ALIAS = "serviceAlias";
    public static final String EXTRA_BUNDLE_PATH = "bundlePath";
    public static final String EXTRA_CALLBACK = "callback";

    private boolean mAnswered;
    private IBusRouterCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] aliases = getIntent().getStringArrayExtra(EXTRA_SERVICE_ALIAS);
        if (aliases == null || aliases.length == 0 || !(getApplicationContext() instanceof MCloudRunTime)) {
            finish();
            return;
        }
        final MCloudRunTime runTime = (MCloudRunTime) getApplicationContext();
        final boolean download = getIntent().getBooleanExtra(EXTRA_DOWNLOAD, false);
        final boolean upgrade = getIntent().getBooleanExtra(EXTRA_UPGRADE, false);
        final String[] paths = getIntent().getStringArrayExtra(EXTRA_BUNDLE_PATH);
        Bundle binder = getIntent().getBundleExtra(EXTRA_CALLBACK);
        IBinder callbackBinder = binder != null ? binder.getBinder(EXTRA_CALLBACK) : null;
        final IBusRouterCallback callback = IBusRouterCallback.Stub.asInterface(callbackBinder);
        mCallback = callback;

        String names = android.text.TextUtils.join(", ", aliases);
        String message;
        if (download) {
            message = names + " is not installed. Download it over the mobile network?";
        } else if (upgrade) {
            message = names + " has a new version. Install it now?";
        } else {
            message = names + " has a new version. Download it now?";
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAnswered = true;
                        if (download) {
                            BundleServiceFindHelper.processActionURLFromWebServer(runTime, aliases[0], callback);
                        } else if (upgrade && paths != null) {
                            installAll(runTime, paths);
                        } else {
                            runTime.getBundleHelper().downloadUpgradedBundles(aliases);
                        }
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // A download that the user declined is answered as "not installed".
        if (!mAnswered && mCallback != null) {
            try {
                mCallback.onFindServiceResult(null, -100);
            } catch (RemoteException ignored) {
                // the caller is gone
            }
        }
        super.onDestroy();
    }

    private static void installAll(final MCloudRunTime runTime, final String[] paths) {
        new Thread() {
            @Override
            public void run() {
                MCloudRunTimeBundleServiceImpl service = new MCloudRunTimeBundleServiceImpl(runTime);
                for (String path : paths) {
                    service.installBundle(path);
                }
            }
        }.start();
    }
}
