/*
 * Hashes the bytes of an object's toString with MD2, MD5 or SHA-1 through MessageDigest, then
 * renders the digest either as lowercase hex or through a hand-written base64-style encoder.
 * encrypt does the hashing, each public method passes its result to one of the two encoders, and
 * no state is kept between calls.
 */
package com.huawei.it.support.usermanage.util;

import java.security.MessageDigest;

public final class EncryptionManager {
	public static final String ALGORITHM_MD2 = "MD2";
	public static final String ALGORITHM_MD5 = "MD5";
	public static final String ALGORITHM_SHA = "SHA-1";

	private static final byte[] base64Encode(byte[] data) {
		if (data == null) {
			return null;
		}
		// Four output characters for every three input bytes, rounded up, so a 20-byte SHA-1
		// digest gives 28.
		int len = (data.length + 2) / 3 * 4;
		byte[] out = new byte[len];
		int left = 0, right = 0;
		int code = 0;
		for (left = 0; left < data.length - 2; left += 3) {
			out[right++] = (byte) ((data[left] >>> 2) & 0x3F);
			out[right++] = (byte) (((data[left] << 4) & 0x3F) | (((data[left + 1] >>> 4) & 0xF)));
			out[right++] = (byte) (((data[left + 1] << 2) & 0x3F) | (((data[left + 2] >>> 6) & 0x3)));
			out[right++] = (byte) (data[left + 2] & 0x3F);
		}

		if (left < data.length) {
			out[right++] = (byte) ((data[left] >>> 2) & 0x3F);
			if (left < data.length - 1) {
				out[right++] = (byte) (((data[left] << 4) & 0x3F) | (((data[left + 1] >>> 4) & 0xF)));
				out[right++] = (byte) ((data[left + 1] << 2) & 0x3F);

			} else {
				out[right++] = (byte) ((data[left] << 4) & 0x3F);
			}
		}
		// Maps each 6-bit value to A-Z, a-z, 0-9, '+' or '/', then fills the slots left over with
		// '='. For 20 bytes, six full groups plus a two-byte tail give 27 characters and one '='.
		int index = 0;
		while (index < right) {
			code = out[index];
			if (code < 26) {
				out[index] += 'A';
			} else if (out[index] < 52) {
				out[index] = (byte) (out[index] + 'a' - 26);
			} else if (out[index] < 62) {
				out[index] = (byte) (out[index] + '0' - 52);
			} else if (out[index] < 63) {
				out[index] = '+';
			} else {
				out[index] = '/';
			}
			index++;
		}
		while (index < len) {
			out[index] = '=';
			index++;
		}
		return out;
	}

	private static final byte[] encrypt(Object data, String algorithm) throws Exception {
		MessageDigest md5 = null;
		// The name must match a constant exactly, case included, or an Exception is thrown.
		// getBytes uses the platform default charset, so non-ASCII text can hash differently from
		// one platform to another.
		boolean flag = (ALGORITHM_SHA.equals(algorithm) || ALGORITHM_MD5.equals(algorithm) || ALGORITHM_MD2.equals(algorithm));
		if (!flag)
			throw new Exception("unknow Algorithm type ...");
		else {
			md5 = MessageDigest.getInstance(algorithm.toUpperCase());
			md5.update(data.toString().getBytes());
			return md5.digest();
		}

	}

	public static final String encryptToBase64(Object data, String algorithm) throws Exception {
		return new String(base64Encode(encrypt(data, algorithm)));
	}

	public static final String encryptToHex(Object data, String algorithm) throws Exception {
		return toHex(encrypt(data, algorithm));
	}

	private static String toHex(byte[] digest) {
		StringBuffer md5 = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xFF treats each byte as unsigned, and a single hex digit gets a
			// leading zero, so 0x0A gives "0a" and a SHA-1 digest gives 40 characters.
			String s = Integer.toHexString(digest[i] & 0xFF);
			if (s.length() < 2)
				md5.append("0");
			md5.append(s);
		}
		return md5.toString();
	}

	public static void main(String[] args) {
		try {
			String sal = "PASSWORD_PLACEHOLDER";
			System.out.println("Password:"+sal);
			System.out.println("encrypt value:"+java.util.Arrays.toString(EncryptionManager.encrypt(sal, EncryptionManager.ALGORITHM_SHA)));
			System.out.println("SHA-1:"+EncryptionManager.encryptToHex(sal, EncryptionManager.ALGORITHM_SHA));
			System.out.println("Base64:"+EncryptionManager.encryptToBase64(sal, EncryptionManager.ALGORITHM_SHA));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
