/*
 * One page of a picture pager, showing the image at the URL given in its arguments. onCreateView
 * builds a zoomable image view with a placeholder and a spinner. onActivityCreated then loads the
 * picture through the host activity's image loader and options, which means the host must be a
 * PictureViewActivity. The loading listener switches the placeholder and spinner by outcome and
 * refreshes the zoom helper once the image arrives. Taps on the image are passed to the host to
 * show or hide its tools, and release() lets go of the zoom helper and the picture.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.PictureViewActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicViewFragment extends Fragment {

	private String mImageUrl;
	private ImageView mImageView;
	private ImageView defaultImage;
	private ProgressBar progressBar;
	private PhotoViewAttacher mAttacher;

	public static PicViewFragment newInstance(String imageUrl) {
		// Keeping the URL in the arguments lets the fragment read it again when the system
		// recreates it.
		final PicViewFragment f = new PicViewFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no arguments the URL stays null, and onActivityCreated then loads nothing.
		mImageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RelativeLayout fl = (RelativeLayout) inflater.inflate(
				R.layout.picture_view_item, null);
		mImageView = (ImageView) fl.findViewById(R.id.pic_view_image);
		// The attacher adds zoom and pan gestures to the image view.
		mAttacher = new PhotoViewAttacher(mImageView);

		mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View arg0, float arg1, float arg2) {
				// Taps are only forwarded while the host is a PictureViewActivity.
				if (getActivity() != null
						&& getActivity() instanceof PictureViewActivity) {
					((PictureViewActivity) getActivity()).controlToolViews();
				}
			}
		});

		progressBar = (ProgressBar) fl.findViewById(R.id.loading);
		defaultImage = (ImageView) fl.findViewById(R.id.default_image);
		
		setDefaultImageSize(fl);
		return fl;
	}
	
	private ImageView setDefaultImageSize(RelativeLayout parentView){
		ImageView originalDefaultView=(ImageView) parentView.findViewById(R.id.default_image);

		// The placeholder is a centred square half the screen wide, for example 540 by 540 on a
		// 1080-wide screen; integer division rounds down.
		RelativeLayout.LayoutParams rl= new RelativeLayout.LayoutParams(PictureViewActivity.screenWidth*1/2, PictureViewActivity.screenWidth*1/2);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		originalDefaultView.setLayoutParams(rl);

		return originalDefaultView;
	}
	/**
	 * Returns an empty string once the fragment is detached, so the failure callback can still
	 * build its message.
	 */
	private String getStringFromXML(int resourceId) {
		if(getActivity()!=null){
			return getActivity().getResources().getString(resourceId);
		}else{
			return "";
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (mImageUrl != null) {

			((PictureViewActivity) getActivity()).imageLoader.displayImage(
					mImageUrl, mImageView,
					((PictureViewActivity) getActivity()).options,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							defaultImage.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							String message = null;
							// The message stays null for any failure type not listed below.
							switch (failReason.getType()) {
							case IO_ERROR:
								message = getStringFromXML(R.string.down_load_error);
								break;
							case DECODING_ERROR:
								message = getStringFromXML(R.string.decoding_error);
								break;
							case NETWORK_DENIED:
								message = getStringFromXML(R.string.network_problem);
								break;
							case OUT_OF_MEMORY:
								message = getStringFromXML(R.string.out_of_momery);
								break;
							case UNKNOWN:
								message = getStringFromXML(R.string.unkown_error);
								break;
							}
							Log.i("PicViewFragment",(getActivity()==null)+"");
							if(getActivity()!=null){
								Toast.makeText(getActivity(),
										message, Toast.LENGTH_SHORT).show();
							}
							// On failure the placeholder stays visible with the fallback picture,
							// and the spinner is hidden.
							defaultImage.setImageResource(R.drawable.big_pic_loading);
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							defaultImage.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							// Lets the attacher recompute its zoom bounds for the newly set image.
							mAttacher.update();
						}
					});
		}
	}

	/** The page left the pager: its zoom helper and picture are let go. */
	public void release() {
		// The null checks allow this to run even before onCreateView has created these objects.
		if (mAttacher != null) {
			mAttacher.cleanup();
		}
		if (mImageView != null) {
			mImageView.setImageDrawable(null);
		}
	}
}
