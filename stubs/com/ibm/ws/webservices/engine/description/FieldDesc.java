/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.description;

/** Every field the callers describe is an element, so the base is Axis's element description. */
public abstract class FieldDesc extends org.apache.axis.description.ElementDesc {
    /** true: the element may repeat (maxOccurs="unbounded"). */
    public void setMaxOccurs(boolean unbounded) {
        setMaxOccursUnbounded(unbounded);
    }
}
