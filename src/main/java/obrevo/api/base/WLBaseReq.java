package obrevo.api.base;

import android.os.Bundle;

/**
 * A message sent to the ObreVo (WeLink) app. It travels as Bundle extras; "_wlapi_command_type"
 * tells requests (2) and responses (1) apart.
 */
public abstract class WLBaseReq {

    public static final String KEY_COMMAND_TYPE = "_wlapi_command_type";

    public abstract int getType();

    public void writeToBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND_TYPE, getType());
    }
}
