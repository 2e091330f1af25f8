package com.garmevel.horizonSDK.events;

/**
 * The muxer has started all its tracks: recording is under way.
 */
public class MuxerStartedAllTracksEvent {
}
