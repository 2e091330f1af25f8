package com.huawei.it.support.usermanage.util;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;

/** User management's hash and DN helpers: digests in hex and in its own Base64, the id of a DN. */
public class UserManageUtilTest {

    @Test
    public void hashesAndDnIds() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionManager.encryptToHex("abc", EncryptionManager.ALGORITHM_MD5));
        // 16- and 20-byte digests end the Base64 with both kinds of padding
        for (String algorithm : new String[] {EncryptionManager.ALGORITHM_MD5, EncryptionManager.ALGORITHM_SHA}) {
            String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance(algorithm).digest("pa55word".getBytes()));
            assertEquals(expected, EncryptionManager.encryptToBase64("pa55word", algorithm));
        }
        assertEquals("u00001", UMConverter.getIDFromDN("uid=u00001,ou=people,o=example"));
    }
}
