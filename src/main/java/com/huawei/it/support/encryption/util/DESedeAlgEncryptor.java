/*
 * Keeps a single DESede encryptor for the process, setting the inherited deskey field from either
 * a generated key or the configured desede.key bytes, as chosen by the desede.genkey setting in
 * EncryptionGlobal.
 */
package com.huawei.it.support.encryption.util;

import com.huawei.it.support.encryption.exception.AppException;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class DESedeAlgEncryptor extends DESEncryptor
{
	//----------------------
	//  Private Members
	//----------------------
	private static volatile DESedeAlgEncryptor encryptor = null;
	private static String sync = "";

	//-----------------------------
	//  Constructors
	//-----------------------------
	/**
	 * Sets up the DESede key, either generated or read from the configuration.
	 */
	public DESedeAlgEncryptor() throws AppException
	{
		try
		{
			// When the flag is absent or cannot be read, the result is false, so the static
			// configured key is used.
			if(EncryptionGlobal.getLocalBoolProperty("desede.genkey"))
			{
				//use dynamic KEY
				KeyGenerator keygen = KeyGenerator.getInstance("DESede");
				deskey = keygen.generateKey();
			}
			else
			{
				//Alternative: use static KEY
				String deskeyStr = EncryptionGlobal.getLocalProperty("desede.key");
				deskey = new SecretKeySpec(deskeyStr.getBytes(), "DESede");
			}
		} 
		catch (NoSuchAlgorithmException ex)
		{
			throw new AppException(ex);
		}
	}

	public static DESedeAlgEncryptor getInstance() throws AppException
	{
		// The unlocked check is the fast path once the volatile field is set; the check inside the
		// lock ensures that only one instance, and so one key, is ever published.
		if(encryptor == null)
		{
			synchronized (sync)
			{
				if(encryptor == null)
				{
					encryptor = new DESedeAlgEncryptor();
				}
			}
		}

		return (encryptor);
	}
}
