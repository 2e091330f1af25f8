package com.huawei.hae.mcloud.bundle.base.login;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;

/**
 * Result of a login call: the logged-in user, or a failure code and message.
 */
public interface LoginCallback extends Callback<User> {
}
