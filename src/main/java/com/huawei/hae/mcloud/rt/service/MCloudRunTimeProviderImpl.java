/*
 * Registers a bundle supplied as a content URI. The alias taken from the file name is recorded
 * with the URI in the global data manager, and the bundle is then generated from the URI's stream
 * off the calling thread. The alias stays in the find-service set from registration until
 * generation ends. RegisterBundleCallable repeats the generation step as a Callable, clearing the
 * alias from the synchronized set instead.
 */
package com.huawei.hae.mcloud.rt.service;

import android.net.Uri;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.helper.BundleGeneratorHelper;
import com.huawei.hae.mcloud.rt.helper.BundleHelper;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * 运行时provider实现
 * 
 */
public class MCloudRunTimeProviderImpl extends BaseServiceProvider implements MCloudRunTimeProvider {
    private static final String TAG = MCloudRunTimeProviderImpl.class.getSimpleName();
    private final MCloudRunTime mApplication;
    private LogTools mLogTools;
    private BundleHelper mBundleHelper;

    public MCloudRunTimeProviderImpl(MCloudRunTime application) {
        mApplication = application;
        mLogTools = mApplication.getLogTool();
        mBundleHelper = mApplication.getBundleHelper();
    }

    @Override
    public void registerBundle(final Uri uri, final String fileName) {
        // The alias is the name before the last dot: maps.apk gives lastIndex 4 and alias maps,
        // while a name with no dot (-1) or starting with a dot (0) is rejected and only logged.
        int lastIndex = fileName.lastIndexOf(".");
        if (lastIndex <= 0) {
            mLogTools.v(TAG, "registerBundle with uri: " + uri.toString() + " fileName: " + fileName + " failed, cannot get bundle alias");
            return;
        }
        final String serviceAlias = fileName.substring(0, lastIndex);

        // Both records are made before the thread starts, so they are already visible when this
        // method returns.
        mApplication.getGlobalDataManager().putRawBundleUri(serviceAlias, uri);

        mApplication.getGlobalDataManager().addFindServiceBundleSet(serviceAlias);

        mLogTools.v(TAG, "registerBundle with uri:" + uri.toString() + " serviceAlias:" + serviceAlias);
        
        // generate the bundle on a background thread
        new Thread() {
            public void run() {
                // got serviceAlias, then generate bundle from the uri stream
                try {
                    InputStream inputStream = mApplication.getAndroidContext().getContentResolver().openInputStream(uri);
                    // The two boolean arguments are passed the same way in the callable below.
                    BundleGeneratorHelper.generateBundleByStream(mApplication, fileName, inputStream, true, false);
                } catch (FileNotFoundException e) {
                    mLogTools.e(TAG, "open uri: " + uri.toString() + " file not found", e);
                }

                // Removal also runs after a missing file has been logged, so a failed open does
                // not leave the alias marked as in progress.
                mApplication.getGlobalDataManager().removeFindServiceBundleSet(serviceAlias);
            }
        }.start();

    }

    class RegisterBundleCallable implements Callable<Void> {
        private final Uri mUri;
        private final String mFileName;
        private final String mServiceAlias;

        public RegisterBundleCallable(Uri uri, String fileName, String serviceAlias) {
            mUri = uri;
            mFileName = fileName;
            mServiceAlias = serviceAlias;
        }

        @Override
        public Void call() throws Exception {
            // got serviceAlias, then generate bundle from the uri stream
            try {
                InputStream inputStream = mApplication.getAndroidContext().getContentResolver().openInputStream(mUri);
                BundleGeneratorHelper.generateBundleByStream(mApplication, mFileName, inputStream, true, false);
                // Here the alias leaves the synchronized set only when generation returns
                // normally; a missing file leaves it in place.
                mApplication.getGlobalDataManager().removeSynchronizedBundleSet(mServiceAlias);
            } catch (FileNotFoundException e) {
                mLogTools.e(TAG, "open uri: " + mUri.toString() + " file not found", e);
            }
            return null;
        }
    }

}
