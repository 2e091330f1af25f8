/*
 * Extends RmsInputStream so that reads stop at the original content length and the padding stored
 * after it is never returned. Every read and skip passes its result through limitToOriginalLength.
 * That method keeps a running BigInteger count of bytes delivered. It trims any result that
 * crosses originalLength, or turns it into end-of-stream. The counter is the only state shared
 * between calls. Once the parent reports -1, the counter becomes -1, and available treats that as
 * exhausted.
 */
package rms.stream;

import com.microsoft.rightsmanagement.UserPolicy;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;

import app.logging.LogUtil;
import rms.source.RmsDataSource;

import java.math.BigInteger;

public final class Cbc512PaddedInputStream extends RmsInputStream {

    /**
     * Sentinel stored in bytesRead once the underlying stream reports end-of-stream.
     */
    public static final BigInteger MINUS_ONE = BigInteger.valueOf(-1L);
    /**
     * Running total of bytes handed out so far, starting at zero.
     */
    public BigInteger bytesRead = BigInteger.ZERO;
    public String tag = "RMSInputStreamCBC512CustomPadding";
    /**
     * Number of real content bytes; anything beyond it is padding.
     */
    public BigInteger originalLength;

    public Cbc512PaddedInputStream(RmsDataSource stream, UserPolicy policy, String streamId, BigInteger originalLength) {
        super(stream, policy, streamId);
        LogUtil.verbose("RMS", "Creating RMSInputStreamCBC512CustomPadding");
        this.originalLength = originalLength;
    }

    // Trims read counts so that the padding after the original length is never returned.
    public final int limitToOriginalLength(int readResult) throws ProtectionException {
        // A zero-byte read leaves the counter unchanged.
        if (readResult == 0) {
            return readResult;
        } else if (readResult == -1) {
            this.bytesRead = BigInteger.valueOf(-1L);
            return readResult;
        } else if (this.bytesRead.compareTo(this.originalLength) >= 0) {
            return -1;
        } else {
            this.bytesRead = this.bytesRead.add(BigInteger.valueOf((long)readResult));
            if (this.bytesRead.compareTo(this.originalLength) <= 0) {
                return readResult;
            } else {
                // Example: originalLength 100, bytesRead 96 before a 10-byte read, so the total
                // becomes 106 and the excess is 6.
                long extraBytesToTrim = this.bytesRead.subtract(this.originalLength).longValue();
                if ((long)readResult == extraBytesToTrim) {
                    return -1;
                } else if ((long)readResult <= extraBytesToTrim) {
                    throw new ProtectionException(tag, "readResult " + readResult + "is less than extraBytesToTrim " + extraBytesToTrim);
                } else {
                    // Continuing the example, 10 - 6 = 4 real bytes are returned.
                    long validReadResult = (long)readResult - extraBytesToTrim;
                    // The long is range-checked before it is narrowed to int.
                    if (validReadResult >= -2147483648L && validReadResult <= 2147483647L) {
                        return (int)validReadResult;
                    } else {
                        String message = validReadResult + " cannot be cast to int without changing its value.";
                        LogUtil.error(tag, message);
                        throw new ProtectionException(tag, message);
                    }
                }
            }
        }
    }

    public int read() throws ProtectionException {
        LogUtil.logStart("RMS");
        int result = super.read();
        // super.read() returns a byte value, not a count, so a count of 1 is passed to update the
        // counter. If that byte lies past originalLength, it is replaced with -1.
        if (this.limitToOriginalLength(1) == -1) {
            result = -1;
        }

        LogUtil.logEnd("RMS");
        return result;
    }

    public int read(byte[] b) throws ProtectionException {
        LogUtil.logStart("RMS");
        int readResult = super.read(b);
        int result = this.limitToOriginalLength(readResult);
        LogUtil.logEnd("RMS");
        return result;
    }

    public int read(byte[] b, int off, int len) throws ProtectionException {
        LogUtil.logStart("RMS");
        int readResult = super.read(b, off, len);
        int result = this.limitToOriginalLength(readResult);
        LogUtil.logEnd("RMS");
        return result;
    }

    public long skip(long n) throws ProtectionException {
        LogUtil.logStart("RMS");
        // The request is capped at Integer.MAX_VALUE so the skipped count fits the int the limiter
        // takes. Skipped bytes count toward the total just as read bytes do.
        long validReadResult = this.limitToOriginalLength((int) super.skip(Math.min(n, (long) Integer.MAX_VALUE)));
        // skip reports a count rather than -1, so end-of-stream becomes 0 bytes skipped.
        long validSkipResult = validReadResult == -1L ? 0L : validReadResult;

        LogUtil.logEnd("RMS");
        return validSkipResult;
    }


    public int available() {
        LogUtil.logStart("RMS");
        int bytesAvailable = 0;
        // Bytes are reported only while the counter is not the -1 sentinel and has not passed
        // originalLength.
        if (this.bytesRead.compareTo(MINUS_ONE) != 0 && this.bytesRead.compareTo(this.originalLength) <= 0) {
            BigInteger bytesLeft = this.originalLength.subtract(this.bytesRead);
            // A bitLength under 32 means the value fits in a positive int. Otherwise, for example
            // 5,000,000,000 bytes left, the result is clamped to Integer.MAX_VALUE.
            if (bytesLeft.bitLength() < 32) {
                bytesAvailable = bytesLeft.intValue();
            } else {
                bytesAvailable = Integer.MAX_VALUE;
            }
        } else {
            LogUtil.verbose(tag, "Already past the original file length");
        }

        LogUtil.logEnd("RMS");
        return bytesAvailable;
    }
}
