/*
 * Deserializer for UserManageException that passes its Java type, XML type and field metadata
 * straight to the engine's BeanDeserializer and adds no behaviour of its own.
 */
package com.huawei.it.support.usermanage.helper;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;

import javax.xml.namespace.QName;

public class UserManageException_Deser extends BeanDeserializer {
	public UserManageException_Deser(Class javaType, QName xmlType,
			TypeDesc typeDesc) {
		super(javaType, xmlType, typeDesc);
	}
}
