package app.pfile;

/**
 * This class provides information about the PFile Header.
 *
 */
public abstract class PFileHeader {
    /**
     * Six bytes long, so headerSize is 6 + 8 = 14.
     */
    public static final byte[] preamble = { '.', 'p', 'f', 'i', 'l', 'e' };

    /**
     * Size of the header: the size of the preamble plus 8 bytes.
     */
    public static final int headerSize = preamble.length + 8;
}
