/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.enumtype;

public final class Style {
    public static final Style RPC = new Style(org.apache.axis.constants.Style.RPC);
    public static final Style DOCUMENT = new Style(org.apache.axis.constants.Style.DOCUMENT);
    public static final Style WRAPPED = new Style(org.apache.axis.constants.Style.WRAPPED);
    public static final Style MESSAGE = new Style(org.apache.axis.constants.Style.MESSAGE);

    private final org.apache.axis.constants.Style axisStyle;

    private Style(org.apache.axis.constants.Style axisStyle) {
        this.axisStyle = axisStyle;
    }

    public org.apache.axis.constants.Style toAxis() {
        return axisStyle;
    }
}
