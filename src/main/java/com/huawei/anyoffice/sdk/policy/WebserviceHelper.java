package com.huawei.anyoffice.sdk.policy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Calls an operation of the policy web service (SOAP) with policy items, and gives the items of
 * its answer (<item>...</item>...), or null when the call fails.
 */
public class WebserviceHelper {
    public static String operation(String url, String method, String requestItems) {
        String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soapenv:Body><" + method + "><items>" + requestItems + "</items></" + method + ">"
                + "</soapenv:Body></soapenv:Envelope>";
        String answer;
        try {
            answer = new SendRequester(url, method).sendRequest(envelope.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        if (answer == null) {
            return null;
        }
        int start = answer.indexOf("<item>");
        int end = answer.lastIndexOf("</item>");
        return start < 0 || end < start ? null : answer.substring(start, end + "</item>".length());
    }
}
