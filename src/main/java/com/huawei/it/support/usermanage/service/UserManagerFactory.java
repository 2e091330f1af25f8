/*
 * Creates group and user managers from class names read from UMParas under the keys
 * pub.groupmanager and pub.usermanager. Each class is loaded by name and built through its
 * no-argument constructor, so every call returns a new instance. The result is type-checked before
 * it is returned.
 */
package com.huawei.it.support.usermanage.service;

import com.huawei.it.support.usermanage.util.UMParas;

/**
 * 此类用于提供用户管理模块的对外操作接口
 * 
 */
public class UserManagerFactory {

	public static GroupManager getGroupManager() throws Exception {
		Object manager = Class
				.forName(UMParas
						.getPara("pub.groupmanager"))
				.newInstance();
		// This check rejects a configured class that loads and instantiates but does not implement
		// GroupManager, and it comes before the cast so that the cast cannot fail.
		if (!(manager instanceof GroupManager)) {
			throw new Exception(
					"The class from config file is not a GroupManager object");
		}
		return (GroupManager) manager;
	}

	public static UserManager getUserManager() throws Exception {
		Object manager = Class.forName(
				UMParas.getPara("pub.usermanager"))
				.newInstance();
		if (!(manager instanceof UserManager)) {
			throw new Exception(
					"The class from config file is not a UserManager object");
		}
		return (UserManager) manager;
	}
}
