/*
 * Gives callers one object for DES encryption and decryption and static Base64 decoding. Each
 * delegate builds its own EncryptionService and forwards every call to it unchanged. The static
 * decode methods need no instance.
 */
package com.huawei.it.support.encryption.delegate;

import com.huawei.it.support.encryption.exception.AppException;
import com.huawei.it.support.encryption.service.EncryptionService;

public class EncryptionDelegate implements java.io.Serializable
{
	private static String sync = "";
	private EncryptionService service = null;

	/**
	 * The service is created here, so the DES methods can be called right after construction
	 * without any other setup.
	 */
	public EncryptionDelegate() {
		service = new EncryptionService();
	}

	static public String decodeBase64(byte[] bs){
		return EncryptionService.decodeBase64(bs);
	}
	
	static public String decodeBase64(String s){
		return EncryptionService.decodeBase64(s);
	}
	
	public String decryptWithDES(String str, int length) throws AppException 
	{
		return service.decryptWithDES(str, length);
	}
	
	public String encryptWithDES(String str, int type) throws AppException 
	{
		return service.encryptWithDES(str, type);
	}

}
