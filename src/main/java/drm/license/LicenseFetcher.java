/*
 * Declares fetching a ProtectionLicense from two strings, which may throw ProtectionException.
 */
package drm.license;

import protection.ProtectionLicense;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

public interface LicenseFetcher {
    ProtectionLicense fetchLicense(String str, String str2) throws ProtectionException;
}
