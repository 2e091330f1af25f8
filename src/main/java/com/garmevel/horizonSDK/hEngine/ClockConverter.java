package com.garmevel.horizonSDK.hEngine;

import android.os.SystemClock;
import android.util.Log;

/**
 * Helper class to manage possible time-source offsets across time-domains for a constant time frame
 */
public class ClockConverter {

    public int clockType;
    public int sampleCount;
    public int mismatchCount;
    public long monotonicOffset;
    public long elapsedRealtimeOffset;
    public long customOffset;

    /**
     * Creates new instance of ClockConverter
     */
    public ClockConverter() {
        customOffset = 0;
        reset();
    }

    /**
     * Convert time intervals of different sources to a single base.
     *
     * @param mediaTimeStamp in nano seconds of a new frame
     * @return the mediaTimeStamp in the Unix time base, in nano seconds
     */
    public long convertToUnixTimeNano(long mediaTimeStamp) {
        // Recompute the clock type on the first time stamp after a reset and on every fifth time stamp
        if (clockType == 0 || sampleCount == 0) {
            int newClockType = computeClockType(mediaTimeStamp);
            if (clockType == 0) { // if it is the first frame after the reset set it as the initial clock
                setClockType(newClockType);
            } else if (newClockType != clockType) { // if clock is not matching the current clock
                ++mismatchCount;
                // Check to see if the clock mismatched five times in a row.
                if (mismatchCount == 5) {
                    mismatchCount = 0;
                    // Don't switch too willy nilly, make sure the numbers are
                    // worth switching for.
                    if (shouldSwitchClock(newClockType)) {
                        Log.w("ClockConverter", "Clock type changed from " + clockType + " to " + newClockType);
                        setClockType(newClockType);
                    }
                }
            } else { // If everything checks out then carry on...
                mismatchCount = 0;
            }
        }
        // sampleCount cycles 0..4, so the clock is rechecked every fifth call. A switch needs five
        // mismatching checks in a row, i.e. 25 calls.
        sampleCount = (sampleCount + 1) % 5;

        long clockOffset;
        // Clock types: 1 UTC, 2 monotonic, 3 elapsed realtime, anything else uses the custom
        // offset.
        switch (clockType) {
            case 1:
                clockOffset = 0;
                break;
            case 2:
                clockOffset = monotonicOffset;
                break;
            case 3:
                clockOffset = elapsedRealtimeOffset;
                break;
            default:
                clockOffset = customOffset;
        }

        return clockOffset + mediaTimeStamp;
    }

    public long convertUnixTimeToNanoTime(long timeStampNano){
        // Always inverts the monotonic offset, whichever clock type convertToUnixTimeNano is
        // using.
        return timeStampNano - monotonicOffset;
    }

    /**
     * Reset clock and offsets
     */
    public void reset() {
        clockType = 0;
        sampleCount = 0;
        mismatchCount = 0;
        // Each offset maps its clock onto Unix nanoseconds. currentTimeMillis limits them to
        // millisecond precision.
        monotonicOffset = System.currentTimeMillis() * 1000000l - System.nanoTime();
        elapsedRealtimeOffset = System.currentTimeMillis() * 1000000l - SystemClock.elapsedRealtimeNanos();
        customOffset = 0;
    }

    // Figure out which clock the time stamp is on. Zero - Unknown, One - Utc, Two - monotonic clock, three - real time clock, four - Custom.
    private int computeClockType(long mediaTimeStamp) {
        // Check to see if it is UTC time.
        if (mediaTimeStamp > 39420000000000000L) {
            return 1;
        }

        long now = System.currentTimeMillis() * 1000000L;
        long monotonicDiff = Math.abs(mediaTimeStamp + monotonicOffset - now);
        long realtimeDiff = Math.abs(mediaTimeStamp + elapsedRealtimeOffset - now);

        // Figure out which clock it's on.
        if (monotonicDiff < 400000000L || realtimeDiff < 400000000L) {
            if (Math.abs(elapsedRealtimeOffset - monotonicOffset) < 20000000L || monotonicDiff < realtimeDiff) {
                return 2;
            } else {
                return 3;
            }
        } else {
            // The custom offset is anchored to this timestamp, so this frame converts to the
            // current wall time.
            customOffset = now - mediaTimeStamp;
            if (Math.abs(mediaTimeStamp + customOffset - now) > 50000000L) {
                customOffset = now - mediaTimeStamp;
            }
            return 4;
        }
    }

    // Check to see if we should switch the clock type. (The offsets need to differ by at least
    // 30ms to switch between the monotonic and the real time clock).
    private boolean shouldSwitchClock(int newClockType) {
        if ((newClockType == 2 && clockType == 3) || (newClockType == 3 && clockType == 2)) {
            if (Math.abs(elapsedRealtimeOffset - monotonicOffset) < 30000000L) {
                return false;
            }
        }
        return true;
    }

    // Set the clock type
    private void setClockType(int type) {
        if (type == 4) {
            Log.w("ClockConverter", "Unknown clock type selected");
        }
        clockType = type;
    }
}
