/*
 * Stand-in for the SDK's REST client of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package service;

import com.microsoft.rightsmanagement.jack.exceptions.JackException;

import call.HttpRequest;
import http.HttpResponse;

/** Sends a request with the caller's authorization header. */
public interface RestClient extends ServiceTracker {
    void setAuthHeader(String header);

    HttpResponse execute(HttpRequest request) throws JackException;
}
