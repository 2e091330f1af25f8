/*
 * Turns gravity or accelerometer samples into leveling frame parameters. startRunning builds a
 * fresh AngleQueue, ClockConverter and FrameParamsCalculator and registers a sensor listener on a
 * dedicated HandlerThread. Each sample is converted to Unix-time nanoseconds and queued. Frame and
 * photo queries look up yaw and roll for a timestamp and pass them, with the current aspect ratios
 * and leveler settings, to the calculator. A watchdog posts a not-responding event if no sample
 * arrives within 5 seconds, and the first sample of each run posts a responded event. Setters,
 * queries and enqueueing synchronize on the instance.
 */
package com.garmevel.horizonSDK;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.common.eventbus.EventBus;
import com.garmevel.horizonSDK.Utils.CameraUtils;
import com.garmevel.horizonSDK.Utils.Utils;
import com.garmevel.horizonSDK.events.SensorNotRespondingEvent;
import com.garmevel.horizonSDK.events.SensorRespondedEvent;
import com.garmevel.horizonSDK.hEngine.AcceleSensorEvent;
import com.garmevel.horizonSDK.hEngine.AngleQueue;
import com.garmevel.horizonSDK.hEngine.CalibrationData;
import com.garmevel.horizonSDK.hEngine.ClockConverter;
import com.garmevel.horizonSDK.hEngine.FrameParamsCalculator;

import java.io.File;

public class FrameParametersManager
{
  private HVTCamera camera;
  /**
   * Used only to look up the camera-to-sensor angle; it stays 0 until onCameraOpened is called.
   */
  private int       cameraId;

  private AngleQueue      angleQueue;
  private File            calibrationFile;
  /**
   * Both ratios stay 1.0 until setCameraResolution and setOutputSize are called.
   */
  private float           cameraAspectRatio   = 1.0f;
  private HVTVars.HVTLevelerCropMode cropMode           = HVTVars.HVTLevelerCropMode.FLEX;
  private HVTVars.HVTLevelerFlexSpeed flexSpeed           = HVTVars.HVTLevelerFlexSpeed.SMOOTH;
  private EventBus        eventBus;
  private HVTVars.HVTLevelerLockedOrientation lockedOrientation = HVTVars.HVTLevelerLockedOrientation.AUTO;
  private float           outputAspectRatio   = 1.0f;
  private ClockConverter  clockConverter;
  private FrameParamsCalculator frameParamsCalculator;
  private boolean         isRecording;
  private boolean         running;
  private SensorManager   sensorManager;
  /**
   * Written by the listener and read by the watchdog. Both run on sensorHandler's thread, because
   * the listener is registered with that handler.
   */
  private boolean         sensorResponding    = false;
  private boolean         sensorRespondedNotified = false;
  private Handler         sensorHandler;
  private HandlerThread   sensorThread;
  /**
   * -1 means the sensor is chosen automatically in startRunning. Once chosen, the type is stored
   * and kept across restarts.
   */
  private int             sensorType          = -1;

  public FrameParametersManager(Context context, HVTCamera camera, EventBus eventBus)
  {
    this.camera = camera;
    this.eventBus = eventBus;
    sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    sensorThread = new HandlerThread("sensorThread");
    // The thread must be started before getLooper, which waits for the looper to exist.
    sensorThread.start();
    sensorHandler = new Handler(sensorThread.getLooper());
    cameraId = 0;
  }

