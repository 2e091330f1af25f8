/*
 * Stand-in for the WeLink share SDK (Huawei's in-house WeLink client library, which no public
 * registry serves): the message types that ShareDialog fills, and a manager that finds no WeLink
 * app to hand them to.
 */
package shareapi;

import android.content.Context;

import com.huawei.works.share.modelmsg.AppType;

import sharemodel.ShareMessage;

public final class WelinkShareManager {
    private final Context context;

    private WelinkShareManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WelinkShareManager getInstance(Context context) {
        return new WelinkShareManager(context);
    }

    /** False: no WeLink app takes shares here, so the caller shows its "share failed" message. */
    public boolean share(ShareMessage message, AppType appType) {
        return false;
    }
}
