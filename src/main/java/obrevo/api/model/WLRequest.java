package obrevo.api.model;

import android.os.Bundle;

import obrevo.api.base.WLBaseReq;

/**
 * Authorization request to the ObreVo (WeLink) app: the scope asked for, a state echoed in the
 * reply, and the client secret.
 */
public class WLRequest extends WLBaseReq {

    private static final String KEY_SCOPE = "_wlapi_req_scope";
    private static final String KEY_STATE = "_wlapi_req_state";
    private static final String KEY_CLIENT_SECRET = "_wlapi_req_client_secret";

    public String scope;
    public String state;
    public String clientSecret;

    public WLRequest() {
    }

    public WLRequest(Bundle bundle) {
        if (bundle != null) {
            scope = bundle.getString(KEY_SCOPE);
            state = bundle.getString(KEY_STATE);
            clientSecret = bundle.getString(KEY_CLIENT_SECRET);
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        bundle.putString(KEY_SCOPE, scope);
        bundle.putString(KEY_STATE, state);
        bundle.putString(KEY_CLIENT_SECRET, clientSecret);
    }
}
