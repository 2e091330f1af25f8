/*
 * Stand-in for the protected file's license header reader of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.pfile;

import com.microsoft.rightsmanagement.exceptions.internal.PFileFormatException;

import java.io.InputStream;
import java.math.BigInteger;

/**
 * Offsets and sizes of a protected file's parts. The SDK's reader of the license header is not
 * here: parse reports the header as unreadable.
 */
public class LicenseHeader {
    public long contentOffset;
    public long extensionOffset;
    public long extensionSize;
    public long publishLicenseOffset;
    public long publishLicenseSize;
    public long expiration;

    public LicenseHeader(InputStream stream, long minorVersion) {
    }

    public long parse(long offset) throws PFileFormatException {
        throw new PFileFormatException("LicenseHeader", "no RMS engine to read the license header");
    }

    public BigInteger getLicenseId() {
        return null;
    }
}
