/*
 * Shows the camera preview through a SurfaceView wrapped by HVTPreviewSurfaceRenderer, forwards
 * most display settings to that renderer, and turns touches into camera zoom and focus requests. A
 * CameraController arrives through onViewAttached, and setCameraParams marks the camera ready and
 * builds the gesture detectors; onCameraReleased and onViewDetached drop them again, so touches do
 * nothing until setCameraParams has run. Pinches drive controller.requestZoom, double taps toggle
 * the renderer's fill mode, and single taps and long presses feed an HVTStateMachine whose
 * handlers request focus areas and update the FocusView circle. Autofocus results and focus resets
 * from the controller move the same state machine between its states.
 */
package com.garmevel.horizonSDK;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.garmevel.horizonSDK.Utils.CameraUtils;
import com.garmevel.horizonSDK.state_machine.Event;
import com.garmevel.horizonSDK.state_machine.EventHandler;
import com.garmevel.horizonSDK.state_machine.HVTStateMachine;
import com.garmevel.horizonSDK.state_machine.SimpleEventHandler;
import com.garmevel.horizonSDK.state_machine.StateEnum;

/** View used to display the camera view. **/
public class HVTView extends RelativeLayout implements CameraViewListener {


    /** The various enum types provided by the HVTView **/
    public enum FocusState implements StateEnum
    {
        /**
         * DEFAULT_FOCUS is the start state and the state setCameraParams resets to; a tap or long
         * press moves to FOCUSING, the autofocus result picks IN_FOCUS or FOCUS_LOCKED, and a
         * focus reset returns to DEFAULT_FOCUS.
         */
        DEFAULT_FOCUS,
        FOCUSING,
        IN_FOCUS,
        FOCUS_LOCKED
    }

    public enum ViewType
    {
        /**
         * A normal view displays the image buffer directly without adjustments.
         */
        NORMAL,
        /**
         * A leveled view automatically computes the level of the camera from the device's orientation and pitch.
         */
        LEVELED
    }
    public enum FillMode
    {
        /** The frame is always completely visible */
        ASPECT_FIT,
        /** The frame always fills the entire screen */
        ASPECT_FILL
    }

    /** Gesture listener handling double tap, long press and single tap events. */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Private so only this view builds it; setCameraParams creates a new one for each camera.
         */
        private GestureListener()
        {

        }

        /**
         * Swaps ASPECT_FIT and ASPECT_FILL and returns true to consume the tap; when the feature
         * or the renderer is disabled the default handling runs instead.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            if (HVTView.this.doubleTapFillModeEnabled && renderer.isEnabled())
            {
                FillMode mode = renderer.getFillMode();
                if (mode == FillMode.ASPECT_FIT)
                    mode = FillMode.ASPECT_FILL;
                else
                    mode = FillMode.ASPECT_FIT;
                renderer.setFillMode(mode);
                return true;
            }
            return super.onDoubleTap(e);
        }

        /**
         * A long press reaches the state machine only when the camera is ready, supports tap to
         * focus, the feature is on and the renderer is enabled, and there it starts a locked
         * focus; the super call runs either way.
         */
        @Override
        public void onLongPress(MotionEvent e)
        {
            if (HVTView.this.cameraReady && HVTView.this.tapToFocusSupported && HVTView.this.tapToFocusEnabled && renderer.isEnabled())
            {
                HVTView.this.stateMachine.processEvent(HVTView.this.longPressEvent, e);
                super.onLongPress(e);
            }
            else
            {
                super.onLongPress(e);
            }

        }

