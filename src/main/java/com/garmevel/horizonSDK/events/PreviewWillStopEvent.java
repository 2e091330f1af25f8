package com.garmevel.horizonSDK.events;

/**
 * The preview is about to stop.
 */
public class PreviewWillStopEvent {
}
