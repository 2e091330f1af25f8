/*
 * Wraps a plain java.io.InputStream as a ProtectedInputStream that has no policy. Each read,
 * available, skip and close call goes straight to the wrapped stream. Any IOException it throws is
 * rethrown wrapped in GeneralException, so callers see only the protection API's exception type.
 */
package rms.stream;

import com.microsoft.rightsmanagement.UserPolicy;
import com.microsoft.rightsmanagement.exceptions.GeneralException;

import java.io.IOException;
import java.io.InputStream;

import minotor.ProtectedInputStream;

public class StreamAdapter extends ProtectedInputStream {

    /**
     * Set once in the constructor; every call below forwards to it.
     */
    public InputStream stream;

    public StreamAdapter(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public UserPolicy getUserPolicy() {
        // A plain stream carries no UserPolicy, so null is returned.
        return null;
    }

    @Override
    public int read() throws GeneralException {
        try {
            return stream.read();
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }

    @Override
    public int read(byte[] b) throws GeneralException {
        try {
            return stream.read(b);
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws GeneralException {
        try {
            return stream.read(b, off, len);
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }

    @Override
    public int available() throws GeneralException {
        try {
            return stream.available();
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }

    @Override
    public void close() throws GeneralException {
        try {
            stream.close();
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }

    @Override
    public boolean markSupported() {
        // Mark and reset are not offered, even if the wrapped stream supports them.
        return false;
    }

    @Override
    public long skip(long n) throws GeneralException {
        try {
            // The wrapped stream's skip count is returned unchanged.
            return stream.skip(n);
        } catch (IOException e) {
            throw new GeneralException(e);
        }
    }
}
