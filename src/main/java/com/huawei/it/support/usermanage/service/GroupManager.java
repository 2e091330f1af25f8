package com.huawei.it.support.usermanage.service;

/** The directory back end of group management; its class is named by the setting pub.groupmanager. */
public interface GroupManager {
}
