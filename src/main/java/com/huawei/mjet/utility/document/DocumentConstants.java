package com.huawei.mjet.utility.document;

import android.content.Context;

/**
 * Places the secure document (iDesk) SDK works in.
 */
public final class DocumentConstants {

    private DocumentConstants() {
    }

    /** The app's data folder, where the iDesk SDK keeps its environment. */
    public static String getIDeskPackagePath(Context context) {
        return context.getApplicationInfo().dataDir;
    }
}
