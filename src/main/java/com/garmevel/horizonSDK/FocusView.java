/*
 * Draws a focus circle whose look is driven by the flags circleVisible, removing, animating and
 * successShown, which onDraw reads on every frame. setCircleForInitialization places the circle
 * and starts a Handler loop that swaps between the two colors every blinkDelay milliseconds.
 * setCircleForSuccess stops the loop and applies the success stroke and alpha. removeCircle either
 * hides the circle at once or sets up a scale-and-fade animation; onDraw starts that animation,
 * and onAnimationEnd clears the flags so the next draw shows nothing.
 */
package com.garmevel.horizonSDK;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * This view will show a blinking circle at the touched location
 * that indicates focusing is taking place. When the circle is removed
 * it can grow and fade out.
 */
public class FocusView extends View implements Animation.AnimationListener
{
  private float         centerX;
  private float         centerY;
  /**
   * Index 0 holds the secondary color and index 1 the primary color; colorIndex picks between them
   * while blinking.
   */
  private int           circleColors[];
  private int           circleRadius        = 0;
  private boolean       circleVisible       = false;
  private int           colorIndex          = 0;
  private Paint         circlePaint;
  private long          blinkDelay          = 50; // milliseconds
  private boolean       animating;
  private boolean       removing;
  private boolean       successShown;
  private boolean       successCircle;
  private AnimationSet  focusAnimationSet   = new AnimationSet(true);
  private final float   initStrokeWidth;
  private final float   successStrokeWidth;
  /**
   * Multiplied by 255 for Paint.setAlpha: 0.8 gives 204 and 1.0 gives 255.
   */
  private float         successAlpha        = 0.8f;
  private float         initialAlpha        = 1.0f;

  private Runnable      blinkRunnable     = new Runnable()
  {
    @Override
    public void run()
    {
      colorIndex = colorIndex == 0 ? 1 : 0;
      invalidate();
      // Reposts itself, so blinking continues until removeCallbacks is called in removeCircle,
      // setCircleForInitialization or setCircleForSuccess.
      handler.postDelayed(this, blinkDelay);
    }
  };
  /**
   * Declared after blinkRunnable, but the runnable reads it only when run, after construction. The
   * Handler binds to the Looper of the thread that builds the view.
   */
  private Handler       handler           = new Handler();

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // With fillAfter false the view snaps back once the animation ends, and the redraw then
    // returns early because every flag is false.
    removing = false;
    if (animating)
    {
      animating = false;
      postInvalidate();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  public FocusView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizonSDK, 0, 0);
    circleColors = new int[2];
    circleColors[0] = a.getColor(R.styleable.HorizonSDK_hvt_focus_circle_secondary, getResources().getColor(R.color.hvt_almost_white));
    circleColors[1] = a.getColor(R.styleable.HorizonSDK_hvt_focus_circle_primary, getResources().getColor(R.color.hvt_horizon_orange));
    initStrokeWidth = a.getDimension(R.styleable.HorizonSDK_hvt_focus_rect_init_stroke_width, getResources().getDimension(R.dimen.hvt_stroke_width_small));
    successStrokeWidth = a.getDimension(R.styleable.HorizonSDK_hvt_focus_rect_success_stroke_width,getResources().getDimension(R.dimen.hvt_stroke_width_big));
    a.recycle();
    circlePaint = new Paint();
    circlePaint.setStyle(Paint.Style.STROKE);
    circlePaint.setStrokeWidth(initStrokeWidth);
    circleVisible = false;
    successShown = false;
    // The set is reused across removals; addFocusAnimations replaces its child animations each
    // time.
    focusAnimationSet.setDuration(500);
    focusAnimationSet.setFillAfter(false);
    focusAnimationSet.setInterpolator(new AccelerateInterpolator());
    focusAnimationSet.setAnimationListener(this);
  }

  @Override
  public boolean hasOverlappingRendering()
  {
    // Returning false lets the alpha animation apply without an offscreen layer.
    return false;
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    if (!circleVisible && !animating && !removing)
    {
      return;
    }
    // if there is an animation that was not started here
    // clear it out
    if (getAnimation() != null && !animating)
    {
      clearAnimation();
      invalidate();
      return;
    }
    if (circleVisible && !successShown)
    {
      circlePaint.setColor(circleColors[colorIndex]);
    }
    else
    {
      // removing was set by removeCircle(true). It is switched to animating and cleared here, so
      // the animation starts once and not on every redraw.
      if (removing)
      {
        animating = true;
        removing = false;
        startAnimation(focusAnimationSet);
      }
    }
    canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
  }

  public void removeCircle(boolean delayed)
  {
    circleVisible = false;
    handler.removeCallbacks(blinkRunnable);
    // With delayed false nothing animates, and the next draw returns early.
    removing = delayed;
    if (delayed)
    {
      addFocusAnimations(centerX, centerY);
    }
    postInvalidate();
  }

  public void setCircleForInitialization(boolean visible, float x, float y)
  {
    circleVisible = visible;
    centerX = x;
    centerY = y;
    // Radius is one tenth of the smaller side, e.g. 108 px for a 1080x1920 view; before layout
    // both sizes are 0, so the radius is 0.
    circleRadius = (int)(Math.min(getWidth(), getHeight()) * 0.2f / 2.0f);
    circlePaint.setColor(circleColors[0]);
    circlePaint.setStrokeWidth(initStrokeWidth);
    circlePaint.setAlpha(255);
    removing = false;
    animating = false;
    successShown = false;
    colorIndex = 0;
    handler.removeCallbacks(blinkRunnable);
    // colorIndex was just reset to 0, and run() toggles it at once, so the first frame drawn uses
    // the primary color.
    blinkRunnable.run();
  }

  public void setCircleForSuccess(boolean success)
  {
    circlePaint.setColor(circleColors[1]);
    circlePaint.setStrokeWidth(successStrokeWidth);
    successShown = true;
    successCircle = success;
    if (success)
    {
      circlePaint.setAlpha((int)(successAlpha * 255));
    }
    else
    {
      circlePaint.setAlpha((int)(initialAlpha * 255));
    }
    // Stops the blink loop; onDraw also skips the color swap once successShown is true.
    handler.removeCallbacks(blinkRunnable);
    postInvalidate();
  }

  private float toRelativeX(float x)
  {
    return x / getWidth();
  }

  private float toRelativeY(float y)
  {
    return y / getHeight();
  }

  private void addFocusAnimations(float x, float y)
  {
    // Scales from 1x to 3x around the circle center given as a fraction of the view size. For
    // example, x = 540 in a 1080-wide view gives a pivot of 0.5.
    Animation scale = new ScaleAnimation(
        1.0f, 3.0f,
        1.0f, 3.0f,
        Animation.RELATIVE_TO_SELF, toRelativeX(x),
        Animation.RELATIVE_TO_SELF, toRelativeY(y)
    );
    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    // Clears the previous pair so repeated removals do not stack animations.
    focusAnimationSet.getAnimations().clear();
    focusAnimationSet.addAnimation(scale);
    focusAnimationSet.addAnimation(fadeOut);
  }
}
