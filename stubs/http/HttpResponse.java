/*
 * Stand-in for the SDK's HTTP response type of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package http;

public interface HttpResponse {
    int getResponseCode();

    String getBody();
}
