/*
 * Sends blocking HTTP POST, GET and PUT requests with a JSON content type and returns the response
 * body as a string. Each public method opens an HttpURLConnection with 20-second connect and read
 * timeouts and the same header set, and writes the request body for POST and PUT. It reads the
 * body only on status 200, through openBody, which unwraps gzip; lines are joined with "\n" and
 * the trailing one is dropped. Any exception is logged rather than thrown, so callers get an empty
 * string on failure and on non-200 status alike.
 */
package com.huawei.uvmos.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * HttpUtils
 * 
 */
public final class HttpUtils {
    /**
     * TAG
     */
    private static final String TAG = "HttpUtils";

    /**
     * HttpUtils 私有构造方法
     */
    private HttpUtils() {

    }

    /**
     * 超时时间20s
     */
    private static final int HTTP_TIMEOUT = 20 * 1000;

    /**
     * doPostRequest
     * 
     * @param reqUrl reqUrl
     * @param reqParam reqParam
     * @return String
     */
    public static String doPostRequest(String reqUrl, String reqParam) {
        // Declared outside the try so the finally block can disconnect it even when a later step
        // throws.
        HttpURLConnection urlConn = null;
        Log.d(TAG, "Enter doPostRequest:url =>" + reqUrl + "; param =>" + reqParam);

        // Stays empty unless a 200 response is read in full, so "" is the result for errors,
        // non-200 status and exceptions alike.
        String responseContent = "";

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            // A malformed URL throws here; like every exception in this try it lands in the catch,
            // and the method returns "".
            URL url = new URL(reqUrl);
            urlConn = (HttpURLConnection)url.openConnection();
            
            urlConn.setRequestMethod("POST");
            urlConn.setUseCaches(false);
            // Connecting and reading are each bounded by 20 s.
            urlConn.setConnectTimeout(HTTP_TIMEOUT);
            urlConn.setReadTimeout(HTTP_TIMEOUT);
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.setRequestProperty("Content-Type", "application/json");
            // Advertising gzip means the body may arrive compressed, which is why reading goes
            // through openBody.
            urlConn.setRequestProperty("Accept-Encoding", "gzip");
            urlConn.setRequestProperty("User-Agent", "androidphone");
            // Required before getOutputStream, which otherwise throws a ProtocolException instead
            // of giving a stream for the body.
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);

            OutputStream outputStream = urlConn.getOutputStream();
            
            // getBytes uses the platform default charset. A null reqParam throws
            // NullPointerException here, which the catch turns into an empty result.
            outputStream.write(reqParam.getBytes());
            outputStream.flush();
            // The body is written and closed before getResponseCode, which sends the request and
            // waits for the status line.
            outputStream.close();

            int responseCode = urlConn.getResponseCode();
            String message = urlConn.getResponseMessage();
            Log.d(TAG, "doPostRequest:url =>" + reqUrl + "; responseCode =>" + responseCode + "; message =>" + message);
            // Only 200 is read; other success codes such as 201 or 204 also return an empty
            // string.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                inputStream = openBody(urlConn);
                inputStreamReader = new InputStreamReader(inputStream);

