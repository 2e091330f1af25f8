/*
 * Holds one process-wide Blowfish encryptor whose key, kept in the inherited deskey field, is
 * either generated afresh or built from configured bytes, depending on the blowfish.genkey setting
 * read through EncryptionGlobal.
 */
package com.huawei.it.support.encryption.util;

import com.huawei.it.support.encryption.exception.AppException;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishAlgEncryptor extends DESEncryptor
{
	//----------------------
	//  Private Members
	//----------------------
	private static volatile BlowfishAlgEncryptor encryptor = null;
	private static String sync = "";

	//-----------------------------
	//  Constructors
	//-----------------------------
	/**
	 * Sets up the Blowfish key, either generated or read from the configuration.
	 */
	public BlowfishAlgEncryptor() throws AppException
	{
		try
		{
			// A missing or unreadable setting counts as false, so blowfish.key is used; a
			// generated key is not stored anywhere in this code, so it changes with every new
			// instance.
			if(EncryptionGlobal.getLocalBoolProperty("blowfish.genkey"))
			{
				//use dynamic KEY
				KeyGenerator keygen = KeyGenerator.getInstance("Blowfish");
				deskey = keygen.generateKey();
			}
			else
			{
				//Alternative: use static KEY
				String deskeyStr = EncryptionGlobal.getLocalProperty("blowfish.key");
				deskey = new SecretKeySpec(deskeyStr.getBytes(), "Blowfish");
			}
		} 
		catch (NoSuchAlgorithmException ex)
		{
			throw new AppException(ex);
		}
	}

	public static BlowfishAlgEncryptor getInstance() throws AppException
	{
		// Double-checked creation: the volatile field lets later calls skip the lock, and the
		// second check stops two threads that both saw null from each building a key.
		if(encryptor == null)
		{
			synchronized (sync)
			{
				if(encryptor == null)
				{
					encryptor = new BlowfishAlgEncryptor();
				}
			}
		}

		return (encryptor);
	}
}
