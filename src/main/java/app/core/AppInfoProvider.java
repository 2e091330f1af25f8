/*
 * Contract for supplying an Android context and an application id.
 */
package app.core;

import android.content.Context;

public interface AppInfoProvider {

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 获取应用id
     */
    String getAppId();

}
