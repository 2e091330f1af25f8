/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.multiprotocol;

import java.util.List;
import java.util.Map;
import javax.xml.namespace.QName;

/** Static description of a generated service: its operations per port and its type mappings. */
public interface ServiceInformation {
    Class getJavaType(QName typeName);

    Map getOperationDescriptions(String portName);

    List getOperationDescriptions(String portName, String operationName);

    Map getTypeMappings();
}
