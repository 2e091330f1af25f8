/*
 * Rebuilds a GIBean from SOAP XML for the WebSphere web services engine. createValue puts an empty
 * GIBean into the inherited value field, and the engine then passes each child element to one of
 * the try methods. The chosen method matches the element name against the QName constants by
 * reference and calls the matching setter. The two repeatable fields arrive as lists and the six
 * single fields arrive as strings; a false return means the element was not consumed here.
 */
package com.huawei.it.ssows.util;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * 组信息的deserilization类
 *
 */

public class GIBean_Deser
        extends BeanDeserializer {
    /**
     * Every QName here has an empty namespace, so only unqualified child elements can match; the
     * same names are declared in GIBean_Helper.
     */
    private static final QName MEMBER_URL_QNAME = QNameTable.createQName(
            "", "memberURL");
    private static final QName OWNER_QNAME = QNameTable.createQName("",
            "owner");
    private static final QName GROUP_TYPE_QNAME = QNameTable
            .createQName("",
                         "groupType");
    private static final QName DN_QNAME = QNameTable.createQName("",
            "dn");
    private static final QName DESCRIPTION_QNAME = QNameTable
            .createQName(
                    "",
                    "description");
    private static final QName CN_QNAME = QNameTable.createQName("", "cn");
    private static final QName MEMBER_QNAME = QNameTable.createQName(
            "", "member");
    private static final QName IBM_MEMBER_GROUP_QNAME = QNameTable
            .createQName(
                    "",
                    "ibmMemberGroup");

    /**
     * Constructor method
     *
     * @param clazz Class
     * @param xmlType QName
     * @param typeDesc TypeDesc
     */
    public GIBean_Deser(Class clazz, QName xmlType, TypeDesc typeDesc) {
        super(clazz, xmlType, typeDesc);
    }

    /**
     * 生成GIBean对象
     *
     */
    public void createValue() {
        // Must run before any try method, because each of them casts value to GIBean and would
        // fail on null or on another type.
        value = new GIBean();
    }

    /**
     * 操作ibmMemberGroup和member属性
     *
     * @param qname QName
     * @param list List
     * @return boolean
     */
    public boolean tryElementSetFromList(QName qname, List list) {
        // Reference comparison: a QName equal in content but not the same instance falls through
        // to false.
        if (qname == IBM_MEMBER_GROUP_QNAME) {
            // Sizing the array to the list lets toArray fill it in place; an empty list gives an
            // empty array, and a non-String entry throws ArrayStoreException.
            String[] values = new String[list.size()];
            list.toArray(values);
            ((GIBean) value).setIbmMemberGroup(values);
            return true;
        } else if (qname == MEMBER_QNAME) {
            String[] values = new String[list.size()];
            list.toArray(values);
            ((GIBean) value).setMember(values);
            return true;
        } else {
            return false;
        }
    }

    public boolean tryElementSetFromObject(QName qname, Object obj) {
        // GIBean has no object-typed field, so a null object is reported as handled and any
        // non-null object as not consumed.
        return obj == null;
    }

    /**
     * 操作dn,groupType,owner,memberURL,cn,description属性
     *
     * @param qname QName
     * @param str String
     * @return boolean
     */
    public boolean tryElementSetFromString(QName qname, String str) {
        if (qname == DN_QNAME) {
            ((GIBean) value).setDn(str);
            return true;
        } else if (qname == GROUP_TYPE_QNAME) {
            ((GIBean) value).setGroupType(str);
            return true;
        } else if (qname == OWNER_QNAME) {
            ((GIBean) value).setOwner(str);
            return true;
        } else if (qname == MEMBER_URL_QNAME) {
            ((GIBean) value).setMemberURL(str);
            return true;
        } else if (qname == CN_QNAME) {
            ((GIBean) value).setCn(str);
            return true;
        } else if (qname == DESCRIPTION_QNAME) {
            ((GIBean) value).setDescription(str);
            return true;
        } else {
            return false;
        }
    }

    public boolean tryAttributeSetFromString(QName qname, String str) {
        // GIBean maps no XML attributes, so every attribute is left unconsumed.
        return false;
    }

}
