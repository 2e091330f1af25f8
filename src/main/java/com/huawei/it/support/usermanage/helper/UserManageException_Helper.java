/*
 * Holds the single type description of UserManageException for the web services engine and hands
 * it to the serializer and deserializer it creates. The static block registers one field, message,
 * typed as an XML Schema string. getSerializer and getDeserializer each return a new object on
 * every call, but both share the same static TypeDesc. createProxy returns a new
 * UserManageException_DeserProxy.
 */
package com.huawei.it.support.usermanage.helper;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

public class UserManageException_Helper {
	// Type metadata
	private static final TypeDesc typeDesc = new TypeDesc(
			UserManageException.class);

	static {
		typeDesc.setOption("buildNum", "cf90721.10");
		// The name message must match the bean property that UserManageException_Ser reads through
		// getMessage.
		FieldDesc field = new ElementDesc();
		field.setFieldName("message");
		field.setXmlName(QNameTable.createQName("", "message"));
		field.setXmlType(QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "string"));
		typeDesc.addFieldDesc(field);
	}

	public static Object createProxy() {
		return new UserManageException_DeserProxy();
	}

	public static Deserializer getDeserializer(String mechanism,
			Class _javaType, QName _xmlType) {
		return (new UserManageException_Deser(_javaType, _xmlType, typeDesc));
	}

	public static Serializer getSerializer(String mechType, Class _javaType,
			QName _xmlType) {
		return new UserManageException_Ser(_javaType, _xmlType, typeDesc);
	}

	public static TypeDesc getTypeDesc() {
		return typeDesc;
	}
}
