/* Stand-in for the WeLink plug-in framework (Zelda host, not served by any registry): called members only. Outside the WeLink host there are no plug-ins, so every call leaves the host app to do its normal work. */
package com.huawei.zelda.host;

import android.content.res.Resources;

public final class Zelda {
    private Zelda() {
    }

    /** Adds the loaded plug-ins' resources; with none loaded the host's resources stay as they are. */
    public static void modifyPluginResource(Resources resources) {
    }
}
