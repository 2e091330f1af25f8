/*
 * Lays out photo thumbnails as a grid of horizontal rows, with columnCount (3) square images per
 * row sized to share the screen width. setThumbnails turns a comma-separated address string into
 * PhotoResults and passes them to setPhotos, which clears the old views and rebuilds the grid.
 * Each thumbnail's click reports its zero-based index to the listener.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

public class ThumbnailLinearLayout extends LinearLayout {
	
	private ArrayList<PhotoResult> photos = new ArrayList<PhotoResult>();
	private DisplayMetrics displayMetrics;
	private int columnCount = 3;	// 每行显示缩略图的个数，默认3栏
	
	private OnThumbnailClickListener clickListener;

	@TargetApi(11)
	public ThumbnailLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ThumbnailLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ThumbnailLinearLayout(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		displayMetrics = context.getResources().getDisplayMetrics();
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 设置缩略图的集合
	 * @param photos 缩略图集合
	 */
	public void setPhotos(ArrayList<PhotoResult> photos) {
		// Old rows are removed first so each call replaces the grid. A null list becomes empty,
		// which leaves the layout empty.
		removeAllViews();
		if (photos == null) {
			photos = new ArrayList<PhotoResult>();
		}
		this.photos = photos;
		buildGrid();
	}
	
	/** The thumbnails of a feed item, its picture addresses separated by commas. */
	public void setThumbnails(String urls) {
		ArrayList<PhotoResult> list = new ArrayList<PhotoResult>();
		if (urls != null) {
			// Addresses are trimmed and blank pieces skipped, so "a, ,b" yields two photos.
			for (String url : urls.split(",")) {
				if (url.trim().length() > 0) {
					PhotoResult photo = new PhotoResult();
					photo.setLdPhotoUrl(url.trim());
					list.add(photo);
				}
			}
		}
		setPhotos(list);
	}

	/**
	 * 根据行列数拼接缩略图集合
	 */
	private void buildGrid() {
		// Returns early when columnCount is 0, which would otherwise cause division by zero below.
		if (columnCount == 0 || photos == null || photos.size() <= 0) {
			return;
		}
		// The row count is a ceiling division: 7 photos in 3 columns give 2 + 1 = 3 rows, and the
		// last row holds 7 % 3 = 1 thumbnail.
		int rowCount = photos.size() / columnCount;
		if (photos.size() % columnCount != 0) {
			rowCount++;
		}
		int separate_width = (int) (5 * displayMetrics.density);
		// Each thumbnail gets an equal share of the screen width minus 72dp and the 5dp gaps
		// between columns. At 1080 px and density 3 that is (1080 - 216 - 30) / 3 - 0.5 = 277.5,
		// truncated to 277.
		int container_width =  (int) (
				(displayMetrics.widthPixels - 72.0F * displayMetrics.density - displayMetrics.density * 5.0F * (columnCount - 1)) / columnCount - 0.5F);
		for (int rows = 0; rows < rowCount ; rows++) {
			LinearLayout container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.HORIZONTAL);
			for (int columns = 1; columns <= columnCount; columns++) {
				// 最后一行只显示剩余的缩略图
				if (rows == rowCount - 1 && photos.size() % columnCount != 0
						&& columns > photos.size() % columnCount) {
					break;
				}
				ImageView imageView = new ImageView(getContext());
				// position is 1-based (row 2, column 1 gives 7), so both the click index and the
				// photo lookup subtract 1, giving 6.
				int position = rows * columnCount + columns;
				imageView.setOnClickListener(new ThumbnailClickHandler(imageView, position - 1));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(container_width, container_width);
				
				if (columns!=1) {
					lp.setMargins(separate_width, 0, 0, 0);
				}
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				container.addView(imageView, lp);	
				String url = photos.get(position - 1).getLdPhotoUrl();
				ImageLoader.getInstance().loadImage(getContext(), imageView, url);
			}
			LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT);
			// Every row except the first gets a 5dp top gap, matching the gap between columns.
			if (rows != 0) {
				lpp.setMargins(0, separate_width, 0, 0);
			}
			addView(container, lpp);
		}
		
	}

	private class ThumbnailClickHandler implements OnClickListener {

		private ImageView view;
		private int position;
		
		public ThumbnailClickHandler(ImageView view, int position) {
			this.view = view;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// The listener is read at click time, so it may be set before or after the grid is
			// built.
			if (clickListener != null) {
				clickListener.onThumbnailClick(view, position);
			}
		}
		
		
	}
	
	public void setOnThumbnailClickListener(OnThumbnailClickListener l) {
		this.clickListener = l;
	}
	
	public interface OnThumbnailClickListener {
		public void onThumbnailClick(ImageView view, int position);
	}
	
}
