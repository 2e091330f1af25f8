package com.huawei.mjet.request.receiver;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of an mjet request. Its parts are kept as entries of the map ("responseCode",
 * "result", "jsonResult", "objectResult", "headers"), so that a copy (putAll) carries all of them.
 * "headers" holds the response header map, or a String[][] of name/value rows while parcelled.
 */
public class MPHttpResult extends HashMap<String, Object> implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String RESPONSE_CODE = "code";
    private static final String RESULT = "result";
    private static final String JSON_RESULT = "jsonResult";
    private static final String OBJECT_RESULT = "objectResult";
    private static final String HEADERS = "headers";

    public MPHttpResult() {
        super();
    }

    public int getResponseCode() {
        Object code = get(RESPONSE_CODE);
        return code instanceof Integer ? (Integer) code : 0;
    }

    public void setResponseCode(int responseCode) {
        put(RESPONSE_CODE, responseCode);
    }

    public String getResult() {
        Object result = get(RESULT);
        return result == null ? null : result.toString();
    }

    public void setResult(String result) {
        put(RESULT, result);
    }

    public JSONObject getJSONResult() {
        Object json = get(JSON_RESULT);
        return json instanceof JSONObject ? (JSONObject) json : null;
    }

    public void setJSONResult(JSONObject jsonResult) {
        put(JSON_RESULT, jsonResult);
    }

    public Object getObjectResult() {
        return get(OBJECT_RESULT);
    }

    public void setObjectResult(Object objectResult) {
        put(OBJECT_RESULT, objectResult);
    }

    @SuppressWarnings("unchecked")
    public Map<String, List<String>> getHeaders() {
        Object headers = get(HEADERS);
        return headers instanceof Map ? (Map<String, List<String>>) headers : null;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        put(HEADERS, headers);
    }

    /** Turns the header map into rows of {name, value, value...}, which a Parcel can carry. */
    public void changeHeaders2Array() {
        Map<String, List<String>> headers = getHeaders();
        if (headers == null) {
            return;
        }
        List<String[]> rows = new ArrayList<String[]>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            List<String> values = entry.getValue() == null ? new ArrayList<String>() : entry.getValue();
            String[] row = new String[values.size() + 1];
            row[0] = entry.getKey();
            for (int i = 0; i < values.size(); i++) {
                row[i + 1] = values.get(i);
            }
            rows.add(row);
        }
        put(HEADERS, rows.toArray(new String[0][]));
    }

    /** The reverse of changeHeaders2Array. */
    public void changeHeaders2Map() {
        Object headers = get(HEADERS);
        if (!(headers instanceof Object[])) {
            return;
        }
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        for (Object rowObj : (Object[]) headers) {
            if (rowObj instanceof Object[] && ((Object[]) rowObj).length > 0) {
                Object[] row = (Object[]) rowObj;
                List<String> values = new ArrayList<String>();
                for (Object value : Arrays.asList(row).subList(1, row.length)) {
                    values.add(value == null ? null : value.toString());
                }
                map.put(row[0] == null ? null : row[0].toString(), values);
            }
        }
        put(HEADERS, map);
    }
}
