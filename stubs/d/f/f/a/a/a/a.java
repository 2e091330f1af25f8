/* Stand-in for an obfuscated vendor SOAP helper (d.f.f.a.a.a, not served by any registry): called members only. It posts a ready SOAP envelope over HTTP and returns the response text. */
package d.f.f.a.a.a;

import java.io.IOException;

/** The same client under its short names: b() makes one, a(url, operation) opens, c(envelope) sends. */
public class a {
    private final SoapClient client = SoapClient.create();

    public static a b() {
        return new a();
    }

    public void a(String wsdlUrl, String operation) {
        client.open(wsdlUrl, operation);
    }

    public String c(String envelope) throws IOException {
        return client.send(envelope);
    }
}
