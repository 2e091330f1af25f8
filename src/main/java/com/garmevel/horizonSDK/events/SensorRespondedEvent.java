package com.garmevel.horizonSDK.events;

/**
 * The motion sensor sends values again.
 */
public class SensorRespondedEvent {
}
