/*
 * Shows one picture full screen in a zoomable view inside the picture browser. newInstance packs
 * the URL and a status into the arguments, and onCreate reads them back with empty defaults.
 * initContentView wires a tap to close the pager and a long press to show the dialog.
 * onActivityCreated then either shows a not-checked placeholder for status "0" or loads the URL
 * and fits the picture to the screen. Once a picture is placed, an OnImageSlideListener is
 * attached, so the host activity must implement OnImageSlideRefresher.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.ShowDialogListener;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import image.load.ImageLoadListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CirclePicViewFragment extends AppBaseFragment {

	private ProgressBar progressBar;

	private ShowDialogListener mShowDialogListener;

	private PhotoView mImageView;

	private String mImageUrl, status;

	public static CirclePicViewFragment newInstance(String url, String status) {
		CirclePicViewFragment f = new CirclePicViewFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("status", status);
		f.setArguments(args);
		return f;
	}

	/**
	 * Makes the fitted scale the minimum zoom, 1.75 times it the medium and 3 times it the
	 * maximum. The first two calls drop minimum and medium to tiny values, so each later setter
	 * keeps minimum below medium below maximum whatever levels were set before. The fitted scale
	 * is then applied 20 ms later on the view's queue.
	 */
	private void resetAttacherParames(final float fraction) {
		mImageView.setMinimumScale(0);
		mImageView.setMediumScale(0.001F);
		mImageView.setMaximumScale(3 * fraction);
		mImageView.setMediumScale(1.75F * fraction);
		mImageView.setMinimumScale(fraction);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mImageView.postDelayed(new Runnable() {

			public void run() {
				mImageView.setScale(fraction, false);
			}
		}, 20);
	}

	private void resetPictureSize(int nImageWidth, int nImageHeight) {

		int nScreenWidth = ScreenManager.getWidth(getContext());
		int nMainShowHeight = ScreenManager.getHeight(getContext()) - ScreenManager.getStatusHeight(getContext());

		// Compares aspect ratios to find which side limits the fit. With a 1080 by 1920 visible
		// area, a 1000 by 500 image gives 1920 * 1000 / 500 / 1080 ≈ 3.56, which is above 1, so
		// the scale is 1080 / 1000 = 1.08 and the image fills the width.
		boolean hWinner = nMainShowHeight * 1.0f * nImageWidth / nImageHeight / nScreenWidth > 1;
		if (hWinner)
			resetAttacherParames(nScreenWidth * 1.0f / nImageWidth);
		else
			resetAttacherParames(nMainShowHeight * 1.0f / nImageHeight);
	}

	/**
	 * Drops the background and image references so the view stops holding the displayed picture.
	 */
	public void gcImg() {

		mImageView.setBackground(null);
		mImageView.setBackgroundResource(0);
		mImageView.setImageDrawable(null);
		mImageView.setImageResource(0);

	}

	@Override
	public View initContentView(Bundle savedInstanceState) {
		RelativeLayout mContainer;
		mContainer = (RelativeLayout) inflate(R.layout.picture_view_item);
		mImageView = (PhotoView) mContainer.findViewById(R.id.pic_view_image);
		mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				// A tap closes the activity only when the fragment sits in the picture pager.
				if (getActivity() != null && getActivity() instanceof PhotoPagerActivity) {
					getActivity().finish();
				}
			}
		});
		mImageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (mShowDialogListener != null)
					mShowDialogListener.showDialog();
				return true;
			}
		});
		progressBar = (ProgressBar) mContainer.findViewById(R.id.loading);
		return mContainer;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Status "0" shows only the not-checked placeholder and starts no load.
		if ("0".equals(status)) {
			progressBar.setVisibility(View.GONE);
			mImageView.setImageResource(R.drawable.nocheck_thumb_cn);
			mImageView.setOnTouchListener(new OnImageSlideListener((OnImageSlideRefresher) getActivity(), mImageView));
			return;
		}

		if (TextUtils.isEmpty(mImageUrl))
			return;
		ImageLoader.getInstance().loadImageWithListener(getActivity(), mImageUrl, new ImageLoadListener() {
			@Override
			public void onLoadStart(String imageUri, Drawable loadingDrawable) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadComplete(String imageUri, Drawable defaultDrawable, Bitmap loadedBitmap) {
				// Ignores results that arrive after the fragment was detached, or whose bitmap is
				// already recycled.
				if (!isAdded() || (loadedBitmap != null && loadedBitmap.isRecycled())) {
					return;
				}
				if (loadedBitmap != null) {
					mImageView.setImageBitmap(loadedBitmap);
					resetPictureSize(loadedBitmap.getWidth(), loadedBitmap.getHeight());
				} else if (defaultDrawable != null) {
					mImageView.setImageDrawable(defaultDrawable);
					resetPictureSize(defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
				}
				progressBar.setVisibility(View.GONE);
				mImageView.setOnTouchListener(new OnImageSlideListener((OnImageSlideRefresher) getActivity(),
				        mImageView));
			}

			@Override
			public void onLoadCancel(String imageUri, Drawable defaultDrawable) {
			}

			@Override
			public void onLoadError(String imageUri, Drawable failDrawable, Throwable cause) {
				// On error no slide listener is attached, so the failure image cannot be dragged
				// away.
				progressBar.setVisibility(View.GONE);
				mImageView.setImageDrawable(failDrawable);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A rotation swaps the screen sides, so the fit is recomputed from the current image's
		// size.
		Drawable drawable = mImageView.getDrawable();
		if (drawable == null)
			return;
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null)
				resetPictureSize(bitmap.getWidth(), bitmap.getHeight());
		} else {
			resetPictureSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mImageUrl = getArgumentValues("url", "");
		status = getArgumentValues("status", "");
	}

	/**
	 * Only the first listener is kept, and only if it arrives while the fragment is visible. Later
	 * calls, or calls made while it is hidden, have no effect.
	 */
	public void setShowDialogListener(ShowDialogListener l) {
		if (mShowDialogListener == null) {
			if (isVisible())
				this.mShowDialogListener = l;
		}
	}
}
