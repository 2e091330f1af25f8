/*
 * Encrypts text with an RSA public key given as a Base64 string of X.509 bytes. The key string is
 * decoded into a PublicKey, the UTF-8 bytes of the data are encrypted with PKCS#1 padding, and the
 * cipher bytes are Base64-encoded. encryptAndURLEncoder also URL-encodes that result for use in
 * parameters and returns "" on any failure. getDefPubKey picks a built-in key by runtime
 * environment name. Failures in decoding or encryption surface as BaseException with code -1.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.base.common.BaseException;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtils {

    private static final String TAG = "EncryptUtils";

    /**
     * 数据使用公钥进行加密
     *
     * @param publicKeyStr 公钥
     * @param data  送加密的数据
     * @return 返回加密后的字串
     * @throws BaseException 加密过程中发生异常
     */
    public static String getRSAEncrypt(String publicKeyStr, String data) throws BaseException {
        try {
            byte[] bRslt;
            // Null data fails here inside the try and is rethrown as BaseException.
            byte[] inputData = data.getBytes(UTF_8);
            PublicKey publicKeyObj = getPublicKeyByString(publicKeyStr);
            // getPublicKeyByString throws rather than returning null, so the empty-array branch
            // below only matters to direct callers of the overload.
            final byte[] rsalt = getRSAEncrypt(publicKeyObj, inputData);
            bRslt = Base64.encode(rsalt);
            String rslt = new String(bRslt, UTF_8);
            return rslt;
        } catch (Exception e) {
            throw new BaseException(-1, e);
        }
    }

    /**
     * RSA 加密
     *
     * @param publicKey  公钥
     * @param data  待被加密的数组
     * @return  加密之后的数组
     * @throws BaseException  加密过程中发生异常
     */
    public static byte[] getRSAEncrypt(PublicKey publicKey, byte[] data) throws BaseException {
        try {
            if (null != publicKey) {
                final Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
                // Padding takes random bytes, so the same input encrypts to different output each
                // time. The padding also limits input to the key size minus 11 bytes, e.g. 117
                // bytes for a 1024-bit key.
                cipher.init(Cipher.ENCRYPT_MODE, publicKey, SecureRandom.getInstanceStrong());
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            throw new BaseException(-1, e);
        }
        // Reached only when publicKey is null.
        return new byte[0];
    }

    /**
     * 参数加密
     *
     * @param param  String
     */
    public static String encryptAndURLEncoder(final String publicKey, final String param) {
        try {
            // URL encoding turns the Base64 characters "+", "/" and "=" into %2B, %2F and %3D;
            // String.valueOf of the charset yields "UTF-8".
            return URLEncoder.encode(EncryptUtils.getRSAEncrypt(publicKey, param),
                    String.valueOf(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.w(TAG, EncryptUtils.class, "encryptionParam", e);
            return "";
        }
    }

    /**
     * AuthResource接口默认公钥
     */
    public static String getDefPubKey() {
        String environment = AppUtils.getRuntimeEnvironment();
        MLog.p("Login", "EncUtils.getDefPubKey:"+environment);

        // Only the exact value "pro" picks the first key; any other value, null included, picks
        // the second.
        if("pro".equals(environment)) {
            return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGZ8X4L60JTz2nhNhJPcnLSguN+mJsm/UOZIU8fKY2OI7K6WRMfNC2U7hStea6uoVPmcAXixMhKm6l3Aa7yK5crxE4rw9NkBmz1JDJa0X0k1yUWucDgz9XxpJsQQ0Alm3hmOSPnZM5ZmcJfm+yEAoc+9fNfZ2FBA3g69vlgWe7YwIDAQAB";
        }
        else{
            return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbf3N5eW+PgmaLBvDE23uMjdJW/eTrT8Hrx/fUvPcgeCoGqP8czJkFy2/XtDfWzaQJ1crPZTU/jGPPUIYeG7bWM61UHsMvDFos8F/RJhnreYML52MwRE55aD8AC0UOs0UxGBtT0ByG874qM8nOanN2Homy/hsJjj/HzQZuQ/vWUQIDAQAB";
        }
    }

    /**
     * 通过字符串获取公钥
     *
     * @param publicKeyStr 公钥，BASE64对编码的字串
     * @return 公钥
     * @throws BaseException 转换过程中发生异常
     */
    private static PublicKey getPublicKeyByString(String publicKeyStr) throws BaseException {
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch logs and wraps
            // like key-spec errors.
            final byte[] rsalt = android.util.Base64.decode(publicKeyStr, android.util.Base64.DEFAULT);
            final X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(rsalt);
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(bobPubKeySpec);
        } catch (Exception e) {
            LogUtils.p(TAG, EncryptUtils.class, "getPublicKeyByString", e);
            throw new BaseException(-1, e);
        }
    }

    public static final String UTF_8 = "UTF-8";

    public static final String RSA_ALGORITHM = "RSA/None/PKCS1Padding";

}
