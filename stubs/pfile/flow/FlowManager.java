/*
 * Stand-in for the flow engine of the Microsoft Rights Management (RMS) SDK for Android, which no
 * registry serves: only what the app's RMS code (minotor.RmsInputStream) calls. There is no RMS
 * engine here: creating a flow fails, and the caller reports that failure to its callback.
 */
package pfile.flow;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.flows.RMSFlowFlavor;
import com.microsoft.rightsmanagement.flows.RMSFlowType;

import minotor.FlowCallback;
import pfile.flow.api.FlowExecutor;

/** Makes the flows of the SDK. */
public final class FlowManager {
    private static final FlowManager INSTANCE = new FlowManager();

    private FlowManager() {
    }

    public static FlowManager getInstance() {
        return INSTANCE;
    }

    /** The RMS engine is not here, so no flow can be made. */
    public FlowExecutor createFlow(RMSFlowType type, RMSFlowFlavor flavor, FlowCallback callback, String operationName)
            throws ProtectionException {
        throw new ProtectionException("RMS", "The Rights Management engine is not available");
    }
}
