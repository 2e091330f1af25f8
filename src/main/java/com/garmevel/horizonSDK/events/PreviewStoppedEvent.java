package com.garmevel.horizonSDK.events;

/**
 * The preview has stopped.
 */
public class PreviewStoppedEvent {
}
