package com.huawei.idesk.mdm.manage.ca;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Certificate helpers of the iDesk SDK: key stores, X.509 certificates, signing and verifying.
 */
public interface ICertAuthUtil {

    KeyStore getKeyStore(String setP12Path, String p12Password);

    KeyStore getKeyStore(byte[] setP12Data, String p12Password);

    KeyStore getKeyStore(InputStream setp12Insm, String p12Password);

    String getKeyStoreAlias(KeyStore keyStore);

    KeyStore getKeyStore(Certificate cert, String alias);

    X509Certificate getCertificateX509(String setCerPath);

    X509Certificate getCertificateX509(byte[] setCerData);

    X509Certificate getCertificateX509(InputStream setCertManualIn);

    X509Certificate getCertificateX509(KeyStore keyStore, String alias);

    PrivateKey getPrivateKey(KeyStore keyStore, String alias, String password);

    PublicKey getPublicKey(X509Certificate cert);

    byte[] sign(String data, X509Certificate cert, PrivateKey privateKey);

    boolean verify(X509Certificate cert, PublicKey publicKey, String data, byte[] signature);
}
