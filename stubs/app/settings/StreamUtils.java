/*
 * Stand-in for the stream helpers of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.settings;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** A header number of the protected file: four bytes, least significant first (PFileHeader counts 4 each). */
    public static long readVarLong(InputStream in) throws IOException {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("end of stream inside a header number");
            }
            value |= ((long) b) << (8 * i);
        }
        return value;
    }
}
