/*
 * Shows one picture full screen with pinch zoom, from a URL or a local path given in the launch
 * intent. initContent binds the views, then initLayout picks a path: an http address goes to
 * ImageLoader with the URL listener, a local file is first measured and then loaded with a
 * listener that may shrink it, and any status other than "1" shows a placeholder. Both listeners
 * end in showPicture, which attaches a PhotoViewAttacher and calls fitImageToScreen. That method
 * picks a base scale, and setZoomScale derives three zoom levels from it and posts the task that
 * applies it.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import app.utils.NetworkUtils;
import image.load.ImageLoadListener;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SourcePictureViewActivity extends BaseActivity {
	ImageView picImage;
	ViewStub lgImageStub;
	ProgressBar loadingBar;
	private ImageView goBackButton;
	private Matrix imageMatrix;
	private DisplayMetrics displayMetrics;
	PhotoViewAttacher photoAttacher;
	private String imageStatus;

	/**
	 * The picture is loaded only when status is "1"; any other value, or null, shows the
	 * placeholder.
	 */
	public static void start(Activity context, String imageUrl, String status) {
		Intent intent = new Intent(context, SourcePictureViewActivity.class);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("imageStatus", status);
		context.startActivity(intent);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
	
	@Override
	protected void initLayout() {
		setSwipeBackEnabled(false);
		imageMatrix = new Matrix();
		displayMetrics = new DisplayMetrics();
		// These screen metrics are what fitImageToScreen measures against; loadingBar and
		// picImage, used below, must already be bound by initContent.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		String imageUrl = getIntent().getStringExtra("imageUrl");
		imageStatus = getIntent().getStringExtra("imageStatus");
		// A missing URL becomes empty, so the startsWith checks below never see null.
		if(TextUtils.isEmpty(imageUrl))
			imageUrl = "";
		// When offline, a network picture is not loaded: only a toast is shown and the loading bar
		// stays visible. Local files load without a network.
		if (imageUrl.startsWith("http") && !NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showToast("网络异常");
		} else if (!"1".equals(imageStatus)) {
			loadingBar.setVisibility(View.GONE);
			picImage.setImageResource(R.drawable.nocheck_thumb);
		} else {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			if(imageUrl.startsWith("http"))
				ImageLoader.getInstance().loadImage(this, imageUrl, new SourcePictureUrlLoadListener(this));
			else{
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				// Read only the bounds of the local file to decide on a smaller target size
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds no pixels are allocated; a file that can't be decoded
				// leaves outWidth and outHeight at -1, which never triggers the halving below.
				BitmapFactory.decodeFile(imageUrl, options);
				int width = options.outWidth;
				int height = options.outHeight;
				int maxWidth = screenWidth;
				int maxHeight = screenHeight;
				// A file larger than the screen on either side gets half the screen as its bounds:
				// on a 1080x1920 screen a 3000x2000 file is held to 540x960, while a 900x1200 file
				// keeps 1080x1920.
				if(width>dm.widthPixels||height>dm.heightPixels){
					maxWidth/=2; maxHeight/=2;
				}
				// The loader takes a file URI, so the plain path is prefixed.
				ImageLoader.getInstance().loadImage(this, "file://"+imageUrl,
						new SourcePictureFileLoadListener(this, maxWidth, maxHeight));
			}
		}
	}

	/**
	 * Picks a base zoom from the bitmap size, trying the cases in order. On a 1080 px wide screen,
	 * a 400x300 picture counts as 800x600 and gets 1080/800 = 1.35. A tall 600x1000 with 1860 px
	 * usable height and density 3 gets (1860 - 240)/1000 = 1.62. A 2000x1500 gets min(0.54, 1.24)
	 * = 0.54. A picture matching no case, such as 800x800 here, keeps the attacher's own scales.
	 */
	final void fitImageToScreen(int oriWidth, int oriHeight) {
		int screenWidth = displayMetrics.widthPixels;
		// Usable height leaves out the status bar.
		int trueMinHeight = displayMetrics.heightPixels -  ToastUtil.getStatusBarHeight();
		if (oriWidth<screenWidth/2){
			oriWidth*=2; oriHeight*=2;
			setZoomScale(screenWidth*1.0f/oriWidth);
		}else if(oriWidth>oriHeight&&oriWidth<screenWidth){
			setZoomScale(screenWidth*1.0f/oriWidth);
		}else if(oriHeight>oriWidth&&oriHeight<trueMinHeight){
			// Tall pictures keep 80 dp of room instead of filling the whole height.
			float minHeight = (trueMinHeight-80.0f*displayMetrics.density);
			setZoomScale(minHeight*1.0f/oriHeight);
		}else if(oriWidth>screenWidth||oriHeight>trueMinHeight){
			setZoomScale(Math.min(screenWidth*1.0f/oriWidth, trueMinHeight*1.0f/oriHeight));
		}
	}

	/**
	 * Sets zoom levels at 1, 1.75 and 3 times the base, e.g. 1.35, 2.3625 and 4.05, and then posts
	 * the task that zooms to the base.
	 */
	private void setZoomScale(float scaleX) {
		// The library requires minimum < medium < maximum on each setter. Pushing minimum and
		// medium low first lets the new maximum, medium and minimum be set in that order, whatever
		// the old levels were.
		photoAttacher.setMinimumScale(0.0f);
		photoAttacher.setMediumScale(0.001f);
		float maxScale = scaleX*3.0f, midScale = scaleX*1.75f, minScale = scaleX;
		photoAttacher.setMaximumScale(maxScale);
		photoAttacher.setMediumScale(midScale);
		photoAttacher.setMinimumScale(minScale);
		// Posting, even with no delay, moves setScale to a later turn of the UI message queue
		// rather than running it inside this call.
		picImage.postDelayed(new SourcePictureScaleTask(this, scaleX), 0L);
	}

	@Override
	protected void initListeners() {
		goBackButton.setOnClickListener(new SourcePictureBackListener(this));
	}

	@Override
	protected void initContent(Bundle bundle) {
		setContentView(R.layout.bbs_source_picture_view);
		picImage = (ImageView) findViewById(R.id.pic_view_image);
		lgImageStub = (ViewStub) findViewById(R.id.vstub_lgimg);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		goBackButton = (ImageView) findViewById(R.id.pic_view_go_back);
	}
	
	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onEvent(R.id.original_pp_tok, new String[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** Shows the loaded picture with zooming, fitted to the screen. */
	final void showPicture(Bitmap bitmap) {
		loadingBar.setVisibility(View.GONE);
		if (bitmap == null) {
			picImage.setImageResource(R.drawable.nocheck_thumb);
			return;
		}
		picImage.setImageBitmap(bitmap);
		// A new attacher is built for each bitmap shown. It must exist before fitImageToScreen,
		// since setZoomScale and the scale task use it.
		photoAttacher = new PhotoViewAttacher(picImage);
		fitImageToScreen(bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Prefers the loader's bitmap and falls back to the drawable's own bitmap only for a
	 * BitmapDrawable; anything else yields null.
	 */
	static Bitmap bitmapOf(Drawable drawable, Bitmap bitmap) {
		if (bitmap == null && drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return bitmap;
	}

	/** A picture from the network. */
	class SourcePictureUrlLoadListener implements ImageLoadListener {
		SourcePictureUrlLoadListener(SourcePictureViewActivity activity) {
		}

		@Override
		public void onLoadStart(String url, Drawable placeDrawable) {
		}

		@Override
		public void onLoadCancel(String url, Drawable target) {
			// A cancelled load only hides the bar and leaves the image view as it was.
			loadingBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
			showPicture(bitmapOf(drawable, bitmap));
		}

		@Override
		public void onLoadError(String url, Drawable drawable, Throwable e) {
			// An error shows the placeholder through the same path as a missing bitmap.
			showPicture(null);
		}
	}

	/** A local picture, scaled down to the given bounds when it is larger. */
	class SourcePictureFileLoadListener extends SourcePictureUrlLoadListener {
		private final int maxWidth;
		private final int maxHeight;

		SourcePictureFileLoadListener(SourcePictureViewActivity activity, int maxWidth, int maxHeight) {
			super(activity);
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
		}

		@Override
		public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
			Bitmap picture = bitmapOf(drawable, bitmap);
			// Only a picture over the bounds is scaled, by the smaller factor so the aspect ratio
			// holds: 3000x2000 within 540x960 uses min(0.18, 0.48) = 0.18 and becomes 540x360.
			if (picture != null && (picture.getWidth() > maxWidth || picture.getHeight() > maxHeight)) {
				float scale = Math.min(maxWidth * 1.0f / picture.getWidth(), maxHeight * 1.0f / picture.getHeight());
				// Math.max keeps each side at least 1 px, because createScaledBitmap rejects zero;
				// a 3000x2 picture would otherwise round to a height of 0.
				picture = Bitmap.createScaledBitmap(picture, Math.max(1, (int) (picture.getWidth() * scale)),
						Math.max(1, (int) (picture.getHeight() * scale)), true);
			}
			showPicture(picture);
		}
	}

	/** Applies the base zoom once the zoom levels are set. */
	class SourcePictureScaleTask implements Runnable {
		private final float scale;

		SourcePictureScaleTask(SourcePictureViewActivity activity, float scale) {
			this.scale = scale;
		}

		@Override
		public void run() {
			// Reads photoAttacher when it runs, so it zooms whichever attacher showPicture created
			// last.
			photoAttacher.setScale(scale);
		}
	}

	/** The back button closes the viewer. */
	class SourcePictureBackListener implements View.OnClickListener {
		SourcePictureBackListener(SourcePictureViewActivity activity) {
		}

		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
