/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.enumtype;

public final class Use {
    public static final Use ENCODED = new Use(org.apache.axis.constants.Use.ENCODED);
    public static final Use LITERAL = new Use(org.apache.axis.constants.Use.LITERAL);

    private final org.apache.axis.constants.Use axisUse;

    private Use(org.apache.axis.constants.Use axisUse) {
        this.axisUse = axisUse;
    }

    public org.apache.axis.constants.Use toAxis() {
        return axisUse;
    }
}
