/*
 * Shows a list of photos as a vertical stack of horizontal rows, with clounmNum square thumbnails
 * per row, each loaded from its photo's getLdPhotoUrl through ImageLoader. setUrls is the entry
 * point: it drops the existing rows, stores the list and rebuilds every row. Each thumbnail's
 * click goes through MyOnClickListener to the OnItemClickListener, along with the photo's index in
 * the list. The listener is read at click time, so it can be set before or after setUrls.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

public class ThumbnailLinearLayout extends LinearLayout {
    private ArrayList<PhotoResult> paths = new ArrayList<PhotoResult>();
    /**
     * Thumbnails per row; constructView builds nothing when this is 0.
     */
    private int clounmNum = 3;

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ThumbnailLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ThumbnailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(11)
    public ThumbnailLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    public void setUrls(ArrayList<PhotoResult> paths) {
        removeAllViews();
        // A null list is replaced by an empty one, so the layout ends up with no rows.
        if (paths == null) {
            paths = new ArrayList<PhotoResult>();
        }
        this.paths = paths;
        constructView();
    }

    /**
     * Callback for clicks on a thumbnail.
     *
     */
    public interface OnItemClickListener {
        public void onItemClick(ImageView iv, int pos);
    }

    private void constructView() {
        if (clounmNum == 0)
            return;
        if (paths != null && paths.size() > 0) {
            // The row count is the ceiling of size / clounmNum. For example, 7 photos in 3 columns
            // give 2 full rows plus a third row holding one photo.
            int rowNum = paths.size() / clounmNum;
            if (paths.size() % clounmNum != 0)
                rowNum++;
            // Usable width is the screen width minus 36dp on each side.
            float totalWidth = ScreenManager.getWidth(getContext()) - ScreenManager.getDensity(getContext()) * (36.0f + 36.0f);
            float dividerWidth = 5.0f * ScreenManager.getDensity(this.getContext());
            // Each square's side is the width left after the gaps, split per column, minus 0.5
            // before truncation. For example, a 1080px screen at density 3 gives totalWidth 864
            // and dividers of 15, so (864 - 30) / 3 - 0.5 = 277.5, which truncates to 277px.
            int width = (int)((totalWidth - dividerWidth * (clounmNum - 1)) / clounmNum - 0.5f);
            for (int i = 0; i < rowNum; i++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(HORIZONTAL);
                for (int j = 1; j <= clounmNum; j++) {
                    // only a partially filled last row stops early
                    if (i == rowNum -1 && paths.size() % clounmNum != 0 && j > paths.size() % clounmNum) {
                        break;
                    }
                    ImageView iv = new ImageView(getContext());
                    // j starts at 1, so the list index is i * clounmNum + j - 1; row 1, column 2
                    // gives index 4.
                    iv.setOnClickListener(new MyOnClickListener(iv, i * clounmNum + j - 1));
                    LayoutParams params = new LayoutParams(width, width);
                    // Only columns after the first get the 5dp left gap, which matches
                    // dividerWidth in the width calculation.
                    if (j != 1) {
                        params.setMargins((int)(5.0f * ScreenManager.getDensity(this.getContext())), 0, 0, 0);
                    }
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    rowLayout.addView(iv, params);

                    ImageLoader.getInstance().loadImage(getContext(), iv, paths.get(i * clounmNum + j - 1).getLdPhotoUrl());
                }
                int marginTop = 0;
                // Rows after the first are separated by a 5dp top margin.
                if (i != 0) {
                    marginTop = (int)(5.0f * ScreenManager.getDensity(getContext()));
                }
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, marginTop, 0, 0);
                addView(rowLayout, params);
            }
        }
    }

    /**
     * Remembers the thumbnail and its list index, so the callback receives them rather than the
     * clicked View.
     */
    public class MyOnClickListener implements OnClickListener {
        private ImageView iv;
        private int position;
        public MyOnClickListener(ImageView iv, int position) {
            this.iv = iv;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(iv, position);
            }
        }

    }
}
