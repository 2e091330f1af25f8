/*
 * Backs a list of video upload entries, turning each UploadTrackResult into a row with a title, a
 * thumbnail and a block that depends on the item's state. While uploading (state 0) the row shows
 * size and a progress overlay. While waiting (state 2) it shows size and a pause mark. States 3,
 * 4, 5 and any other value show a status text and a date. getView recycles rows through a
 * ViewHolder stored as the view's tag, so each pass must reset the overlays a previous item may
 * have switched on. The mode field, set by changeMode, decides whether the selection CheckBox
 * shows, and dis_mode, fixed at construction, picks night styling. The public size helpers build
 * on each other: downloadProgressSize uses readableFileSize, and the String downloadProgress uses
 * the double one.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.ImageManager2;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UploadManagerAdapter extends BaseAdapter {
    
    /**
     * Held by reference: getData hands back this same list and setData swaps it, so callers
     * editing it (for example flipping isChecked) change what the next getView draws.
     */
    ArrayList<UploadTrackResult> lstUploadTrackResult;
    private Context context;
    LayoutInflater inflater;
    /**
     * 0 hides the row CheckBox and 1 shows it with the item's checked flag; any other value leaves
     * whatever visibility the recycled row already had.
     */
    private int mode = 0;
    /**
     * Thumbnail path used only for items in states 0 and 2.
     */
    private ImageManager2 imageManager;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private AnimateFirstDisplayListener listener;
    /**
     * Pixel size passed to displayVideoImage for states 0 and 2 only; the ImageLoader path for
     * other states does not use it.
     */
    private int thumbImageWdith = 230;
    private int thumbImageHeight = 135;
    /**
     * "1" selects the night background and title colour, applied once when a row is inflated.
     */
    private String dis_mode;
    /**
     * "###.00" always prints two decimals, so 1.5 becomes "1.50".
     */
    private DecimalFormat df;

    public UploadManagerAdapter(ArrayList<UploadTrackResult> lstUploadTrackResult, Context context,String dis_mode) {

        this.lstUploadTrackResult = lstUploadTrackResult;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageManager = ImageManager2.from(context);
        // One placeholder covers loading, empty URI and failure, and caching in memory and on disk
        // lets rows that scroll back in load from cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_video)
                .showImageForEmptyUri(R.drawable.pic_video)
                .showImageOnFail(R.drawable.pic_video)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        df = new DecimalFormat("###.00");
        // One listener per adapter, but the record of already-shown URIs it checks is static and
        // shared.
        listener = new AnimateFirstDisplayListener();
        this.dis_mode = dis_mode;
    }

    /**
     * Only stores the value; rows pick it up the next time getView runs, so a visible list needs a
     * data-set notification to redraw its CheckBoxes.
     */
    public void changeMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<UploadTrackResult> getData() {
        return lstUploadTrackResult;
    }

    /**
     * Replaces the list reference and invalidates, so attached list views drop their rows and
     * rebuild from the new list; a null list makes getCount report 0.
     */
    public void setData(ArrayList<UploadTrackResult> listUploadTrackResult) {
        this.lstUploadTrackResult = listUploadTrackResult;
        this.notifyDataSetInvalidated();
    }

    public int getCount() {
        if (lstUploadTrackResult != null) {
            return lstUploadTrackResult.size();
        } else {
            return 0;
        }
    }

    /**
     * Yields null when no list is set; an out-of-range position still throws from ArrayList.get.
     */
    public Object getItem(int position) {

        return lstUploadTrackResult != null ? lstUploadTrackResult.get(position) : null;
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.up_load_manager_item, null);

            holder.cb = (CheckBox) convertView.findViewById(R.id.selectedMark);
            holder.fileName = (TextView) convertView.findViewById(R.id.fileName);

            holder.fileSize = (TextView) convertView.findViewById(R.id.file_Size);

            holder.fileCreatedate = (TextView) convertView.findViewById(R.id.file_createdate);
            holder.fileStatus = (TextView) convertView.findViewById(R.id.file_status);

            holder.filePic = (ImageView) convertView.findViewById(R.id.img_content_mark);
            holder.flyProgress = (FrameLayout) convertView.findViewById(R.id.flt_progress);
            holder.pbrDownload = (ProgressBar) convertView.findViewById(R.id.pbr_download);
            holder.tvwProgress = (TextView) convertView.findViewById(R.id.tvw_progress);
            holder.ivwBackground = (ImageView) convertView.findViewById(R.id.ivw_background);
            holder.ivwIcon = (ImageView) convertView.findViewById(R.id.type_icon);
            holder.ivwPause = (ImageView) convertView.findViewById(R.id.ivw_pause);
            
            // Night styling is set only at inflation; dis_mode never changes, so recycled rows
            // already carry it.
            if("1".equals(dis_mode)){
                convertView.setBackgroundResource(R.drawable.night_listview_selector);
                holder.fileName.setTextColor(context.getResources().getColor(
                        R.color.night_dark_black));
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // No null check here; with a null list getCount is 0, so the list view never asks for a
        // row.
        final UploadTrackResult fileResult = lstUploadTrackResult.get(position);
        if (mode == 0) {
            holder.cb.setVisibility(View.GONE);
        } else if (mode == 1) {
            holder.cb.setVisibility(View.VISIBLE);
            holder.cb.setChecked(fileResult.getIsChecked());
        }
        
        // Only states 0 and 2 switch these overlays on, so they are hidden first; otherwise a
        // recycled row from an uploading item would keep its progress bar over a finished one.
        holder.flyProgress.setVisibility(View.GONE);
        holder.ivwPause.setVisibility(View.GONE);
        holder.ivwBackground.setVisibility(View.GONE);

            holder.fileName.setText(fileResult.getTitle());
            holder.ivwIcon.setImageResource(R.drawable.vedio_icon);
            // Pending items get the placeholder set before loading, so a recycled row does not
            // briefly show the previous item's thumbnail.
            if(fileResult.getState() == 0||fileResult.getState() == 2){
                holder.filePic.setImageResource(R.drawable.pic_video);
                imageManager.displayVideoImage(holder.filePic, fileResult.getPic(), thumbImageWdith, thumbImageHeight, R.drawable.pic_video, 1);
            }else{
                imageLoader.displayImage(fileResult.getPic(), holder.filePic, options, listener);
            }

            // Prefix shared by every branch; each branch adds its own state text after it.
            String staic = context.getResources().getString(R.string.video_upload_state);
            // state 0: uploading, 2: waiting, 3/4/5: released, failed, releasing
            if (fileResult.getState() == 0) {
                // Both size strings must parse as numbers; Double.parseDouble throws on null or
                // non-numeric text, which fails the whole row.
                Double fileSize = Double.parseDouble(fileResult.getSize());
                Double downloadSize = Double.parseDouble(fileResult.getUploadsize());
                holder.fileCreatedate.setVisibility(View.GONE);
                holder.fileSize.setVisibility(View.VISIBLE);
                holder.fileStatus.setText(staic+"正在上传");
                holder.fileSize.setText(readableFileSize(fileSize));
                holder.flyProgress.setVisibility(View.VISIBLE);
                holder.ivwBackground.setVisibility(View.VISIBLE);
                holder.fileSize.setText(downloadProgressSize(fileSize, downloadSize));
                // The fraction is scaled by the bar's own max: with size 200 and 50 uploaded, 0.25
                // × 100 gives 25 when the max is 100.
                holder.pbrDownload.setProgress((int) (downloadProgress(fileSize, downloadSize) * holder.pbrDownload.getMax()));
                // The same fraction scaled to 100 for the label, for example "25%".
                holder.tvwProgress.setText(downloadProgress(fileSize, downloadSize, 100));
              } else if(fileResult.getState() == 2){
                Double fileSize = Double.parseDouble(fileResult.getSize());
                Double downloadSize = Double.parseDouble(fileResult.getUploadsize());
                holder.fileCreatedate.setVisibility(View.GONE);
                holder.fileSize.setVisibility(View.VISIBLE);
                holder.fileStatus.setText(staic+"等待上传");
                holder.fileSize.setText(readableFileSize(fileSize));
                holder.ivwPause.setVisibility(View.VISIBLE);
                holder.ivwBackground.setVisibility(View.VISIBLE);
                // A waiting item shows "uploaded/total" with the pause mark over the background,
                // but no progress bar.
                holder.fileSize.setText(downloadProgressSize(fileSize, downloadSize));
                   
              } else if(fileResult.getState() == 3 
            		  ||fileResult.getState() == 4
            		  ||fileResult.getState() == 5){
                // The creation time is inserted into the video_upload_date string resource; the
                // size line is hidden for these states.
                String uploadDate =  context.getResources().getString(R.string.video_upload_date, fileResult.getcTime());
                holder.fileCreatedate.setVisibility(View.VISIBLE);
                holder.fileSize.setVisibility(View.GONE);
                holder.fileStatus.setText(getStatus(staic,fileResult.getState()));
                holder.fileCreatedate.setText(uploadDate);
            } else {
                // Unknown states reuse the finished layout with an empty date, and getStatus falls
                // back to the failure text for them.
                holder.fileCreatedate.setVisibility(View.VISIBLE);
                holder.fileSize.setVisibility(View.GONE);
                holder.fileStatus.setText(getStatus(staic,fileResult.getState()));
                holder.fileCreatedate.setText("");
                
            }

        return convertView;
    }

    /**
     * Appends the state text to the prefix: 3 gives success, 5 gives the releasing text, and 4 or
     * any unlisted state gives the failure text.
     */
    private CharSequence getStatus(String staic,int state) {
        
        StringBuilder builder = new StringBuilder(staic);
        if (state == 3){
            builder.append(context.getResources().getString(R.string.release_success));
        }else if(state == 4){
            builder.append(context.getResources().getString(R.string.release_fail));
        }else if(state == 5){
            builder.append(context.getResources().getString(R.string.releaseing));
        }else{
            builder.append(context.getResources().getString(R.string.release_fail));
        }
        
        return builder.toString();
    }

        /**
         * Caches a row's child views so findViewById runs once per inflated row rather than on
         * every bind.
         */
        public class ViewHolder {

        TextView fileName;
        TextView fileStatus;
        public CheckBox cb;
        ImageView filePic;
        TextView fileCreatedate;

        TextView fileSize;
        ProgressBar pbrDownload;
        FrameLayout flyProgress;
        TextView tvwProgress;
        ImageView ivwBackground;
        ImageView ivwPause;
        ImageView ivwIcon;
    }

    /**
     * Divides by 1024 until the value drops below 1024, counting steps to pick the unit: 1536
     * takes one step to 1.5 and gives "1.50KB", while 512 takes none and gives "512.00B". Zero
     * skips DecimalFormat and prints the raw double, giving "0.0B".
     */
    public String readableFileSize(double size) {
        double divisor = 1024.0;
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};

        int p = 0;
        if (size != 0) {
            while (size >= divisor) {
                size /= divisor;
                p = p + 1;
            }
            return "" + df.format(size) + "" + units[p];
        } else {
            return "" + size + "" + units[p];
        }

    }

    /**
     * Once the uploaded bytes reach the total, only the total is shown; otherwise it shows
     * "uploaded/total", so 1024 of 2048 gives "1.00KB/2.00KB".
     */
    public String downloadProgressSize(double fileSize, double downlaodSize) {
        return fileSize <= downlaodSize ?
                readableFileSize(fileSize)
                :
                readableFileSize(downlaodSize) + "/" + readableFileSize(fileSize);
    }

    /**
     * Clamped to 1 once uploaded ≥ total. With fileSize 0 the first test already returns 1 unless
     * downlaodSize is negative, so the zero guard only covers that case.
     */
    public double downloadProgress(double fileSize, double downlaodSize) {
        return fileSize <= downlaodSize ? 1 : (fileSize == 0) ? 0 : downlaodSize / fileSize;
    }

    public String downloadProgress(double fileSize, double downlaodSize, int max) {
        // The cast truncates rather than rounds: 0.999 × 100 gives 99, shown as "99%".
        return "" + ((int) (downloadProgress(fileSize, downlaodSize) * max) + "%");
    }

    /**
     * Fades a bitmap in over 500 ms only the first time its URI finishes loading; a null bitmap is
     * skipped and not recorded.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    	
    	/**
    	 * Static and synchronized, so the record is shared by every UploadManagerAdapter and
    	 * outlives any one adapter; it is never cleared.
    	 */
    	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
