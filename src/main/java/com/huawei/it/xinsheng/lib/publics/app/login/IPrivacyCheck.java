/*
 * Callback through which the privacy checks report whether the caller's flow may continue.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

public interface IPrivacyCheck {
    /**
     * @param checked true，只是通知下一层继续
     */
    void onCheckResult(boolean checked);
}
