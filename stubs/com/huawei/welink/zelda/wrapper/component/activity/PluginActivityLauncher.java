/* Stand-in for the WeLink plug-in framework (Zelda host, not served by any registry): called members only. Outside the WeLink host there are no plug-ins, so every call leaves the host app to do its normal work. */
package com.huawei.welink.zelda.wrapper.component.activity;

import android.content.Context;
import android.content.Intent;

public final class PluginActivityLauncher {
    private PluginActivityLauncher() {
    }

    /** true when the package is a loaded plug-in and its activity was started; false: the host starts it. */
    public static boolean startActivity(Context context, String packageName, Intent intent) {
        return false;
    }
}
