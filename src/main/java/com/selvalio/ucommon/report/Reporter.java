/*
 * Builds and sends a playback report. report() fixes the product, step and business id.
 * reportInternal() derives the other fields from the video URL and the device and fills a
 * ReportParams. send() requests the configured endpoint with the encoded query and counts any
 * non-empty reply as success. Failures are caught and logged, not thrown, so report() gives its
 * caller no result.
 */
package com.selvalio.ucommon.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selvalio.ucommon.DeviceUtils;
import com.selvalio.ucommon.xlog.LoggerFacade;

import java.util.UUID;

public class Reporter {

    private static Reporter instance;

    public static Reporter getInstance() {
        if (instance == null) {
            synchronized (Reporter.class) {
                if (instance == null) {
                    instance = new Reporter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when DeviceUtils.getWebContent gives back a non-empty string; a null
     * params, an empty reply or any exception gives false.
     */
    private boolean send(ReportParams params) {
        boolean ret = false;
        if (params != null) {
            try {
                // Uri.encode also percent-encodes the '=' and '&' separators, so the whole query
                // string is sent as one encoded blob.
                // The beacon's address is the setting "ucommon.report.url" (a system property).
                String timeUri = System.getProperty("ucommon.report.url", "http://analytics.example:8080/report")
                        + "?" + Uri.encode(params.toQueryString());
                String results = DeviceUtils.getWebContent(timeUri);
                if (!TextUtils.isEmpty(results)) {
                    ret = true;
                }
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }


    public static int getVideoType(String uri) {
        String path = getPath2(uri);
        if (DeviceUtils.endsWithIgnoreCase(DeviceUtils.nullToEmpty(path), "mp4")) {
            return 1;
        }
        if (DeviceUtils.endsWithIgnoreCase(DeviceUtils.nullToEmpty(path), "flv")) {
            return 2;
        }
        if (DeviceUtils.startsWithIgnoreCase(DeviceUtils.nullToEmpty(uri), "rtmp")) {
            return 3;
        }
        if (DeviceUtils.endsWithIgnoreCase(DeviceUtils.nullToEmpty(path), "m3u8")) {
            return 4;
        }
        return 0;
    }

    /**
     * Maps the name from DeviceUtils.getNetworkType to a code: WIFI 1, UMTS, HSDPA and EVDO 2,
     * CDMA 3, LTE 4, GPRS and EGDE 5, ETHERNET 6. An empty name, an unknown one or an exception
     * leaves 0.
     */
    public static int getNetworkType(Context context) {
        int network = 0;
        try {
            String networkStr = DeviceUtils.getNetworkType(context);
            if (!TextUtils.isEmpty(networkStr)) {
                switch (networkStr) {
                    case "WIFI":
                        network = 1;
                        break;
                    case "GPRS":
                    case "EGDE":
                        network = 5;
                        break;
                    case "UMTS":
                    case "HSDPA":
                        network = 2;
                        break;
                    case "CDMA":
                        network = 3;
                        break;
                    case "EVDO":
                        network = 2;
                        break;
                    case "LTE":
                        network = 4;
                        break;
                    case "ETHERNET":
                        network = 6;
                        break;
                }
            }
        } catch (Exception e) {
            LoggerFacade.warn("UCommon", e.toString());
        }
        return network;
    }


    /**
     * Returns "unknown" for an empty uri, otherwise whatever Uri.getHost gives, which is null for
     * a URI without an authority; the host key then drops it.
     */
    private String getHost2(String uri) {
        String host = "unknown";
        if (TextUtils.isEmpty(uri)) {
            return host;
        }
        try {
            host = Uri.parse(uri).getHost();
        } catch (Exception e) {
            LoggerFacade.warn("UCommon", "data parse host failed.");
        }
        return host;
    }

    /**
     * Same pattern for the path; its result is both the report's vid and the input to
     * getVideoType, so an empty URL gives vid "unknown" and format 0.
     */
    private static String getPath2(String uri) {
        String path = "unknown";
        if (TextUtils.isEmpty(uri)) {
            return path;
        }
        try {
            path = Uri.parse(uri).getPath();
        } catch (Exception e) {
            LoggerFacade.warn("UCommon", "data parse host failed.");
        }
        return path;
    }

    private void reportInternal(int product, int vCode, String val, String val1, String val2, String businessId, String businessType, String vurl, String loc, String cmid, int platform, int network, String version) {
        try {
            // The pid is an md5 of a random UUID plus the current time, so each report gets a new
            // one; env takes the form Android_<brand>_<model>_<sdk version>.
            ReportParams params = new ReportParams()
                    .setVideoId(getPath2(vurl))
                    .setHost(getHost2(vurl))
                    .setStep(vCode)
                    .setLoc(loc)
                    .setVurl(vurl)
                    .setPid(DeviceUtils.md5(UUID.randomUUID().toString() + System.currentTimeMillis()))
                    .setVersion(version)
                    .setEnv("Android_" + DeviceUtils.getBrand().trim() + "_" + DeviceUtils.getModel().trim() + "_" + DeviceUtils.getSdkVersion())
                    .setAll(vCode, val, val1, val2, businessId, businessType)
                    .setCmid(cmid)
                    .setPlatform(platform + "")
                    .setTimestamp(DeviceUtils.getCurrentTime())
                    .setFormat(getVideoType(vurl))
                    .setNetwork(network + "")
                    .setProduct(product);
            // The send result is only logged; report() returns nothing.
            boolean result = send(params);
            LoggerFacade.warn("UCommon", "product:" + params.product + " report state = " + result);
        } catch (Exception e) {
            LoggerFacade.warn("UCommon", e.toString());
        }
    }

    /**
     * Always reports with product 1, step 20 and businessId "0"; every other value passes through
     * unchanged.
     */
    public void report(String videoUrl, String val, String val1, String val2, String businessType, String loc, String cmid, int platform, int networkType, String version) {
        reportInternal(1, 20, val, val1, val2, "0", businessType, videoUrl, loc, cmid, platform, networkType, version);
    }

}
