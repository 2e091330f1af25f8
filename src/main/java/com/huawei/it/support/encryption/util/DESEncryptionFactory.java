/*
 * Lazily created singleton that hands out encryptors by numeric algorithm id; id 1 yields the
 * shared DESAlgEncryptor instance.
 */
package com.huawei.it.support.encryption.util;

import com.huawei.it.support.encryption.exception.AppException;

import java.io.Serializable;

public class DESEncryptionFactory implements Serializable
{
    
    private static final long serialVersionUID = 4872765756854843029L;
    
    private static volatile DESEncryptionFactory factory;
    
    private DESEncryptionFactory()
    {
    }
    
    public static DESEncryptionFactory getInstance() throws AppException
    {
        if (factory == null)
        {
            synchronized (DESEncryptionFactory.class)
            {
                // This second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (factory == null)
                {
                    factory = new DESEncryptionFactory();
                }
            }
        }
        return factory;
    }
    
    public DESEncryptor getEncryptor(int alg) throws AppException
    {
        DESEncryptor encryptor = null;
        switch (alg)
        {
            case 1:
                encryptor = DESAlgEncryptor.getInstance();
                break;
            // Any id other than 1 throws; the message is the bundle text for "invalid alg", or
            // that string itself when the bundle has no entry.
            default:
                throw new AppException("invalid alg");
        }
        return encryptor;
    }
}
