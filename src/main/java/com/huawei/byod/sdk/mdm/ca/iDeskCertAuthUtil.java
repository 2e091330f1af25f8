/*
 * Loads PKCS12 key stores and X.509 certificates from file paths, byte arrays or streams, reads
 * aliases, certificates and keys from a loaded key store, and signs or verifies text with them. A
 * typical flow loads a key store, takes its first alias, fetches the certificate and private key
 * under that alias, and passes them to sign; verify then takes the same certificate and its public
 * key. The instance holds only two constant strings, so one object can serve any number of calls.
 * Every method catches all exceptions, prints the stack trace and returns null, an empty alias or
 * false instead of throwing, so callers must check each result.
 */
package com.huawei.byod.sdk.mdm.ca;

import com.huawei.idesk.mdm.manage.ca.ICertAuthUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * key证书管理
 */
public class iDeskCertAuthUtil implements ICertAuthUtil {

    /** X509常量. */
    public final String X509 = "X.509";

    /** PKCS12常量. */
    public final String PKCS12 = "PKCS12";

    @Override
    public KeyStore getKeyStore(String setP12Path, String p12Password) {
        KeyStore keyStore = null;
        FileInputStream fIn = null;
        try {
            fIn = new FileInputStream(setP12Path);
            keyStore = KeyStore.getInstance(PKCS12);
            // A null password throws here and is caught, so the method returns null.
            char[] chars = p12Password.toCharArray();
            keyStore.load(fIn, chars);
            fIn.close();
        } catch (Exception e) {
            e.printStackTrace();
            keyStore = null;
        } finally {
            // Runs on success and failure alike, so the file handle is released even when
            // getInstance or load throws.
            if (fIn != null) {
                try {
                    fIn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return keyStore;
    }

    @Override
    public KeyStore getKeyStore(byte[] setP12Data, String p12Password) {
        KeyStore keyStore = null;
        try {
            // convert byteR to stream
            InputStream stream = byteArrayToInputStream(setP12Data);
            keyStore = KeyStore.getInstance(PKCS12);
            char[] chars = p12Password.toCharArray();
            // The data is read from memory, so a wrong password or corrupt bytes surface here as
            // an exception and the method returns null.
            keyStore.load(stream, chars);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            keyStore = null;
        }

        return keyStore;
    }

    @Override
    public KeyStore getKeyStore(InputStream setp12Insm, String p12Password) {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(PKCS12);
            keyStore.load(setp12Insm, p12Password.toCharArray());
            // The caller's stream is closed only after a successful load; when getInstance or load
            // throws, it is left open.
            setp12Insm.close();
        } catch (Exception e) {
            keyStore = null;
            e.printStackTrace();
        }

        return keyStore;
    }

    @Override
    public String getKeyStoreAlias(KeyStore keyStore) {
        String alias = "";
        String tempAlias;
        try {
            Enumeration<String> aliases = keyStore.aliases();
            // Only the first enumerated alias is returned, and the order depends on the key store
            // implementation. With no entries the loop never runs and the empty string comes back.
            while (aliases.hasMoreElements()) {
                tempAlias = aliases.nextElement();
                alias = tempAlias;
                break;
            }
        }catch (Exception e) {
        	e.printStackTrace();
            alias = "";
        }
        return alias;
    }

    @Override
    public KeyStore getKeyStore(Certificate cert, String alias) {
        KeyStore keyStore = null;
        
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty in-memory store of the platform default type;
            // without it, setCertificateEntry throws because the store is uninitialized.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(alias, cert);
        } catch (Exception e) {
            e.printStackTrace();
            keyStore = null;
        }

        return keyStore;
    }

    @Override
    public X509Certificate getCertificateX509(String setCerPath) {
        InputStream inputStream = null;
        X509Certificate cert = null;
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance(X509);
            inputStream = new FileInputStream(setCerPath);
            // On any failure cert stays null and that null is returned.
            cert = (X509Certificate) certificateFactory
                    .generateCertificate(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }          
        }
        return cert;
    }

