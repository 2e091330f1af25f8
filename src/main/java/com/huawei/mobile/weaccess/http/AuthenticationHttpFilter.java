/*
 * Filters one proxied HTTP exchange for LittleProxy, built around a single original request: it
 * logs the request and its result under a random trace id, points connections for hosts that
 * WeaccessFilter accepts at a cached gateway address, adds WeAccess headers to those requests, and
 * reacts to token-failure statuses. Static state ties the hooks together across instances:
 * lastResolvedTime and the gateway IP stored in Weaccess are filled by
 * proxyToServerResolutionStarted and cleared by serverToProxyResponse on a 471 or 479 response,
 * which forces a new gateway lookup next time. Per-request timings build up in timeStr as the
 * proxy calls the hooks in order and are printed when the response reaches the client.
 */
package com.huawei.mobile.weaccess.http;

import android.text.TextUtils;

import com.google.common.net.HostAndPort;
import com.huawei.mobile.weaccess.log.WeaccessLog;
import com.huawei.mobile.weaccess.login.LoginUserInfo;
import com.huawei.mobile.weaccess.policy.WeaccessFilter;
import com.huawei.mobile.weaccess.sdk.Weaccess;
import com.huawei.mobile.weaccess.token.TokenManager;
import com.huawei.mobile.weaccess.token.WeaccessTokenManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObject;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpResponse;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.littleshoot.proxy.HttpFiltersAdapter;

public class AuthenticationHttpFilter extends HttpFiltersAdapter {
    private final static String TAG = "HttpFiltersAdapter";

    //获取token失败
    private static int CODE_NO_TOKEN = 471;

    /**
     * Like CODE_NO_TOKEN, a status that makes serverToProxyResponse clear the cached gateway
     * address and the stored token.
     */
    private static int CODE_TOKEN_EXPIRED = 479;

    //上次域名解析时间戳
    private static long lastResolvedTime = 0L;

    //网关域名重解析间隔15min
    private static long GATEWAY_HOST_RESOLVE_INTERVAL = 15 * 60 * 1000L;

    /**
     * Holds the hook labels and the elapsed milliseconds between them, written by timeLog and
     * printed in proxyToClientResponse.
     */
    private StringBuilder timeStr;
    private String traceId = null;
    private long logTime = -1;

    /**
     * Host and URL pass through WeaccessLog.securityLog before they are stored, and only these
     * forms are written to the logs.
     */
    private String mAnonymityHost = null;
    private String mAnonymityUrl = null;
    private String mMethod = null;

    public AuthenticationHttpFilter(HttpRequest originalRequest,
            ChannelHandlerContext channelHandlerContext) {
        super(originalRequest, channelHandlerContext);

        // Any exception here is only logged, so fields set after the failing step stay at their
        // defaults (for example, a missing Host header leaves traceId null).
        try{

            timeStr = new StringBuilder();
            mAnonymityUrl = WeaccessLog.securityLog(originalRequest.uri());
            String host = HostAndPort.fromString(originalRequest.headers().get("host")).getHost();

            mAnonymityHost = WeaccessLog.securityLog(host);
            mMethod = originalRequest.method().toString();

            traceId = UUID.randomUUID().toString();

            // CONNECT requests are not logged, and the WeAccess flag is computed only for the log
            // text.
            if (!isConnectHttpLog()) {
                StringBuilder httpLogBuilder = new StringBuilder();
                httpLogBuilder.append("isWeAccess: ")
                        .append(WeaccessFilter.getInstance().isWeAccess(host))
                        .append(",method: ").append(mMethod).append(",host: ")
                        .append(mAnonymityHost).append(",url: ").append(mAnonymityUrl)
                        .append(",traceId: ").append(traceId);
                WeaccessLog.i(TAG, "AuthenticationHttpFilter,http request: " + httpLogBuilder.toString());
            }
        }  catch (Exception e) {
            WeaccessLog.w(TAG, "AuthenticationHttpFilter,Exception: " + e);
        }  
    }

