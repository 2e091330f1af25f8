package com.huawei.byod.sdk.mdm.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.idesk.mdm.manage.ca.ICertAuthUtil;
import com.huawei.idesk.sdk.IDeskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyStore;

/**
 * The client-certificate key store (IDeskService.iDeskCertAuthUtil) from a PKCS#12 file
 * (client.p12 beside this test: key "client", CN=zhang3, password secret123).
 */
@RunWith(RobolectricTestRunner.class)
public class iDeskCertAuthUtilTest {

    @Test
    public void loadsTheClientCertificateWithItsPassword() throws Exception {
        ICertAuthUtil util = IDeskService.iDeskCertAuthUtil();
        assertNull(util.getKeyStore(getClass().getResourceAsStream("client.p12"), "wrong"));

        KeyStore store = util.getKeyStore(getClass().getResourceAsStream("client.p12"), "secret123");
        assertNotNull(store);
        String alias = util.getKeyStoreAlias(store);
        assertEquals("client", alias);
        assertTrue(store.isKeyEntry(alias));
    }
}
