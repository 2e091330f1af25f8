package obrevo;

import android.content.Context;

/**
 * Makes the WeLink authorization API. The environment (1 for production) names which WeLink
 * server signs the code; the app's server settles it when it exchanges the code.
 */
public final class ObreVoAuthApiFactory {

    private ObreVoAuthApiFactory() {
    }

    public static ObreVoAuthApi create(Context context, int env) {
        return new ObreVoAuthApi(context);
    }
}
