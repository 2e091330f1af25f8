package com.garmevel.horizonSDK.events;

/**
 * A preview frame was dropped.
 */
public class FrameDroppedEvent {
}
