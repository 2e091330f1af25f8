/*
 * Binds a list of VideoItemObj entries to list rows for one of four tabs, chosen once at
 * construction by currentPage. Tab 0 shows play and comment counts, tab 1 the issue date, tab 2
 * the comment count and tab 3 the grade. getView inflates the tab's layout only when no recycled
 * row is passed, caches its views in a ViewHodler tag, and fills the text. It then scales the
 * title font from the screen density and width, and hands the thumbnail URI to the shared
 * ImageLoader. The list is held by reference, so changes made by its owner show on the next bind.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import android.util.Log;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private static final String TAG = "VideoListAdapter";

	/**
	 * 阅读量
	 */
	static final int indexPlay = 0;

	/**
	 * 发布时间
	 */
	static final int indexIssue = 1;

	/**
	 * 评论数量
	 */
	static final int indexComment = 2;

	/**
	 * 评分等级
	 */
	static final int indexGrade = 3;

	// 上下文对象
	private Context context;

	// 全部、最新、评论最多、评分最高
	private List<VideoItemObj> videoList;

	// 图片下载
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Shared by all rows of this adapter; it fades a thumbnail in only the first time its URI
	 * finishes loading (see AnimateFirstDisplayListener).
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Built in the constructor: the same default drawable is shown while loading, for an empty URI
	 * and on failure, and loaded images are cached both in memory and on disc.
	 */
	private DisplayImageOptions options;

	// listview分页索引
	private int currentPage;

	/**
	 * Display mode; "1" selects night styling (night selector background and dark title color),
	 * any other value, including null, the day selector.
	 */
	private String dis_mode;

	/**
	 * Read once in the constructor together with widthPixel, so getView's font scaling uses the
	 * screen values from that moment.
	 */
	private float density; // 密度

	private float widthPixel;

	public VideoListAdapter(Context context, List<VideoItemObj> videoList,
			int currentPage, String dis_mode) {
		super();
		this.context = context;
		this.videoList = videoList;
		this.currentPage = currentPage;
		this.dis_mode = dis_mode;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.video_loading_default)
				.showImageForEmptyUri(R.drawable.video_loading_default)
				.showImageOnFail(R.drawable.video_loading_default)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();

		DisplayMetrics dis = context.getResources().getDisplayMetrics();
		density = dis.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
		widthPixel = dis.widthPixels; // 屏幕宽（像素，如：480px）
	}

	@Override
	public int getCount() {
		// A null list reads as empty, so the ListView shows no rows.
		return videoList == null ? 0 : videoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount().
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		// currentPage never changes after construction, so every recycled convertView comes from
		// the same layout and carries a ViewHodler with the fields this case needs.
		switch (currentPage) {
		// 全部
		case 0:
			// Views are looked up and night or day styling applied only when a row is first
			// inflated; recycled rows keep both from their tag and background, which stays
			// consistent because dis_mode is fixed for the adapter.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.title, null);
				holder = new ViewHodler();
				holder.img_pic_url = (ImageView) convertView
						.findViewById(R.id.img_pic_url);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.textView_title);
				holder.tv_playCount = (TextView) convertView
						.findViewById(R.id.textView_play_count);
				holder.tv_reviewCount = (TextView) convertView
						.findViewById(R.id.textView_review_count);
				if ("1".equals(dis_mode)) {
					convertView
							.setBackgroundResource(R.drawable.night_listview_selector);
					holder.tv_title.setTextColor(context.getResources()
							.getColor(R.color.night_dark_black));
				} else {
					convertView
							.setBackgroundResource(R.drawable.listview_selector);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			holder.tv_title.setText(videoList.get(position).getTitle());
			// Counts are shown as the number followed by a localized suffix, e.g. a watch number
			// of 120 becomes "120" plus the R.string.count text.
			holder.tv_playCount.setText(new StringBuilder(videoList.get(
					position).getWatchNum() + "").append(
					context.getResources().getString(R.string.count))
					.toString());
			holder.tv_reviewCount.setText(new StringBuilder(videoList.get(
					position).getCmtNum()
					+ "").append(
					context.getResources().getString(R.string.item)).toString());
			break;
		case 1:// 最新
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_newest_issue, null);
				holder = new ViewHodler();
				holder.img_pic_url = (ImageView) convertView
						.findViewById(R.id.img_pic_url);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.textView_title);
				holder.tvw_issueDate = (TextView) convertView
						.findViewById(R.id.tvw_issueDate);
				if ("1".equals(dis_mode)) {
					convertView
							.setBackgroundResource(R.drawable.night_listview_selector);
					holder.tv_title.setTextColor(context.getResources()
							.getColor(R.color.night_dark_black));
				} else {
					convertView
							.setBackgroundResource(R.drawable.listview_selector);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			holder.tv_title.setText(videoList.get(position).getTitle());
			// The raw issue date goes through VideoUtils.splitSecond before the localized
			// R.string.issueDate label is put in front of it.
			String issueDate = VideoUtils.splitSecond(videoList.get(position)
					.getIssueDate());
			holder.tvw_issueDate.setText(new StringBuilder(context
					.getResources().getString(R.string.issueDate))
					.append(issueDate).toString());
			break;
		case 2:// 评论最多
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_most_comment, null);
				holder = new ViewHodler();
				holder.img_pic_url = (ImageView) convertView
						.findViewById(R.id.img_pic_url);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.textView_title);
				holder.textView_review_count = (TextView) convertView
						.findViewById(R.id.textView_review_count);
				if ("1".equals(dis_mode)) {
					convertView
							.setBackgroundResource(R.drawable.night_listview_selector);
					holder.tv_title.setTextColor(context.getResources()
							.getColor(R.color.night_dark_black));
				} else {
					convertView
							.setBackgroundResource(R.drawable.listview_selector);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			holder.tv_title.setText(videoList.get(position).getTitle());
			holder.textView_review_count.setText(new StringBuilder(videoList
					.get(position).getCmtNum()
					+ "").append(
					context.getResources().getString(R.string.item)).toString());
			break;
		case 3:// 评分最高
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_most_grade, null);
				holder = new ViewHodler();
				holder.img_pic_url = (ImageView) convertView
						.findViewById(R.id.img_pic_url);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.textView_title);
				holder.tvw_grade = (TextView) convertView
						.findViewById(R.id.tvw_grade);
				if ("1".equals(dis_mode)) {
					convertView
							.setBackgroundResource(R.drawable.night_listview_selector);
					holder.tv_title.setTextColor(context.getResources()
							.getColor(R.color.night_dark_black));
				} else {
					convertView
							.setBackgroundResource(R.drawable.listview_selector);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			holder.tv_title.setText(videoList.get(position).getTitle());
			// Grade text is the label resource, then the grade value, then the R.string.cent
			// suffix.
			holder.tvw_grade.setText(new StringBuilder(context.getResources()
					.getString(R.string.grade)).append(
					videoList.get(position).getGrade()).append(
					context.getResources().getString(R.string.cent)).toString());
			break;

		default:
			break;
		}

		/** 根据手机分辨率设置字体 */
		float size_one = context.getResources().getDimension(
				R.dimen.textsize_showlist);
		// getDimension returns pixels already scaled by density; for densities above 2 the
		// subtraction size*(density-2)/density leaves size*2/density, i.e. the title is sized as
		// if the density were 2. Example: a dimension of 45px at density 3.0 loses 15px, giving
		// 30px, and on a 1080-pixel-wide screen 10px is added back, giving 40px. At density 2 or
		// below the dimension is used as is.
		if (widthPixel == 1080) {
			if (density > 2) {
				float tex = density - 2;
				float tex_one = size_one * tex / density;
				size_one = size_one - tex_one + 10;
			} else if (density < 2) {
				float tex = 0;
				float tex_one = size_one * tex / density;
				size_one = size_one + tex_one;
			}
		} else {
			if (density > 2) {
				float tex = density - 2;
				float tex_one = size_one * tex / density;
				size_one = size_one - tex_one;
			}
		}

		Log.i("VideoListAdapter", "size_one::" + size_one);
		// COMPLEX_UNIT_PX keeps the computed pixel value from being scaled by density a second
		// time.
		holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size_one);

		// The thumbnail is requested on every bind, including recycled rows, so the reused
		// ImageView is rebound to this row's image, with the placeholder from options shown until
		// it arrives.
		String uri = videoList.get(position).getSmallImgId();
		imageLoader.displayImage(uri, holder.img_pic_url, options,
				animateFirstListener);
		return convertView;
	}

	/***
	 * 控件资源的容器类
	 * 
	 */
	static class ViewHodler {
		/**
		 * Not every field is set: each tab fills tv_title and img_pic_url plus only the fields its
		 * own layout has.
		 */
		TextView tv_title;
		TextView tv_playCount;
		TextView tv_reviewCount;
		ImageView img_pic_url;
		TextView tvw_grade;
		TextView textView_review_count;
		TextView tvw_issueDate;
	}

	/**
	 * The list below is static, so first-display tracking is shared by every adapter instance in
	 * the process, and it gains one entry per distinct URI with no removal in this code.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// With a null bitmap nothing is animated and the URI is not recorded, so a later
			// successful load still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the bitmap already set on the view in over 500 ms, then records the
					// URI so later binds of the same image appear without the fade.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
