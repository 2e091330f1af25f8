/*
 * Stand-in for the SDK's HTTP client type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package http;

import com.microsoft.rightsmanagement.communication.interfaces.HttpMode;

import java.net.URL;

import call.HttpRequest;

/** Makes the requests that the SDK's REST client sends. */
public interface HttpClient {
    HttpRequest createRequest(URL url, HttpMode mode);
}
