/*
 * Shows photo and video thumbnails in a horizontal strip, with a delete button on each item and an
 * optional trailing add cell. Beans are held in two typed lists and in mMedias, which keeps photos
 * and videos together in insertion order and drives the adapter. Each add, remove and clear method
 * updates a typed list and mMedias together. Unless setAlwaysHide was called, each change also
 * sets visibility from whether mMedias is empty and notifies the single adapter made in the
 * constructor. setAlwaysShow and setFull decide whether the add cell follows the last item.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.utils.Logger2;

/**
 * 图片/视频横向列表
 */
public class MediaContainer extends RecyclerView {
    private final String TAG = getClass().getSimpleName();
    /**
     * These typed lists hold the same beans as mMedias; getPhotos and getVideos return these list
     * objects themselves.
     */
    private ArrayList<VideoBean> mVideos = new ArrayList<>();
    private ArrayList<PhotoBean> mPhotos = new ArrayList<>();
    /**
     * Sets the display order for the adapter; beans are added here alongside mPhotos or mVideos.
     */
    private ArrayList<MediaBean> mMedias = new ArrayList<>();
    private OnAddButtonClickListener mOnAddButtonClickListener;
    private OnPhotoClickListener mOnPhotoClickListener;
    private OnPhotoDeleteListener mOnPhotoDeleteListener;
    private OnVideoClickListener mOnVideoClickListener;
    private OnVideoDeleteListener mOnVideoDeleteListener;
    private boolean mAlwaysShow; //默认关闭,始终显示+号
    private boolean mFull;       //是否满了
    /**
     * Once true, mutators still update the lists but skip both visibility changes and adapter
     * notifications.
     */
    private boolean mAlwaysHide = false;
    private MediaItemAdapter mAdapter;


    public MediaContainer(Context context) {
        this(context, null);
    }


