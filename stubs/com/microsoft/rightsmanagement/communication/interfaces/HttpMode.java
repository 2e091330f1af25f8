/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.communication.interfaces;

/** HTTP method of a service call. */
public enum HttpMode {
    GET, POST
}
