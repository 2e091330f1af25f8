/*
 * Parses a pfile header from a stream, then answers questions about it and reads the extension,
 * publish license and content position on demand. readFrom must run first. If the first six bytes
 * match a fixed signature, it hands off to FileBlock parsing. Otherwise it checks the pfile
 * preamble and version, skips an embedded license and parses a LicenseHeader. In pfile mode, later
 * calls share stream and the running offset and can only skip forward. So getContentId,
 * getSignature and verify must come in rising header-offset order, because a target below offset
 * throws.
 */
package app.pfile;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.exceptions.UnsupportedSDKVersionException;
import com.microsoft.rightsmanagement.exceptions.internal.PFileFormatException;

import app.exceptions.ExceptionFactory;
import app.logging.LogUtil;
import app.settings.StreamUtils;

import velvero.PFileReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * This class parses data from the PFile header.
 *
 */

public class PFileLicenseReader implements PFileReader {
    private static final String TAG = "PFileLicenseReader";

    /**
     * In pfile mode, offset counts the bytes consumed from stream so far. Each reader skips by its
     * target offset minus this value.
     */
    public InputStream stream;
    public long offset;

    public byte[] preamble;
    public long majorVersion;
    public long minorVersion;

    public LicenseHeader header;

    public FileBlock fileBlock;
    /**
     * Chooses, in each accessor, whether the answer comes from fileBlock or from header.
     */
    public boolean isFbFormat = false;

    /**
     * Reads the specified number of bytes in segments.
     *
     * @param input Any input stream.
     * @param size The number of bytes to read.
     * @return An array of bytes that were read from the input stream.
     * @throws IOException
     */
    public static byte[] readFully(InputStream input, final int size) throws IOException {
        // The first read must return exactly min(10240, size) bytes. Later reads take at most
        // 10240 bytes each. For size 25000, that is reads of 10240, 10240 and 4520. When the first
        // block already holds every byte, that block is returned as is.
        final int BLOCK_SIZE = 10 * 1024;
        // Size 0 is allowed: reading into a zero-length array returns 0, so an empty array comes
        // back.
        if (size < 0)
            throw new IOException("Invalid block size: " + size);
        final int initialCapacity = Math.min(BLOCK_SIZE, size) ;
        ByteArrayOutputStream os = new ByteArrayOutputStream(initialCapacity);
        byte[] block = new byte[initialCapacity];

        int bytesRead = input.read(block);
        if(bytesRead != initialCapacity)
            throw new IOException("Failed reading first block");
        if(bytesRead == size)
            return block; // There was one block in the stream

        os.write(block, 0, bytesRead);
        int leftToRead = size - bytesRead;

        // Continue reading the rest of the stream into memory
        while(bytesRead > 0 && leftToRead > 0) {
            bytesRead = input.read(block, 0, Math.min(BLOCK_SIZE, leftToRead) );
            if(bytesRead > 0) {
                leftToRead -= bytesRead;
                os.write(block, 0, bytesRead);
            }
        }

        // The loop stops early when a read returns 0 or -1. This length check turns any such
        // shortfall into an IOException.
        final byte[] result = os.toByteArray();
        if( result.length != size)
            throw new IOException("Failed getting data in block");

        return result;
    }

    @Override
    public void verify() throws PFileFormatException  {
        try {
            // The target is pkgOffset in FileBlock mode and contentOffset otherwise. For example,
            // with offset 300 and contentOffset 512, it skips 212 bytes and offset becomes 512.
            long toSkip = isFbFormat ? (fileBlock.pkgOffset - offset) : (header.contentOffset - offset);
            if(toSkip < 0)
                throw new PFileFormatException(TAG, "Encrypted content is in incorrect position");

            // InputStream.skip may skip fewer bytes than asked. Any shortfall is treated as a
            // format error and not retried.
            if (stream.skip(toSkip) != toSkip)
                throw new PFileFormatException(TAG, "Failed to Skip " + toSkip + " bytes to reach the content offset");
            offset += toSkip;
        } catch (IOException e) {
            throw new PFileFormatException(TAG, "Failed reading from Pfile", e);
        }
    }

