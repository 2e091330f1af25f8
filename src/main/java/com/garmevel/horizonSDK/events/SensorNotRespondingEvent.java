package com.garmevel.horizonSDK.events;

/**
 * The motion sensor has stopped sending values.
 */
public class SensorNotRespondingEvent {
}
