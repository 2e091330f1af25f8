package com.garmevel.horizonSDK.events;

/**
 * The camera preview could not be started.
 */
public class PreviewFailedToStartEvent {
}