    @Override
    public String getContentId() throws PFileFormatException {
        String result = "";
        try {
            if( isFbFormat ) {
                // FileBlock mode reads nothing from the stream and returns this fixed extension.
                result = ".docx";
            } else {
                long toSkip = header.extensionOffset - offset;
                if (toSkip < 0)
                    throw new PFileFormatException(TAG, "Original file extension in incorrect position");

                if (stream.skip(toSkip) != toSkip)
                    throw new PFileFormatException(TAG, "Failed to Skip " + toSkip + " bytes to reach the file extension");
                offset += toSkip;

                // Get the file extension.  This is NOT a UTF16 string.
                final int extensionSize = (int) header.extensionSize;
                // The extension length must lie between 0 and 256 bytes before the array is
                // allocated.
                if (extensionSize < 0 || extensionSize > 256)
                    throw new PFileFormatException(TAG, "Invalid original file extension size: " + extensionSize);

                byte[] extensionBytes = new byte[extensionSize];
                if (stream.read(extensionBytes) != extensionSize)
                    throw new PFileFormatException(TAG, "Read incorrect number of bytes for file ending");
                offset += extensionSize;

                // The bytes are decoded as UTF-8; an unsupported charset maps to
                // PFileFormatException below.
                result = new String(extensionBytes, "UTF8");
            }
        }
        catch (UnsupportedEncodingException e) {
            throw new PFileFormatException(TAG, "Could not parse original file extension");
        } catch (IOException e) {
            throw new PFileFormatException(TAG, "Failed reading original file extension from pfile", e);
        }

        return "" + result;
    }

    @Override
    public BigInteger getLicenseId() {
        return header.getLicenseId();
    }

    @Override
    public FileBlock getPolicy() {
        return fileBlock;
    }

    @Override
    public long getExpiration() {
        return isFbFormat ? fileBlock.pkgLength : header.expiration;
    }

    @Override
    public boolean isExpired() {
        return isFbFormat;
    }

    @Override
    public byte[] getSignature() throws PFileFormatException {
        try {
            if( isFbFormat ) {
                // This branch does not use the offset field. It skips from the current stream
                // position, reads licenseDataLength bytes, then calls reset.
                stream.skip(fileBlock.licenseDataOffset);
                byte[] data = readFully(stream, fileBlock.licenseDataLength);
                stream.reset();
                return data;
            } else {
                long toSkip = header.publishLicenseOffset - offset;
                if(toSkip < 0)
                    throw new PFileFormatException(TAG, "Publish license in incorrect position");

                // A gap of zero skips nothing; a negative gap was already rejected above.
                if(toSkip > 0) {
                    if (stream.skip(toSkip) != toSkip)
                        throw new PFileFormatException(TAG, "Failed to Skip " + toSkip + " bytes to reach the publish license");

                    offset += toSkip;
                }

                long longSignLength = header.publishLicenseSize;
                // Both range checks keep the long-to-int cast below lossless.
                if( longSignLength > Integer.MAX_VALUE )
                    throw new PFileFormatException(TAG, "Publish license length is too long");
                if( longSignLength < 0 )
                    throw new PFileFormatException(TAG, "Invalid publish license length: " + longSignLength);

                int signLength = (int) longSignLength;

                byte[] signature = readFully(stream, signLength);
                // Moving offset past the license lets a later verify measure its skip from the
                // license's end.
                offset += signLength;
                return signature;
            }
        } catch (IOException e) {
            throw new PFileFormatException(TAG, "Failed reading from Pfile", e);
        }
    }

