package app.rights.discovery;

import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.communication.interfaces.HttpMode;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.exceptions.ServiceNotAvailableException;
import com.microsoft.rightsmanagement.flows.ServiceDiscoveryDetails;
import com.microsoft.rightsmanagement.jack.exceptions.JackException;

import http.HttpClient;
import call.HttpRequest;
import http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import locator.ServiceLocator;

import app.logging.LogUtil;

import restservice.RestErrorFactory;

import service.ProtectionConfig;
import service.RestClient;
import service.ServiceTracker;

import app.settings.LogConfig;

/**
 * This class handles the communication of the protection library with the
 * discovery service.
 */
public class ServiceDiscoveryClient {
    public HttpClient httpClient;

    public ProtectionConfig config;

    public ServiceTracker serviceTracker;

    /**
     * Constructor
     *
     * @param httpClient The client for HTTP communication
     * @param config The protection configuration
     * @param serviceTracker Tracks the server operation performed during the
     *            service discovery; also used as the REST client
     */
    public ServiceDiscoveryClient(HttpClient httpClient, ProtectionConfig config, ServiceTracker serviceTracker) {
        this.httpClient = httpClient;
        this.config = config;
        this.serviceTracker = serviceTracker;
    }

    /**
     * buildDiscoveryUrl
     *
     * @return {@link String}
     * @throws ProtectionException
     */
    public final String buildDiscoveryUrl(String discoveryServiceUrl, Domain input) throws ProtectionException {
        StringBuilder urlBuilder = new StringBuilder();

        // A null domain is rejected before any URL is built.
        if (input == null) {
            throw new ProtectionException("ServiceDiscoveryClient", "Email and domain are invalid");
        }

        // handling situation when discoveryServiceUrl comes with scheme
        if (discoveryServiceUrl.contains("//")) {
            if (LogConfig.isHttpMode()) {
                if (!discoveryServiceUrl.toLowerCase(Locale.US).startsWith("http://")) {
                    throw new ProtectionException("ServiceDiscoveryClient", "The following discovery service has an "
                            + "unknown protocol: " + discoveryServiceUrl);
                }
            } else {
                if (!discoveryServiceUrl.toLowerCase(Locale.US).startsWith("https://")) {
                    throw new ProtectionException("ServiceDiscoveryClient",
                            "The following discovery service is unsecured: " + discoveryServiceUrl);
                }
            }
        } else {
            urlBuilder.append("https://");
        }

        urlBuilder.append(discoveryServiceUrl);

        // append the discovery path unless the url already ends with it
        if (!discoveryServiceUrl.toLowerCase(Locale.US).endsWith(LogConfig.getDiscoveryPathPrefix()
                + LogConfig.getDiscoveryPathSuffix())) {
            // Only the URL is lowercased for the check above, so the configured path must be
            // lowercase to be recognised and not appended twice.
            urlBuilder.append(LogConfig.getDiscoveryPathPrefix());
            urlBuilder.append(LogConfig.getDiscoveryPathSuffix());
        }

        // The original input is URL-encoded and appended after "email=" or "service=" depending on its
        // kind.
        if (input.isEmail()) {
            urlBuilder.append("?email=");
            urlBuilder.append(encodeQueryValue(input.getOriginalInput()));
        } else {
            urlBuilder.append("?service=");
            urlBuilder.append(encodeQueryValue(input.getOriginalInput()));
        }

        return urlBuilder.toString();
    }

    private static String encodeQueryValue(String value) throws ProtectionException {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ProtectionException("ServiceDiscoveryClient", "UTF-8 encoding is not supported", e);
        }
    }

    /**
     * Fetches the details of the services discovered in the discoveryServiceUrl
     *
     * @param input The domain or email from which the desired service is to be
     *            discovered
     * @param header The header for HTTP requests
     * @param discoveryServiceUrl The url of the discovery
     * @return The details of the discovered service.
     * @throws ProtectionException On invalid input or generic error
     * @see ServiceDiscoveryDetails
     */
    public ServiceDiscoveryDetails fetchServiceDiscovery(Domain input, String header, String discoveryServiceUrl)
            throws ProtectionException {
        // Called outside the try, so its exceptions propagate directly and the server operation is
        // never set or cleared for them.
        String url = buildDiscoveryUrl(discoveryServiceUrl, input);

        try {
            // serviceTracker must also be a RestClient. Otherwise the ClassCastException is turned
            // into a ProtectionException below.
            RestClient defaultRestClient = RestClient.class
                    .cast(this.serviceTracker);
            defaultRestClient.setAuthHeader(header);

            HttpRequest req = this.httpClient.createRequest(new URL(url), HttpMode.GET);

            // Set just before execute. The finally block clears it on every path, including thrown
            // errors.
            this.serviceTracker.setServerOperation("GetServiceDiscoveryURLsServerOp");

            HttpResponse response = defaultRestClient.execute(req);

            if (response.getResponseCode() == 200) {
                String body = response.getBody();
                // The body is wrapped as {"Array": body} so a top-level JSON array can be
                // deserialized into ServiceDiscoveryDetails.
                return ServiceLocator.getInstance().deserialize(ServiceDiscoveryDetails.class,
                        "{\"Array\": " + body + "}");
            }

            LogUtil.errorValues("ServiceDiscoveryClient", "Discovery service was expected to fail with code: ", 401 , " Instead it received code: "
                    , response.getResponseCode() + " with message: ", response.getBody());

            // Every non-200 response ends in the exception built by RestErrorFactory. This method
            // never returns null.
            throw RestErrorFactory.mapError(response.getResponseCode(),
                    response.getBody());

        } catch (ClassCastException e) {
            throw new ProtectionException("ServiceDiscoveryClient",
                    "Get service discovery input authentication doesn't receive token, developer error", e);
        } catch (JackException je) {
            throw new ServiceNotAvailableException(je);
        } catch (MalformedURLException e) {
            // The full built URL is included in the message.
            throw new ProtectionException("ServiceDiscoveryClient", "Malformed Url Request: " + url, e);
        } finally {
            this.serviceTracker.setServerOperation(null);
        }
    }

}