    /**
     * Adds the WeAccess markers to a request that is going to a WeAccess host. The v3 path sends
     * the token and scheme as separate headers. The other path folds everything into a single
     * Cookie header.
     */
    private void addWeaccessHeader(HttpRequest proxyToServerRequest) {
        if (Weaccess.isUseV3Login()) {
            String token = WeaccessTokenManager.getToken();

            // With v3 login, a token that starts with "acltoken" is treated as no token, so only
            // the version and scheme headers are sent.
            if (!TextUtils.isEmpty(token) && token.startsWith("acltoken")) {
                token = null;
            }

            if (!TextUtils.isEmpty(token)) {
                proxyToServerRequest.headers().add("X-Weaccess-Token", token);
            }
            proxyToServerRequest.headers().add("X-Weaccess-Auth-Ver", "v3");
            // A request URI that starts with "http" is marked as plain HTTP; a relative URI, as
            // seen on a tunnelled connection, is marked as https.
            if (originalRequest.uri().toLowerCase().startsWith("http")) {
                proxyToServerRequest.headers().add("X-Weaccess-Org-Schema", "http");
            } else {
                proxyToServerRequest.headers().add("X-Weaccess-Org-Schema", "https");
            }
        } else {
            // Joins every Cookie header with ';' and strips the trailing ';'. It then appends the
            // token and https flag. With cookies "a=1" and "b=2", token "t" and a relative URI,
            // the result is "a=1;b=2;t;https=1". With no cookies and no token, it is ";https=1".
            StringBuilder cookieStr = new StringBuilder();
            List<String> httpHeadCookies = proxyToServerRequest.headers().getAll("Cookie");
            if(httpHeadCookies != null) {
                for(String cookie : httpHeadCookies) {
                    cookieStr.append(cookie).append(";");
                }
                if(cookieStr.length() > 0 &&
                        cookieStr.lastIndexOf(";") == cookieStr.length() - 1) {
                    cookieStr = cookieStr.deleteCharAt(cookieStr.length() - 1);
                }
            }

            String token = WeaccessTokenManager.getToken();
            if(token != null) {
                cookieStr.append(";").append(token);
            }
            if (originalRequest.uri().toLowerCase().startsWith("http"))
            {
                cookieStr.append(";").append("https=0");
            } else {
                cookieStr.append(";").append("https=1");
            }
            // set replaces all the original Cookie headers with the single merged value.
            proxyToServerRequest.headers().set("Cookie", cookieStr.toString());
        }
        proxyToServerRequest.headers().add("X-User-Agent", "WeAccess-Android");
        // Carries the same traceId that appears in this filter's logs, so the request can be
        // matched on both sides.
        proxyToServerRequest.headers().add("X-Weaccess-Trace-ID", traceId);
    }

