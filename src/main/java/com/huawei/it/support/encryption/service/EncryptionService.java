package com.huawei.it.support.encryption.service;

import com.huawei.it.support.encryption.exception.AppException;
import com.huawei.it.support.encryption.util.DESEncryptionFactory;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Encrypts and decrypts strings with the encryptor that the algorithm number picks (DESEncryptionFactory). */
public class EncryptionService implements java.io.Serializable
{
	public String encryptWithDES(String str, int type) throws AppException
	{
		return DESEncryptionFactory.getInstance().getEncryptor(type).encrypt(str);
	}

	public String decryptWithDES(String str, int type) throws AppException
	{
		return DESEncryptionFactory.getInstance().getEncryptor(type).decrypt(str);
	}

	/** The UTF-8 text that the Base64 bytes encode. */
	public static String decodeBase64(byte[] bs)
	{
		return new String(Base64.getMimeDecoder().decode(bs), StandardCharsets.UTF_8);
	}

	public static String decodeBase64(String s)
	{
		return decodeBase64(s.getBytes(StandardCharsets.UTF_8));
	}
}