        /**
         * Uses the confirmed single tap, which arrives only once a double tap is ruled out, so a
         * double tap that toggles fill mode never also starts a focus. The same four checks as a
         * long press gate the event.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            if (HVTView.this.cameraReady && HVTView.this.tapToFocusSupported && HVTView.this.tapToFocusEnabled && renderer.isEnabled())
            {
                HVTView.this.stateMachine.processEvent(HVTView.this.singleTapEvent, e);

                return super.onSingleTapConfirmed(e);
            }
            else
            {
                return super.onSingleTapConfirmed(e);
            }
        }


    }
    /**
     * Created in setupStateMachine with DEFAULT_FOCUS as its start state; every gesture and
     * controller callback that affects focus goes through it.
     */
    public HVTStateMachine stateMachine;
    private SurfaceView surfaceView;
    private boolean doubleTapFillModeEnabled = true;
    private boolean tapToFocusEnabled = true;
    private GestureDetector gestureDetector;
    /**
     * Side length of the focus area in camera coordinates, which run from -1000 to 1000 on each
     * axis, so 400 is a fifth of the width.
     */
    private final int focusSize = 400;
    private ScaleGestureDetector scaleDetector;
    /**
     * Last zoom level sent to the controller, kept between 0 and maxZoom; each new pinch starts
     * from it.
     */
    private int zoom;
    private int maxZoom;
    private boolean zoomSupported;
    private boolean tapToFocusSupported;
    /**
     * Set by setCameraParams and cleared by onCameraReleased; the gesture and scale handlers
     * refuse to act while it is false.
     */
    private boolean cameraReady;
    private CameraController controller;
    private HVTPreviewSurfaceRenderer renderer;

    private FocusView focusView;

    /**
     * The same instances are registered in setupStateMachine and passed to processEvent, carrying
     * the touch or the autofocus result as data.
     */
    private final Event<MotionEvent> singleTapEvent = new Event<>("ON_SINGLE_TAP");
    private final Event<MotionEvent> longPressEvent = new Event<>("ON_LONG_PRESS");
    private final Event<Boolean> autoFocusSuccessEvent = new Event<>("ON_AUTO_FOCUS_SUCCESSFUL");
    private final Event focusDefaultEvent = new Event("onFocusSetToDefault");

    /**
     * initViews must run before setupStateMachine and before any getter, since every
     * renderer-backed method uses the renderer it creates.
     */
    public HVTView(Context context)
    {
        super(context);

        initViews(context);

        setupStateMachine();
    }

    public HVTView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews(context);