    @Override
    public boolean readFrom(final InputStream input) throws ProtectionException {
        stream = input;

        preamble = new byte[PFileHeader.preamble.length];

        try {
            // The mark lets reset rewind to the first byte when the signature matches, so
            // openFbFormat sees the whole stream.
            stream.mark(preamble.length);
            int bytesRead = stream.read(preamble);

            // A short read means this is not a readable header: it returns false instead of
            // throwing.
            if(bytesRead != preamble.length) {
                LogUtil.verboseValues(TAG, "Failed to read ", preamble.length, " Bytes of data");
                return false;
            }

            isFbFormat = false;
            // The signature has the same six-byte length as the pfile preamble, so one read serves
            // both checks.
            final byte[] fbHeader = { -48, -49, 17, -32, -95, -79 };
            if( Arrays.equals( preamble, fbHeader ) ){
                isFbFormat = true;
                stream.reset();
                return  openFbFormat(stream);
            }

            if (!Arrays.equals(preamble, PFileHeader.preamble)) {
                LogUtil.verbose(TAG, "Cannot confirm preamble");
                return false;
            }

            // Both version numbers are read as variable-length longs through StreamUtils.
            majorVersion = StreamUtils.readVarLong(stream);
            minorVersion = StreamUtils.readVarLong(stream);

            if( !checkVersion()){
                LogUtil.verbose(TAG, "Cannot confirm Version");
                return false;
            }

        } catch (UnsupportedSDKVersionException e) {
            throw ExceptionFactory.create(TAG, "UnsupportedSDKVersionException thrown when reading a header", e);
        } catch (IOException e) {
            // I/O errors while reading the preamble or version yield false. From here on, I/O
            // errors throw PFileFormatException.
            return false;
        }

        try {
            // Offset is reset to PFileHeader.headerSize, which is 6 + 8 = 14, and not counted from
            // the varlong reads above.
            offset = PFileHeader.headerSize;

            // Skip over the publish license
            long licenseSize = StreamUtils.readVarLong(stream);
            // A license size of zero or less skips nothing.
            if(licenseSize > 0 && stream.skip(licenseSize) != licenseSize)
                throw new PFileFormatException(TAG, "Failed to Skip " + licenseSize + " bytes to reach the publish license");

            // Adds the license size plus 4. For example, licenseSize 1000 gives 14 + 1004 = 1018
            // before the LicenseHeader is parsed.
            offset += licenseSize + 4;

            header = new LicenseHeader(stream, minorVersion);
            // parse is handed the current offset and returns the number of header bytes consumed,
            // which is added to offset.
            long headerSize = header.parse(offset);
            offset += headerSize;

            return true;
        } catch (IOException e) {
            throw new PFileFormatException(TAG, "Failed reading from Pfile", e);
        }
    }

    /**
     * Sets fixed version 1.0 and offset 0, and leaves preamble zero-filled. The actual parsing is
     * left to FileBlock.analyze, and false is returned if it fails.
     */
    public boolean openFbFormat(final InputStream input) {
        stream = input;

        preamble = new byte[PFileHeader.preamble.length];
        majorVersion = 1;
        minorVersion = 0;

        offset = 0;

        fileBlock = new FileBlock(stream);
        if( !fileBlock.analyze() ) {
            LogUtil.error(TAG, "FBReader analyze false!");
            return false;
        }
        LogUtil.info(TAG, "EUL offset: ", fileBlock.eulOffset );
        LogUtil.info(TAG, "EUL length: ", fileBlock.eulLength );

        LogUtil.info(TAG, "_06 offset: ", fileBlock.licenseDataOffset );
        LogUtil.info(TAG, "_06 length: ", fileBlock.licenseDataLength );

        LogUtil.info(TAG, "PKG offset: ", fileBlock.pkgOffset );
        LogUtil.info(TAG, "PKG length: ", fileBlock.pkgLength );

        return true;
    }


    /**
     * Check that the version information in the pfile matches this version.
     *
     * @throws UnsupportedSDKVersionException
     */
    public final boolean checkVersion() throws UnsupportedSDKVersionException {
        // FileBlock mode always passes the version check.
        if( isFbFormat )
            return true;

        if (majorVersion > 128 || minorVersion > 128)
            return false;

        // Major version number must match.
        if (majorVersion >= 2 && majorVersion <= 2) {
            return true;
        }
        // A major version of 128 or less other than 2 throws here. For example, major 3 throws,
        // major 200 returns false, and major 2 with minor 5 returns true.
        throw new UnsupportedSDKVersionException();
    }
}
