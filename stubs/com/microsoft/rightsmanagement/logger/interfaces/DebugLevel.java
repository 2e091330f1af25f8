/*
 * Stand-in for the Microsoft Rights Management (RMS) SDK for Android, which no registry serves:
 * only what the app's RMS code calls.
 */
package com.microsoft.rightsmanagement.logger.interfaces;

/** Levels of the SDK's log, least severe first. */
public enum DebugLevel {
    Verbose, Debug, Info, Warning, Error, Fatal
}
