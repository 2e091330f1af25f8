package com.huawei.it.support.usermanage.helper;

import java.io.Serializable;

/** One user of the directory, as the SSO and user-management code hand it around. */
public class UserInfoBean implements Serializable {
}
