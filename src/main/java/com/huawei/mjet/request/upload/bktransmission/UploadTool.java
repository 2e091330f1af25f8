package com.huawei.mjet.request.upload.bktransmission;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the hw_edm_code that EDM requests carry: the given fields (system name, user id) as a
 * URL-encoded query, in name order.
 */
public final class UploadTool {

    private UploadTool() {
    }

    public static String getHw_upload_code(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(fields).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
