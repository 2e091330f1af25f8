/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement;

/** What the user is asked to agree to. */
public enum ConsentType {
    SERVICE_URL_CONSENT, DOCUMENT_TRACKING_CONSENT
}
