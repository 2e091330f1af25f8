/*
 * Turns incoming XML elements into a UserInfoBean4Validate by supplying field-by-field setters to
 * the engine's BeanDeserializer. createValue puts an empty bean in the inherited value field. The
 * engine then routes each child element to one of the try methods according to how its content
 * arrived: as a list for repeating string elements, as an object for the map, or as text for
 * single strings and ints. Each method matches the element name against the QName constants below
 * and returns true once it has set the matching property.
 */
package com.huawei.it.sso.ws.validate;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;

public class UserInfoBean4Validate_Deser extends BeanDeserializer {
	/**
	 * The element names are built once through QNameTable and matched below with ==, which
	 * compares references. A name matches only when the caller passes this same QName instance; an
	 * equal but separate QName object falls through to false.
	 */
	private static final QName QNAME_GIVEN_NAME = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com", "givenName");
	private static final QName QNAME_SN = QNameTable.createQName(
			"http://validate.ws.sso.it.huawei.com", "sn");
	private static final QName QNAME_UID = QNameTable.createQName(
			"http://validate.ws.sso.it.huawei.com", "uid");
	private static final QName QNAME_DEPARTMENT_NAME = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"departmentName");
	private static final QName QNAME_ACCT_ALERT_DAYS = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"acctAlertDays");
	private static final QName QNAME_EMPLOYEE_TYPE = QNameTable.createQName(
			"http://validate.ws.sso.it.huawei.com", "employeeType");
	private static final QName QNAME_EMAIL = QNameTable.createQName(
			"http://validate.ws.sso.it.huawei.com", "email");
	private static final QName QNAME_PREFERREDLANGUAGE = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"preferredlanguage");
	private static final QName QNAME_CREATE_TIME_STAMP = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"createTimeStamp");
	private static final QName QNAME_ALL_PROPERTIES = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"allProperties");
	private static final QName QNAME_GROUPS = QNameTable.createQName(
			"http://validate.ws.sso.it.huawei.com", "groups");
	private static final QName QNAME_MODIFY_TIME_STAMP = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"modifyTimeStamp");
	private static final QName QNAME_CN = QNameTable.createQName(
			"http://validate.ws.sso.it.huawei.com", "cn");
	private static final QName QNAME_EMPLOYEE_NUMBER = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"employeeNumber");
	private static final QName QNAME_DISPLAY_NAME = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com", "displayName");
	private static final QName QNAME_PWD_ALERT_DAYS = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"pwdAlertDays");
	private static final QName QNAME_DEPARTMENT_NUMBER = QNameTable
			.createQName("http://validate.ws.sso.it.huawei.com",
					"departmentNumber");
	private static final QName QNAME_DN = QNameTable.createQName(
			"http://validate.ws.sso.it.huawei.com", "dn");

	/**
	 * Passes the Java class, XML type and field description straight to BeanDeserializer; the
	 * helper supplies its shared TypeDesc here.
	 */
	public UserInfoBean4Validate_Deser(Class _javaType, QName _xmlType,
			TypeDesc _typeDesc) {
		super(_javaType, _xmlType, _typeDesc);
	}

	/**
	 * Must run before any try method, because each of them casts value and writes through it;
	 * every call replaces value with a new empty bean.
	 */
	@Override
	public void createValue() {
		value = new UserInfoBean4Validate();
	}

	/**
	 * Handles the four repeating string elements. The list is copied into a String array sized to
	 * it, so three collected values give a three-element array and an empty list gives a
	 * zero-length array. Every element must be a String, or toArray throws ArrayStoreException.
	 */
	@Override
	public boolean tryElementSetFromList(QName qname, List list) {
		if (qname == QNAME_DEPARTMENT_NAME) {
			String array[] = new String[list.size()];
			list.toArray(array);
			((UserInfoBean4Validate) value).setDepartmentName(array);
			return true;
		} else if (qname == QNAME_DISPLAY_NAME) {
			String array[] = new String[list.size()];
			list.toArray(array);
			((UserInfoBean4Validate) value).setDisplayName(array);
			return true;
		} else if (qname == QNAME_EMAIL) {
			String array[] = new String[list.size()];
			list.toArray(array);
			((UserInfoBean4Validate) value).setEmail(array);
			return true;
		} else if (qname == QNAME_GROUPS) {
			String array[] = new String[list.size()];
			list.toArray(array);
			((UserInfoBean4Validate) value).setGroups(array);
			return true;
		}
		// Names not listed above, including single-valued ones handled as text, leave the bean
		// unchanged here.
		return false;
	}

	/**
	 * A null object counts as handled for any element name and leaves the bean untouched, so the
	 * property keeps the value it had in the bean from createValue. Only allProperties is set
	 * here, and its object must be a HashMap or the cast fails.
	 */
	@Override
	public boolean tryElementSetFromObject(QName qname, Object obj) {
		if (obj == null)
			return true;

		if (qname == QNAME_ALL_PROPERTIES) {
			((UserInfoBean4Validate) value)
					.setAllProperties((HashMap) obj);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Single-valued elements arrive as text. Eleven of them are stored unchanged. acctAlertDays
	 * and pwdAlertDays are parsed to int first, so the text "30" sets the property to 30.
	 */
	@Override
	public boolean tryElementSetFromString(QName qname, String string) {
		if (qname == QNAME_CN) {
			((UserInfoBean4Validate) value).setCn(string);
			return true;
		} else if (qname == QNAME_DEPARTMENT_NUMBER) {
			((UserInfoBean4Validate) value).setDepartmentNumber(string);
			return true;
		} else if (qname == QNAME_DN) {
			((UserInfoBean4Validate) value).setDn(string);
			return true;
		} else if (qname == QNAME_EMPLOYEE_NUMBER) {
			((UserInfoBean4Validate) value).setEmployeeNumber(string);
			return true;
		} else if (qname == QNAME_EMPLOYEE_TYPE) {
			((UserInfoBean4Validate) value).setEmployeeType(string);
			return true;
		} else if (qname == QNAME_GIVEN_NAME) {
			((UserInfoBean4Validate) value).setGivenName(string);
			return true;
		} else if (qname == QNAME_UID) {
			((UserInfoBean4Validate) value).setUid(string);
			return true;
		} else if (qname == QNAME_SN) {
			((UserInfoBean4Validate) value).setSn(string);
			return true;
		} else if (qname == QNAME_CREATE_TIME_STAMP) {
			((UserInfoBean4Validate) value).setCreateTimeStamp(string);
			return true;
		} else if (qname == QNAME_MODIFY_TIME_STAMP) {
			((UserInfoBean4Validate) value).setModifyTimeStamp(string);
			return true;
		} else if (qname == QNAME_PREFERREDLANGUAGE) {
			((UserInfoBean4Validate) value).setPreferredlanguage(string);
			return true;
		} else if (qname == QNAME_ACCT_ALERT_DAYS) {
			((UserInfoBean4Validate) value)
					.setAcctAlertDays(SimpleDeserializer.parseint(string));
			return true;
		} else if (qname == QNAME_PWD_ALERT_DAYS) {
			((UserInfoBean4Validate) value)
					.setPwdAlertDays(SimpleDeserializer.parseint(string));
			return true;
		}
		return false;
	}

	/**
	 * No property is mapped from an XML attribute, so every attribute is reported as not handled.
	 */
	@Override
	public boolean tryAttributeSetFromString(QName qname, String string) {
		return false;
	}

}
