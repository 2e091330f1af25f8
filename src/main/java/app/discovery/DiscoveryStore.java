/*
 * Declares a per-domain store for service discovery details. Implementations save the details for
 * a domain, may throw ProtectionException while saving, and return them later for the same domain.
 */
package app.discovery;

import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.flows.ServiceDiscoveryDetails;

public interface DiscoveryStore {
    void storeDiscoveryDetails(Domain domain, ServiceDiscoveryDetails details) throws ProtectionException;

    ServiceDiscoveryDetails getServiceDiscoveryDetails(Domain domain);
}
