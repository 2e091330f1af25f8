package com.garmevel.horizonSDK.hEngine;

import android.hardware.Sensor;
import android.util.Log;

import java.util.ListIterator;

/**
 * Queue for acceleration data used to find angles for camera-frame timestamps
 * This is a time-ordered, fixed-capacity queue.
 */
public class AngleQueue {
    /**
     * Once 100 events are held, each tail insert evicts the oldest. An event older than all held
     * events is dropped when the queue is full.
     */
    private static int queueCapacity = 100;

    /**
     * Acceleration events ordered by timestamp
     */
    private BoundedLinkedList<AcceleSensorEvent> events = new BoundedLinkedList<>(queueCapacity);

    /**
     * Low-pass filters for each accelerometer axis
     */
    private LowPassFilter xFilter = new LowPassFilter(5.0);
    private LowPassFilter yFilter = new LowPassFilter(5.0);
    private LowPassFilter zFilter = new LowPassFilter(5.0);

    private CalibrationData calibration;

    public AngleQueue(final CalibrationData calibrationData) {
        calibration = calibrationData;
    }


    // MARK: - Reset

    private void resetState() {
        xFilter.reset();
        yFilter.reset();
        zFilter.reset();
        events.clear();
    }


    /**
     * Find the acceleration event closest to the given time and interpolate the angle between it
     * and its neighbour
     * @param timeStamp to estimate the angles for in nanoseconds
     * @return interpolated angle and the z acceleration (in g) of the closest event
     */
    public float[] anglesForTimestamp(long timeStamp) {
        // A zero timestamp or an empty queue gives angle 0 and z 0.
        if (timeStamp == 0){
            return new float[]{0, 0};
        }

        // Offset between frame and sensor timestamps
        final long nanoIntervalFromFrameToEvents = 0;

        timeStamp += nanoIntervalFromFrameToEvents;

        // Make sure we have the two closest points
        ListIterator<AcceleSensorEvent> iterator = findIteratorForTimestamp(timeStamp);

        if (iterator == null){
            return new float[]{0, 0};
        }

        float[] receivedAngles = new float[2];
        // Reads the closest event, then steps back so interpolateAngle starts from that same
        // element.
        AcceleSensorEvent currentAcceleSensorEvent = iterator.next();
        iterator.previous();

        // Interpolate the angle between the neighbouring events
        float interpolatedAngle = interpolateAngle(iterator, timeStamp);
        receivedAngles[0] = interpolatedAngle;
        float accelStartY = currentAcceleSensorEvent.values[2];
        // Index 2 is the filtered z axis, scaled by standard gravity into g, e.g. 9.80665 m/s²
        // gives 1.0.
        receivedAngles[1] = accelStartY/9.80665f;
        return receivedAngles;
    }

    /**
     * Put new event with timestamp into queue (ordered)
     * @param sensorEvent newly updated acceleration event
     */
    public void enqueueEvent(AcceleSensorEvent sensorEvent) {
        // Calibration and filtering write into the event's own values array before it is queued.
        // The filters see events in arrival order, not timestamp order.
        preprocessEvent(sensorEvent);
        if (events.size() == 0) {
            events.add(sensorEvent);
        } else {
            boolean eventWasAdded = false;
            // Scans from the newest event and inserts after the first strictly earlier one, so an
            // equal timestamp goes before the existing event.
            ListIterator<AcceleSensorEvent> iterator = events.listIterator(events.size());        // Must be in reverse
            while(iterator.hasPrevious()){
                AcceleSensorEvent item = iterator.previous();
                if (sensorEvent.timestamp > item.timestamp){
                    eventWasAdded = true;
                    // After previous(), nextIndex() is the item's index, so the new event goes
                    // right after it; the tail slot goes through addLast so it evicts when full.
                    if(iterator.nextIndex()+1==events.size())
                        events.addLast(sensorEvent);
                    else
                        events.add(iterator.nextIndex()+1, sensorEvent);
                    break;
                }
            }
            // Older than every held event: it goes to the front, unless the queue is full.
            if (!eventWasAdded){
                events.addFirst(sensorEvent);
            }
        }
    }

    // MARK: - Debug

    public void printQueue() {
        ListIterator<AcceleSensorEvent> iterator = events.listIterator();
        while(iterator.hasNext()){
            AcceleSensorEvent event = iterator.next();
            System.out.printf("lala %d%n",event.timestamp);
        }
    }

    /**
     * Queued events and filter state were computed with the old rotation, so both are cleared
     * before the new angle is stored. An exactly equal angle changes nothing.
     */
    public void setCameraToSensorAngle(final float cameraToSensorAngle) {
        if(calibration.getCameraToSensorAngle() == cameraToSensorAngle)
            return;

        final float previousCameraToSensorAngle = calibration.getCameraToSensorAngle();
        Log.i("AngleQueue", "Updating sensor angle from " + previousCameraToSensorAngle + " to " + cameraToSensorAngle + ".");
        resetState();
        calibration.setCameraToSensorAngle(cameraToSensorAngle);
    }

