package rms.source;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

/** The decrypted bytes under an RmsInputStream: read, skipped, counted and closed as a stream's. */
public interface RmsDataSource {
    /** Fills the buffer from the start; the count read, or -1 at the end. */
    int read(byte[] buffer) throws ProtectionException;

    long skip(long count) throws ProtectionException;

    long available() throws ProtectionException;

    void close() throws ProtectionException;
}
