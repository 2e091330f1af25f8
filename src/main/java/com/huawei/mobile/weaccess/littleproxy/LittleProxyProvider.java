/*
 * Runs an in-process LittleProxy HTTP proxy on a port the operating system picks, and publishes
 * that port through static fields. The production start, either the instance method or the static
 * setLittleProxy(Context), builds a server with a custom host resolver, certificate-sniffing MITM
 * and an AuthenticationHttpFilter for each request, and keeps it in mServer. The test start uses
 * the MitmManager passed in, reports outgoing requests and failures to an optional Handler, and
 * sends port-80 targets to port 443. Both paths write the shared mProxyPort, so the server started
 * last decides it, and both then call Weaccess.setProxyKitKat.
 */
package com.huawei.mobile.weaccess.littleproxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.common.net.HostAndPort;
import com.huawei.mobile.weaccess.dns.HostNameResolver;
import com.huawei.mobile.weaccess.http.AuthenticationHttpFilter;
import com.huawei.mobile.weaccess.log.WeaccessLog;
import com.huawei.mobile.weaccess.sdk.Weaccess;

import io.netty.handler.codec.http.HttpObject;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpResponse;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import org.littleshoot.proxy.HttpFilters;
import org.littleshoot.proxy.HttpFiltersAdapter;
import org.littleshoot.proxy.HttpFiltersSourceAdapter;
import org.littleshoot.proxy.HttpProxyServer;
import org.littleshoot.proxy.MitmManager;
import org.littleshoot.proxy.impl.DefaultHttpProxyServer;
import org.littleshoot.proxy.impl.ThreadPoolConfiguration;
import org.littleshoot.proxy.mitm.CertificateSniffingMitmManager;

public class LittleProxyProvider {
    /**
     * Thread counts for the production servers: 2 threads accept connections, 4 serve
     * client-to-proxy traffic and 4 serve proxy-to-server traffic. The test server does not set a
     * thread pool configuration.
     */
    private static final int OUTGOING_WORKER_THREADS = 4;
    private static final int INCOMING_WORKER_THREADS = 4;
    private static final int INCOMING_ACCEPTOR_THREADS = 2;
    /**
     * Holds the port read back from the last server that started, production or test, because
     * every server binds port 0 and the OS assigns the real port.
     */
    private static int mProxyPort;
    private static String mProxyHost = "127.0.0.1";
    /**
     * Lets the static setLittleProxy(Context) build a new server even when mServer is already set.
     */
    public static boolean hasAborted = false;
    private static HttpProxyServer mServer;
    /**
     * The server from the most recent successful test start, stopped when a later one replaces it.
     */
    private static HttpProxyServer mTestServer;
    /**
     * Optional receiver for test-server events: what 0 carries an outgoing HttpObject and what 1
     * carries an exception. When it is null, those events are only logged.
     */
    private Handler mHandler;
    private MitmManager mitmManager;


    private Context mContext;

    private static String LOG_TAG = "LittleProxyProvider";

    /**
     * The MitmManager is used only by the test server; the production servers build their own
     * CertificateSniffingMitmManager.
     */
    public LittleProxyProvider(Context context, MitmManager trustAllManager) {
        this.mContext = context;
        this.mitmManager = trustAllManager;
    }

    public void setHandlerTest(Handler handler) {
        this.mHandler = handler;
    }

    public void initLittleProxy() {
        setLittleProxy();
    }

    /**
     * If start() throws, mServer keeps whatever value it had before, and the finally block still
     * publishes that server's port. If there was no earlier server, nothing is published.
     */
    private void setLittleProxy() {
        try {
            ThreadPoolConfiguration threadPoolConfiguration = new ThreadPoolConfiguration();
            threadPoolConfiguration.withAcceptorThreads(INCOMING_ACCEPTOR_THREADS);
            threadPoolConfiguration.withProxyToServerWorkerThreads(OUTGOING_WORKER_THREADS);
            threadPoolConfiguration.withClientToProxyWorkerThreads(INCOMING_WORKER_THREADS);
            mServer = DefaultHttpProxyServer.bootstrap().withPort(0).withServerResolver(new HostNameResolver())//自定义DNS解析实现类
                    .withManInTheMiddle(new CertificateSniffingMitmManager(mContext))//配置mitm，并使用自定义证书
                    .withFiltersSource(new HttpFiltersSourceAdapter() {
                        @Override
                        public HttpFilters filterRequest(HttpRequest originalRequest) {
                            return new AuthenticationHttpFilter(originalRequest, null);
                        }
                    })
                    .withThreadPoolConfiguration(threadPoolConfiguration)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
            WeaccessLog.e(LOG_TAG, e.toString());
        } finally {
            // The port has to be read before setProxyKitKat runs, so that the call happens after
            // mProxyPort is updated.
            if (mServer != null) {
                mProxyPort = mServer.getListenAddress().getPort();
                Weaccess.setProxyKitKat(mContext);
            }
        }
    }

