/*
 * Puts the camera encoder, the microphone encoder and the leveling frame-parameter manager behind
 * one camera API whose lifecycle is driven by a state machine over CameraState. Public lifecycle
 * calls either fire a state-machine event or enqueue a flow, and the transitions registered in the
 * constructor do the encoder work and notify the app listener. The components report back over a
 * Guava EventBus. The subscriber methods re-post each report as a state-machine event onto the
 * Handler built in the constructor, so those transitions run on that handler's thread. Settings
 * and queries outside the lifecycle pass straight through to the encoder or the manager.
 */
package com.garmevel.horizonSDK;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.common.eventbus.DeadEvent;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.garmevel.horizonSDK.Utils.Utils;
import com.garmevel.horizonSDK.av.AndroidMuxer;
import com.garmevel.horizonSDK.av.Muxer;
import com.garmevel.horizonSDK.events.FrameDroppedEvent;
import com.garmevel.horizonSDK.events.MuxerFinishedEvent;
import com.garmevel.horizonSDK.events.MuxerStartedAllTracksEvent;
import com.garmevel.horizonSDK.events.PhotoCapturedEvent;
import com.garmevel.horizonSDK.events.PreviewFailedToStartEvent;
import com.garmevel.horizonSDK.events.PreviewHasBeenRunningEvent;
import com.garmevel.horizonSDK.events.PreviewStartedEvent;
import com.garmevel.horizonSDK.events.PreviewStoppedEvent;
import com.garmevel.horizonSDK.events.PreviewWillStopEvent;
import com.garmevel.horizonSDK.events.SensorNotRespondingEvent;
import com.garmevel.horizonSDK.events.SensorRespondedEvent;
import com.garmevel.horizonSDK.events.SnapshotCapturedEvent;
import com.garmevel.horizonSDK.state_machine.Event;
import com.garmevel.horizonSDK.state_machine.Flow;
import com.garmevel.horizonSDK.state_machine.HVTStateMachine;
import com.garmevel.horizonSDK.state_machine.SimpleEventHandler;
import com.garmevel.horizonSDK.state_machine.StateEnum;

import java.io.File;
import java.util.Arrays;

public final class HVTCamera {

    /**
     * Flows bundle per-state event triggers. startRunning, stopRunning and destroy enqueue these
     * flows instead of firing one event, so the request can be met from more than one state.
     */
    private final Flow startFlow = new Flow("START_RUNNING");
    private final Flow stopFlow = new Flow("STOP_RUNNING");
    private final Flow destroyFlow = new Flow("DESTROY");

    /**
     * Request events are fired by the public methods. Where a payload type is given, the payload
     * is handed to the transition handler as its data argument.
     */
    private final Event shouldStartRunning = new Event("SHOULD_START_RUNNING");
    private final Event shouldStopRunning = new Event("SHOULD_STOP_RUNNING");
    private final Event shouldRelease = new Event("SHOULD_RELEASE");
    private final Event<CameraEncoder.HVTCameraParameters> shouldChangeCamera = new Event("SHOULD_CHANGE_CAMERA");
    private final Event<RecordingRequest> shouldStartRecording = new Event("SHOULD_START_RECORDING");
    private final Event shouldStopRecording = new Event("SHOULD_STOP_RECORDING");
    private final Event<File> shouldCapturePhoto = new Event("SHOULD_CAPTURE_PHOTO");

    /**
     * Completion events are fired only from the EventBus subscribers below, always through the
     * handler. They move the machine out of the transient states STARTING, STOPPING,
     * STARTING_RECORDING, STOPPING_RECORDING, HOT_SWAPPING_CAMERA and PHOTO_CAPTURING.
     */
    private final Event<PreviewStartedEvent> previewStartedEvent = new Event("ON_PREVIEW_STARTED");
    private final Event previewFailedToStartEvent = new Event("ON_PREVIEW_FAILED_TO_START");
    private final Event previewStoppedEvent = new Event("ON_PREVIEW_STOPPED");
    private final Event muxerStartedEvent = new Event("ON_MUXER_STARTED");
    private final Event<File> muxerFinishedEvent = new Event("ON_MUXER_FINISHED");
    private final Event<PhotoCapturedEvent> photoCapturedEvent = new Event("ON_PHOTO_CAPTURED");

    private MicrophoneEncoder microphoneEncoder;
    private CameraEncoder cameraEncoder;

