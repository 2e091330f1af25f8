/*
 * Writes a GIBean as one XML element whose children follow the field order declared in
 * GIBean_Helper. serialize opens the element with the attributes from addAttributes, which passes
 * them through unchanged. It then lets addElements emit the children and closes the element. A
 * non-null string is written as a plain simple element unless the context asks for xsi:type. In
 * that case, or when the value is null, the value goes to the inherited serializeChild with
 * xsd:string as its type. Array fields emit nothing when null and one element per entry otherwise.
 */
package com.huawei.it.ssows.util;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;
import java.lang.reflect.Array;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * 组信息的serialization类
 *
 */

public class GIBean_Ser
        extends BeanSerializer {
    private static final QName OWNER_QNAME = QNameTable.createQName("",
            "owner");
    private static final QName MEMBER_URL_QNAME = QNameTable.createQName(
            "", "memberURL");
    private static final QName MEMBER_QNAME = QNameTable.createQName(
            "", "member");
    private static final QName DN_QNAME = QNameTable.createQName("",
            "dn");
    private static final QName GROUP_TYPE_QNAME = QNameTable
            .createQName("",
                         "groupType");
    /**
     * Type passed to serializeChild for every field, matching the xsd:string types in
     * GIBean_Helper.
     */
    private static final QName STRING_TYPE_QNAME = QNameTable
            .createQName(
                    "http://www.w3.org/2001/XMLSchema",
                    "string");
    private static final QName CN_QNAME = QNameTable.createQName("", "cn");
    private static final QName IBM_MEMBER_GROUP_QNAME = QNameTable
            .createQName(
                    "",
                    "ibmMemberGroup");
    private static final QName DESCRIPTION_QNAME = QNameTable
            .createQName(
                    "",
                    "description");

    /**
     * 构造方法
     *
     * @param clazz Class
     * @param xmlType QName
     * @param typeDesc TypeDesc
     */
    public GIBean_Ser(Class clazz, QName xmlType, TypeDesc typeDesc) {
        super(clazz, xmlType, typeDesc);
    }

    /**
     * 将GIBean的属性逐个添加到xml中
     *
     * @param obj Object
     * @param ctx SerializationContext
     * @throws IOException
     */
    public void addElements(Object obj,
                             SerializationContext ctx) throws IOException {
        // Throws ClassCastException for any object that is not a GIBean.
        GIBean gibean = (GIBean) obj;
        QName qname = DN_QNAME;
        String str = gibean.getDn();
        // A null dn fails the first test and goes to serializeChild, so null handling is left to
        // the base class rather than skipped here.
        if (str != null && !ctx.shouldSendXSIType()) {
            ctx.simpleElement(qname, null, str.toString());
        } else {
            serializeChild(qname, null, str, STRING_TYPE_QNAME, true, null, ctx);
        }
        qname = GROUP_TYPE_QNAME;
        str = gibean.getGroupType();
        if (str != null && !ctx.shouldSendXSIType()) {
            ctx.simpleElement(qname, null, str.toString());
        } else {
            serializeChild(qname, null, str, STRING_TYPE_QNAME, true, null, ctx);
        }
        qname = IBM_MEMBER_GROUP_QNAME;
        String[] as = gibean.getIbmMemberGroup();
        // A null array writes no ibmMemberGroup element at all, unlike the scalar fields, whose
        // nulls still reach serializeChild.
        if (as != null) {
            for (int i = 0; i < Array.getLength(as); i++) {
                // Each entry is tested on its own: {"a", null} with xsi:type off writes a simple
                // element for "a" and sends the null entry to serializeChild.
                if (Array.get(as, i) != null && !ctx.shouldSendXSIType()) {
                    ctx.simpleElement(qname, null,
                                         Array.get(as, i).toString());
                } else {
                    serializeChild(qname, null, Array.get(as, i), STRING_TYPE_QNAME, true,
                                   null, ctx);
                }
            }
        }
        qname = MEMBER_QNAME;
        as = gibean.getMember();
        // Same per-entry rule as ibmMemberGroup; an empty or null array produces no member
        // elements.
        if (as != null) {
            for (int j = 0; j < Array.getLength(as); j++) {
                if (Array.get(as, j) != null && !ctx.shouldSendXSIType()) {
                    ctx.simpleElement(qname, null,
                                         Array.get(as, j).toString());
                } else {
                    serializeChild(qname, null, Array.get(as, j), STRING_TYPE_QNAME, true,
                                   null, ctx);
                }
            }
        }
        // The remaining scalars are written after the arrays so the output order stays dn,
        // groupType, ibmMemberGroup, member, owner, memberURL, cn, description.
        qname = OWNER_QNAME;
        str = gibean.getOwner();
        if (str != null && !ctx.shouldSendXSIType()) {
            ctx.simpleElement(qname, null, str.toString());
        } else {
            serializeChild(qname, null, str, STRING_TYPE_QNAME, true, null, ctx);
        }
        qname = MEMBER_URL_QNAME;
        str = gibean.getMemberURL();
        if (str != null && !ctx.shouldSendXSIType()) {
            ctx.simpleElement(qname, null, str.toString());
        } else {
            serializeChild(qname, null, str, STRING_TYPE_QNAME, true, null, ctx);
        }
        qname = CN_QNAME;
        str = gibean.getCn();
        if (str != null && !ctx.shouldSendXSIType()) {
            ctx.simpleElement(qname, null, str.toString());
        } else {
            serializeChild(qname, null, str, STRING_TYPE_QNAME, true, null, ctx);
        }
        qname = DESCRIPTION_QNAME;
        str = gibean.getDescription();
        if (str != null && !ctx.shouldSendXSIType()) {
            ctx.simpleElement(qname, null, str.toString());
        } else {
            serializeChild(qname, null, str, STRING_TYPE_QNAME, true, null, ctx);
        }
    }

    /**
     * GIBean的serialization
     *
     * @param qname QName
     * @param attributes Attributes
     * @param obj Object
     * @param ctx SerializationContext
     * @throws IOException
     */
    public void serialize(QName qname, Attributes attributes, Object obj,
                           SerializationContext ctx) throws IOException {
        // The start tag must come first and endElement last so that addElements writes its
        // children inside this element; the attributes are computed before the tag is opened.
        ctx.startElement(qname, addAttributes(attributes, obj, ctx));
        addElements(obj, ctx);
        ctx.endElement();
    }

    /**
     * GIBean的属性设定
     *
     * @param attributes Attributes
     * @param value Object
     * @param ctx SerializationContext
     * @return Attributes
     * @throws IOException
     */
    public Attributes addAttributes(Attributes attributes, Object value,
                                     SerializationContext ctx) throws IOException {
        // GIBean has no XML attributes, so whatever was passed in, possibly null, is returned
        // unchanged.
        return attributes;
    }
}
