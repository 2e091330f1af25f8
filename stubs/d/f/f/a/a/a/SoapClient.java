/* Stand-in for an obfuscated vendor SOAP helper (d.f.f.a.a.a, not served by any registry): called members only. It posts a ready SOAP envelope over HTTP and returns the response text. */
package d.f.f.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SoapClient {
    private String endpoint;
    private String soapAction;

    public static SoapClient create() {
        return new SoapClient();
    }

    /** wsdlUrl: the service address, with or without "?wsdl"; operation: sent as the SOAPAction. */
    public void open(String wsdlUrl, String operation) {
        int query = wsdlUrl.indexOf("?wsdl");
        this.endpoint = query >= 0 ? wsdlUrl.substring(0, query) : wsdlUrl;
        this.soapAction = operation;
    }

    /** Posts the envelope and returns the response (a SOAP fault's text too). */
    public String send(String envelope) throws IOException {
        if (endpoint == null) {
            throw new IOException("not opened");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : "\"" + soapAction + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
            out.close();
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
