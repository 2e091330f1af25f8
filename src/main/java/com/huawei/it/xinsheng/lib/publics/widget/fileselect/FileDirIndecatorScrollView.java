/*
 * Shows a directory path as a row of tappable segment labels. setDir builds one label per
 * non-empty segment, tagged with that segment's index in the split array. A tap rebuilds the path
 * up to that segment and hands it to the listener, unless that path occurs within the parent of
 * the external storage directory.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class FileDirIndecatorScrollView extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    private final String TAG = getClass().getSimpleName();

    public interface OnItemClickListener {
        void onItemClick(String path);
    }

    private LinearLayout mLinearLayout;

    private String[] dirArray;
    private String mRootDir;

    private int mPaddingSize;

    private OnItemClickListener itemClickListener;

    public FileDirIndecatorScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public FileDirIndecatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FileDirIndecatorScrollView(Context context) {
        super(context);
        initView(context);
    }

    private View createItemView(String title, int color, int tag) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(color);
        tv.setText(title);
        tv.setTag(tag);
        tv.setPadding(0, mPaddingSize, 0, mPaddingSize);
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * Joins segments 0 to index, giving each a leading slash and skipping empty ones: for segments
     * "", "storage", "emulated", "0", index 2 gives /storage/emulated.
     */
    private String getPath(int index) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= index; i++) {
            String path = dirArray[i];
            if (!TextUtils.isEmpty(path)) {
                sb.append("/");
                sb.append(path);
            }
        }
        return sb.toString();
    }

    private void initView(Context context) {
        mRootDir = Environment.getExternalStorageDirectory().getPath();
        int index = mRootDir.lastIndexOf("/");
        // Keeps only the parent of the external storage path, so /storage/emulated/0 becomes
        // /storage/emulated.
        mRootDir = mRootDir.substring(0,index);
        mPaddingSize = getResources().getDimensionPixelSize(R.dimen.spacing_small);
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout);
    }

    @Override
    public void onClick(View v) {
        Logger2.mlogInfo(TAG, "View onClick: ");
        int index = (int) v.getTag();
        String dir = getPath(index);
        // Any path contained in that parent string is ignored. With the parent /storage/emulated,
        // taps on storage and emulated do nothing, while a tap on 0 reports /storage/emulated/0.
        int indexRoot = mRootDir.lastIndexOf(dir);
        if (indexRoot != -1) {
            return; // 根目录
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(dir);
        }
    }

    public void setDir(String path) {
        // Old labels are removed before the empty-path check, so an empty path clears the row but
        // leaves dirArray as it was after the previous call.
        if (mLinearLayout.getChildCount() > 0) {
            mLinearLayout.removeAllViews();
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        int color = R.color.gray;

        // Empty segments, such as the one before a leading slash, get no label but keep their
        // slot, so the tags stay valid indexes into dirArray for getPath.
        dirArray = path.split("\\/");
        int length = dirArray.length;
        for (int i = 0; i < length; i++) {
            String title = dirArray[i];
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            // Every label except the one for the last array element ends with a > separator.
            if (i != length - 1) {
                mLinearLayout.addView(createItemView( title + " > ",
                        ResourceUtils.getColor(color), i));
            } else {
                mLinearLayout.addView(createItemView( title,
                        ResourceUtils.getColor(color), i));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

}
