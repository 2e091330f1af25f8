/*
 * Turns a list of VideoCorrelaResult items into rows of related videos. Each row shows a thumbnail
 * loaded from the item's small image id through the shared universal ImageLoader, plus title, play
 * count and comment count. Rows are recycled through a ViewHolder stored as the view's tag, and
 * night styling from dis_mode is applied once at inflation. A thumbnail fades in only the first
 * time its URI loads, tracked by a static list that every instance of this adapter shares.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelaResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 相关解读适配器
 *
 */
public class VideoCorrelaAdapter extends BaseAdapter {
	
	private Context context;
	private List<VideoCorrelaResult> videoCorrelation;
	/**
	 * The library's process-wide loader, so its configuration and caches are shared with every
	 * other user of getInstance.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private String dis_mode;
	
	public VideoCorrelaAdapter(Context context, List<VideoCorrelaResult> videoCorrelation,String dis_mode) {
		super();
		this.context = context;
		this.videoCorrelation = videoCorrelation;
		this.dis_mode = dis_mode;
		// One placeholder covers loading, empty URI and failure, and caching in memory and on disk
		// lets rows that scroll back in load from cache.
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.video_loading_default)
		.showImageForEmptyUri(R.drawable.video_loading_default)
		.showImageOnFail(R.drawable.video_loading_default)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}

	@Override
	public int getCount() {
		
		return videoCorrelation==null?0:videoCorrelation.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Indexes the list directly, without the null check getCount makes.
		return videoCorrelation.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.video_correlation_item, null);
			holder = new ViewHolder();
			holder.img_video = (ImageView) convertView.findViewById(R.id.video_img);
			holder.title_text = (TextView) convertView.findViewById(R.id.video_title);
			holder.playNum_text = (TextView) convertView.findViewById(R.id.video_playnum_text);
			holder.commentNum_text = (TextView) convertView.findViewById(R.id.video_commentnum_text);
			// Night background and title colour are set only at inflation; dis_mode never changes,
			// so recycled rows already carry them.
			if("1".equals(dis_mode)){
			    convertView.setBackgroundResource(R.drawable.night_listview_selector);
	            holder.title_text.setTextColor(context.getResources().getColor(
	                    R.color.night_dark_black));
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows are filled only when the list exists and has entries; otherwise the row returns
		// with whatever its recycled views last held.
		if(videoCorrelation!=null&&videoCorrelation.size()>0){
			String uri = videoCorrelation.get(position).getSmallImgId();
			// The request is bound to this ImageView, and the loading placeholder is shown until
			// the row's own image arrives, so a recycled row does not keep the old thumbnail.
			imageLoader.displayImage(uri, holder.img_video, options,animateFirstListener);
			holder.title_text.setText(videoCorrelation.get(position).getTitle());
			holder.playNum_text.setText(videoCorrelation.get(position).getWatchNum());
			holder.commentNum_text.setText(videoCorrelation.get(position).getCmtNum());
		}
		
		return convertView;
	}
	class ViewHolder{
		ImageView img_video;
		TextView title_text;
		TextView playNum_text;
		TextView commentNum_text;
	}
	
	/**
	 * Each nested class has its own static field, so this record is separate from the one in
	 * UploadManagerAdapter's listener.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Never cleared, so it grows by one entry for each distinct URI that loads successfully.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        	
            // A failed or empty load passes a null bitmap; it is skipped, so that URI can still
            // fade in on a later successful load.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
