/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.description;

import javax.xml.namespace.QName;

public class FaultDesc extends org.apache.axis.description.FaultDesc {
    private final QName messageQName;

    /** qname: the fault's name; messageQName: its WSDL message; elementQName: the part element. */
    public FaultDesc(QName qname, QName messageQName, String className, QName elementQName, QName xmlType) {
        super(qname, className, xmlType, true);
        this.messageQName = messageQName;
    }

    public QName getMessageQName() {
        return messageQName;
    }
}
