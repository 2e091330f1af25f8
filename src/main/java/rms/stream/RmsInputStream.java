/*
 * Adapts an RmsDataSource to the ProtectedInputStream API and logs the start and end of calls
 * under the tag RMS. Reads, skip, available and close delegate to the source. The single-byte and
 * offset reads are built on the source's whole-array read, the only read method called on it. The
 * policy and stream id passed in are kept, and getUserPolicy returns the policy. Mark is not
 * supported.
 */
package rms.stream;

import com.microsoft.rightsmanagement.UserPolicy;
import com.microsoft.rightsmanagement.exceptions.InvalidParameterException;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;

import app.logging.LogUtil;
import minotor.ProtectedInputStream;
import rms.source.RmsDataSource;

public class RmsInputStream extends ProtectedInputStream {

    private static final String TAG = "RMS";

    public RmsDataSource mStream;
    public UserPolicy mPolicy;
    public String mStreamId;

    @Override
    public int read() throws ProtectionException {
        LogUtil.logStart(TAG);
        byte[] nextByte = new byte[1];
        int readResult = mStream.read(nextByte);
        // Stays -1 when the source reports end-of-stream.
        int result = -1;

        if (readResult != -1)
        {
            // Masking turns the signed byte into 0..255, so a 0xFF byte returns 255 instead of
            // being mistaken for end-of-stream.
            result = nextByte[0] & 0xFF;
        }

        LogUtil.logEnd(TAG);
        return result;
    }

    @Override
    public int read(byte[] b) throws ProtectionException {
        LogUtil.logStart(TAG);

        if (b == null)
        {
            throw new InvalidParameterException(TAG, "b is null");
        }

        int bytesRead = mStream.read(b);

        LogUtil.logEnd(TAG);
        return bytesRead;
    }

    @Override
    public int read(byte[] b, int off, int len) throws ProtectionException {
        LogUtil.logStart(TAG);

        if (b == null)
        {
            throw new InvalidParameterException(TAG, "b is null");
        }

        // The bounds check runs before the negative-length check, so a bad off or len fails here
        // first.
        if ((off + len) > b.length)
        {
            throw new InvalidParameterException(TAG, "(off + len) > b.length");
        }

        if (len < 0)
        {
            throw new InvalidParameterException(TAG, "len is negative");
        }

        // A zero-length request returns at once without touching the source.
        if (len == 0)
        {
            return 0;
        }

        // Reads into a scratch buffer of len bytes, then copies the bytes read into b starting at off.
        byte[] tempBuffer = new byte[len];
        int bytesRead = mStream.read(tempBuffer);

        if (bytesRead != -1)
        {
            // Only the bytes actually read are copied, so the rest of b beyond off + bytesRead is
            // left as it was.
            System.arraycopy(tempBuffer,0, b, off, bytesRead);
        }
        LogUtil.logEnd(TAG);
        return bytesRead;
    }

    public RmsInputStream(RmsDataSource stream, UserPolicy policy, String streamId) {
        LogUtil.verbose(TAG, "Creating RMSInputStream");
        mStream = stream;
        mPolicy = policy;
        mStreamId = streamId;
    }

    @Override
    public UserPolicy getUserPolicy() {
        LogUtil.logEnd(TAG);
        return mPolicy;
    }

    @Override
    public int available() throws ProtectionException {
        LogUtil.logStart(TAG);
        // The source's count is narrowed to int by a plain cast.
        final int bytesAvailable = (int) mStream.available();
        LogUtil.logEnd(TAG);
        return bytesAvailable;
    }

    @Override
    public void close() throws ProtectionException {
        LogUtil.logStart(TAG);
        mStream.close();
        LogUtil.logEnd(TAG);
    }

    @Override
    public boolean markSupported() {
        LogUtil.logEnd(TAG);
        return false;
    }

    @Override
    public long skip(long n) throws ProtectionException {
        LogUtil.logStart(TAG);
        // Skipping is delegated directly to the source, with no trimming here.
        long skipResult = mStream.skip(n);
        LogUtil.logEnd(TAG);
        return skipResult;
    }
}