        setupStateMachine();
    }

    /** Returns true if double tap changes the aspect fill mode. **/
    public boolean doubleTapChangesFillMode()
    {
        return doubleTapFillModeEnabled;
    }

    /** Gets the tint color of the region in the view that is being cropped. **/
    public int getCropRegionTintColor()
    {
        return renderer.getCropRegionTintColor();
    }

    /** Return the decoded camera frame's fill mode. **/
    public FillMode getFillMode()
    {
        return renderer.getFillMode();
    }

    /** Gets the final placement of the camera frame in the view. **/
    public float[] getOutputFramePlacement()
    {
        return renderer.getOutputFramePlacement();
    }


    /** Returns the underlying HVT preview surface renderer. **/
    @Override
    public PreviewRenderer getRenderer()
    {
        return renderer;
    }

    /** Returns the view's type. **/
    public ViewType getViewType()
    {
        return renderer.getViewType();
    }

    /** Returns true if the view is enabled. **/
    @Override
    public boolean isEnabled()
    {
        return renderer.isEnabled();
    }

    /** Returns true if the HUD is visible. **/
    public boolean isHUDVisible()
    {
        return renderer.isHUDVisible();
    }

    /** Returns true if tap to focus is enabled. **/
    public boolean isTapToFocusEnabled()
    {
        return tapToFocusEnabled;
    }

    /**
     * The boolean rides along as event data; the handler registered for FOCUSING turns it into the
     * next state.
     */
    @Override
    public void onAutoFocusSuccessful(boolean success)
    {
        stateMachine.processEvent(autoFocusSuccessEvent, success);
    }

    /**
     * Clears the camera support flags and nulls both detectors, so onTouchEvent skips them and no
     * gesture reaches the controller until setCameraParams runs again. The focus circle is removed
     * with false passed in.
     */
    @Override
    public void onCameraReleased()
    {
        cameraReady = false;
        zoomSupported = false;
        tapToFocusSupported = false;
        focusView.removeCircle(false);
        scaleDetector = null;
        gestureDetector = null;
    }

    @Override
    public void onFocusSetToDefault()
    {
        stateMachine.processEvent(focusDefaultEvent);
    }

    /**
     * Returning true claims the whole gesture, starting with ACTION_DOWN, so later events of the
     * same touch keep arriving here even while the detectors are null.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);
        if (scaleDetector != null) scaleDetector.onTouchEvent(event);
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        return true;
    }
    @Override
    public void onViewAttached(CameraController controller)
    {
        this.controller = controller;
    }

    /**
     * Drops the controller first, then runs the same cleanup as a camera release.
     */
    @Override
    public void onViewDetached()
    {
        this.controller = null;
        onCameraReleased();
    }

    /**
     * Resets zoom to 0 and reads the camera's maximum, and builds the scale detector only if zoom
     * is supported, so without zoom support pinches are ignored. A new gesture detector is always
     * built, and the focus state goes back to DEFAULT_FOCUS so nothing left from an earlier camera
     * carries over.
     */
    @Override
    public void setCameraParams(Camera.Parameters params)
    {
        cameraReady = true;
        zoomSupported = params.isZoomSupported();
        tapToFocusSupported = CameraUtils.isTapToFocusSupported(params);
        if (zoomSupported)
        {
            zoom = 0;
            maxZoom = params.getMaxZoom();
            scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        }

        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        stateMachine.setCurrentState(FocusState.DEFAULT_FOCUS);
    }

    /** Tint the cropping region with a color other than transparent. **/
    public void setCropRegionTintColor(int color)
    {
        renderer.setCropRegionTintColor(color);
    }

    public void setDoubleTapToChangeFillMode(boolean enabled)
    {
        doubleTapFillModeEnabled = enabled;

    }

    /** Sets whether or not the preview renderer is enabled. */
    @Override
    public void setEnabled(boolean enabled)
    {
        renderer.setEnabled(enabled);
    }

    public void setFillMode(FillMode mode)
    {
        renderer.setFillMode(mode);
    }

    public void setHUDVisible(boolean visible)
    {
        renderer.setHUDVisible(visible);
    }

    /** Sets if tap to focus is enabled. This only takes effect if the current device/camera supports tap to focus. **/
    public void setTapToFocus(boolean enabled)
    {
        this.tapToFocusEnabled = enabled;
    }

    /** Sets the view's type. **/
    public void setViewType(ViewType type)
    {
        renderer.setViewType(type);
    }

    /**
     * Maps pinch scale to a zoom level relative to the level at gesture start. onScale returns
     * false so the detector keeps accumulating, which makes each scale factor relative to the
     * start of the pinch rather than to the previous event.
     */
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
        // startZoom is copied from HVTView.zoom in onScaleBegin; this zoom shadows the outer field
        // and is written back to it after each step.
        int startZoom = 0;
        int zoom = 0;

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            if (controller == null || !cameraReady || !zoomSupported)
                return false;

            float scale = detector.getScaleFactor();
            float delta;
            // Spreading and pinching are made symmetric: a factor of 2 gives delta 1 and a factor
            // of 0.5 gives delta -1, so the same finger travel zooms in or out by the same amount.
            if (detector.getScaleFactor() >= 1.0f)
                delta = scale - 1.0f;
            else
                delta = -((1.0f / scale) - 1.0f);

            // Example: maxZoom 60, startZoom 10, factor 1.25 gives delta 0.25 and zoom 10 + 15 =
            // 25; factor 0.8 gives delta -0.25 and 10 - 15 = -5, which is clamped to 0.
            zoom = (int)(startZoom + maxZoom * delta);
            zoom = Math.min(zoom, maxZoom);
            zoom = Math.max(0, zoom);
            HVTView.this.zoom = zoom;

            controller.requestZoom(zoom);

            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            if (controller == null || !cameraReady || !zoomSupported)
                return false;

            // Returning true starts the pinch; returning false when no camera or zoom is available
            // makes the detector ignore the rest of this gesture, so onScale is never called for
            // it.
            startZoom = HVTView.this.zoom;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {

        }

    };

    /** Returns the view's focus indicator. **/
    public static FocusView getFocusView(HVTView view)
    {
        return view.focusView;
    }

    /**
     * Precondition: a controller is attached.
     */
    private void requestDefaultFocus()
    {
        controller.requestDefaultFocusMode();
    }
    /**
     * Static entry point the state machine handlers use to run focusAt on this view; locked is
     * true for a long press and false for a tap.
     */
    public static void dispatchFocus(HVTView view, MotionEvent event, boolean locked)
    {
        view.focusAt(event, locked);
    }

    private void setupStateMachine()
    {
        stateMachine = new HVTStateMachine(FocusState.DEFAULT_FOCUS);

        // Each handler casts the event data to the type its event carries: MotionEvent for taps
        // and long presses, Boolean for the autofocus result.
        SimpleEventHandler onTapHandler = new SimpleEventHandler()
        {
            public void handleTap(StateEnum fromState, StateEnum toState, MotionEvent event)
            {
                HVTView.dispatchFocus(HVTView.this, event, false);

            }

            @Override
            public void onSuccess(StateEnum fromState, StateEnum toState, Object event)
            {
                handleTap(fromState, toState, (MotionEvent) event);
            }
        };

        SimpleEventHandler onLongPressHandler = new SimpleEventHandler()
        {
            public void handleLongPress(StateEnum fromState, StateEnum toState, MotionEvent event)
            {
                HVTView.dispatchFocus(HVTView.this, event, true);
            }

            @Override
            public void onSuccess(StateEnum fromState, StateEnum toState, Object event)
            {
                handleLongPress(fromState, toState, (MotionEvent) event);
            }

        };

        EventHandler onCameraFocusChangedHandler = new EventHandler()
        {

            public void applyCircleFail(StateEnum fromState, StateEnum toState, Boolean event)
            {

            }

            // Passes the success flag on to the FocusView; the fail hook above does nothing.
            public void applyCircleSuccess(StateEnum fromState, StateEnum toState, Boolean event)
            {
                HVTView.getFocusView(HVTView.this).setCircleForSuccess(event);
            }

            // A successful autofocus maps to FOCUS_LOCKED and a failed one to IN_FOCUS;
            // handleEvent returns this state, and the transition for this event is registered with
            // null in place of a fixed target.
            public StateEnum resolveState(StateEnum fromState, StateEnum toState, Boolean success)
            {
                return success ? FocusState.FOCUS_LOCKED : FocusState.IN_FOCUS;
            }

            @Override
            public StateEnum handleEvent(StateEnum fromState, StateEnum toState, Object event)
            {
                return resolveState(fromState, toState, (Boolean) event);
            }

            @Override
            public void onFail(StateEnum fromState, StateEnum toState, Object event)
            {
                applyCircleFail(fromState, toState, (Boolean) event);
            }

            @Override
            public void onSuccess(StateEnum fromState, StateEnum toState, Object event)
            {
                applyCircleSuccess(fromState, toState, (Boolean) event);
            }
        };

        SimpleEventHandler onFocusSetToDefault = new SimpleEventHandler()
        {
            @Override
            public void onSuccess(StateEnum fromState, StateEnum toState, Object data)
            {
                HVTView.this.focusView.removeCircle(false);
            }

        };

        SimpleEventHandler onFocusedSetToDefault = new SimpleEventHandler()
        {
            @Override
            public void onSuccess(StateEnum fromState, StateEnum toState, Object data)
            {
                HVTView.this.focusView.removeCircle(true);
            }
        };

        // Used only for a tap while locked: it restores the controller's default focus mode and
        // removes the circle with true, instead of starting a new focus.
        SimpleEventHandler resetOnTapHandler = new SimpleEventHandler()
        {
            public void resetOnTap(StateEnum fromState, StateEnum toState, MotionEvent e)
            {
                HVTView.this.requestDefaultFocus();
                HVTView.this.focusView.removeCircle(true);
            }


            @Override
            public void onSuccess(StateEnum fromState, StateEnum toState, Object e)
            {
                resetOnTap(fromState, toState, (MotionEvent) e);
            }
        };

        /*
         * focusable state :
         * Tap, we go to focusing state.
         * Long press, we go to focusing state.
         *
         * FOCUSING:
         * The auto focus callback event will give us directions on the outcome of the focus.
         * A long press requests the focus with auto focus locked.
         * Whatever frame is shown will be blurred/focused accordingly.
         * Until a new tap event is detected or an unfocusing event is detected.
         */
        stateMachine.addStateTransitions(new StateEnum[]{FocusState.DEFAULT_FOCUS, FocusState.FOCUSING, FocusState.IN_FOCUS}, singleTapEvent, FocusState.FOCUSING, onTapHandler);

        // A long press is accepted from every state, including FOCUS_LOCKED, whereas a single tap
        // in FOCUS_LOCKED goes to the reset transition registered last.
        stateMachine.addStateTransitions(new StateEnum[]{FocusState.DEFAULT_FOCUS, FocusState.FOCUSING, FocusState.IN_FOCUS, FocusState.FOCUS_LOCKED}, longPressEvent, FocusState.FOCUSING, onLongPressHandler);

        // Autofocus results are handled only while FOCUSING; the next state comes from
        // onCameraFocusChangedHandler.
        stateMachine.addStateTransition(FocusState.FOCUSING, autoFocusSuccessEvent, null, onCameraFocusChangedHandler);

        // A reset during FOCUSING removes the circle with false, while a reset from IN_FOCUS or
        // FOCUS_LOCKED passes true.
        stateMachine.addStateTransition(FocusState.FOCUSING, focusDefaultEvent, FocusState.DEFAULT_FOCUS, onFocusSetToDefault);

        stateMachine.addStateTransitions(new StateEnum[]{FocusState.IN_FOCUS, FocusState.FOCUS_LOCKED}, focusDefaultEvent, FocusState.DEFAULT_FOCUS, onFocusedSetToDefault);

        // Tapping while locked unlocks: the state returns to DEFAULT_FOCUS and the default focus
        // mode is requested.
        stateMachine.addStateTransition(FocusState.FOCUS_LOCKED, singleTapEvent, FocusState.DEFAULT_FOCUS, resetOnTapHandler);

    }

    /**
     * Inflates the layout into this view itself, so findViewById finds the surface and focus views
     * as its children, then wraps the surface in the renderer.
     */
    private void initViews(Context context)
    {


        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hvt_preview_view, this, true);

        surfaceView = (SurfaceView) findViewById(R.id.hvt_preview_surface_view);
        focusView = (FocusView) findViewById(R.id.hvt_focus_view);

        renderer = new HVTPreviewSurfaceRenderer(surfaceView);

    }


    /**
     * Truncates the touch to whole pixels, maps it to a camera-space rectangle, sends that to the
     * controller, and only then shows the circle at the unrounded position. A touch the renderer
     * cannot map is dropped without a request or a circle.
     */
    private void focusAt(MotionEvent event, boolean locked)
    {

        float x = event.getX();
        float y = event.getY();

        Point touchPoint = new Point((int)x, (int)y);
        Rect rect = new Rect();
        if (!computeFocusRect(touchPoint, rect))
            return;

        /** Request focus at position to the controller **/
        controller.requestTapToFocus(rect, locked);

        /** Show the circle **/
        focusView.setCircleForInitialization(true, x, y);
    }

    /**
     * Fills rect in place and returns false if the renderer cannot map the point into camera
     * coordinates.
     */
    private boolean computeFocusRect(Point point, Rect rect)
    {
        Point cameraPoint = new Point();
        if (!renderer.mapTouchToCamera(point, cameraPoint))
            return false;

        // The centre is clamped to -800..800 so the 400-wide rectangle stays inside -1000..1000; a
        // tap mapped to x 950 becomes 800 and yields left 600 and right 1000.
        cameraPoint.x = clamp(cameraPoint.x, -1000 + focusSize/2, 1000 - focusSize/2);
        cameraPoint.y = clamp(cameraPoint.y, -1000 + focusSize/2, 1000 - focusSize/2);

        rect.left = cameraPoint.x - focusSize/2;
        rect.right = cameraPoint.x + focusSize/2;
        rect.top = cameraPoint.y - focusSize/2;
        rect.bottom = cameraPoint.y + focusSize/2;

        return true;

    }

    /**
     * Returns min or max when x falls outside them; expects min not to exceed max.
     */
    private int clamp(int x, int min, int max)
    {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

}
