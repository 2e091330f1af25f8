// Stand-in for the Small plug-in framework (net.wequick.small), which no registry serves. Here every
// bundle is built into the app itself, so setUp has nothing to load; a bundle uri "name/Page" is
// routed by Small's naming rule to the class <app package>.app.name.Page.
package net.wequick.small;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class Small {

    public interface OnCompleteListener {
        void onComplete();
    }

    private static volatile boolean setUp;

    private Small() {
    }

    public static boolean hasSetUp() {
        return setUp;
    }

    public static void setUp(Context context, boolean force, final OnCompleteListener listener) {
        setUp = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onComplete);
        }
    }

    public static Intent getIntentOfUri(String uri, Context context) {
        String path = uri;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.indexOf('/');
        String bundle = slash < 0 ? path : path.substring(0, slash);
        String page = slash < 0 ? "MainActivity" : path.substring(slash + 1);
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".app." + bundle + "." + page);
        return intent;
    }

    /** Bundles are built into the app here, so none is loaded as a separate plug-in. */
    public static Bundle getBundle(String name) {
        return null;
    }

    /** No plug-in can be downloaded into this build, so a new manifest is never applied. */
    public static boolean updateManifest(JSONObject manifest, boolean force) {
        return false;
    }
}