    /**
     * Splits "host:port" and falls back to port 443. For example, "gw:8443" gives gw/8443, while
     * "gw" and "gw:" both give gw/443; the latter works because split drops trailing empty parts.
     * A port that does not parse is logged and also leaves 443.
     */
    private HostAndPort getGateWayHostAndPort(String gateWay) {
        String host = gateWay;
        int gwPort = 443;
        if(gateWay.contains(":")) {
            String[] arr = gateWay.split(":");
            if(arr.length == 1) {
                host = arr[0].trim();
            } else if(arr.length >= 2) {
                host = arr[0].trim();
                {
                    try {
                        gwPort = Integer.parseInt(arr[1].trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        WeaccessLog.e(TAG, "getGateWayHostAndPort " + e.getMessage());
                    }
                }

            }
        }

        return HostAndPort.fromParts(host, gwPort);
    }
    /**
     * Returns true if the method cannot be read, so that failure also suppresses the request logs.
     */
    private boolean isConnectHttpLog() {
        try {
            return originalRequest.method().equals(HttpMethod.CONNECT);
        } catch (Exception e) {
            WeaccessLog.w(TAG, "AuthenticationHttpFilter,isConnectHttpLog: " + e);
        }
        return true;
    }
    private boolean isLoginRequest(String uri) {
        if (uri == null) {
            return false;
        }
        // These paths skip the token check in proxyToServerRequest.
        return uri.contains("/strategy/api/v2/login") || uri.contains("/login/login.do") || uri.contains("/v3/login");
    }

    /**
     * Appends, for example, "clientToProxyRequest{12}proxyToServerRequest". Each label is preceded
     * by the milliseconds since the previous label, and the first label has no number because
     * logTime starts at -1.
     */
    private void timeLog(String desc) {
        if (logTime != -1) {
            timeStr.append("{").append(System.currentTimeMillis() - logTime).append("}");
        }
        logTime = System.currentTimeMillis();
        timeStr.append(desc);
    }

    @Override
    public HttpResponse clientToProxyRequest(HttpObject httpObject) {
        if (httpObject instanceof HttpRequest) {
            timeLog("clientToProxyRequest");
        }
        return super.clientToProxyRequest(httpObject);
    }

    @Override
    public HttpObject proxyToClientResponse(HttpObject httpObject) {
        // Logs the status and the whole timing chain once the response head goes back to the
        // client.
        if (!isConnectHttpLog() && httpObject instanceof HttpResponse) {
            timeLog("proxyToClientResponse");
            HttpResponse response = (HttpResponse)httpObject;
            StringBuilder httpLogBuilder = new StringBuilder();
            httpLogBuilder.append("status: ").append(response.status().code())
                    .append(",method: ").append(mMethod).append(",host: ")
                    .append(mAnonymityHost).append(",url: ")
                    .append(mAnonymityUrl).append(",traceId: ").append(traceId)
                    .append("->").append(timeStr.toString());

            WeaccessLog.i(TAG, "AuthenticationHttpFilter,http result: " + httpLogBuilder.toString());
        }
        return super.proxyToClientResponse(httpObject);
    }

    @Override
    public void proxyToServerConnectionFailed() {
        if (!isConnectHttpLog()) {
            StringBuilder httpLogBuilder = new StringBuilder();
            httpLogBuilder.append("AuthenticationHttpFilter : proxyToServerConnectionFailed")
                    .append(",url: ").append(mAnonymityUrl).append(",host: ").append(mAnonymityHost)
                    .append(",method: ").append(mMethod);
            WeaccessLog.i(TAG, httpLogBuilder.toString());
        }

        super.proxyToServerConnectionFailed();
    }

    @Override
    public void proxyToServerConnectionQueued() {
        super.proxyToServerConnectionQueued();
    }

    @Override
    public void proxyToServerConnectionSSLHandshakeStarted() {
        super.proxyToServerConnectionSSLHandshakeStarted();
    }

    @Override
    public void proxyToServerConnectionStarted() {
        super.proxyToServerConnectionStarted();
    }

    @Override
    public void proxyToServerConnectionSucceeded(
            ChannelHandlerContext serverCtx) {
        super.proxyToServerConnectionSucceeded(serverCtx);
    }

    @Override
    public HttpResponse proxyToServerRequest(HttpObject httpObject) {
        if (httpObject instanceof HttpRequest) {
            timeLog("proxyToServerRequest");
            HttpRequest proxyToServerRequest = (HttpRequest)httpObject;
            String host = HostAndPort.fromString(proxyToServerRequest.headers().get("host")).getHost();
            // Only non-CONNECT requests to hosts that WeaccessFilter accepts are changed. The
            // token check runs before addWeaccessHeader, so whatever it does to the stored token
            // is seen when the header reads it.
            if (!proxyToServerRequest.method().equals(HttpMethod.CONNECT) && WeaccessFilter.getInstance().isWeAccess(host)) {
                //如果是登录接口就不再检查token了，直接添加其他weaccess特征头
                if (!isLoginRequest(originalRequest.uri())) {
                    //0,检查token
                    TokenManager.getInstance().checkWeaccessToken(originalRequest.uri());
                }
                //1、增加weaccess请求头，包括访问协议是否https的标记位
                addWeaccessHeader(proxyToServerRequest);
            }
        }
        return super.proxyToServerRequest(httpObject);
    }

    @Override
    public void proxyToServerRequestSending() {
        super.proxyToServerRequestSending();
    }

    @Override
    public void proxyToServerRequestSent() {
        super.proxyToServerRequestSent();
    }

    @Override
    public void proxyToServerResolutionFailed(String hostAndPort) {

        if (!isConnectHttpLog()) {
            StringBuilder httpLogBuilder = new StringBuilder();
            httpLogBuilder.append("AuthenticationHttpFilter : proxyToServerResolutionFailed")
                    .append(",url: ").append(mAnonymityUrl).append(",host: ").append(mAnonymityHost)
                    .append(",method: ").append(mMethod);
            WeaccessLog.i(TAG, httpLogBuilder.toString());
        }
        super.proxyToServerResolutionFailed(hostAndPort);
    }

    /**
     * Returning null leaves resolution to the proxy's own resolver, which happens for hosts that
     * are not WeAccess, for errors, and when no gateway address is cached. For WeAccess hosts, the
     * gateway is chosen in this order: Weaccess.fixGatewayIP if set, otherwise the login gateway,
     * otherwise Weaccess.getCurrentGateWay().
     */
    @Override
    public InetSocketAddress proxyToServerResolutionStarted(String hostToResolve) {
        try {
            HostAndPort hostAndPort = HostAndPort.fromString(hostToResolve);
            if(hostAndPort == null)
                return null;
            String host = hostAndPort.getHost();

            //WeAccess功能开启并且配置妥当时，对连接WeAccess网关域名和普通域名做不同的域名解析处理
            //非网关域名走通用域名解析；
            if(WeaccessFilter.getInstance().isWeAccess(host)) {
                //1，获取登录时使用的gateway地址
                String gateWay = LoginUserInfo.getInstance().getLoginGateway();
                if(TextUtils.isEmpty(gateWay)) {
                    gateWay = Weaccess.getCurrentGateWay();
                }
                if (!TextUtils.isEmpty(Weaccess.fixGatewayIP)) {
                    gateWay = Weaccess.fixGatewayIP;
                }

                //2，检查是否需要解析域名地址(距离上次域名解析达到15min或者保存的IP为空)
                if (System.currentTimeMillis() - lastResolvedTime > GATEWAY_HOST_RESOLVE_INTERVAL ||
                        TextUtils.isEmpty(Weaccess.getCurrentGateWayIP() )) {
                    try {
                        HostAndPort gateWayHostAndPort = getGateWayHostAndPort(gateWay);
                        //解析网关域名
                        List<InetAddress> ipAddress = new ArrayList<InetAddress>();
                        InetAddress[] inetAddresses = InetAddress.getAllByName(gateWayHostAndPort.getHost());

                        //ipv4放在前面
                        for (InetAddress inetAddress : inetAddresses) {
                            if (inetAddress instanceof Inet4Address) {
                                ipAddress.add(0, inetAddress);
                            } else {
                                ipAddress.add(inetAddress);
                            }
                        }
                        // The first entry is an IPv4 address when there is one, with the same
                        // ordering as HostNameResolver.
                        InetAddress inetAddress = ipAddress.get(0);

                        //记录最近一次域名解析成功时间
                        lastResolvedTime = System.currentTimeMillis();

                        if (Weaccess.isHuaweiIT()) {
                            WeaccessLog.w(TAG, "Resolving host [" + gateWay
                                    + "] success,ip is " + inetAddress.getHostAddress() + ":" + gateWayHostAndPort.getPort());
                        }

                        //Gateway IP地址更换
                        if (!(inetAddress.getHostAddress() + ":" + gateWayHostAndPort.getPort()).equalsIgnoreCase(Weaccess.getCurrentGateWayIP())) {
                            if (Weaccess.isHuaweiIT()) {
                                WeaccessLog.i(TAG, "Gateway ip switch from " + Weaccess.getCurrentGateWayIP() + " to " +
                                        inetAddress.getHostAddress() + ":" + gateWayHostAndPort.getPort());
                            }
                            Weaccess.setCurrentGateWayIP(inetAddress.getHostAddress() + ":" + gateWayHostAndPort.getPort(), inetAddress);
                        }

                        return new InetSocketAddress(inetAddress, gateWayHostAndPort.getPort());
                    } catch (UnknownHostException e) {
                        // A failed lookup falls through to the previously cached address, if one
                        // exists.
                        WeaccessLog.e(TAG, "Gateway dns fail:" + e.toString());
                    }
                }

                //3,否则使用之前解析到的ip地址
                if (Weaccess.getCurrentGateWayInetAddress() != null) {
                    String cachedGateWayIP = Weaccess.getCurrentGateWayIP();
                    int gwPort = Integer.parseInt(cachedGateWayIP.substring(cachedGateWayIP.lastIndexOf(':') + 1).trim());
                    return new InetSocketAddress(Weaccess.getCurrentGateWayInetAddress(), gwPort);
                }
            }
        }catch (Exception e) {
            WeaccessLog.e(TAG, e.toString());
        }
        return null;
    }

    @Override
    public void proxyToServerResolutionSucceeded(String serverHostAndPort,
            InetSocketAddress resolvedRemoteAddress) {
        super.proxyToServerResolutionSucceeded(serverHostAndPort, resolvedRemoteAddress);
    }

    @Override
    public HttpObject serverToProxyResponse(HttpObject httpObject) {
        try{
            if (httpObject instanceof HttpResponse) {
                timeLog("serverToProxyResponse");
                HttpResponse serverToProxyResponse = (HttpResponse) httpObject;
                // On either status, clears the gateway cache and the token and asks TokenManager
                // for a fresh SSO. The response itself still goes on to the client unchanged.
                if (CODE_NO_TOKEN == serverToProxyResponse.status().code() || CODE_TOKEN_EXPIRED == serverToProxyResponse.status().code()) {
                    //清除DNS缓存的IP地址信息
                    lastResolvedTime = 0L;
                    Weaccess.setCurrentGateWayIP(null, null);

                    WeaccessLog.e(TAG, "clear dns cache.");
                    WeaccessTokenManager.clearToken();
                    //失败则一次登录
                    TokenManager.getInstance().setNeedFreshSSO(true);
                }
            }
        } catch (Exception e) {
            WeaccessLog.e(TAG, e.toString());
        }

        return super.serverToProxyResponse(httpObject);
    }

    @Override
    public void serverToProxyResponseReceived() {
        super.serverToProxyResponseReceived();
    }

    @Override
    public void serverToProxyResponseReceiving() {
        super.serverToProxyResponseReceiving();
    }

    @Override
    public void serverToProxyResponseTimedOut() {
        // Like the other failure hooks, this one logs the anonymised request for non-CONNECT
        // requests only and then defers to the adapter.
        if (!isConnectHttpLog()) {
            StringBuilder httpLogBuilder = new StringBuilder();
            httpLogBuilder.append("AuthenticationHttpFilter : serverToProxyResponseTimedOut")
                    .append(",url: ").append(mAnonymityUrl).append(",host: ").append(mAnonymityHost)
                    .append(",method: ").append(mMethod);
            WeaccessLog.i(TAG, httpLogBuilder.toString());
        }
        super.serverToProxyResponseTimedOut();
    }
}
