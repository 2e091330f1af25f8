/*
 * A single callback that receives a checked state when a mode setting changes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

public interface IAppModeChangeable {

    void onDisModeChange(boolean isChecked);
}