    public static String getProxyHost() {
        return mProxyHost;
    }

    public static int getmProxyPort() {
        return mProxyPort;
    }

    public void initLittleProxyTest() {

        setLittleProxyTest();
    }

    /**
     * Builds a new server first and stops the previous test server only after the new one starts.
     * If the start fails, the old test server and its port stay in place and the Handler receives
     * what 1.
     */
    private void setLittleProxyTest() {
        HttpProxyServer server;
        try {
            server = DefaultHttpProxyServer.bootstrap().withPort(0).withManInTheMiddle(mitmManager)
                    .withFiltersSource(new HttpFiltersSourceAdapter() {
                        @Override
                        public HttpFilters filterRequest(HttpRequest originalRequest) {
                            return new HttpFiltersAdapter(originalRequest) {
                                @Override
                                public HttpResponse proxyToServerRequest(HttpObject httpObject) {
                                    // The default filter result is computed first and returned
                                    // unchanged, so this override only adds logging and the
                                    // Handler message.
                                    HttpResponse response = super.proxyToServerRequest(httpObject);
                                    WeaccessLog.d(LOG_TAG, httpObject.toString());
                                    if (mHandler != null) {
                                        Message message = new Message();
                                        message.what = 0;
                                        message.obj = httpObject;
                                        mHandler.sendMessage(message);
                                    }
                                    return response;
                                }

                                @Override
                                public InetSocketAddress proxyToServerResolutionStarted(String resolvingServerHostAndPort) {
                                    HostAndPort hostAndPort = HostAndPort.fromString(resolvingServerHostAndPort);
                                    String host = hostAndPort.getHost();
                                    if (hostAndPort.getPortOrDefault(80) == 80) {
                                        WeaccessLog.d(LOG_TAG, "Change: " + resolvingServerHostAndPort + " to HTTPS 443");
                                        try {
                                            return new InetSocketAddress(InetAddress.getByName(host), 443);
                                        } catch (UnknownHostException e) {
                                            // A lookup failure is reported as what 1, and the
                                            // method then falls through to return null.
                                            WeaccessLog.e(LOG_TAG, e.toString());
                                            if (mHandler != null) {
                                                Message message = new Message();
                                                message.what = 1;
                                                message.obj = e;
                                                mHandler.sendMessage(message);
                                            }
                                        }

                                    }
                                    return null;
                                }


                            };
                        }
                    })
                    .start();
            if (server == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeaccessLog.e(LOG_TAG, e.toString());
            if (mHandler != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = e;
                mHandler.sendMessage(message);
            }
            return;
        }
        // Stopping the old server only after the new one has started means a failed start leaves
        // the old one running.
        if (mTestServer != null) {
            mTestServer.stop();
        }
        mTestServer = server;
        mProxyPort = server.getListenAddress().getPort();
        Weaccess.setProxyKitKat(mContext);
    }

    public static HttpProxyServer getProxyServer() {
        return mServer;
    }

    /**
     * Starts a production server only when there is none yet or hasAborted is set. Unlike the
     * instance method, it takes the Context as a parameter.
     */
    public static void setLittleProxy(Context context) {
        try {

            if (mServer==null || hasAborted){
                ThreadPoolConfiguration threadPoolConfiguration = new ThreadPoolConfiguration();
                threadPoolConfiguration.withAcceptorThreads(INCOMING_ACCEPTOR_THREADS);
                threadPoolConfiguration.withProxyToServerWorkerThreads(OUTGOING_WORKER_THREADS);
                threadPoolConfiguration.withClientToProxyWorkerThreads(INCOMING_WORKER_THREADS);
                mServer = DefaultHttpProxyServer.bootstrap().withPort(0).withServerResolver(new HostNameResolver())//自定义DNS解析实现类
                        .withManInTheMiddle(new CertificateSniffingMitmManager(context))//配置mitm，并使用自定义证书
                        .withFiltersSource(new HttpFiltersSourceAdapter() {
                            @Override
                            public HttpFilters filterRequest(HttpRequest originalRequest) {
                                return new AuthenticationHttpFilter(originalRequest, null);
                            }
                        })
                        .withThreadPoolConfiguration(threadPoolConfiguration)
                        .start();
            } else {
                // This return is inside the try, so the finally block still runs: with an existing
                // server it republishes that server's port and calls setProxyKitKat again.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeaccessLog.e(LOG_TAG, e.toString());
        } finally {
            if (mServer != null) {
                mProxyPort = mServer.getListenAddress().getPort();
                Weaccess.setProxyKitKat(context);
            }
        }
    }

    /**
     * Whether the proxy server was aborted (and not yet started again).
     */
    public static void setIsAborted(boolean aborted) {
        hasAborted = aborted;
    }
}
