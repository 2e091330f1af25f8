/*
 * AES-GCM string encryption with a key that subclasses store in deskey. encrypt UTF-8-encodes the
 * text and puts a fresh random 12-byte IV before the ciphertext and tag. It then writes all the
 * bytes as dash-separated hex through byte2hex. decrypt reverses this through hex2byte and takes
 * the IV back from the first 12 bytes. Cipher failures, including a wrong key or changed data that
 * fails the tag check, are rethrown as AppException.
 */
package com.huawei.it.support.encryption.util;

import com.huawei.it.support.encryption.exception.AppException;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class DESEncryptor implements Serializable
{
    
    private static final long serialVersionUID = 2277246428615397382L;
    
    /**
     * IV length in bytes; decrypt rejects decoded input shorter than this.
     */
    private static final int GCM_IV_LENGTH = 12;
    
    /**
     * Tag length in bits, so every ciphertext carries 16 extra bytes.
     */
    private static final int GCM_TAG_BITS = 128;
    
    private static final SecureRandom RANDOM = new SecureRandom();
    
    /**
     * Set by subclasses; both cipher methods use it as is.
     */
    public SecretKey deskey;
    
    public String byte2hex(byte[] b)
    {
        StringBuilder hs = new StringBuilder();
        String stmp = "";
        for (int n = 0; n < b.length; n++)
        {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather than
            // a sign-extended value.
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
            {
                hs.append("0");
                hs.append(stmp);
            }
            else
            {
                hs.append(stmp);
            }
            if (n < b.length - 1)
            {
                hs.append("-");
            }
        }
        // Example: bytes {10, -1} give "0A-FF"; an empty array gives an empty string.
        return hs.toString().toUpperCase(Locale.getDefault());
    }
    
    public String decrypt(String str) throws AppException
    {
        if (str == null)
        {
            throw new AppException("Invalid input");
        }

        byte[] data = hex2byte(str);
        // An empty string parses to zero bytes and is rejected here.
        if (data.length < GCM_IV_LENGTH)
        {
            throw new AppException("Invalid input");
        }

        try
        {
            // A new Cipher is made on each call, so concurrent calls share no cipher state.
            Cipher c = Cipher.getInstance("AES/GCM/PKCS5Padding");
            // The IV is read from the first 12 bytes; the rest is ciphertext followed by the tag.
            c.init(Cipher.DECRYPT_MODE, deskey, new GCMParameterSpec(GCM_TAG_BITS, data, 0, GCM_IV_LENGTH));
            byte[] cipherByte = c.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH);

            return new String(cipherByte, StandardCharsets.UTF_8);
        }
        catch (InvalidKeyException ex)
        {
            throw new AppException(ex);
        }
        catch (NoSuchPaddingException ex)
        {
            throw new AppException(ex);
        }
        catch (Exception ex)
        {
            throw new AppException(ex);
        }
    }
    
    public String encrypt(String str) throws AppException
    {
        if (str == null)
        {
            throw new AppException("Invalid input");
        }
        
        try
        {
            Cipher c = Cipher.getInstance("AES/GCM/PKCS5Padding");
            byte[] iv = new byte[GCM_IV_LENGTH];
            // A new random IV on each call means the same text encrypts to different output every
            // time; GCM must never reuse an IV with the same key.
            RANDOM.nextBytes(iv);
            c.init(Cipher.ENCRYPT_MODE, deskey, new GCMParameterSpec(GCM_TAG_BITS, iv));
            byte[] cipherByte = c.doFinal(str.getBytes(StandardCharsets.UTF_8));
            // Layout is IV, then ciphertext and tag; an empty string gives 12 + 16 = 28 bytes, so
            // 28 hex pairs.
            byte[] out = new byte[iv.length + cipherByte.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(cipherByte, 0, out, iv.length, cipherByte.length);
            return byte2hex(out);
        }
        catch (InvalidKeyException ex)
        {
            throw new AppException(ex);
        }
        catch (NoSuchPaddingException ex)
        {
            throw new AppException(ex);
        }
        catch (Exception ex)
        {
            throw new AppException(ex);
        }
    }
    
    public byte[] hex2byte(String str)
    {
        StringTokenizer st = new StringTokenizer(str, "-");
        byte[] b = new byte[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens())
        {
            // Each token is read as hex, so "FF" becomes 255 and byteValue narrows it to -1; a
            // non-hex token throws NumberFormatException, which decrypt does not wrap because
            // parsing runs before its try block.
            b[i] = Integer.valueOf(st.nextToken(), 16).byteValue();
            i++;
        }
        return b;
    }
}
