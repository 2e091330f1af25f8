/*
 * Stand-in for the reader of protected files in the compound-file layout of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.pfile;

import java.io.InputStream;

/**
 * Where the parts of a protected compound file lie. The SDK's reader of that layout is not here:
 * analyze finds nothing, so the caller reports the file as unreadable.
 */
public class FileBlock implements PFilePolicy {
    public long eulOffset;
    public long eulLength;
    public long licenseDataOffset;
    public int licenseDataLength;
    public long pkgOffset;
    public long pkgLength;

    public FileBlock(InputStream stream) {
    }

    public boolean analyze() {
        return false;
    }
}
