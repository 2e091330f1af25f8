/*
 * Encrypts a string with the DES encryptor from the support library and returns null, after
 * printing the stack trace, when encryption throws AppException.
 */
package com.huawei.it.xinsheng.video.util;

import com.huawei.it.support.encryption.exception.AppException;
import com.huawei.it.support.encryption.util.DESEncryptionFactory;

/**
 * 视频名加密
 * 
 */
public class VideoKeyEncrypt {

	/**
	 * 加密
	 * 
	 * @param key
	 * @return
	 */
	public static String getEncryptKey(String key) {
		String value = null;
		try {
			value = DESEncryptionFactory.getInstance().getEncryptor(
					1).encrypt(key);
		} catch (AppException e) {
			e.printStackTrace();
		}
		return value;
	}
}
