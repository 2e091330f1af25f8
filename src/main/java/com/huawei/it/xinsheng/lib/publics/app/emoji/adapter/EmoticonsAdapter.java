package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonDisplayListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;

import java.util.ArrayList;

import app.utils.ResourceUtils;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

/**
 * The grid of one emoticon page. Cells show an Expression's drawable or an Emoticon's picture
 * (its local file, else its URL) and report taps to the click listener with action type 1; a
 * display listener, when set, binds the cells instead.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {

    protected final int mDefalutItemHeight;

    protected Context mContext;

    protected ArrayList<T> mData = new ArrayList<>();

    protected EmoticonPageEntity mEmoticonPageEntity;

    protected EmoticonClickListener mOnEmoticonClickListener;

    protected EmoticonDisplayListener<Object> mOnDisPlayListener;

    protected int mItemHeight;

    protected double mItemHeightMaxRatio = 2;

    protected int mItemHeightMax;

    protected int mItemHeightMin;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mContext = context;
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        this.mDefalutItemHeight = ResourceUtils.dpToPx(40.0F);
        this.mItemHeight = mDefalutItemHeight;
        if (emoticonPageEntity != null && emoticonPageEntity.getEmoticonList() != null) {
            mData.addAll(emoticonPageEntity.getEmoticonList());
        }
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<Object> listener) {
        this.mOnDisPlayListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = ResourceUtils.inflate(mContext, R.layout.item_emoticon);
            viewHolder.rootView = convertView;
            viewHolder.ly_root = (LinearLayout) convertView.findViewById(R.id.ly_root);
            viewHolder.iv_emoticon = (ImageView) convertView.findViewById(R.id.iv_emoticon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, parent, viewHolder);
        updateUi(viewHolder, parent);
        return convertView;
    }

    protected void bindView(int position, ViewGroup parent, ViewHolder viewHolder) {
        final Object item = mData.get(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, item);
            return;
        }
        if (item instanceof Expression) {
            viewHolder.iv_emoticon.setImageResource(((Expression) item).drawableId);
        } else if (item instanceof Emoticon) {
            Emoticon emoticon = (Emoticon) item;
            String path = TextUtils.isEmpty(emoticon.getPath()) ? emoticon.getUrl() : emoticon.getPath();
            ImageLoader.getInstance().loadImage(mContext, path, viewHolder.iv_emoticon);
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null && item != null) {
                    mOnEmoticonClickListener.onEmoticonClick(item, 1);
                }
            }
        });
    }

    /** Fits the cell to the page: the page height shared by its lines, within the item limits. */
    protected void updateUi(ViewHolder viewHolder, ViewGroup parent) {
        mItemHeightMax = mItemHeightMax == 0 ? (int) (mItemHeight * mItemHeightMaxRatio) : mItemHeightMax;
        mItemHeightMin = mItemHeightMin == 0 ? mItemHeight : mItemHeightMin;
        int lines = Math.max(1, mEmoticonPageEntity.getLine());
        int height = Math.min(((View) parent.getParent()).getMeasuredHeight() / lines, mItemHeightMax);
        height = Math.max(height, mItemHeightMin);
        viewHolder.ly_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }
}