    private HVTCameraListener listener = null;
    private HVTCameraPrivateListener privateListener = null;
    /**
     * Adapter between the state machine and the app listener. Each method checks for a null
     * listener, so callbacks are dropped once the listener is unset or cleared by release. The
     * posted variants read listener when the Runnable runs, not when it is posted.
     */
    private final HVTCameraListener internalListener = new HVTCameraListener() {

        @Override
        public void onAngleUpdated(final float x, final float y) {
            if (listener != null) {
                listener.onAngleUpdated(x, y);
            }
        }

        @Override
        public void onFailedToStart() {
            if (listener != null) {
                listener.onFailedToStart();
            }
        }

        @Override
        public void onPhotoCaptured(final File file, final boolean success) {
            // Posted rather than called directly, so the app receives it on the handler's thread
            // and only after the transition that produced it has returned.
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onPhotoCaptured(file, success);
                    }
                }
            });
        }

        @Override
        public void onPreviewHasBeenRunning(final Camera.Parameters params, final int facing) {
            handler.post(new Runnable() {
                public void run() {
                    if (listener != null) {
                        listener.onPreviewHasBeenRunning(params, facing);
                    }
                }
            });
        }

        @Override
        public void onRecordingFinished(final File file, final boolean success) {
            if (listener != null) {
                listener.onRecordingFinished(file, success);
            }
        }

        @Override
        public void onRecordingHasStarted() {
            if (listener != null) {
                listener.onRecordingHasStarted();
            }
        }

        @Override
        public void onRecordingWillStop() {
            if (listener != null) {
                listener.onRecordingWillStop();
            }
        }

        @Override
        public void onSensorNotResponding() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                if (listener != null) {
                    listener.onSensorNotResponding();
                }
                }
            });
        }

        @Override
        public void onSensorResponded() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                if (listener != null) {
                    listener.onSensorResponded();
                }
                }
            });
        }

        @Override
        public void onSnapshotCaptured(final File file) {
            if (listener != null) {
                listener.onSnapshotCaptured(file);
            }
        }

        @Override
        public void onStartedRunning(Camera.Parameters params, int facing) {
            if (listener != null) {
                listener.onStartedRunning(params, facing);
            }
        }

        @Override
        public void onStoppedRunning() {
            if (listener != null) {
                listener.onStoppedRunning();
            }
        }

        @Override
        public void onWillStopRunning() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onWillStopRunning();
                    }
                }
            });
        }
    };

    /**
     * Payload of shouldStartRecording. The constructor is private, so only startRecording builds
     * one. A null camcorderProfile is allowed and is resolved in the transition handler.
     */
    public static class RecordingRequest {

        public File file;
        public HVTCamcorderProfile camcorderProfile;

        private RecordingRequest() {}
    }

    /**
     * UNINITIALIZED is reached only through release. INITIALIZED is both the starting state and
     * the stopped state, and any state from STARTING_RECORDING through STOPPING_RECORDING counts
     * as recording.
     */
    public enum CameraState implements StateEnum {
        UNINITIALIZED,
        INITIALIZED,
        STARTING,
        RUNNING_IDLE,
        STOPPING,
        HOT_SWAPPING_CAMERA,
        STARTING_RECORDING,
        RECORDING,
        STOPPING_RECORDING,
        PHOTO_CAPTURING
    }

    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that constructs HVTCamera. That thread needs a Looper, and every posted Runnable and message
     * below runs on it.
     */
    public class MessageHandler extends Handler {

        /**
         * Message codes. A code other than these two makes handleMessage throw.
         */
        private static final int MSG_ANGLE_UPDATED = 1;
        private static final int MSG_FRAME_DROPPED = 2;

        private MessageHandler() {}

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_ANGLE_UPDATED:
                    // Just proxy notifications from the sensor to the listener
                    float[] angles = (float[]) msg.obj;
                    // The payload is the two-element array built in onAngleUpdated: pitch in slot
                    // 0 and roll in slot 1. For example, onAngleUpdated(3.5f, -1.2f) reaches the
                    // listener as x=3.5, y=-1.2.
                    internalListener.onAngleUpdated(angles[0], angles[1]);
                    break;
                case MSG_FRAME_DROPPED:
                    dispatchFrameDropped();
                    break;
                default:
                    throw new RuntimeException("Unexpected msg what=" + what);
            }
        }
    }

    /**
     * Created in the constructor before the bus registration, because subscriber methods post to
     * it as soon as events can arrive.
     */
    private MessageHandler handler;
    private FrameParametersManager frameParametersManager;
    private HVTStateMachine stateMachine;
    private EventBus eventBus;

    /**
     * Create a camera object.
     */
    public HVTCamera(Context context) {

        // Fails fast before any state, bus or encoder is created.
        if (!HorizonSDK.initialized()) {
            throw new RuntimeException("HorizonSDK was not initialized");
        }

        // The machine starts in INITIALIZED rather than UNINITIALIZED, so a new camera can start
        // running or be released straight away.
        stateMachine = new HVTStateMachine(CameraState.INITIALIZED);

        // Runs on INITIALIZED plus shouldRelease. It releases the encoder and the manager,
        // unregisters from the bus so no further component events arrive, and drops both
        // listeners. The delegating methods dereference cameraEncoder and frameParametersManager,
        // so they must not be called after this has run.
        SimpleEventHandler releaseHandler = new SimpleEventHandler() {

            @Override
            public void onSuccess(StateEnum from, StateEnum to, Object data) {
                cameraEncoder.release();
                cameraEncoder = null;
                frameParametersManager.release();
                frameParametersManager = null;
                eventBus.unregister(HVTCamera.this);

                listener = null;
                privateListener = null;

                Log.i("HVTCamera", "Release completed");
            }
        };

        stateMachine.addStateTransition(CameraState.INITIALIZED, shouldRelease, CameraState.UNINITIALIZED, releaseHandler);
        // Start path: INITIALIZED moves to STARTING and both the encoder and the sensor-driven
        // manager begin. The machine stays in STARTING until the preview reports started or
        // failed.
        stateMachine.addStateTransition(CameraState.INITIALIZED, shouldStartRunning, CameraState.STARTING,
                new SimpleEventHandler() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, Object data) {
                        cameraEncoder.startRunning();
                        frameParametersManager.startRunning();
                    }
                }
        );

        // The preview parameters and facing carried in the started event are passed on unchanged
        // to onStartedRunning.
        stateMachine.addStateTransition(CameraState.STARTING, previewStartedEvent, CameraState.RUNNING_IDLE,
                new SimpleEventHandler<PreviewStartedEvent>() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, PreviewStartedEvent data) {
                        internalListener.onStartedRunning(data.params, data.facing);
                    }
                }
        );

        // Failure path back to INITIALIZED. Only the manager is stopped here, and the app gets
        // onFailedToStart.
        stateMachine.addStateTransition(CameraState.STARTING, previewFailedToStartEvent, CameraState.INITIALIZED,
                new SimpleEventHandler() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, Object data) {
                        frameParametersManager.stopRunning();
                        internalListener.onFailedToStart();
                    }
                }
        );

        // Stopping is also two-phase. STOPPING lasts until the encoder posts PreviewStoppedEvent,
        // and only then does the app get onStoppedRunning.
        stateMachine.addStateTransition(CameraState.RUNNING_IDLE, shouldStopRunning, CameraState.STOPPING,
                new SimpleEventHandler() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, Object data) {
                        cameraEncoder.stopRunning();
                        frameParametersManager.stopRunning();
                    }
                }
        );

        stateMachine.addStateTransition(CameraState.STOPPING, previewStoppedEvent, CameraState.INITIALIZED,
                new SimpleEventHandler() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, Object data) {
                        internalListener.onStoppedRunning();
                    }
                }
        );

        // While stopped, a camera change applies the new parameters and stays in INITIALIZED, so
        // the next start uses them.
        stateMachine.addStateTransition(CameraState.INITIALIZED, shouldChangeCamera, CameraState.INITIALIZED,
                new SimpleEventHandler<CameraEncoder.HVTCameraParameters>() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, CameraEncoder.HVTCameraParameters data) {
                        cameraEncoder.setCamera(data);
                    }
                }
        );

        // Hot swap while running: HOT_SWAPPING_CAMERA waits for the preview stop, then moves to
        // STARTING and waits for the preview start. The app therefore sees onStoppedRunning
        // followed by onStartedRunning.
        stateMachine.addStateTransition(CameraState.RUNNING_IDLE, shouldChangeCamera, CameraState.HOT_SWAPPING_CAMERA,
                new SimpleEventHandler<CameraEncoder.HVTCameraParameters>() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, CameraEncoder.HVTCameraParameters data) {
                        cameraEncoder.setCamera(data);
                    }
                }
        );

        // The swap reuses the ordinary start completion. The STARTING to RUNNING_IDLE and STARTING
        // to INITIALIZED transitions above finish it.
        stateMachine.addStateTransition(CameraState.HOT_SWAPPING_CAMERA, previewStoppedEvent, CameraState.STARTING,
                new SimpleEventHandler() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, Object data) {
                        internalListener.onStoppedRunning();
                    }
                }
        );

        // Only RUNNING_IDLE accepts a recording request. The machine stays in STARTING_RECORDING
        // until the muxer reports that all tracks have started.
        stateMachine.addStateTransition(CameraState.RUNNING_IDLE, shouldStartRecording, CameraState.STARTING_RECORDING,
                new SimpleEventHandler<RecordingRequest>() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, RecordingRequest request) {

                        File file = request.file;
                        HVTCamcorderProfile profile = request.camcorderProfile;

                        // With no profile given, one is sized from the current output movie size.
                        // An output size of 1280x720 gives a profile of width 1280 and height 720.
                        if (profile == null) {
                            Size size = cameraEncoder.getOutputMovieSize();
                            profile = new HVTCamcorderProfile(size.getWidth(), size.getHeight());
                        }

                        // One MPEG-4 muxer at the file's absolute path is shared by both encoders.
                        // It gets this camera's bus, which is the bus the muxer-event subscribers
                        // below listen on.
                        Muxer muxer = AndroidMuxer.create(file.getAbsolutePath(), Muxer.FORMAT.MPEG4);
                        muxer.setEventBus(eventBus);
                        // Both encoders are prepared on the same muxer before either one starts
                        // recording.
                        cameraEncoder.prepareRecording(muxer, profile);
                        microphoneEncoder.prepareRecording(muxer, profile);
                        microphoneEncoder.startRecording();
                        cameraEncoder.startRecording();
                    }
                }
        );

        // RECORDING is entered only after the muxer has started every track, and
        // onRecordingHasStarted is sent at that point rather than when the request is made.
        stateMachine.addStateTransition(CameraState.STARTING_RECORDING, muxerStartedEvent, CameraState.RECORDING,
                new SimpleEventHandler() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, Object data) {
                        internalListener.onRecordingHasStarted();
                    }
                }
        );

        // The encoders are told to stop and onRecordingWillStop is sent at once. The recording is
        // not finished until the muxer posts MuxerFinishedEvent.
        stateMachine.addStateTransition(CameraState.RECORDING, shouldStopRecording, CameraState.STOPPING_RECORDING,
                new SimpleEventHandler() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, Object data) {
                        microphoneEncoder.stopRecording();
                        cameraEncoder.stopRecording();
                        internalListener.onRecordingWillStop();
                    }
                }
        );

        // Returns to RUNNING_IDLE and reports the muxer's file with success fixed to true.
        stateMachine.addStateTransition(CameraState.STOPPING_RECORDING, muxerFinishedEvent, CameraState.RUNNING_IDLE,
                new SimpleEventHandler<File>() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, File file) {
                        internalListener.onRecordingFinished(file, true);
                    }
                }
        );

        // Photo capture is only accepted from RUNNING_IDLE. PHOTO_CAPTURING blocks other requests
        // until the capture event returns.
        stateMachine.addStateTransition(CameraState.RUNNING_IDLE, shouldCapturePhoto, CameraState.PHOTO_CAPTURING,
                new SimpleEventHandler<File>() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, File file) {
                        cameraEncoder.capturePhoto(file);
                    }
                }
        );

        // Passes on both the file and the success flag that the capture event carries.
        stateMachine.addStateTransition(CameraState.PHOTO_CAPTURING, photoCapturedEvent, CameraState.RUNNING_IDLE,
                new SimpleEventHandler<PhotoCapturedEvent>() {
                    @Override
                    public void onSuccess(StateEnum from, StateEnum to, PhotoCapturedEvent photoCapturedEvent) {
                        internalListener.onPhotoCaptured(photoCapturedEvent.file, photoCapturedEvent.success);
                    }
                }
        );

        // startFlow has a single trigger, so a start request applies in INITIALIZED.
        startFlow.addEventTrigger(CameraState.INITIALIZED, shouldStartRunning, null, true);

        // Triggers are keyed by state. The transitions above link them: a stop requested while
        // RECORDING goes through STOPPING_RECORDING back to RUNNING_IDLE, whose trigger leads
        // through STOPPING to the INITIALIZED completion state.
        stopFlow.addEventTrigger(CameraState.RUNNING_IDLE, shouldStopRunning, null, true)
                .addEventTrigger(CameraState.RECORDING, shouldStopRecording, null, false)
                .addCompletionState(CameraState.INITIALIZED);

        // destroyFlow has the same chaining as stopFlow, with the release trigger in INITIALIZED
        // as its final step. That step runs releaseHandler and leaves the machine UNINITIALIZED.
        destroyFlow.addEventTrigger(CameraState.INITIALIZED, shouldRelease, null, true)
                .addEventTrigger(CameraState.RUNNING_IDLE, shouldStopRunning, null, false)
                .addEventTrigger(CameraState.RECORDING, shouldStopRecording, null, false);

        handler = new MessageHandler();
        eventBus = new EventBus("HVTCamera Bus");
        // Registration comes before the components are built, and the components are given this
        // bus, so events they post while being constructed already reach these subscribers.
        eventBus.register(this);

        // The manager is built first because the camera encoder takes it as an argument.
        frameParametersManager = new FrameParametersManager(context, this, eventBus);
        cameraEncoder = new CameraEncoder(context, eventBus, frameParametersManager, this);
        microphoneEncoder = new MicrophoneEncoder();
    }

    /**
     * Add a preview view to the camera
     */
    public void attachPreviewView(HVTView hvtView) {
        cameraEncoder.attachPreviewView(hvtView);
    }

    /**
     * Fired directly as an event rather than through a flow, so its effect depends on the current
     * state. The only registered transition for it starts from RUNNING_IDLE.
     */
    public void capturePhoto(File file) {
        stateMachine.processEvent(shouldCapturePhoto, file);
    }

    /**
     * Capture a snapshot of a movie's current state.
     * This will only work while recording.
     *
     * @param file The file where the snapshot will be saved
     */
    public void captureSnapshot(File file) {
        // Silently does nothing in any other state, including STARTING_RECORDING and
        // STOPPING_RECORDING.
        if (getCurrentState().equals(CameraState.RECORDING)) {
            cameraEncoder.captureSnapshot(file);
        }
    }

    /**
     * @return Whether the camera compatibility mode is enabled
     */
    public boolean compatibilityModeEnabled() {
        return cameraEncoder.getCompatibilityMode();
    }

    /**
     * Destroy the camera and release all associated resources
     */
    public void destroy() {
        // Enqueued, so this returns before release has happened. The release itself runs when the
        // flow reaches INITIALIZED.
        stateMachine.enqueueFlow(destroyFlow);
    }

    /**
     * Removes a preview view from the camera
     */
    public void detachPreviewView(HVTView hvtView) {
        cameraEncoder.detachPreviewView(hvtView);
    }

    /**
     * Get the facing of the camera in use
     */
    public int getCameraFacing() {
        return cameraEncoder.getCameraFacing();
    }

    /**
     * Get the way camera is rendering frames
     */
    public HVTVars.CameraMode getCameraMode() {
        return cameraEncoder.getCameraMode();
    }

    /**
     * Get the picture size used while rendering
     */
    public Size getCameraPictureSize() {
        return cameraEncoder.getCameraPictureSize();
    }

    /**
     * Get the video size used while rendering
     */
    public Size getCameraVideoSize() {
        return cameraEncoder.getCameraVideoSize();
    }

    public String getFlashMode() {
        return cameraEncoder.getDesiredFlashMode();
    }

    /**
     * Get the current image transform the leveler is using
     */
    public HVTVars.HVTLevelerCropMode getLevelerCropMode() {
        return frameParametersManager.getCropMode();
    }

    /**
     * Get the level "speed" of the leveler
     */
    public HVTVars.HVTLevelerFlexSpeed getLevelerFlexSpeed() {
        return frameParametersManager.getFlexSpeed();
    }

    /**
     * Get the orientation used for leveling
     */
    public HVTVars.HVTLevelerLockedOrientation getLevelerLockedOrientation() {
        return frameParametersManager.getLockedOrientation();
    }

    public HVTCameraListener getListener() {
        return this.listener;
    }

    public Size getOutputMovieSize() {
        return cameraEncoder.getOutputMovieSize();
    }

    public boolean isRecording() {
        // True from the request until the muxer has finished, which covers all three recording
        // states.
        return Arrays.asList(CameraState.STARTING_RECORDING, CameraState.RECORDING, CameraState.STOPPING_RECORDING).contains(getCurrentState());
    }

    public boolean isRunning() {
        // Counts every state that has a live preview, including hot swapping, all recording states
        // and photo capture. UNINITIALIZED, INITIALIZED, STARTING and STOPPING return false.
        return !Arrays.asList(CameraState.UNINITIALIZED, CameraState.INITIALIZED, CameraState.STARTING, CameraState.STOPPING).contains(getCurrentState());
    }

    public boolean isRunningIdle() {
        return getCurrentState().equals(CameraState.RUNNING_IDLE);
    }

    public boolean isStartingRecording() {
        return getCurrentState().equals(CameraState.STARTING_RECORDING);
    }

    public boolean isStopped() {
        return getCurrentState().equals(CameraState.INITIALIZED);
    }

    public boolean isStoppingRecording() {
        return getCurrentState().equals(CameraState.STOPPING_RECORDING);
    }

    @Subscribe
    public void onDeadEvent(DeadEvent event) {
        // Swallows events that have no other subscriber.
    }

    /**
     * Moves the angle pair onto the handler's thread, so the listener's onAngleUpdated runs there
     * and not on the caller's thread.
     */
    public void onAngleUpdated(float pitch, float roll) {
        float[] angles = {pitch, roll};
        handler.obtainMessage(MessageHandler.MSG_ANGLE_UPDATED, angles).sendToTarget();
    }

    @Subscribe
    public void onFrameDropped(FrameDroppedEvent event) {
        // Frame drops go only to the private listener, through dispatchFrameDropped on the
        // handler's thread.
        handler.obtainMessage(MessageHandler.MSG_FRAME_DROPPED).sendToTarget();
    }

    @Subscribe
    public void onMuxerFinished(final MuxerFinishedEvent event) {
        // Guava's EventBus delivers on the posting thread. Posting the Runnable here runs the
        // transition on the handler's thread instead of the component's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateMachine.processEvent(muxerFinishedEvent, event.file);
            }
        });
    }

    @Subscribe
    public void onMuxerStartedAllTracks(MuxerStartedAllTracksEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateMachine.processEvent(muxerStartedEvent);
            }
        });
    }

    @Subscribe
    public void onPhotoCaptured(final PhotoCapturedEvent event) {
        handler.post(new Runnable() {
            public void run() {
                stateMachine.processEvent(photoCapturedEvent, event);
            }
        });
    }

    @Subscribe
    public void onPreviewFailedToStart(PreviewFailedToStartEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateMachine.processEvent(previewFailedToStartEvent);
            }
        });
    }

    @Subscribe
    public void onPreviewHasBeenRunning(PreviewHasBeenRunningEvent event) {
        // Not routed through the state machine. internalListener posts this notification to the
        // handler itself.
        internalListener.onPreviewHasBeenRunning(event.params, event.facing);
    }

    @Subscribe
    public void onPreviewStarted(final PreviewStartedEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateMachine.processEvent(previewStartedEvent, event);
            }
        });
    }

    @Subscribe
    public void onPreviewStoppedEvent(PreviewStoppedEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateMachine.processEvent(previewStoppedEvent);
            }
        });
    }

    @Subscribe
    public void onPreviewWillStop(PreviewWillStopEvent event) {
        // Only a notification: the state change to INITIALIZED waits for PreviewStoppedEvent.
        internalListener.onWillStopRunning();
    }

    @Subscribe
    public void onSensorNotResponding(SensorNotRespondingEvent event) {
        internalListener.onSensorNotResponding();
    }

    @Subscribe
    public void onSensorResponded(SensorRespondedEvent event) {
        internalListener.onSensorResponded();
    }

    @Subscribe
    public void onSnapshotCaptured(SnapshotCapturedEvent event) {
        internalListener.onSnapshotCaptured(event.file);
    }

    /**
     * Set the camera facing and the desired sizes the app will use to render frames
     *
     * @param facing           Desired facing
     * @param desiredPictureSz Desired picture size
     * @param desiredVideoSz   Desired video size
     */
    public void setCamera(int facing, Size desiredPictureSz, Size desiredVideoSz) {
        // Sent as an event, so the result depends on the state. INITIALIZED applies the parameters
        // in place and RUNNING_IDLE hot swaps.
        CameraEncoder.HVTCameraParameters parameters = new CameraEncoder.HVTCameraParameters(facing, desiredPictureSz, desiredVideoSz);
        stateMachine.processEvent(shouldChangeCamera, parameters);
    }

    /**
     * Set the way the camera will render frames
     */
    public void setCameraMode(HVTVars.CameraMode mode) {
        cameraEncoder.setCameraMode(mode);
    }

    /**
     * Enable or disable the camera compatibility mode
     */
    public void setCompatibilityMode(boolean enabled) {
        cameraEncoder.setCompatibilityMode(enabled);
    }

    public void setFlashMode(String flashMode) {
        cameraEncoder.setDesiredFlashMode(flashMode);
    }

    /**
     * Set the current image transform the leveler should use
     */
    public void setLevelerCropMode(HVTVars.HVTLevelerCropMode cropMode) {
        frameParametersManager.setCropMode(cropMode);
    }

    /**
     * Set the level "speed" of the leveler
     */
    public void setLevelerFlexSpeed(HVTVars.HVTLevelerFlexSpeed flexSpeed) {
        frameParametersManager.setFlexSpeed(flexSpeed);
    }

    /**
     * Set the orientation for leveling purposes
     */
    public void setLevelerLockedOrientation(HVTVars.HVTLevelerLockedOrientation lockedOrientation) {
        frameParametersManager.setLockedOrientation(lockedOrientation);
    }

    /**
     * Assign a listener object to receive events from the horizon Camera
     */
    public void setListener(HVTCameraListener l) {
        listener = l;
    }

    public void setOutputMovieSize(Size outputSize) {
        // Ignored while recording or capturing a photo, so the size cannot change underneath a
        // prepared muxer or an open capture.
        if (!isRecording() && !getCurrentState().equals(CameraState.PHOTO_CAPTURING)) {
            cameraEncoder.setOutputMovieSize(outputSize);
        }
    }

    public void setPrivateListener(HVTCameraPrivateListener listener) {
        privateListener = listener;
    }

    public void setScreenRotation(int surfaceRotation) {
        // Converts the surface rotation constant to degrees before passing it to the encoder.
        int angle = Utils.degreesFromRotation(surfaceRotation);
        cameraEncoder.setScreenAngle(angle);
    }

    /**
     * Set the sensor used to perform the leveling/rotation
     */
    public void setSensor(int sensorType, File calibrationFile) {
        frameParametersManager.setSensor(sensorType, calibrationFile);
    }

    public void setWatermarkEnabled(boolean enabled) {
        cameraEncoder.setWatermarkEnabled(enabled);
    }

    /**
     * Start recording video at the requested file
     * If the profile is null, one matching the output movie size is used
     */
    public void startRecording(File file, HVTCamcorderProfile camcorderProfile) {
        // Wraps file and profile into the single payload that shouldStartRecording carries. The
        // profile may be null.
        RecordingRequest rr = new RecordingRequest();
        rr.file = file;
        rr.camcorderProfile = camcorderProfile;
        stateMachine.processEvent(shouldStartRecording, rr);
    }

    /**
     * Start the camera preview
     */
    public void startRunning() {
        // Enqueued as a flow, unlike the recording and photo requests, which are fired as direct
        // events.
        stateMachine.enqueueFlow(startFlow);
    }

    /**
     * Fired directly. The only registered transition for it starts from RECORDING, while
     * STARTING_RECORDING has no transition for this event.
     */
    public void stopRecording() {
        stateMachine.processEvent(shouldStopRecording);
    }

    /**
     * Stop the camera preview
     */
    public void stopRunning() {
        // Returns at once. The listener's onStoppedRunning marks when the stop is done.
        stateMachine.enqueueFlow(stopFlow);
    }

    /**
     * Called only from MessageHandler, so it runs on the handler's thread.
     */
    private void dispatchFrameDropped() {
        if (privateListener != null) {
            privateListener.onFrameDropped();
        }
    }

    private CameraState getCurrentState() {
        // The cast holds because every state registered in the constructor is a CameraState.
        return (CameraState) stateMachine.currentState();
    }
}
