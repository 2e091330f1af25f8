/*
 * Contract for reading a PFile from an InputStream through readFrom and exposing its policy,
 * expiry, license id, content id and signature. verify, getContentId and getSignature can throw
 * PFileFormatException.
 */
package velvero;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.exceptions.internal.PFileFormatException;

import java.io.InputStream;
import java.math.BigInteger;

import app.pfile.PFilePolicy;

public interface PFileReader {
    public void verify() throws PFileFormatException;

    public PFilePolicy getPolicy();

    public boolean isExpired();

    public long getExpiration();

    public BigInteger getLicenseId();

    public String getContentId() throws PFileFormatException;

    public byte[] getSignature() throws PFileFormatException;

    public boolean readFrom(InputStream inputStream) throws ProtectionException;
}
