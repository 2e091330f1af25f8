package com.huawei.it.support.usermanage.service;

/** The directory back end of user management; its class is named by the setting pub.usermanager. */
public interface UserManager {
}
