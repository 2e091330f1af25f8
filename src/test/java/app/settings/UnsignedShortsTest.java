package app.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Two bytes as an unsigned short: network byte order is big-endian, the first byte the high one. */
public class UnsignedShortsTest {
    @Test
    public void networkByteOrderReadsTheFirstByteAsTheHighByte() throws Exception {
        assertEquals(0x0102, UnsignedShorts.toUnsignedShort(new byte[] {0x01, 0x02}, true));
        assertEquals(0x0201, UnsignedShorts.toUnsignedShort(new byte[] {0x01, 0x02}, false));
    }
}
