/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.flows;

/** What a flow does with protected content. */
public enum RMSFlowType {
    CONSUME, PUBLISH
}