                reader = new BufferedReader(inputStreamReader);
                // With an empty body nothing is appended, the trim below gets length -1 and
                // throws, and the catch leaves the result as "".
                String tempLine;
                while ((tempLine = reader.readLine()) != null) {
                    // readLine strips each terminator, so a body "a\r\nb" is built as "a\nb\n" and
                    // trimmed below to "a\nb".
                    responseContent += tempLine + "\n";
                }
                // drop the trailing newline
                responseContent = responseContent.substring(0, responseContent.length() - 1);
                Log.d(TAG, "Exit doPostRequest:url =>" + reqUrl + "; response =>" + responseContent);
            }
        } catch (Exception exception) {
            Log.e(TAG, "doPostRequest:exception", exception);
        } finally {

            // inputStream holds the gzip wrapper when one was made; closing it also closes the
            // connection's stream beneath, and the readers built on it need no separate close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs after the stream is closed and also after failures, because urlConn is set as
            // soon as openConnection succeeds.
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return responseContent;
    }

    /**
     * doGetRequest
     * 
     * @param reqUrl reqUrl
     * @return String
     */
    public static String doGetRequest(String reqUrl) {
        HttpURLConnection urlConn = null;
        Log.d(TAG, "Enter doGetRequest:url =>" + reqUrl);

        String responseContent = "";

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(reqUrl);
            urlConn = (HttpURLConnection)url.openConnection();

            urlConn.setRequestMethod("GET");
            urlConn.setUseCaches(false);
            urlConn.setConnectTimeout(HTTP_TIMEOUT);
            urlConn.setReadTimeout(HTTP_TIMEOUT);
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.setRequestProperty("Content-Type", "application/json");
            urlConn.setRequestProperty("Accept-Encoding", "gzip");
            urlConn.setRequestProperty("User-Agent", "androidphone");
            // GET sends no body, so doOutput is left unset and no output stream is opened.
            urlConn.setDoInput(true);

            // With no body to write, this call is what opens the connection and sends the request.
            int responseCode = urlConn.getResponseCode();
            String message = urlConn.getResponseMessage();
            Log.d(TAG, "doGetRequest:url =>" + reqUrl + "; responseCode =>" + responseCode + "; message =>" + message);
            if (HttpURLConnection.HTTP_OK == responseCode) {
                inputStream = openBody(urlConn);
                inputStreamReader = new InputStreamReader(inputStream);

                reader = new BufferedReader(inputStreamReader);
                String tempLine;
                while ((tempLine = reader.readLine()) != null) {
                    responseContent += tempLine + "\n";
                }
                // drop the trailing newline
                responseContent = responseContent.substring(0, responseContent.length() - 1);
                Log.d(TAG, "Exit doGetRequest:url =>" + reqUrl + "; response =>" + responseContent);
            }
        } catch (Exception exception) {
            Log.e(TAG, "doGetRequest:exception", exception);
        } finally {

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return responseContent;
    }

    /**
     * doPutRequest
     * 
     * @param reqUrl reqUrl
     * @param reqParam reqParam
     * @return String
     */
    public static String doPutRequest(String reqUrl, String reqParam) {
        HttpURLConnection urlConn = null;
        Log.d(TAG, "Enter doPutRequest:url =>" + reqUrl + "; param =>" + reqParam);

        String responseContent = "";

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(reqUrl);
            urlConn = (HttpURLConnection)url.openConnection();

            // Same flow as doPostRequest with the PUT method: the body is written first, only a
            // 200 body is read, and failures yield "".
            urlConn.setRequestMethod("PUT");
            urlConn.setUseCaches(false);
            urlConn.setConnectTimeout(HTTP_TIMEOUT);
            urlConn.setReadTimeout(HTTP_TIMEOUT);
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Charset", "UTF-8");
            urlConn.setRequestProperty("Content-Type", "application/json");
            urlConn.setRequestProperty("Accept-Encoding", "gzip");
            urlConn.setRequestProperty("User-Agent", "androidphone");
            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);

            OutputStream outputStream = urlConn.getOutputStream();
            
            outputStream.write(reqParam.getBytes());
            outputStream.flush();
            outputStream.close();

            int responseCode = urlConn.getResponseCode();
            String message = urlConn.getResponseMessage();
            // Unlike the other two methods, this log line omits the URL; the exit log below
            // includes it.
            Log.d(TAG, "doPutRequest:message =>" + message + "; responseCode =>" + responseCode);
            if (HttpURLConnection.HTTP_OK == responseCode) {
                inputStream = openBody(urlConn);
                inputStreamReader = new InputStreamReader(inputStream);

                reader = new BufferedReader(inputStreamReader);
                String tempLine;
                while ((tempLine = reader.readLine()) != null) {
                    responseContent += tempLine + "\n";
                }
                // drop the trailing newline
                responseContent = responseContent.substring(0, responseContent.length() - 1);
                Log.d(TAG, "Exit doPutRequest:url =>" + reqUrl + "; response =>" + responseContent);
            }
        } catch (Exception exception) {
            Log.e(TAG, "doPutRequest:exception", exception);
        } finally {

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return responseContent;
    }

    /**
     * The body of a successful response, unpacked when the server gzipped it (each request says
     * it accepts gzip).
     */
    private static InputStream openBody(HttpURLConnection urlConn) throws IOException {
        // Callers use this only after a 200 status; getInputStream throws IOException on error
        // statuses.
        InputStream inputStream = urlConn.getInputStream();
        // The literal comes first because getContentEncoding returns null when the header is
        // absent, and equalsIgnoreCase(null) is simply false.
        if ("gzip".equalsIgnoreCase(urlConn.getContentEncoding())) {
            inputStream = new GZIPInputStream(inputStream);
        }
        return inputStream;
    }
}
