/*
 * Caches a level for each service, read from HTTP response headers, and later rewrites request
 * URLs so that "/m/Service" becomes "/m/Service/<level>". Both steps find the service name the
 * same way: the "service" query parameter, read only when the URL starts with the proxy prefix
 * from MPUtils.getProxy(context). cacheServiceLevel must have seen a response for a service before
 * getServiceUrlWithLevel changes that service's URLs. One eagerly built instance holds the cache,
 * and the cache is a ConcurrentHashMap, so callers on different threads share it.
 */
package com.huawei.mjet.request.redirectservice;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MPDealRedirectServiceManager {

    /**
     * Built when the class loads; the private constructor leaves getInstance as the only way to
     * reach the cache.
     */
    private static MPDealRedirectServiceManager manager = new MPDealRedirectServiceManager();
    /**
     * Key is the service name, value is the first header value seen for it; a later response for
     * the same service overwrites the entry.
     */
    private ConcurrentHashMap<String, String> cacheServerLevel;
    private final String LOG_TAG = this.getClass().getSimpleName();

    private MPDealRedirectServiceManager() {
        this.cacheServerLevel = new ConcurrentHashMap<String, String>();
    }

    public static MPDealRedirectServiceManager getInstance() {
        return manager;
    }

    /**
     * cache the serverLevel of a particular service
     */
    public void cacheServiceLevel(Context context, String url, Map<String, List<String>> headers) {
        //1. get  service name from the url
        String serviceName = getServiceName(context, url);
        // getServiceName returns "" rather than null, so this mainly catches URLs that are not
        // proxied or have no service parameter.
        if (serviceName == null || "".equals(serviceName)) {
            return;
        }

        // The header name is built from the service name, e.g. service "aaa" gives
        // "MEAP_aaa_LEVEL", and is looked up by that exact key.
        String SERVICE_LEVEL = "MEAP_" + serviceName + "_LEVEL";
        List<String> values = null;
        if (headers != null) {
            // An absent key, a null list or an empty list is skipped and logged; only the first
            // value of a non-empty list is kept.
            if (headers.containsKey(SERVICE_LEVEL) && headers.get(SERVICE_LEVEL) != null && headers.get(SERVICE_LEVEL).size() > 0) {
                values = headers.get(SERVICE_LEVEL);
                if(cacheServerLevel != null) {
                    cacheServerLevel.put(serviceName, values.get(0));
                }
            } else {
                LogTools.p(LOG_TAG, "[Method:cacheServiceLevel]  hearder not contains " + SERVICE_LEVEL + " or the format is incorrect..");
            }
        }
    }

    /**
     * get ServiceName from the url
     * eg. http://127.0.0.1/m/Servlet?service=aaa then this method will return "aaa"
     */
    public String getServiceName(Context context, String url) {
        // A URL that does not begin with the proxy prefix yields "" even if it carries a service
        // parameter.
        if (!TextUtils.isEmpty(url) && url.startsWith(MPUtils.getProxy(context))) {
            String service = StringUtils.getParamValueOfUrl(url, "service");
            if (service != null && !"".equals(service)) {
                return service;
            }
        }

        return "";
    }

    /**
     * if the cacheServerLevel contains the serviceName , then get the level to construct a new url and return
     * <p/>
     * eg. http://127.0.0.1/m/Service?xxx=xxx
     *
     * @return http://127.0.0.1/m/Service/fast?xxx=xxx
     */
    public String getServiceUrlWithLevel(Context context, String url) {
        String serviceName = getServiceName(context, url);

        if (serviceName == null || "".equals(serviceName)) {
            return url;
        }

        // Without a cached level the URL is returned untouched, which is also the result for every
        // service before its first cached response.
        if( (cacheServerLevel != null) && cacheServerLevel.containsKey(serviceName) ){
            String serviceLevel = cacheServerLevel.get(serviceName);
            // This default never survives, because each branch below assigns level.
            String level = "vip";

            if(serviceLevel.equalsIgnoreCase(VIP_SERVICE_LEVEL)){
                level = VIP_SERVICE_LEVEL;
            }else if(serviceLevel.equalsIgnoreCase(FAST_SERVICE_LEVEL)){
                level = FAST_SERVICE_LEVEL;
            }else if(serviceLevel.equalsIgnoreCase(SLOW_SERVICE_LEVEL)){
                level = SLOW_SERVICE_LEVEL;
            }else{
                // common or unknown level: the url stays unchanged
                level = "";
            }

            //m/Service?xx=xx
            if (!"".equals(level) && url.contains("/m/Service") ){
                //replace with the real level
                url = url.replace("/m/Service", "/m/Service/" + level);
                LogTools.d(LOG_TAG, "[Method:getServiceUrlWithLevel]  the real url to request is :"+url);
            }
        }
        return url;
    }

    /**
     * These are instance fields, reachable through the single instance.
     */
    public final String VIP_SERVICE_LEVEL = "vip";
    public final String FAST_SERVICE_LEVEL = "fast";
    public final String SLOW_SERVICE_LEVEL = "slow";
    public final String COMMON_SERVICE_LEVEL = "common";

}
