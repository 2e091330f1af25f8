/*
 * Shows attached videos as a grid of square thumbnails with delete buttons, followed by an add
 * tile whenever the container is not marked full. setData stores the caller's list, hides the grid
 * when the list is empty and installs a fresh VideoItemAdapter. setFull shows or hides the add
 * tile by changing the adapter's count and refreshing it. Deleting a tile removes the entry from
 * that same list, so the caller sees the change, and then notifies OnDeleteListener. The add
 * listener must be set before the add tile is bound, or the tile gets no click handler.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.List;

import toast.ToastUtils;
import app.utils.ResourceUtils;

@SuppressWarnings("WeakerAccess")
public class VideoContainer extends GridView {

    public static final long FILE_SIZE_LIMIT = 10 * 1024 * 1024;

    private BaseAdapter mAdapter;
    /**
     * When true, the add tile is left out and every position shows a video.
     */
    private boolean mIsFull;

    private List<VideoBean> mVideos;
    private OnAddVideoButtonClickListener mOnAddVideoButtonClickListener;
    private OnDeleteListener mOnDeleteListener;
    private OnVideoClickListener mOnVideoClickListener;

    public VideoContainer(Context context) {
        this(context, null);
    }

    public VideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<VideoBean> data){
        mVideos=data;
        // data must be non-null, since its size is read here; an empty list makes the whole grid
        // GONE.
        setVisibility(mVideos.size()>0 ?VISIBLE:GONE);
        mAdapter=new VideoItemAdapter();
        setAdapter(mAdapter);
    }

    public void setFull(boolean full){
        mIsFull = full;
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnAddVideoButtonClickListener(OnAddVideoButtonClickListener onAddVideoButtonClickListener){
        mOnAddVideoButtonClickListener=onAddVideoButtonClickListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        mOnDeleteListener=onDeleteListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener){
        mOnVideoClickListener=onVideoClickListener;
    }

    public class VideoItemAdapter extends BaseAdapter {

        private VideoItemAdapter() {
        }

        @Override
        public int getCount() {
            if (mVideos == null){
                return 0;
            }
            // One extra slot is added for the add tile. For example, 2 videos in a container that
            // is not full give a count of 3, with the add tile at position 2.
            return mIsFull ? mVideos.size() : mVideos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView==null){
                convertView= ResourceUtils.inflate(getContext(), R.layout.video_container_item_layout,parent,false);
                holder=new ViewHolder();
                holder.image=(ImageView)convertView.findViewById(R.id.image);
                holder.delete=(ImageView)convertView.findViewById(R.id.delete);
                holder.icon=(ImageView)convertView.findViewById(R.id.icon);
                holder.delete.setImageResource(R.drawable.delete_item);
                ViewGroup.LayoutParams layoutParams = ((ViewGroup)holder.image.getParent()).getLayoutParams();
                // Sizing is applied only when the item view is inflated, and recycled views keep
                // it. Each tile side is one fifth of the screen width, set on the image's parent.
                layoutParams.width = layoutParams.height = ScreenManager.getWidth(getContext()) / 5;
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            // Every position is a video, except the last one when the container is not full.
            if (mIsFull || position != getCount() - 1){
                holder.delete.setVisibility(VISIBLE);
                holder.icon.setVisibility(VISIBLE);
                holder.image.setOnClickListener(null);
                if (mVideos.get(position).videoCapturePath != null) {
                    // The thumbnail is decoded from the file synchronously on every bind; a
                    // missing capture path clears any image left over from a recycled view.
                    Bitmap bitmap = BitmapFactory.decodeFile(mVideos.get(position).videoCapturePath.getAbsolutePath());
                    holder.image.setImageBitmap(bitmap);
                } else {
                    holder.image.setImageDrawable(null);
                }
                holder.image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnVideoClickListener != null){
                            mOnVideoClickListener.onVideoClick(position);
                        }
                    }
                });
                holder.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this view was bound;
                        // notifyDataSetChanged then rebinds all tiles, so the remaining items get
                        // their updated indexes.
                        mVideos.remove(position);
                        // Removing the last video hides the grid.
                        setVisibility(mVideos.size()>0 ?VISIBLE:GONE);
                        VideoItemAdapter.this.notifyDataSetChanged();
                        if (mOnDeleteListener != null){
                            mOnDeleteListener.onDelete();
                        }
                    }
                });
            }else{
                holder.delete.setVisibility(GONE);
                holder.icon.setVisibility(GONE);
                holder.image.setImageResource(R.drawable.icon_add_picture_normal);
                holder.image.setOnClickListener(null);
                // Without an add listener the add tile stays unclickable, because any handler left
                // from a recycled view was just cleared.
                if (mOnAddVideoButtonClickListener != null){
                    holder.image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mIsFull is checked again at click time, so a full container shows
                            // the attachment-full toast instead of calling the listener.
                            if(mIsFull){
                                ToastUtils.showToast(getResources().getString(R.string.attachment_full));
                            }else{
                                mOnAddVideoButtonClickListener.onAddVideoButtonClick();
                            }
                        }
                    });
                }
            }
            return convertView;
        }
    }

    /**
     * Cached child views of one item, stored in the item view's tag so recycled views skip
     * findViewById.
     */
    public class ViewHolder{
        public ImageView image;
        public ImageView delete;
        public ImageView icon;
    }

    public interface OnAddVideoButtonClickListener {
        void onAddVideoButtonClick();
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnVideoClickListener {
        void onVideoClick(int position);
    }

}
