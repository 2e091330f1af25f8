/*
 * Exposes CookieUtils' SSO cookie operations to bound clients through an ICookieService binder.
 * Each call is forwarded with the application context, and the service itself keeps no state.
 */
package com.huawei.hae.mcloud.rt.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hae.mcloud.rt.utils.CookieUtils;
import com.huawei.hae.mcloud.runtime.cookie.ICookieService;

public class CookieService extends Service {

    private static final String TAG = "CookieService";

    /**
     * One stub is created per service instance and returned from every onBind, so all bound
     * clients share it.
     */
    private final ICookieService.Stub mBinder= new ICookieService.Stub() {

        public void saveSSOCookie(String urlPath, String[] cookies) {
            CookieUtils.saveSSOCookie(getApplicationContext(), urlPath, cookies);
        }

        @Override
        public String getSSOCookie(String urlPath) {
            return CookieUtils.getSSOCookie(getApplicationContext(), urlPath);
        }

        @Override
        public String getSSOCookies(String urlPath) {
            return CookieUtils.getStringSSOCookies(getApplicationContext(),
                    urlPath);
        }

        @Override
        public void removeAllSSOCookie() {
            CookieUtils.removeAllSSOCookie(getApplicationContext());
        }

    };
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Start requests get the default behaviour; only onBind hands out the cookie interface.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