    public MediaContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors chain here, so every instance gets a horizontal, non-reversed
     * layout and one adapter kept for its lifetime, which the mutators only notify.
     */
    public MediaContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);
        mAdapter = new MediaItemAdapter();
        setAdapter(mAdapter);
    }

    public void addPhoto(PhotoBean photoBean) {
        mPhotos.add(photoBean);
        mMedias.add(photoBean);
        if (!mAlwaysHide) {
            setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The same beans are appended to both lists in the given order.
     */
    public void addPhotos(ArrayList<PhotoBean> photos) {
        mPhotos.addAll(photos);
        mMedias.addAll(photos);
        if (!mAlwaysHide) {
            setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addVideo(VideoBean videoBean) {
        mVideos.add(videoBean);
        mMedias.add(videoBean);
        if (!mAlwaysHide) {
            setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes each photo from mMedias by equals and leaves videos in place; unlike removePhotos,
     * it notifies without touching visibility.
     */
    public void clearPhotos() {
        Iterator<PhotoBean> iterator = mPhotos.iterator();
        while (iterator.hasNext()) {
            mMedias.remove(iterator.next());
        }
        mPhotos.clear();
        if (!mAlwaysHide) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void clearVideos() {
        Iterator<VideoBean> iterator = mVideos.iterator();
        while (iterator.hasNext()) {
            mMedias.remove(iterator.next());
        }
        mVideos.clear();
        if (!mAlwaysHide) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<PhotoBean> getPhotos() {
        return mPhotos;
    }

    public ArrayList<VideoBean> getVideos() {
        return mVideos;
    }

    /**
     * Counts the typed lists, while isEmpty reads mMedias.
     */
    public int size() {
        return getPhotos().size() + getVideos().size();
    }

    public boolean isEmpty() {
        return mMedias.isEmpty();
    }

    /**
     * Rebinds all items whenever the window becomes visible again, even when mAlwaysHide is set.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * remove(Object) drops only the first equal bean from each list.
     */
    public void removePhoto(PhotoBean photoBean) {
        mPhotos.remove(photoBean);
        mMedias.remove(photoBean);
        if (!mAlwaysHide) {
            setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removePhotos(ArrayList<PhotoBean> photos) {
        mPhotos.removeAll(photos);
        mMedias.removeAll(photos);
        if (!mAlwaysHide) {
            setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeVideo(VideoBean videoBean) {
        mVideos.remove(videoBean);
        mMedias.remove(videoBean);
        if (!mAlwaysHide) {
            setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No method here sets mAlwaysHide back to false.
     */
    public void setAlwaysHide() {
        mAlwaysHide = true;
        setVisibility(GONE);
    }

    /**
     * Adds the trailing add cell unless setFull(true) is in force, and makes the strip visible
     * even when it holds no media.
     */
    public void setAlwaysShow() {
        mAlwaysShow = true;
        setVisibility(VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Changing this flag removes or restores the add cell through getItemCount.
     */
    public void setFull(boolean full) {
        mFull = full;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnAddButtonClickListener(OnAddButtonClickListener onAddButtonClickListener) {
        mOnAddButtonClickListener = onAddButtonClickListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        mOnPhotoClickListener = onPhotoClickListener;
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener onPhotoDeleteListener) {
        mOnPhotoDeleteListener = onPhotoDeleteListener;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        mOnVideoClickListener = onVideoClickListener;
    }

    public void setOnVideoDeleteListener(OnVideoDeleteListener onVideoDeleteListener) {
        mOnVideoDeleteListener = onVideoDeleteListener;
    }

    public void setPhotos(List<PhotoBean> photos) {
        mPhotos.clear();
        mMedias.clear();
        mPhotos.addAll(photos);
        mMedias.addAll(photos);
        if (!mAlwaysHide) {
            setVisibility(mMedias.isEmpty() ? GONE : VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface OnAddButtonClickListener {
        /**
         * 当"添加"按钮被点击后回调此方法
         */
        void onAddButtonClick();
    }

    public interface OnPhotoClickListener {
        /**
         * 当图片被点击之后调用该方法
         *
         * @param photoBean 图片实体类
         * @param position  图片所属位置
         */
        void onPhotoClick(PhotoBean photoBean, int position);
    }

    public interface OnPhotoDeleteListener {
        /**
         * 当图片的X按钮被点击之后调用该方法
         *
         * @param photoBean 图片实体类
         * @param position  图片所属位置
         */
        void onPhotoDelete(PhotoBean photoBean, int position);
    }

    public interface OnVideoClickListener {
        /**
         * 当视频被点击之后调用该方法
         *
         * @param videoBean 视频实体类
         * @param position  视频所属位置
         */
        void onVideoClick(VideoBean videoBean, int position);
    }

    public interface OnVideoDeleteListener {
        /**
         * 当视频的X按钮被点击之后调用该方法
         *
         * @param videoBean 视频实体类
         * @param position  视频所属位置
         */
        void onVideoDelete(VideoBean videoBean, int position);
    }

    /**
     * Reads the container's lists and flags directly; its private constructor means only
     * MediaContainer creates it.
     */
    public class MediaItemAdapter extends Adapter<MyViewHolder> {

        private MediaItemAdapter() {
        }

        @Override
        public int getItemCount() {
            // Example: with three media, mAlwaysShow true and mFull false, the count is 4 and
            // position 3 is bound as the add cell.
            if (mAlwaysShow && !mFull) {
                return mMedias.size() + 1; //始终显示+号;
            } else {
                return mMedias.size();
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Views are recycled, so every branch sets the visibility of icon and delete and
            // replaces the image click listener instead of relying on an earlier bind.
            if (mAlwaysShow && !mFull && position == getItemCount() - 1) {
                holder.icon.setVisibility(GONE);
                holder.delete.setVisibility(GONE);
                holder.image.setImageResource(R.drawable.icon_add_picture_normal);
                holder.image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger2.debug(TAG, "View onClick: image");
                        if (mOnAddButtonClickListener != null) {
                            mOnAddButtonClickListener.onAddButtonClick();
                        }
                    }
                });
            } else {
                // Each position below the add cell maps one-to-one onto mMedias.
                final MediaBean mediaBean = mMedias.get(position);
                holder.delete.setVisibility(VISIBLE);
                holder.icon.setVisibility(GONE);
                if (mediaBean instanceof VideoBean) {
                    final VideoBean video = (VideoBean) mediaBean;
                    // A video whose path fails isValidPath shows a broken placeholder and has no
                    // click action, but its delete button still works.
                    if (!video.isValidPath()) {
                        holder.image.setImageResource(R.drawable.icon_broken_video_attach);
                        holder.image.setOnClickListener(null);
                    } else {
                        holder.icon.setVisibility(VISIBLE);
                        // The capture image is decoded synchronously from its file each time the
                        // cell is bound.
                        if (video.videoCapturePath != null) {
                            Bitmap bmp = BitmapFactory.decodeFile(video.videoCapturePath.getAbsolutePath());
                            holder.image.setImageBitmap(bmp);
                        }
                        holder.image.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger2.debug(TAG, "View onClick: image2");
                                if (mOnVideoClickListener != null) {
                                    mOnVideoClickListener.onVideoClick(video, position);
                                }
                            }
                        });
                    }

                    holder.delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger2.debug(TAG, "View onClick: delete");
                            // The bind-time position may be stale, so the current index of the
                            // bound item is looked up. Unlike removeVideo, this path does not
                            // change visibility.
                            int index = mMedias.indexOf(video);
                            if (index < 0) {
                                return;
                            }
                            mVideos.remove(video);
                            mMedias.remove(index);
                            mAdapter.notifyDataSetChanged();
                            if (mOnVideoDeleteListener != null) {
                                mOnVideoDeleteListener.onVideoDelete(video, index);
                            }
                        }
                    });
                } else if (mediaBean instanceof PhotoBean) {
                    final PhotoBean photo = (PhotoBean) mediaBean;
                    ImageLoader.getInstance().loadImage(getContext(), holder.image, "file://" + photo.path);
                    holder.image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnPhotoClickListener != null) {
                                mOnPhotoClickListener.onPhotoClick(photo, position);
                            }
                        }
                    });
                    holder.delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger2.debug(TAG, "View onClick: delete2");
                            // Uses the same lookup as the video delete: the current index drives
                            // both the removal and the position reported to the listener, and a
                            // bean that is already gone is ignored.
                            int index = mMedias.indexOf(photo);
                            if (index < 0) {
                                return;
                            }
                            mPhotos.remove(photo);
                            // Removing by index takes out this exact slot, while remove(photo) on
                            // mPhotos drops the first equal bean.
                            mMedias.remove(index);
                            mAdapter.notifyDataSetChanged();
                            if (mOnPhotoDeleteListener != null) {
                                mOnPhotoDeleteListener.onPhotoDelete(photo, index);
                            }
                        }
                    });
                }

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the RecyclerView as parent but not attached, so the root gets
            // layout params suited to it.
            View inflate = ResourceUtils.inflate(getContext(), R.layout.media_container_item_layout,
                    parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            myViewHolder.container = inflate.findViewById(R.id.container);
            myViewHolder.image = inflate.findViewById(R.id.image);
            myViewHolder.icon = inflate.findViewById(R.id.icon);
            myViewHolder.delete = inflate.findViewById(R.id.delete);
            // square items, a quarter of the container width
            ViewGroup parentViewGroup = (ViewGroup) myViewHolder.container.getParent();
            ViewGroup.LayoutParams layoutParams = parentViewGroup.getLayoutParams();
            // Example: a measured width of 1080 px gives 270 x 270 px for the view that wraps
            // container.
            layoutParams.width = layoutParams.height = getMeasuredWidth() / 4;
            parentViewGroup.setLayoutParams(layoutParams);
            return myViewHolder;
        }

    }

    /**
     * Caches the item's views so that binding does not look them up again; onCreateViewHolder
     * fills in the fields.
     */
    public class MyViewHolder extends ViewHolder {
        View container;
        ImageView delete;
        ImageView icon;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
