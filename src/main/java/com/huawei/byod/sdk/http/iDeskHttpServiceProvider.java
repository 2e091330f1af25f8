package com.huawei.byod.sdk.http;

import com.huawei.idesk.sdk.http.IClientConnectionOperator;
import com.huawei.idesk.sdk.http.IHttpApi;
import com.huawei.idesk.sdk.http.IHttpServiceProvider;
import com.huawei.idesk.sdk.http.IHttpSocketFactory;
import com.huawei.idesk.sdk.http.IResponseData;
import com.huawei.idesk.sdk.http.IURLStreamHandlerFactory;

import org.apache.http.conn.scheme.SchemeRegistry;

/**
 * Stand-in for the iDesk SDK's HTTP through the VPN tunnel. The tunnel lives in the SDK's native
 * library (svnapi), which this build can't have, so each factory refuses with
 * UnsupportedOperationException; apps send their requests directly instead.
 */
public class iDeskHttpServiceProvider implements IHttpServiceProvider {
    private static final iDeskHttpServiceProvider INSTANCE = new iDeskHttpServiceProvider();

    private iDeskHttpServiceProvider() {
    }

    public static iDeskHttpServiceProvider getInstatnce() {
        return INSTANCE;
    }

    private static UnsupportedOperationException noTunnel() {
        return new UnsupportedOperationException("HTTP through the iDesk VPN tunnel needs its native library");
    }

    @Override
    public IClientConnectionOperator createIClientConnectionOperator(SchemeRegistry schreg) {
        throw noTunnel();
    }

    @Override
    public IURLStreamHandlerFactory createIURLStreamHandlerFactory() {
        throw noTunnel();
    }

    @Override
    public IResponseData createIResponseData() {
        throw noTunnel();
    }

    @Override
    public IHttpApi createIHttpApi() {
        throw noTunnel();
    }

    @Override
    public IHttpSocketFactory createIHttpSocketFactory() {
        throw noTunnel();
    }
}