    @Override
    public X509Certificate getCertificateX509(byte[] setCerData) {
        InputStream inputStream = null;
        X509Certificate cert = null;
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance(X509);
            inputStream = byteArrayToInputStream(setCerData);
            cert = (X509Certificate) certificateFactory
                    .generateCertificate(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cert;
    }

    @Override
    public X509Certificate getCertificateX509(InputStream setCertManualIn) {
        X509Certificate cert = null;
        CertificateFactory certificateFactory;
        try {
           certificateFactory = CertificateFactory.getInstance(X509);
           cert = (X509Certificate) certificateFactory
                    .generateCertificate(setCertManualIn);
       } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlike the stream overload of getKeyStore, this closes the caller's stream whether
            // parsing succeeds or fails.
            if (setCertManualIn != null) {
                try {
                    setCertManualIn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cert;
    }

    @Override
    public X509Certificate getCertificateX509(KeyStore keyStore, String alias) {
        X509Certificate x509Certificate = null;
        try {
            // getCertificate returns null for an unknown alias, and a certificate of another type
            // makes the cast throw, which is caught, so both cases give null.
            x509Certificate = (X509Certificate) keyStore.getCertificate(alias);
        } catch (Exception e) {
            e.printStackTrace();
            x509Certificate = null;
        }

        return x509Certificate;
    }

    @Override
    public PrivateKey getPrivateKey(KeyStore keyStore, String alias,
            String password) {
        PrivateKey key = null;
        try {
            // getKey returns null for a missing alias, and an entry holding a secret key fails the
            // cast, so that also gives null. The password is the entry password, which may differ
            // from the store password used to load it.
            key = (PrivateKey) keyStore.getKey(alias,
                    password.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
            key = null;
        }

        return key;
    }

    @Override
    public PublicKey getPublicKey(X509Certificate cert) {
        PublicKey publicKey = null;
        try {
            // A null certificate throws NullPointerException, which is caught, so the result is
            // null.
            publicKey = cert.getPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
            publicKey = null;
        }
        
        return publicKey;
    }

    @Override
    public byte[] sign(String data, X509Certificate cert, PrivateKey privateKey) {
        byte[] signData = null;
        try {
            // The algorithm is the certificate's own signature algorithm name. For a certificate
            // signed with SHA256withRSA, the data is hashed with SHA-256 and signed with RSA. The
            // private key must match that key type, or initSign throws and null is returned.
            Signature signature = Signature.getInstance(cert.getSigAlgName());
            signature.initSign(privateKey);
            // getBytes uses the platform default charset, so verify must run with the same
            // encoding for non-ASCII text to match.
            signature.update(data.getBytes());
            signData = signature.sign();
        } catch (Exception e) {
            e.printStackTrace();
            signData = null;
        }

        return signData;
    }

    @Override
    public boolean verify(X509Certificate cert, PublicKey publicKey,
            String data, byte[] signData) {
        boolean verifyResult = false;
        try {
            // This resolves the same algorithm as sign only when the same certificate is passed.
            Signature signature = Signature.getInstance(cert.getSigAlgName());
            signature.initVerify(publicKey);
            signature.update(data.getBytes());
            // A false result covers both a mismatched signature and any exception, such as a
            // malformed signature array.
            verifyResult = signature.verify(signData);
        } catch (Exception e) {
            e.printStackTrace();
            verifyResult = false;
        }
        
        return verifyResult;
    }

    /**
     * byteArrayToInputStream(将byte[]转为inpustream).
     *
     * @param bytes byte[]
     * @return InputStream
     */
    private InputStream byteArrayToInputStream(byte[] bytes) {
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(bytes);
            // Closing a ByteArrayInputStream has no effect, so callers can still read the returned
            // stream.
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return is;
    }
}
