/*
 * Stand-in for the AppGallery Connect SDK's instance set-up (a Huawei cloud service SDK that no
 * public registry serves): it keeps the application context it is given, and connects to nothing.
 */
package app.connect;

import android.content.Context;

public final class AgConnectSetup {
    private static Context context;

    private AgConnectSetup() {
    }

    public static synchronized void initialize(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
