package com.huawei.it.rms;

/**
 * Where the AD RMS service and its sign-in live: the AD RMS server, the ADFS OAuth2 authorize
 * endpoint, the AD domain of the accounts and the app's client id there.
 */
public final class RMSConfig {
    private static String adrmsUrl = "https://adrms.example/_wmcs";
    private static String authServerUrl = "https://adfs.example/adfs/oauth2/authorize";
    private static String adDomain = "china";
    private static String clientId = "YOUR_AAD_CLIENT_ID";

    private RMSConfig() {
    }

    public static String getADRMSURL() {
        return adrmsUrl;
    }

    public static String getAuthServerUrl() {
        return authServerUrl;
    }

    public static String getADDOMAIN() {
        return adDomain;
    }

    public static String getClientID() {
        return clientId;
    }

    /** Points the RMS code at another AD RMS server and ADFS (e.g. a test one). */
    public static void setServer(String adrms, String authServer) {
        adrmsUrl = adrms;
        authServerUrl = authServer;
    }
}
