/*
 * Logs each call, then passes the context to the setup initializer under a class-wide lock.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import app.connect.AgConnectSetup;

public abstract class AGConnectBootstrap {

    public static synchronized void initialize(Context context) {
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        AgConnectSetup.initialize(context);
    }

}
