package obrevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.obrevo.auth.AuthRequest;
import app.obrevo.auth.ObrevoAuthUtils;
import auth.AuthResultHandler;

/**
 * Asks the WeLink app for an authorization code, and reads the answer that it sends back by Intent.
 */
public class ObreVoAuthApi {

    private final Context context;

    ObreVoAuthApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 0 when the request went out, 1 when WeLink is not installed, 2 when it could not be started. */
    public int authorize(AuthRequest request) {
        return ObrevoAuthUtils.sendRequest(context, request);
    }

    /** True when the Intent carries WeLink's answer, which then goes to the handler. */
    public boolean handleIntent(Intent intent, AuthResultHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("_wlapi_resp_code")) {
            return false;
        }
        handler.onResp(new ObrevoAuthUtils.AuthCodeResponse(extras));
        return true;
    }
}
