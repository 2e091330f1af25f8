/*
 * Lets the user dismiss a zoomable picture by dragging it vertically, while still passing each
 * touch to the view's own zoom handling. The constructor fetches the view's attacher by
 * reflection. onTouch tracks fingers and moves the image with slip during a clear vertical drag.
 * On release, recoverOrDisappear either springs the image back or slides it away and finishes the
 * host through the refresher. The static isSingleFinger flag is shared by every instance.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import app.android.ThreadUtils;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class OnImageSlideListener implements View.OnTouchListener {

	private final String TAG = getClass().getSimpleName();
	public static boolean isSingleFinger = true;

	private PhotoView mImageView;
	private PhotoViewAttacher viewAttacher;
	private float x = 0;
	private float y = 0;
	private float downY = 0;
	private boolean isLongPhoto = false;
	private boolean startSlip = false;
	private int height = ScreenManager.getHeight(ThreadUtils.getContext());

	private OnImageSlideRefresher imageSlideRefresher;

	public OnImageSlideListener(OnImageSlideRefresher refresher, PhotoView imageView) {
		this.imageSlideRefresher = refresher;
		mImageView = imageView;
		try {
			// the attacher is held in PhotoView's private field "a"
			final Field field = PhotoView.class.getDeclaredField("a");
			AccessController.doPrivileged(new PrivilegedAction<Void>() {
				public Void run() {
					field.setAccessible(true);
					return null;
				}
			});
			viewAttacher = (PhotoViewAttacher) field.get(mImageView);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			DiskLogUtils.write(TAG, "Exception:" + e);
		}
	}

	/**
	 * Animates the offset over 300 ms and fades the background as it goes. Reaching 0 shows the
	 * host's other views again, and passing half the screen height finishes the host.
	 */
	private void recoverOrDisappear(float start, float end) {

		ValueAnimator objectAnimator = ValueAnimator.ofFloat(start, end);
		objectAnimator.setTarget(mImageView);
		objectAnimator.setDuration(300);
		objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float targetY = (Float) animation.getAnimatedValue();
				mImageView.setTranslationY(targetY);
				// Alpha falls linearly to zero at half the screen height. With a height of 1920,
				// an offset of 480 gives (1920 - 960) / 1920 = 0.5.
				float alpha = (height - Math.abs(targetY) * 2) / height;
				imageSlideRefresher.setAlpha(alpha);
				if (Float.compare(0, targetY) == 0) {
					imageSlideRefresher.show(View.VISIBLE);
				} else if (targetY >= height / 2 || targetY <= -height / 2) {
					if (imageSlideRefresher != null) {
						imageSlideRefresher.finish();
					}
				}
			}
		});
		objectAnimator.start();
	}

	private void slip(float slideY) {
		imageSlideRefresher.show(View.GONE);
		float currentY = mImageView.getTranslationY();
		mImageView.setTranslationY(currentY + slideY);
		float alpha = (height - Math.abs(mImageView.getTranslationY()) * 2) / height;
		imageSlideRefresher.setAlpha(alpha);
	}

	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startSlip = false;
			isSingleFinger = true;
			imageSlideRefresher.setIsFinishLeft(true);
			x = event.getRawX();
			y = event.getRawY();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// The reset is posted so it runs after the release is handled below. A gesture that
			// used a second finger therefore ends without the slide-release logic.
			mImageView.post(new Runnable() {
				@Override
				public void run() {
					isSingleFinger = true;
					imageSlideRefresher.setIsFinishLeft(true);
				}
			});
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			isSingleFinger = false;
			imageSlideRefresher.setIsFinishLeft(false);
			break;
		default:
			break;
		}

		if (isSingleFinger && !isLongPhoto) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:

				float slideX = event.getRawX() - x;
				float slideY = event.getRawY() - y;

				x = event.getRawX();
				y = event.getRawY();
				// A step with no movement at all is skipped.
				if (Float.compare(0, slideX) == 0 && Float.compare(0, slideY) == 0)
					break;
				// A slide starts only when the step is more vertical than horizontal and the
				// finger is more than a sixth of the screen height from where it went down, which
				// is 320 pixels on a 1920-pixel screen.
				startSlip = Math.abs(slideY) / Math.abs(slideX) > 1
				        && Math.abs(downY - event.getRawY()) > height / 6.0F ? true : false;
				if (startSlip) {
					slip(slideY);
				}
				break;
			case MotionEvent.ACTION_UP:
				float end = 0;
				float startY = mImageView.getTranslationY();
				// Past a third of the height the image is sent a full screen height away;
				// otherwise it returns to 0. With a height of 1920, an offset of 700 goes to 1920
				// and an offset of 500 goes back.
				if (startY >= height / 3) {
					end = height;
				} else if (startY <= -height / 3) {
					end = -height;
				}
				recoverOrDisappear(startY, end);
				break;
			default:
				break;
			}
		}
		// The attacher gets every event, so pinch and pan keep working alongside the slide.
		return viewAttacher.onTouch(v, event);
	}

	public void setLongPhoto(boolean longPhoto) {
		isLongPhoto = longPhoto;
	}
}
