/*
 * Rebuilds a UIBean from SOAP XML in the same way as GIBean_Deser. createValue puts an empty
 * UIBean into the inherited value field, and the engine then passes each child element to a try
 * method. That method matches the element name against the QName constants by reference and calls
 * the setter. departmentName, displayName, email and groups arrive as lists and allProperties as a
 * map object. The rest arrive as strings, two of which are parsed to int. A false return means the
 * element was not consumed here.
 */
package com.huawei.it.ssows.util;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * webservices的用户信息的deserilizer
 *
 */

public class UIBean_Deser
        extends BeanDeserializer {

    /**
     * All names are unqualified (empty namespace) and agree with the element names declared in
     * UIBean_Helper, including the lower-case l in preferredlanguage.
     */
    private static final QName PREFERRED_LANGUAGE_QNAME =
            QNameTable.createQName("", "preferredlanguage");
    private static final QName ACCT_ALERT_DAYS_QNAME =
            QNameTable.createQName("", "acctAlertDays");
    private static final QName DEPARTMENT_NAME_QNAME =
            QNameTable.createQName("", "departmentName");
    private static final QName ALL_PROPERTIES_QNAME =
            QNameTable.createQName("", "allProperties");
    private static final QName DISPLAY_NAME_QNAME =
            QNameTable.createQName("", "displayName");
    private static final QName EMPLOYEE_TYPE_QNAME = QNameTable.createQName(
            "", "employeeType");
    private static final QName GIVEN_NAME_QNAME = QNameTable.createQName("",
            "givenName");
    private static final QName UID_QNAME = QNameTable.createQName("", "uid");
    private static final QName CN_QNAME = QNameTable.createQName("", "cn");
    private static final QName MODIFY_TIME_STAMP_QNAME = QNameTable.createQName(
            "", "modifyTimeStamp");
    private static final QName EMPLOYEE_NUMBER_QNAME = QNameTable.createQName(
            "",
            "employeeNumber");
    private static final QName PWD_ALERT_DAYS_QNAME =
            QNameTable.createQName("", "pwdAlertDays");
    private static final QName CREATE_TIME_STAMP_QNAME =
            QNameTable.createQName("", "createTimeStamp");
    private static final QName EMAIL_QNAME = QNameTable.createQName("",
            "email");
    private static final QName DN_QNAME = QNameTable.createQName("", "dn");
    private static final QName DEPARTMENT_NUMBER_QNAME = QNameTable.createQName(
            "", "departmentNumber");
    private static final QName SN_QNAME = QNameTable.createQName("", "sn");
    private static final QName GROUPS_QNAME = QNameTable.createQName("",
            "groups");

    /**
     * 构造方法
     *
     * @param clazz Class
     * @param xmlType QName
     * @param typeDesc TypeDesc
     */
    public UIBean_Deser(Class clazz, QName xmlType, TypeDesc typeDesc) {
        super(clazz, xmlType, typeDesc);
    }


    /**
     * 生成UiBean对象
     */
    public void createValue() {
        // Must precede the try methods, each of which casts value to UIBean and would fail on null
        // or on another type.
        value = new UIBean();
    }

    /**
     * 处理departmentName,displayName,email,groups属性
     *
     * @param qname QName
     * @param list List
     * @return boolean
     */
    public boolean tryElementSetFromList(QName qname, List list) {
        // Reference comparison: only the very same QName instance matches, not an equal copy.
        if (qname == DEPARTMENT_NAME_QNAME) {
            // Copies the list into a String array of exact size; an empty list yields an empty
            // array, and a non-String entry throws ArrayStoreException.
            String[] values = new String[list.size()];
            list.toArray(values);
            ((UIBean) value).setDepartmentName(values);
            return true;
        } else if (qname == DISPLAY_NAME_QNAME) {
            String[] values = new String[list.size()];
            list.toArray(values);
            ((UIBean) value).setDisplayName(values);
            return true;
        } else if (qname == EMAIL_QNAME) {
            String[] values = new String[list.size()];
            list.toArray(values);
            ((UIBean) value).setEmail(values);
            return true;
        } else if (qname == GROUPS_QNAME) {
            String[] values = new String[list.size()];
            list.toArray(values);
            ((UIBean) value).setGroups(values);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理allProperties属性
     *
     * @param qname QName
     * @param obj Object
     * @return boolean
     */
    public boolean tryElementSetFromObject(QName qname, Object obj) {
        // A null object is reported as handled for any name and calls no setter, so allProperties
        // keeps whatever value the new UIBean already had.
        if (obj == null) {
            return true;
        }
        if (qname == ALL_PROPERTIES_QNAME) {
            ((UIBean) value).setAllProperties((HashMap)obj);
            return true;
        } else {
            return false;
        }
    }

    /***
     * 处理cn，departmentNumber，dn，employeeNumber，employeeType，
     * givenName，uid，sn，createTimeStamp，modifyTimeStamp，
     * preferredlanguage，acctAlertDays，pwdAlertDays属性
     *
     * @param qname QName
     * @param str String
     * @return boolean
     */
    public boolean tryElementSetFromString(QName qname, String str) {
        // Thirteen names are handled as strings: eleven are stored exactly as given, including
        // both time stamps, which stay unparsed text.
        if (qname == CN_QNAME) {
            ((UIBean) value).setCn(str);
            return true;
        } else if (qname == DEPARTMENT_NUMBER_QNAME) {
            ((UIBean) value).setDepartmentNumber(str);
            return true;
        } else if (qname == DN_QNAME) {
            ((UIBean) value).setDn(str);
            return true;
        } else if (qname == EMPLOYEE_NUMBER_QNAME) {
            ((UIBean) value).setEmployeeNumber(str);
            return true;
        } else if (qname == EMPLOYEE_TYPE_QNAME) {
            ((UIBean) value).setEmployeeType(str);
            return true;
        } else if (qname == GIVEN_NAME_QNAME) {
            ((UIBean) value).setGivenName(str);
            return true;
        }
        else if (qname == UID_QNAME) {
            ((UIBean) value).setUid(str);
            return true;
        } else if (qname == SN_QNAME) {
            ((UIBean) value).setSn(str);
            return true;
        } else if (qname == CREATE_TIME_STAMP_QNAME) {
            ((UIBean) value).setCreateTimeStamp(str);
            return true;
        } else if (qname == MODIFY_TIME_STAMP_QNAME) {
            ((UIBean) value).setModifyTimeStamp(str);
            return true;
        } else if (qname == PREFERRED_LANGUAGE_QNAME) {
            ((UIBean) value).setPreferredlanguage(str);
            return true;
        } else if (qname == ACCT_ALERT_DAYS_QNAME) {
            ((UIBean) value).setAcctAlertDays(
                    SimpleDeserializer.parseint(str));
            return true;
        } else if (qname == PWD_ALERT_DAYS_QNAME) {
            ((UIBean) value).setPwdAlertDays(
                    SimpleDeserializer.parseint(str));
            return true;
        } else {
            return false;
        }
    }

    public boolean tryAttributeSetFromString(QName qname, String str) {
        // UIBean maps no XML attributes, so none is consumed.
        return false;
    }
}