  private SensorEventListener sensorListener = new SensorEventListener()
  {
    @Override
    public void onSensorChanged(SensorEvent event)
    {
      // Relies on startRunning having created clockConverter and angleQueue before the listener
      // was registered.
      enqueueSensorEvent(new AcceleSensorEvent(event));
      sensorResponding = true;
      if (!sensorRespondedNotified)
      {
        postSensorRespondedEvent();
        sensorRespondedNotified = true;
      }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  };

  private Runnable sensorTimeoutCheck = new Runnable()
  {
    @Override
    public void run()
    {
      if (!sensorResponding)
      {
        postSensorNotRespondingEvent();
      }
    }
  };

  private void postSensorNotRespondingEvent()
  {
    eventBus.post(new SensorNotRespondingEvent());
  }

  private void postSensorRespondedEvent()
  {
    eventBus.post(new SensorRespondedEvent());
  }

  private synchronized void enqueueSensorEvent(AcceleSensorEvent sensorEvent)
  {
    // The queue stores times converted by clockConverter rather than the raw SensorEvent
    // timestamps.
    sensorEvent.timestamp = clockConverter.convertToUnixTimeNano(sensorEvent.timestamp);
    angleQueue.enqueueEvent(sensorEvent);
  }

  public HVTVars.HVTLevelerCropMode getCropMode()
  {
    return cropMode;
  }

  public HVTVars.HVTLevelerFlexSpeed getFlexSpeed()
  {
    return flexSpeed;
  }

  public synchronized float[] getFrameParamsForTimestamp(long timestamp)
  {
    float[] frameParams;
    if (angleQueue == null)
    {
      // Before the first startRunning, {0, 1} is returned without touching the calculator.
      frameParams = new float[]{0, 1};
    }
    else
    {
      float[] yawAndRoll = angleQueue.anglesForTimestamp(timestamp);
      boolean smoothMovement = flexSpeed == HVTVars.HVTLevelerFlexSpeed.SMOOTH;
      frameParams = frameParamsCalculator.getFrameParamsForData(
          timestamp,
          yawAndRoll[0],
          yawAndRoll[1],
          outputAspectRatio,
          cameraAspectRatio,
          cropMode,
          lockedOrientation,
          false,
          smoothMovement,
          isRecording);
    }
    // Only the first two calculator values are returned, in a new array.
    return new float[]{frameParams[0], frameParams[1]};
  }

  public HVTVars.HVTLevelerLockedOrientation getLockedOrientation()
  {
    return lockedOrientation;
  }

  /**
   * Unlike getFrameParamsForTimestamp, the calculator's array is returned whole.
   */
  public synchronized float[] getPhotoFrameParamsForTimestamp(long timestamp)
  {
    if (angleQueue == null)
    {
      return new float[]{0, 1};
    }
    float[] yawAndRoll = angleQueue.anglesForTimestamp(timestamp);
    boolean smoothMovement = flexSpeed == HVTVars.HVTLevelerFlexSpeed.SMOOTH;
    return frameParamsCalculator.getPhotoFrameParamsForData(
        timestamp,
        yawAndRoll[0],
        yawAndRoll[1],
        outputAspectRatio,
        cameraAspectRatio,
        cropMode,
        lockedOrientation,
        false,
        smoothMovement,
        isRecording);
  }

  public synchronized void onCameraOpened(int cameraId)
  {
    // Stored even when not running, so the next startRunning uses this camera's angle. When a
    // queue exists, its angle is updated in degrees-to-radians form.
    this.cameraId = cameraId;
    if (angleQueue == null)
    {
      return;
    }
    float angle = (float)Math.toRadians(CameraUtils.getCameraToSensorAngle(cameraId));
    angleQueue.setCameraToSensorAngle(angle);
  }

  /**
   * After release, sensorHandler is null, so startRunning and stopRunning must not be called
   * again.
   */
  public void release()
  {
    stopRunning();
    sensorThread.quit();
    sensorThread = null;
    sensorHandler = null;
    eventBus = null;
    camera = null;
  }

  public synchronized void setCameraResolution(Size size)
  {
    cameraAspectRatio = size.getAspectRatio();
  }

  public synchronized void setCropMode(HVTVars.HVTLevelerCropMode newValue)
  {
    cropMode = newValue;
  }

  public synchronized void setFlexSpeed(HVTVars.HVTLevelerFlexSpeed newValue)
  {
    flexSpeed = newValue;
  }

  public synchronized void setIsRecording(boolean newValue)
  {
    isRecording = newValue;
  }

  public synchronized void setLockedOrientation(HVTVars.HVTLevelerLockedOrientation newValue)
  {
    lockedOrientation = newValue;
  }

  public synchronized void setOutputSize(Size size)
  {
    outputAspectRatio = size.getAspectRatio();
  }

  public synchronized void setSensor(int sensorType, File calibrationFile)
  {
    // A calibration file needs an explicit sensor type.
    if (sensorType == -1 && calibrationFile != null)
    {
      throw new RuntimeException("Sensor type must be specified for given calibration file.");
    }
    this.sensorType = sensorType;
    this.calibrationFile = calibrationFile;
    // Restarts so a new sensor or calibration applies at once. The restart builds a new queue, so
    // earlier samples are dropped.
    if (running)
    {
      stopRunning();
      startRunning();
    }
  }

  public synchronized void startRunning()
  {
    if (sensorType == -1)
    {
      // Prefers the gravity sensor and falls back to the accelerometer.
      sensorType = Utils.isGravitySensorAvailable(sensorManager) ? Sensor.TYPE_GRAVITY : Sensor.TYPE_ACCELEROMETER;
    }
    CalibrationData calibrationData = new CalibrationData(calibrationFile);
    calibrationData.setCameraToSensorAngle((float)Math.toRadians(CameraUtils.getCameraToSensorAngle(cameraId)));
    angleQueue = new AngleQueue(calibrationData);
    clockConverter = new ClockConverter();
    frameParamsCalculator = new FrameParamsCalculator(HorizonSDKInt.SCALE_FILTER_FREQUENCY);
    sensorResponding = false;
    sensorRespondedNotified = false;
    // The watchdog fires once, 5000 ms after start, and reports only if no sample arrived in that
    // time.
    sensorHandler.postDelayed(sensorTimeoutCheck, 5000);
    // Requested sampling period in microseconds: 10000 µs asks for about 100 Hz, and 1 µs on the
    // Nexus 6P asks for the fastest rate.
    int delayInMicros = Utils.isNexus6p() ? 1 : 10000;
    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(sensorType), delayInMicros, sensorHandler);
    running = true;
  }

  public void stopRunning()
  {
    // The queue is kept, so frame queries keep answering from the samples already received.
    sensorManager.unregisterListener(sensorListener);
    sensorHandler.removeCallbacks(sensorTimeoutCheck);
    running = false;
  }
}