    public void test() {
        for (int i = 0; i < 2000; i = i + 10) {
            AcceleSensorEvent event = new AcceleSensorEvent();
            event.timestamp = i;
            event.values = new float[3];
            enqueueEvent(event);
        }

        printQueue();
        long time = System.currentTimeMillis();
        ListIterator<AcceleSensorEvent> iterator = findIteratorForTimestamp(1026);
        AcceleSensorEvent curr = iterator.next();
        System.out.printf("timestamp found: %d%n", curr.timestamp);
        time = System.currentTimeMillis() - time;
        float now = time / 1000.f;
        System.out.printf("aaa %f%n", now);
    }

    private float angleFromAcceleration(float[] accValues){
        // Angle of the x/y acceleration vector in radians, negated, so it lies within [-π, π].
        return (float) -Math.atan2(accValues[1], accValues[0]);
    }

    private void preprocessEvent(AcceleSensorEvent sensorEvent) {
        calibration.transformSensorData(sensorEvent.values);

        // Every event gets the calibration transform; only accelerometer events are low-pass
        // filtered.
        if (sensorEvent.sensorType == Sensor.TYPE_ACCELEROMETER) {
            sensorEvent.values[0] = (float) xFilter.filterInput(sensorEvent.timestamp, sensorEvent.values[0]);
            sensorEvent.values[1] = (float) yFilter.filterInput(sensorEvent.timestamp, sensorEvent.values[1]);
            sensorEvent.values[2] = (float) zFilter.filterInput(sensorEvent.timestamp, sensorEvent.values[2]);
        }
    }
    /**
     * Find the position of the event closest to the given timestamp
     * @param timeStamp to look up in nanoseconds
     * @return iterator whose next element is the closest event, or null if the queue is empty
     */
    private ListIterator<AcceleSensorEvent> findIteratorForTimestamp(long timeStamp) {
        if (events.size() == 0)
            return null;

        boolean eventWasAdded = false;
        ListIterator<AcceleSensorEvent> iterator = events.listIterator(events.size());        // Must be in reverse
        while(iterator.hasPrevious()){
            AcceleSensorEvent item = iterator.previous();
            // Events at or after the target are skipped. The first strictly earlier event is then
            // compared with its successor, which is at or after the target.
            long dt = timeStamp - item.timestamp;
            if (dt <= 0)
                continue;
            // If the earlier event is not the last, peek at the later one. The iterator ends just
            // before whichever is closer, and a tie goes to the later event.
            if(iterator.nextIndex()+1!=events.size()){
                iterator.next();
                AcceleSensorEvent peek = iterator.next();
                iterator.previous();
                // Step back when the earlier event is closer
                if (dt < peek.timestamp - timeStamp){
                    iterator.previous();
                }
            }
            eventWasAdded = true;
            break;
        }

        // If every event is at or after the target, the iterator is left at the start, so the
        // first event is used.
        if (eventWasAdded)
            return iterator;
        return iterator;
    }

    /**
     * Pairs the closest event with its neighbour on the target's side and blends linearly. At
     * either end of the queue it falls back to the closest event's own angle.
     */
    private float interpolateAngle(ListIterator<AcceleSensorEvent> iterator, final long timeStamp) {
        AcceleSensorEvent event1 = iterator.next();
        AcceleSensorEvent event0 = null;
        AcceleSensorEvent event2 = null;

        // An exact timestamp match takes the else branch. The fraction is then 1, giving event1's
        // own angle.
        if (timeStamp > event1.timestamp) {
            if (iterator.hasNext()) {
                event2 = iterator.next();
                event0 = event1;
            }
        } else {
            // Undo the next() so the following previous() returns the event before event1.
            iterator.previous();
            if (iterator.hasPrevious()) {
                event0 = iterator.previous();
                event2 = event1;
            }
        }

        float outAngle = 0.0f;
        if (event0 != null && event2 != null) {
            final long t2 = event2.timestamp;
            final long t0 = event0.timestamp;
            float angle0 = angleFromAcceleration(event0.values);
            float angle2 = angleFromAcceleration(event2.values);
            angle2 = MathUtils.correctAngleToPreviousAngle(angle0, angle2);
            // The pair brackets the target, so this lies in [0, 1], e.g. t0=100, t2=200, target
            // 150 gives 0.5.
            float angleSlope = (timeStamp-t0) / (float)(t2-t0);
            outAngle = angle0 + angleSlope* (angle2 - angle0);

        } else {
            outAngle = angleFromAcceleration(event1.values);
        }
        return outAngle;
    }
}
