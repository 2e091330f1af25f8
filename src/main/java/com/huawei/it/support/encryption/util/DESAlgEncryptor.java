/*
 * Lazily created single encryptor that builds its AES key from the UTF-8 bytes of a fixed string,
 * for use through DESEncryptor's encrypt and decrypt.
 */
package com.huawei.it.support.encryption.util;


import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.spec.SecretKeySpec;

public class DESAlgEncryptor extends DESEncryptor
{
    
    private static volatile DESAlgEncryptor en;
    
    private DESAlgEncryptor()
    {
        try
        {
            deskey = new SecretKeySpec("KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), "AES");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static DESAlgEncryptor getInstance()
    {
        // Double-checked locking; the volatile field ensures other threads see a fully built
        // instance.
        if (en == null)
        {
            synchronized (DESAlgEncryptor.class)
            {
                if (en == null)
                {
                    en = new DESAlgEncryptor();
                }
            }
        }
        return en;
    }
}
