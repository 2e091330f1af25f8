/* Stand-in for the WeLink plug-in framework (Zelda host, not served by any registry): called members only. Outside the WeLink host there are no plug-ins, so every call leaves the host app to do its normal work. */
package com.huawei.we.base;

import android.app.Activity;

/** An application that keeps the stack of its open activities. */
public interface IApplication {
    void addActivityToStack(Activity activity);

    void removeActivityFromStack(Activity activity);
}
