package com.huawei.mjet.mcloud.utils;

import com.huawei.mjet.mcloud.model.Mag;

/**
 * Reads a request URL the way the MAG gateway serves it: services behind its "ProxyFor..." paths
 * (/mcloud/mag/ProxyForText/..., /mcloud/umag/ProxyForDownLoad/...) need the login cookie, those
 * behind "FreeProxyFor..." and plain URLs do not. The URL itself is sent as given.
 */
public final class Meap2MagUtils {

    private Meap2MagUtils() {
    }

    public static Mag converseMeapUrl2Mag(String url) {
        boolean needCookie = false;
        if (url != null) {
            int mag = url.indexOf("/mag/");
            if (mag < 0) {
                mag = url.indexOf("/umag/");
            }
            if (mag >= 0) {
                String rest = url.substring(url.indexOf('/', mag + 1) + 1);
                needCookie = rest.startsWith("ProxyFor");
            }
        }
        return new Mag(url, needCookie);
    }
}
