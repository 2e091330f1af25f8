/*
 * Fills a grid page with large emoticons. getView inflates or reuses an item view and its
 * ViewHolder, bindView loads the image and sets the click, and updateUi sizes the cell. The image
 * comes from the local path when one is set, otherwise from the URL. The cell side is the height
 * of the grid's parent divided by the page's line count, clamped between a minimum and a maximum
 * that are derived from mItemHeight on first use.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.SquareImageView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.io.IOException;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

public class BigEmoticonsAdapter extends EmoticonsAdapter<Emoticon> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Ratio of the largest cell side to mItemHeight, so a 60dp base lets a cell grow to 96dp.
     */
    protected static final double DEF_HEIGHTMAXTATIO = 1.6;


    public BigEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
        // Base cell side: updateUi uses it as the lower bound and, times the ratio, as the upper
        // bound.
        mItemHeight = ResourceUtils.dpToPx(60.0F);
        mItemHeightMaxRatio = DEF_HEIGHTMAXTATIO;
    }

    public void bindView(int pos, final BigEmoticonsAdapter.ViewHolder viewHolder) {
        final Emoticon emoticon = mData.get(pos);
        // A null emoticon loads no image, and its click listener is still set but does nothing.
        if (emoticon != null) {
            try {
                // the loader may raise IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                // TextUtils.isEmpty also covers null, so a missing or empty local path falls back
                // to the remote URL.
                String path = TextUtils.isEmpty(emoticon.getPath()) ? emoticon.getUrl() : emoticon.getPath();
                ImageLoader.getInstance().loadImage(viewHolder.iv_emoticon.getContext(), path,viewHolder.iv_emoticon);
            } catch (IOException e) {
                DiskLogUtils.write(TAG,"Exception:"+e);
            }
        }
        // The listener is replaced on every bind, so a reused view reports the emoticon for its
        // current position.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG,"View onClick: viewHolder.rootView");
                if (null != mOnEmoticonClickListener && null != emoticon) {
                    mOnEmoticonClickListener.onEmoticonClick(emoticon, emoticon.getActionType());
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BigEmoticonsAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BigEmoticonsAdapter.ViewHolder();
            convertView = ResourceUtils.inflate(mContext, R.layout.item_emoticon_big);
            viewHolder.rootView = convertView;
            viewHolder.ly_root = (LinearLayout) convertView.findViewById(R.id.ly_root);
            viewHolder.iv_emoticon = (SquareImageView) convertView.findViewById(R.id.iv_emoticon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BigEmoticonsAdapter.ViewHolder) convertView.getTag();
        }

        bindView(position, viewHolder);
        // Sizing runs for reused views too, so each cell takes the size computed at this call.
        updateUi(viewHolder, parent);

        return convertView;
    }

    /**
     * 在复用的时候更新大小
     */
    public void updateUi(BigEmoticonsAdapter.ViewHolder viewHolder, ViewGroup parent) {
        // The image is forced to a square of mItemHeight only when the base height differs from
        // mDefalutItemHeight; otherwise it keeps its inflated layout params.
        if (mDefalutItemHeight != mItemHeight) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemHeight, mItemHeight);
            viewHolder.iv_emoticon.setLayoutParams(params);
        }
        // Bounds are set once while zero: with mItemHeight at 180px, the maximum is (int)(180 *
        // 1.6) = 288 and the minimum is 180.
        mItemHeightMax = mItemHeightMax == 0 ? (int) (mItemHeight * mItemHeightMaxRatio) : mItemHeightMax;
        mItemHeightMin = mItemHeightMin == 0 ? mItemHeight : mItemHeightMin;
        // With a grandparent height of 900 and 3 lines, min(300, 288) = 288, then max(288, 180) =
        // 288; an unmeasured height of 0 yields the minimum.
        int autoItemHeight = Math.min(((View) parent.getParent()).getMeasuredHeight() / mEmoticonPageEntity.getLine(), mItemHeightMax);
        autoItemHeight = Math.max(autoItemHeight, mItemHeightMin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(autoItemHeight, autoItemHeight);
        viewHolder.ly_root.setLayoutParams(params);
    }

    public static class ViewHolder {
        public LinearLayout ly_root;
        public SquareImageView iv_emoticon;
        public View rootView;
    }
}
