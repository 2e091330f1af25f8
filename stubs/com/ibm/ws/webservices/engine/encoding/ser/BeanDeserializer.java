/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.namespace.QName;
import org.apache.axis.Constants;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.FieldDesc;
import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.message.SOAPHandler;
import org.apache.axis.utils.BeanPropertyDescriptor;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A bean reader over Axis's: a subclass that makes its own value (createValue) gets each child element
 * through tryElementSetFromString (schema simple types, as text), tryElementSetFromObject (other
 * types) or, for repeated elements, tryElementSetFromList at the end; what it leaves is set by Axis.
 */
public class BeanDeserializer extends org.apache.axis.encoding.ser.BeanDeserializer implements Deserializer {
    private final Class beanType;
    private final TypeDesc beanTypeDesc;
    private final boolean ownHandling;
    private final Map<QName, List<Object>> repeated = new LinkedHashMap<QName, List<Object>>();

    public BeanDeserializer(Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
        this.beanType = javaType;
        this.beanTypeDesc = typeDesc;
        boolean own;
        try {
            own = getClass().getMethod("createValue").getDeclaringClass() != BeanDeserializer.class;
        } catch (NoSuchMethodException e) {
            own = false;
        }
        this.ownHandling = own;
    }

    public void createValue() {
        try {
            value = beanType.newInstance();
        } catch (Exception e) {
            value = null;
        }
    }

    public boolean tryElementSetFromList(QName qname, List list) {
        return false;
    }

    public boolean tryElementSetFromObject(QName qname, Object obj) {
        return false;
    }

    public boolean tryElementSetFromString(QName qname, String str) {
        return false;
    }

    public boolean tryAttributeSetFromString(QName qname, String str) {
        return false;
    }

    public void onStartElement(String namespace, String localName, String prefix, Attributes attributes,
            DeserializationContext context) throws SAXException {
        if (ownHandling) {
            createValue();
        }
        super.onStartElement(namespace, localName, prefix, attributes, context);
    }

    public SOAPHandler onStartChild(String namespace, String localName, String prefix, Attributes attributes,
            DeserializationContext context) throws SAXException {
        final QName name = QNameTable.createQName(namespace, localName);
        String fieldName = beanTypeDesc == null ? null : beanTypeDesc.getFieldNameForElement(name, false);
        final FieldDesc field = fieldName == null ? null : beanTypeDesc.getFieldByName(fieldName);
        if (!ownHandling || field == null || field.getXmlType() == null) {
            return super.onStartChild(namespace, localName, prefix, attributes, context);
        }
        final boolean simple = Constants.isSchemaXSD(field.getXmlType().getNamespaceURI());
        org.apache.axis.encoding.Deserializer child =
                context.getDeserializerForType(simple ? Constants.XSD_STRING : field.getXmlType());
        if (child == null) {
            return super.onStartChild(namespace, localName, prefix, attributes, context);
        }
        final boolean many = field instanceof ElementDesc && ((ElementDesc) field).isMaxOccursUnbounded();
        child.registerValueTarget(new org.apache.axis.encoding.Target() {
            public void set(Object childValue) throws SAXException {
                received(name, field, simple, many, childValue);
            }
        });
        addChildDeserializer(child);
        return (SOAPHandler) child;
    }

    private void received(QName name, FieldDesc field, boolean simple, boolean many, Object childValue)
            throws SAXException {
        if (many) {
            List<Object> list = repeated.get(name);
            if (list == null) {
                list = new ArrayList<Object>();
                repeated.put(name, list);
            }
            list.add(childValue);
            return;
        }
        boolean done = simple ? tryElementSetFromString(name, (String) childValue)
                : tryElementSetFromObject(name, childValue);
        if (!done) {
            setProperty(field.getFieldName(), childValue);
        }
    }

    private void setProperty(String fieldName, Object childValue) throws SAXException {
        BeanPropertyDescriptor property = propertyMap == null ? null : (BeanPropertyDescriptor) propertyMap.get(fieldName);
        if (property == null || childValue == null) {
            return;
        }
        try {
            property.set(value, org.apache.axis.utils.JavaUtils.convert(childValue, property.getType()));
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }

    public void onEndElement(String namespace, String localName, DeserializationContext context) throws SAXException {
        for (Map.Entry<QName, List<Object>> entry : repeated.entrySet()) {
            if (!tryElementSetFromList(entry.getKey(), entry.getValue())) {
                setProperty(beanTypeDesc.getFieldNameForElement(entry.getKey(), false), entry.getValue().toArray(new String[0]));
            }
        }
        repeated.clear();
        super.onEndElement(namespace, localName, context);
    }
}
