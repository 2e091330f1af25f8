/*
 * Builds, once at class load, the single TypeDesc that maps eighteen UIBean properties to
 * unqualified XML elements. Every UIBean_Deser and UIBean_Ser made by the factory methods gets
 * that same descriptor. Most fields are xsd:string, allProperties uses the xml-soap Map type, and
 * the two alert-day counts use xsd:int. departmentName, displayName, email and groups are flagged
 * as repeatable, which lines up with the four list cases in UIBean_Deser.
 */
package com.huawei.it.ssows.util;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

public class UIBean_Helper
{

    /**
     * Instances carry no state; everything is reached through the static methods.
     */
    public UIBean_Helper()
    {
    }

    /**
     * Assigned once in the static block and shared by all serializers and deserializers built
     * below.
     */
    private static final TypeDesc typeDesc;
    static {
	        typeDesc = new TypeDesc( com.huawei.it.ssows.util.UIBean.class );
	        // Stores a named option on the descriptor before any field is added.
	        typeDesc.setOption( "buildNum", "cf90721.10" );

	        // The variable is reused: each block makes a fresh ElementDesc, sets the property
	        // name, element name and XML type, and registers it with addFieldDesc before the next
	        // one replaces it.
	        ElementDesc element = null;
	     element = new ElementDesc();
	     element.setFieldName("cn");
	     element.setXmlName(QNameTable.createQName("", "cn"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("departmentName");
	     element.setXmlName(QNameTable.createQName("", "departmentName"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     // departmentName is repeatable, matching its list branch in UIBean_Deser.
	     element.setMaxOccurs(true);
	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("departmentNumber");
	     element.setXmlName(QNameTable.createQName("", "departmentNumber"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("displayName");
	     element.setXmlName(QNameTable.createQName("", "displayName"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     // displayName is likewise repeatable.
	     element.setMaxOccurs(true);
	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("dn");
	     element.setXmlName(QNameTable.createQName("", "dn"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("email");
	     element.setXmlName(QNameTable.createQName("", "email"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     // email is repeatable too; the scalar string fields that follow, up to allProperties, are
	     // single-valued.
	     element.setMaxOccurs(true);
	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("employeeNumber");
	     element.setXmlName(QNameTable.createQName("", "employeeNumber"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("employeeType");
	     element.setXmlName(QNameTable.createQName("", "employeeType"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string")); typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("givenName");
	     element.setXmlName(QNameTable.createQName("", "givenName"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string")); typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("uid");
	     element.setXmlName(QNameTable.createQName("", "uid"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string")); typeDesc.addFieldDesc(element); 
	     element = new ElementDesc();
	     element.setFieldName("allProperties");
	     element.setXmlName(QNameTable.createQName("", "allProperties"));
	     // allProperties uses the xml-soap Map type rather than an XSD type, and UIBean_Deser
	     // receives it as an object that it casts to HashMap.
	     element.setXmlType(QNameTable.createQName("http://xml.apache.org/xml-soap", "Map")); typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("sn");
	     element.setXmlName(QNameTable.createQName("", "sn"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string")); typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("createTimeStamp");
	     element.setXmlName(QNameTable.createQName("", "createTimeStamp"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string")); typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("modifyTimeStamp");
	     element.setXmlName(QNameTable.createQName("", "modifyTimeStamp"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string")); typeDesc.addFieldDesc(element);

	     element = new ElementDesc();
	     element.setFieldName("groups");
	     element.setXmlName(QNameTable.createQName("", "groups"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
	     // groups is the fourth and last repeatable field.
	     element.setMaxOccurs(true);

	     typeDesc.addFieldDesc(element);
	     element = new ElementDesc();
	     element.setFieldName("preferredlanguage");
	     element.setXmlName(QNameTable.createQName("", "preferredlanguage"));
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));

	     typeDesc.addFieldDesc(element);

	     element = new ElementDesc();
	     element.setFieldName("acctAlertDays");
	     element.setXmlName(QNameTable.createQName("", "acctAlertDays"));
	     // xsd:int matches the int setter that UIBean_Deser calls after parsing the text with
	     // parseint.
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));

	     typeDesc.addFieldDesc(element);

	     element = new ElementDesc();
	     element.setFieldName("pwdAlertDays");
	     element.setXmlName(QNameTable.createQName("", "pwdAlertDays"));
	     // pwdAlertDays uses the same int type.
	     element.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));

	     typeDesc.addFieldDesc(element);
    }

    /**
     * s is not used; each call returns a new deserializer for class1 and qname, built over the
     * shared descriptor.
     */
    public static Deserializer getDeserializer(String s, Class class1, QName qname)
    {
        return new UIBean_Deser(class1, qname, typeDesc);
    }

    public static Serializer getSerializer(String s, Class class1, QName qname)
    {
        // Builds a UIBean_Ser over the same descriptor, so both directions see one field list.
        return new UIBean_Ser(class1, qname, typeDesc);
    }

    public static TypeDesc getTypeDesc()
    {
        // Returns the shared mutable instance itself, not a copy.
        return typeDesc;
    }
}
