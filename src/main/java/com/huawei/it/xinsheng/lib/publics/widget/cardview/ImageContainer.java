/*
 * GridView editor for picked local photos: it shows each photo with a delete badge and, unless
 * full, one trailing tile that asks the listener to open the gallery. setData stores the list,
 * sets the cell count and visibility, and installs a fresh adapter. A delete click removes the
 * photo from that same list and runs setData again before notifying the delete listener. Tapping a
 * photo opens the image pager from the given fragment with the whole list and its position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

/**
 * 功能描述：帖子图片动态展示列表
 */
public class ImageContainer extends GridView {

    /**
     * Number of grid cells: the photo count, plus one add tile when not full.
     */
    private int photoNum;
    private FileContainer.OnDeleteListener mOnDeleteListener;
    private OnGalleryListener mOnGalleryListener;
    /**
     * When true there is no add tile, so every cell is a photo.
     */
    private boolean isFull;
    private boolean isAlwaysShow;
    private SubmitFragment fragment;
    /**
     * setData keeps the passed list itself, so deletions made here also change the caller's list.
     */
    private ArrayList<PhotoBean> items = new ArrayList<>();

    public ImageContainer(Context context) {
        super(context);
    }

    public ImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以最大高度测量，使全部条目展开显示
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * 是否总是可见
     */
    public void setAlwaysShow() {
        isAlwaysShow = true;
        setVisibility(VISIBLE);
    }

    public void setData(ArrayList<PhotoBean> photos) {
        this.items = photos;
        // Example: 3 photos when not full give 4 cells, with position 3 as the add tile; when full
        // they give 3 cells. photos must be non-null.
        this.photoNum = isFull ? photos.size() : photos.size() + 1;
        // An empty list hides the grid unless setAlwaysShow was called, so the add tile shows
        // alone only in always-show mode.
        boolean isVisible = isAlwaysShow || !photos.isEmpty();
        setVisibility(isVisible ? VISIBLE : GONE);
        setAdapter(new ImageAdapter());
    }

    public void setFragment(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    public void setFull(boolean full) {
        isFull = full;
        // Rebuilds with the current list so the add tile appears or disappears at once.
        setData(items);
    }

    public void setOnDeleteListener(FileContainer.OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public void setOnGalleryListener(OnGalleryListener listener) {
        mOnGalleryListener = listener;
    }

    public class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoNum;
        }

        @Override
        public PhotoBean getItem(int position) {
            // The add tile has no item behind it, so null is returned.
            if (!isFull && position >= photoNum - 1) {
                return null;
            } else {
                return items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = ResourceUtils.inflate(getContext(), R.layout.layout_image_wrapper);
                view.setTag(holder);
                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.delete = (ImageView) view.findViewById(R.id.delete);
                holder.delete.setImageResource(R.drawable.delete_item);
                ViewGroup.LayoutParams params1 = holder.image.getLayoutParams();
                // Each cell image is a square one fifth of the screen width, set once when the
                // view is first inflated.
                params1.width = params1.height = ScreenManager.getWidth(getContext()) / 5;
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A recycled view may have been either kind of tile, so delete visibility and click
            // listeners are set again on every bind.
            if (!isFull && position >= photoNum - 1) {
                holder.delete.setVisibility(GONE);
                holder.image.setImageResource(R.drawable.icon_add_picture_normal);
                holder.image.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // photoNum - 1 equals the current photo count; the gallery listener must
                        // be set before this tile is tapped.
                        mOnGalleryListener.onOpenGallery(photoNum - 1);
                    }
                });
                return view;
            } else {
                final PhotoBean photo = items.get(position);
                // Paths are local files, so they are loaded through the file scheme.
                ImageLoader.getInstance().loadImage(getContext(), holder.image, "file://" + photo.path);
                holder.image.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int pos = position;
                        GalleryHelper.openImagePagerActivity(fragment, pos, items);
                    }
                });
                holder.delete.setVisibility(VISIBLE);
                holder.delete.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Removes by object and then rebuilds the adapter; the delete listener
                        // must be set before any delete is tapped.
                        items.remove(photo);
                        setData(items);
                        mOnDeleteListener.onDelete();
                    }
                });
                return view;
            }
        }

        public class ViewHolder {

            public ImageView image;
            public ImageView delete;
        }

    }

    /**
     * 功能描述：打开相册的回调
     */
    public interface OnGalleryListener {

        void onOpenGallery(int count);
    }
}
