/*
 * Builds, once at class load, the single TypeDesc that maps GIBean's eight properties to
 * unqualified xsd:string elements. Every GIBean_Deser and GIBean_Ser made by the factory methods
 * gets that same descriptor, so both directions share one field description. ibmMemberGroup and
 * member are flagged as repeatable, and the other fields occur once. Elements are added in the
 * order dn, groupType, ibmMemberGroup, member, owner, memberURL, cn, description, which is also
 * the order in which GIBean_Ser writes them.
 */
package com.huawei.it.ssows.util;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * 组信息的webservices helper类
 *
 */

public class GIBean_Helper {
    /**
     * Static final and assigned only in the static block, so the descriptor is complete before any
     * factory method can return it, and every caller sees the same instance.
     */
    private static final TypeDesc typeDesc;

    static {
        typeDesc = new TypeDesc(com.huawei.it.ssows.util.GIBean.class);
        // Stores a named option on the descriptor before any field is added.
        typeDesc.setOption("buildNum", "cf90721.10");

        // One variable is reused: each block creates a fresh ElementDesc, sets the bean property
        // name, the XML element name and the XML type, and registers it before the variable is
        // reassigned.
        ElementDesc element = null;
        element = new ElementDesc();
        element.setFieldName("dn");
        element
                .setXmlName(QNameTable.createQName("", "dn"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        typeDesc.addFieldDesc(element);
        element = new ElementDesc();
        element.setFieldName("groupType");
        element.setXmlName(
                QNameTable.createQName("", "groupType"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        typeDesc.addFieldDesc(element);
        element = new ElementDesc();
        element.setFieldName("ibmMemberGroup");
        element.setXmlName(QNameTable.createQName("", "ibmMemberGroup"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        // Marks ibmMemberGroup as repeatable, matching GIBean_Deser, which takes it from a list,
        // and GIBean_Ser, which writes one element per array entry.
        element.setMaxOccurs(true);
        typeDesc.addFieldDesc(element);
        element = new ElementDesc();
        element.setFieldName("member");
        element.setXmlName(
                QNameTable.createQName("", "member"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        // member is repeatable for the same reason; no other GIBean field sets this flag.
        element.setMaxOccurs(true);
        typeDesc.addFieldDesc(element);

        element = new ElementDesc();
        element.setFieldName("owner");
        element.setXmlName(
                QNameTable.createQName("", "owner"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        typeDesc.addFieldDesc(element);
        element = new ElementDesc();
        element.setFieldName("memberURL");
        element
                .setXmlName(
                        QNameTable.createQName(
                                "", "memberURL"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        typeDesc.addFieldDesc(element);
        element = new ElementDesc();
        element.setFieldName("cn");
        element.setXmlName(
                QNameTable.createQName("", "cn"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        typeDesc.addFieldDesc(element);
        element = new ElementDesc();
        element.setFieldName("description");
        element
                .setXmlName(
                        QNameTable.createQName(
                                "", "description"));
        element.setXmlType(
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
                                       "string"));
        typeDesc.addFieldDesc(element);

    }

    /**
     * GIBean的WebServices deserializer
     *
     * @param qname String
     * @param clazz Class
     * @param qname1 QName
     * @return Deserializer
     */
    public static Deserializer getDeserializer(String qname, Class clazz,
                                               QName qname1) {

        // The qname string is not used; each call builds a new deserializer for the given class
        // and XML type over the shared descriptor.
        return (new GIBean_Deser(clazz, qname1, typeDesc));
    }

    /**
     * GIBean的WebServices的序列化类
     *
     * @param qname String
     * @param clazz Class
     * @param qname1 QName
     * @return Serializer
     */
    public static Serializer getSerializer(String qname, Class clazz,
                                           QName qname1) {
        // Same pattern as getDeserializer: a new serializer per call, sharing typeDesc.
        return new GIBean_Ser(clazz, qname1, typeDesc);
    }

    /**
     * 获取TypeDesc
     *
     * @return TypeDesc
     */
    public static TypeDesc getTypeDesc() {
        // Returns the shared instance, not a copy, so changes made through it reach every
        // serializer and deserializer built here.
        return typeDesc;
    }
}
