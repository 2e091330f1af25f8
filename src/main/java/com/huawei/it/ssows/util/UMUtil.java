/*
 * Copies user and group data field by field between this package's UIBean and GIBean types and the
 * UserInfoBean and GroupInfoBean helper types, in both directions. Multi-valued user fields are
 * turned from String[] to ArrayList and back by two private helpers. An Object[] of results is
 * wrapped in an LdapResultArrayList after multi-valued departmentname entries are reshaped. Each
 * public converter returns null for null input.
 */
package com.huawei.it.ssows.util;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 与用户管理协议相关的工具类
 *
 */
public class UMUtil {
	/**
	 * 把ArrayList对象转为String[]类型，如果ArrayList对象为空，则返回null
	 */
	private static String[] ArrarList2StringArray(final ArrayList o) {
		// A null list and an empty one both give null, so an empty list does not survive a round
		// trip. Each element is cast to String, and a non-String element throws
		// ClassCastException.
		if (o == null || o.size() < 1) {
			return null;
		} else {
			final String[] result = new String[o.size()];
			for (int i = 0; i < o.size(); i++) {
				result[i] = (String) o.get(i);
			}
			return result;
		}
	}

	public static GroupInfoBean GIBean2GroupInfoBean(final GIBean o) {
		if (o == null) {
			return null;
		}
		// The group type goes to the constructor and is set again through its setter. The reverse
		// converter below copies the same eight fields.
		final GroupInfoBean result = new GroupInfoBean(o.getGroupType());
		result.setCn(o.getCn());
		result.setDescription(o.getDescription());
		result.setDn(o.getDn());
		result.setGroupType(o.getGroupType());
		result.setIbmMemberGroup(o.getIbmMemberGroup());
		result.setMember(o.getMember());
		result.setMemberURL(o.getMemberURL());
		result.setOwner(o.getOwner());
		return result;
	}

	public static GIBean GroupInfoBean2GIBean(final GroupInfoBean o) {
		if (o == null) {
			return null;
		}
		final GIBean result = new GIBean(o.getGroupType());
		result.setCn(o.getCn());
		result.setDescription(o.getDescription());
		result.setDn(o.getDn());
		result.setGroupType(o.getGroupType());
		result.setIbmMemberGroup(o.getIbmMemberGroup());
		result.setMember(o.getMember());
		result.setMemberURL(o.getMemberURL());
		result.setOwner(o.getOwner());
		return result;
	}

	public static LdapResultArrayList ObjectArray2LdapResultArrayList(final Object[] o) {
		if (o == null) {
			return null;
		}
		final LdapResultArrayList result = new LdapResultArrayList();
		// 多值的departmentname数组转换为ArrayList
		for (int i = 0; i < o.length; i++) {
			// A Map entry is changed only when its departmentname value is an Object[] with more
			// than one element. That value is replaced in the same map by an ArrayList of its
			// elements cast to String, so ["A", "B"] becomes an ArrayList of A and B. A
			// one-element array, a String or any other value is left as it is.
			if (o[i] instanceof Map) {
				if (((Map) o[i]).containsKey("departmentname")) {
					Object hashobj = ((Map) o[i]).get("departmentname");
					boolean aa = hashobj instanceof String;

					if (hashobj instanceof Object[]) {
						hashobj = (Object[]) ((Map) o[i]).get("departmentname");
						if (((Object[]) hashobj).length > 1) {
							ArrayList alDepartName = new ArrayList();
							for (int k = 0; k < ((Object[]) hashobj).length; k++) {
								alDepartName.add((String) ((Object[]) hashobj)[k]);
							}
							((Map) o[i]).put("departmentname", alDepartName);
						}
					}
				}
			}
			// Every input element, Map or not and null included, is added in its original order.
			result.add(o[i]);
		}
		return result;
	}

	/**
	 * 把String[]对象转为ArrayList类型，如果String[]对象为空，则返回null
	 */
	private static ArrayList StringArray2ArrarList(final String[] o) {
		// Mirror of ArrarList2StringArray: a null or zero-length array gives null; otherwise
		// elements are copied in order, null elements kept.
		if (o == null || o.length < 1) {
			return null;
		} else {
			final ArrayList result = new ArrayList();
			for (int i = 0; i < o.length; i++) {
				result.add(o[i]);
			}

			return result;
		}
	}

	public static UserInfoBean UIBean2UserInfoBean(final UIBean o) {
		if (o == null) {
			return null;
		}
		// The user type goes only to the constructor. The three multi-valued string fields go
		// through StringArray2ArrarList, while groups is passed along with no conversion.
		final UserInfoBean result = new UserInfoBean(o.getUserType());
		result.setAcctAlertDays(o.getAcctAlertDays());
		result.setCn(o.getCn());
		result.setDepartmentName(StringArray2ArrarList(o.getDepartmentName()));
		result.setDepartmentNumber(o.getDepartmentNumber());
		result.setDisplayName(StringArray2ArrarList(o.getDisplayName()));
		result.setDn(o.getDn());
		result.setEmail(StringArray2ArrarList(o.getEmail()));
		result.setEmployeeNumber(o.getEmployeeNumber());
		result.setEmployeeType(o.getEmployeeType());
		result.setGivenName(o.getGivenName());

		result.setGroups(o.getGroups());

		result.setPreferredlanguage(o.getPreferredlanguage());
		// The all-properties map is stored with setProperties here, while the reverse direction
		// reads getAllProperties into setAllProperties.
		result.setProperties(o.getAllProperties());
		result.setPwdAlertDays(o.getPwdAlertDays());
		result.setSn(o.getSn());
		result.setUid(o.getUid());
		return result;
	}

	public static UIBean UserInfoBean2UIBean(final UserInfoBean o) {
		if (o == null) {
			return null;
		}
		final UIBean result = new UIBean(o.getUserType());
		result.setAcctAlertDays(o.getAcctAlertDays());
		result.setCn(o.getCn());
		result.setDepartmentName(ArrarList2StringArray(o.getDepartmentName()));
		result.setDepartmentNumber(o.getDepartmentNumber());
		result.setDisplayName(ArrarList2StringArray(o.getDisplayName()));
		result.setDn(o.getDn());
		// Email is read through getEmailList, the list form, before being converted to String[].
		result.setEmail(ArrarList2StringArray(o.getEmailList()));
		result.setEmployeeNumber(o.getEmployeeNumber());
		result.setEmployeeType(o.getEmployeeType());
		result.setGivenName(o.getGivenName());

		result.setGroups(o.getGroups());

		result.setPreferredlanguage(o.getPreferredlanguage());
		result.setAllProperties(o.getAllProperties());
		result.setPwdAlertDays(o.getPwdAlertDays());
		result.setSn(o.getSn());
		result.setUid(o.getUid());
		return result;
	}
}
