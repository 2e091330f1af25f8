/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.flows;

/** The container format a flow works on. */
public enum RMSFlowFlavor {
    PFILE, CUSTOM
}
