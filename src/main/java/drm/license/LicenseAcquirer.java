/*
 * Declares acquiring a LicenseResult from two strings and a session context.
 */
package drm.license;

import protection.LicenseResult;

import session.SessionContext;

public interface LicenseAcquirer {
    LicenseResult acquireLicense(String str, String str2, SessionContext sessionContext);
}
