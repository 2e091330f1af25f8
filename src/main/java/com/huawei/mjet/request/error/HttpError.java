/*
 * Maps HTTP status codes, as three-digit strings, to short readable messages. The static
 * initializer fills it once, when the class loads. A caller that holds an int code must convert it
 * first (for example String.valueOf(404) gives "404"). Codes that are not listed, such as 416,
 * give null from get.
 */
package com.huawei.mjet.request.error;

import java.util.HashMap;
import java.util.Map;

public class HttpError {
    /**
     * 35 codes are stored. With capacity 64 and the default load factor of 0.75, the map holds up
     * to 48 entries before it resizes, so filling it never triggers a rehash.
     */
    public static Map<String, String> http_code_map = new HashMap<String, String>(64);
    static {
        // 200号段 表示客户端已经成功的请求了
        http_code_map.put("200", "OK.");
        http_code_map.put("201", "Created.");
        http_code_map.put("202", "Accepted.");
        http_code_map.put("203", "Not authoritative.");
        http_code_map.put("204", "No content.");
        http_code_map.put("205", "Reset.");
        http_code_map.put("206", "Partial.");
        // 300号段 表示客户端需要进行其他操作才能达成请求
        http_code_map.put("300", "Multiple choices.");
        http_code_map.put("301", "Moved permanently.");
        http_code_map.put("302", "Network unavailable.");
        http_code_map.put("303", "See other.");
        http_code_map.put("304", "Not modified.");
        http_code_map.put("305", "Use proxy.");
        // 400号段 表示客户端提交的请求存在错误或无法理解
        http_code_map.put("400", "Bad Request.");
        http_code_map.put("401", "Unauthorized.");
        http_code_map.put("402", "Payment required.");
        http_code_map.put("403", "Forbidden.");
        http_code_map.put("404", "Page not found.");
        http_code_map.put("405", "Bad Method.");
        http_code_map.put("406", "Not acceptable.");
        http_code_map.put("407", "Proxy authentication required.");
        http_code_map.put("408", "ClientTimeout.");
        http_code_map.put("409", "Conflict.");
        http_code_map.put("410", "Gone.");
        http_code_map.put("411", "Length required.");
        http_code_map.put("412", "Precondition failed.");
        http_code_map.put("413", "Entity too large.");
        http_code_map.put("414", "Request too long.");
        http_code_map.put("415", "Unsupported type.");
        // 500号段 表示服务器处理请求时出现了问题
        http_code_map.put("500", "System error,Please contact the admin.");
        http_code_map.put("501", "System error,Please contact the admin.");
        http_code_map.put("502", "System error,Please contact the admin.");
        http_code_map.put("503", "System error,Please contact the admin.");
        http_code_map.put("504", "System error,Please contact the admin.");
        http_code_map.put("505", "System error,Please contact the admin.");
    }

}
