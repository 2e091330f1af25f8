/*
 * Decodes an unsigned 16-bit value from two bytes, either from a stream or from an array, into an
 * int from 0 to 65535. readUnsignedShort fills a two-byte buffer and hands it to toUnsignedShort,
 * which checks its length against byteCount and joins the bytes in the chosen order. A null
 * stream, a short read or an IOException all become a ProtectionException.
 */
package app.settings;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

import java.io.IOException;
import java.io.InputStream;

public abstract class UnsignedShorts {
    public static int byteCount = 2;
  

    public static int readUnsignedShort (final InputStream data, final boolean networkByteOrder) throws ProtectionException
    {
        if (data == null)
        {
            throw new ProtectionException("UnsignedShort", "Cannot read unsigned integer from null string");
        }
        byte[] dataBytes = new byte[2];
        try
        {
            int total = 0;
            int count;
            // read may return fewer bytes than asked, so this loops until two bytes are in or read
            // returns 0 or -1; a one-byte stream leaves total at 1 and fails the check below.
            while (total < 2 && (count = data.read(dataBytes, total, 2 - total)) > 0)
            {
                total += count;
            }
            if (total != 2)
            {
                throw new ProtectionException("UnsignedShort", "Failed to read " + 2 + " Bytes of data");
            }
        }
        catch (IOException e)
        {
            throw new ProtectionException("UnsignedShort", "Failed to read " + 2 + " Bytes of data", e);
        }
        return toUnsignedShort(dataBytes, networkByteOrder);
    }

    public static int toUnsignedShort(byte[] value, boolean networkByteOrder) throws ProtectionException {
        if (value.length != byteCount)
        {
            throw new ProtectionException("UnsignedShort", "Byte array cannot be converted to USHORT");
        }
        // Masking each byte with 0xff stops negative Java bytes from sign-extending, so {0xff,
        // 0xff} gives 65535 rather than -1.
        int result = 0;
        if (!networkByteOrder)
        {
            // With the flag clear the first byte is the low byte: {0x01, 0x02} gives 0x0201 = 513.
            result = result | (value[0] & 0xff);
            result = result | ((value[1] & 0xff) << 8);
        }
        else
        {
            // In network byte order the first byte is the high byte: {0x01, 0x02} gives 0x0102 = 258.
            result = result | ((value[0] & 0xff) << 8);
            result = result | (value[1] & 0xff);
        }
        return result;
    }
}
