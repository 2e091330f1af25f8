/*
 * Builds, once per class load, the field description that ties each UserInfoBean4Validate property
 * to its XML element name and schema type, and hands that single description to each serializer
 * and deserializer it creates. The static block fills the TypeDesc in a fixed sequence, and the
 * factory methods then construct a new UserInfoBean4Validate_Ser or UserInfoBean4Validate_Deser
 * per call, all sharing the same TypeDesc. The settings here agree with the deserializer: fields
 * marked repeatable are the ones it reads as lists, the map-typed field is the one it reads as an
 * object, and the int-typed fields are the ones it parses as numbers.
 */
package com.huawei.it.sso.ws.validate;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

public class UserInfoBean4Validate_Helper
{
  /**
   * Static and final, so the descriptor is built only once in the static block below and then
   * shared. getTypeDesc returns this same instance, so any change made through it is seen by every
   * serializer and deserializer.
   */
  private static final TypeDesc typeDesc = new TypeDesc(com.huawei.it.sso.ws.validate.UserInfoBean4Validate.class);

  static {
    typeDesc.setOption("buildNum", "cf90721.10");
    // Each block creates a new ElementDesc, so the property maps to a child element rather than an
    // attribute. It then sets the bean property name, the namespaced element name and the XML
    // Schema type before adding it. Reusing the variable works because addFieldDesc already holds
    // the previous object when a new one is assigned.
    FieldDesc field = new ElementDesc();
    field.setFieldName("cn");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "cn"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("departmentName");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "departmentName"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    // setMaxOccurs(true) marks departmentName as repeatable; the deserializer receives such
    // elements as a list and stores them as a String array.
    field.setMaxOccurs(true);
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("departmentNumber");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "departmentNumber"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("displayName");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "displayName"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    // Repeatable like departmentName, so the deserializer collects displayName values into a
    // String array.
    field.setMaxOccurs(true);
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("dn");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "dn"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("email");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "email"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    // Repeatable as well; every email element is gathered into one String array.
    field.setMaxOccurs(true);
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("employeeNumber");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "employeeNumber"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("employeeType");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "employeeType"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("givenName");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "givenName"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("uid");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "uid"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("allProperties");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "allProperties"));
    // Typed as the SOAP Map type rather than an XML Schema type; the deserializer receives it as
    // an object and casts it to HashMap.
    field.setXmlType(QNameTable.createQName("http://xml.apache.org/xml-soap", "Map"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("sn");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "sn"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("createTimeStamp");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "createTimeStamp"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("modifyTimeStamp");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "modifyTimeStamp"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("groups");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "groups"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    // The fourth and last repeatable field, matching the list branch for groups in the
    // deserializer.
    field.setMaxOccurs(true);
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("preferredlanguage");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "preferredlanguage"));
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("acctAlertDays");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "acctAlertDays"));
    // Declared as an XML Schema int, matching the deserializer, which parses this element's text
    // with SimpleDeserializer.parseint before setting it.
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
    typeDesc.addFieldDesc(field);

    field = new ElementDesc();
    field.setFieldName("pwdAlertDays");
    field.setXmlName(QNameTable.createQName("http://validate.ws.sso.it.huawei.com", "pwdAlertDays"));
    // Also an int, and parsed the same way as acctAlertDays.
    field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
    typeDesc.addFieldDesc(field);
  }

  /**
   * Returns a new deserializer on every call, each bound to the shared descriptor built above.
   */
  public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) 
  {
    return new UserInfoBean4Validate_Deser(_javaType, _xmlType, typeDesc);
  }

  /**
   * Builds a new serializer each time with the same descriptor, so reading and writing use one
   * field list.
   */
  public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType)
  {
    return new UserInfoBean4Validate_Ser(_javaType, _xmlType, typeDesc);
  }

  /**
   * Gives out the shared descriptor itself, not a copy, so the static block must have finished
   * before this is useful; class initialization ensures that.
   */
  public static TypeDesc getTypeDesc()
  {
    return typeDesc;
  }
}
