/*
 * Shows one picture full screen with zoom, taken from the "imageUrl" extra as a local file path or
 * an http URL. A local file is measured first and loaded at screen size, or at half of it when the
 * image is larger than the screen. A remote image shows the loader's drawables while loading and
 * then gets a starting zoom from resetPictureSize. Each successful load creates a new
 * PhotoViewAttacher before the image is set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import image.load.ImageLoadListener;

import com.bumptech.glide.request.transition.Transition;

import toast.ToastUtils;

import app.utils.NetworkUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

import z.td.component.utils.Logger2;

public class SourcePictureViewActivity extends AppBaseActivity {
	private ImageView mImageView;
	private PhotoViewAttacher viewAttacher;
	private ProgressBar loading;
	private ImageView pic_view_go_back;

	/**
	 * imageUrl may be a file path or an http URL; initViewData tells the two apart by the "http"
	 * prefix.
	 */
	public static void skipActivityToThere(Activity activity, String imageUrl) {
		Intent intent = new Intent(activity, SourcePictureViewActivity.class);
		intent.putExtra("imageUrl", imageUrl);
		activity.startActivity(intent);
	}

	@Override
	public boolean isShowActionBar() {
		return false;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.bbs_source_picture_view;
	}

	@Override
	public void initContentView(Bundle bundle) {
		mImageView = ((ImageView) findViewById(R.id.pic_view_image));
		loading = ((ProgressBar) findViewById(R.id.loading));
		pic_view_go_back = (ImageView) findViewById(R.id.pic_view_go_back);
	}

	@Override
	public void initViewData() {
		String imageUrl = getIntent().getStringExtra("imageUrl");
		// A missing extra becomes an empty string, so the startsWith checks below never receive
		// null.
		imageUrl = (TextUtils.isEmpty(imageUrl)) ? "" : imageUrl;
		// The network check applies only to http URLs; local files load without it.
		if (imageUrl.startsWith("http") && !NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(getString(R.string.error_network));
			return;
		}
		if (!imageUrl.startsWith("http")) {
			int screenWidth = ScreenManager.getWidth(this);
			int screenHeight = ScreenManager.getHeight(this);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
			// decodes no pixels.
			BitmapFactory.decodeFile(imageUrl, options);
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			// An image larger than the screen in either direction is requested at half the screen
			// size; on a 1080x1920 screen the target becomes 540x960.
			if ((outWidth > screenWidth) || (outHeight > screenHeight)) {
				screenWidth /= 2;
				screenHeight /= 2;
			}
			ImageLoader.getInstance().downloadTarget(this, "file://" + imageUrl, new SimpleTarget<Bitmap>(screenWidth,
					screenHeight) {
				@Override
				public void onResourceReady(Bitmap bitmap, Transition transition) {
					// The load can finish after the activity is destroyed; in that case the views
					// are left alone.
					if (isDestroyed())
						return;
					setAttacher();
					mImageView.setImageBitmap(bitmap);
					viewAttacher.update();
					loading.setVisibility(View.GONE);
				}
			});
		} else {
			ImageLoader.getInstance().loadImage(this, imageUrl, new ImageLoadListener() {
				public void onLoadCancel(String url, Drawable drawable) {
					mImageView.setImageDrawable(drawable);
					loading.setVisibility(View.GONE);
				}

				public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
					// A recycled bitmap can no longer be drawn, so the result is dropped and the
					// spinner stays.
					if ((bitmap != null) && (bitmap.isRecycled())) {
						return;
					}
					setAttacher();
					if (bitmap != null) {
						resetPictureSize(bitmap.getWidth(), bitmap.getHeight());
						mImageView.setImageBitmap(bitmap);
					} else if (drawable != null) {
						resetPictureSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						mImageView.setImageDrawable(drawable);
					}
					loading.setVisibility(View.GONE);
				}

				public void onLoadError(String url, Drawable drawable, Throwable throwable) {
					mImageView.setImageDrawable(drawable);
					loading.setVisibility(View.GONE);
				}

				public void onLoadStart(String url, Drawable drawable) {
					loading.setVisibility(View.VISIBLE);
					mImageView.setImageDrawable(drawable);
				}
			});
		}
	}

	/**
	 * Replaces any earlier attacher; resetPictureSize and resetAttacherParames act on
	 * viewAttacher, so this must run before them.
	 */
	private void setAttacher() {
		viewAttacher = new PhotoViewAttacher(mImageView, false);
		viewAttacher.setScaleType(ImageView.ScaleType.CENTER);
	}

	/**
	 * Picks the starting zoom. An image narrower than half the screen is scaled to fill half its
	 * width: 1080 / (300 * 2) = 1.8. A landscape image narrower than the screen fills its width. A
	 * portrait image shorter than the usable height fills that height less 80 dp: (1800 - 240) /
	 * 1200 = 1.3 at density 3. A larger image shrinks by the smaller of the two ratios. Any other
	 * image keeps the attacher's defaults.
	 */
	private void resetPictureSize(int width, int height) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenWidth = ScreenManager.getWidth(this);
		int usableHeight = ScreenManager.getHeight(this) - ScreenManager.getStatusHeight(this);
		if (width < screenWidth / 2) {
			float fract = 1.0F * screenWidth / (width * 2);
			resetAttacherParames(fract);
		} else if ((width > height) && (width < screenWidth)) {
			float fract = 1.0F * screenWidth / width;
			resetAttacherParames(fract);
		} else if ((height > width) && (height < usableHeight)) {
			float fract = 1.0F * (usableHeight - displayMetrics.density * 80.0F) / height;
			resetAttacherParames(fract);
		} else if ((width > screenWidth) || (height > usableHeight)) {
			float widthRatio = 1.0F * screenWidth / width;
			float heightRatio = 1.0F * usableHeight / height;
			float fract = Math.min(widthRatio, heightRatio);
			resetAttacherParames(fract);
		}
	}

	/**
	 * PhotoViewAttacher rejects zoom levels that break minimum < medium < maximum against the
	 * current values. Dropping minimum to 0 and medium to 0.001 first lets maximum (3x), then
	 * medium (1.75x), then minimum (1x fract) be set in that order for any positive fract.
	 */
	private void resetAttacherParames(final float fract) {
		viewAttacher.setMinimumScale(0.0F);
		viewAttacher.setMediumScale(0.001F);
		viewAttacher.setMaximumScale(fract * 3.0F);
		viewAttacher.setMediumScale(fract * 1.75F);
		viewAttacher.setMinimumScale(fract);
		viewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// setScale is posted instead of being called directly, so it runs on a later pass of the
		// UI thread, after this method returns.
		mImageView.postDelayed(new Runnable() {
			public void run() {
				viewAttacher.setScale(fract, false);
			}
		}, 0L);
	}

	@Override
	public void initViewListener() {
		pic_view_go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: pic_view_go_back");
				finish();
			}
		});
	}
}
