/* Stand-in for the WeLink plug-in framework (Zelda host, not served by any registry): called members only. Outside the WeLink host there are no plug-ins, so every call leaves the host app to do its normal work. */
package com.huawei.zelda.host.utils;

import android.app.Activity;
import android.content.Context;

public final class HookActivityApplicationUtil {
    private HookActivityApplicationUtil() {
    }

    /** Gives a plug-in activity the host's application; a host activity already has it. */
    public static void hookApplication(Activity activity, Context base) {
    }
}
