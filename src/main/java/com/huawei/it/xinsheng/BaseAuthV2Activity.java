/*
 * Receives an authorisation answer through ObreVoAuthApi and turns it into a local broadcast or a
 * toast. onCreate builds the API and passes it the launching intent, onNewIntent passes each later
 * intent, and both go through authCallback.
 */
package com.huawei.it.xinsheng;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import obrevo.ObreVoAuthApi;
import obrevo.ObreVoAuthApiFactory;
import auth.AuthResultHandler;

import app.obrevo.auth.AuthResponse;
import app.obrevo.auth.ObrevoAuthUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import toast.ToastUtils;
import z.td.component.utils.Logger2;

/**
 * Activity that receives auth intents through ObreVoAuthApi. It finishes after every auth answer.
 */
public class BaseAuthV2Activity extends AppCompatActivity {

    public ObreVoAuthApi authApi;
    /**
     * Every response is cast to AuthCodeResponse, so any other response type throws here. respCode
     * -1 and 1 both log and show the same failure toast, 0 broadcasts the code, and any other code
     * does nothing before finish.
     */
    public final AuthResultHandler authCallback = new AuthResultHandler() {
        @Override
        public void onResp(AuthResponse authResponse) {
            String msg = "BaseAuthV2Activity onResp";
            ObrevoAuthUtils.AuthCodeResponse response = (ObrevoAuthUtils.AuthCodeResponse) authResponse;
            if (response.respCode == -1) {
                String text = "[onResp]: 授权失败 getType " + authResponse.getType() + " code " + response.respCode
                        + " message " + response.respMessage;
                msg += "--msg = " + text;
                Logger2.debug("--Login--", msg);
                ToastUtils.showToast("获取授权失败");
            } else if (response.respCode == 0) {
                String text = "[onResp]: 授权成功 getType " + authResponse.getType() + "  code "
                        + response.respCode + " message " + response.respMessage;
                msg += "--msg = " + text;
                Logger2.debug("--Login--", msg);

                // The success answer leaves this activity only as a LocalBroadcastManager
                // broadcast. Only receivers registered in this process for action
                // WLEntryActivity_success get authCode and errCode, and errCode is always 0 on
                // this path.
                Intent intent = new Intent("WLEntryActivity_success");
                intent.putExtra("authCode", response.authCode);
                intent.putExtra("errCode", response.respCode);
                LocalBroadcastManager.getInstance(BaseAuthV2Activity.this).sendBroadcast(intent);
            } else if (response.respCode == 1) {
                String text = "[onResp]: 用户取消授权 getType " + authResponse.getType() + "  code " + response.respCode
                        + " message " + response.respMessage;
                msg += "--msg = " + text;
                Logger2.debug("--Login--", msg);
                ToastUtils.showToast("获取授权失败");
            }
            finish();
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        UemTracker.onEventTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The orientation is reset only when isFoldGL is true: to user-controlled when
        // isFoldGLPhoneG holds, and to portrait otherwise. This runs before the framework handles
        // the change.
        if (ScreenManager.isFoldGL()) {
            ScreenManager.setOrientation(this,
                    ScreenManager.isFoldGLPhoneG(this) ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UemTracker.onCreate(this);
        // The orientation is fixed before super.onCreate: pads follow the user's rotation, and
        // other devices stay portrait.
        ScreenManager.setOrientation(this, ScreenManager.isPad(this) ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // authApi is assigned only here, so onNewIntent relies on onCreate having run first.
        authApi = ObreVoAuthApiFactory.create(this, 1);
        authApi.handleIntent(getIntent(), authCallback);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        authApi.handleIntent(intent, authCallback);
    }

    @Override
    public void onResume() {
        UemTracker.trackPageView((Object) this, "");
        super.onResume();
    }

    @Override
    public void onPause() {
        UemTracker.onPause(this);
        super.onPause();
    }

}
