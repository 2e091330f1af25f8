package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

/**
 * The strip of set icons under the emoticon pager: one button per set (tap to jump to it, the
 * shown set is highlighted), and fixed buttons such as delete at either end.
 */
public class EmoticonsToolBarView extends LinearLayout {

    /** Told when a set's button is tapped. */
    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    private static final int COLOR_SELECTED = 0xFFE5E5E5;

    private final LinearLayout mItems;

    private final List<View> mToolBtnList = new ArrayList<>();

    private OnToolBarItemClickListener mItemClickListeners;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(HORIZONTAL);
        scroll.addView(mItems);
        addView(scroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.mItemClickListeners = listener;
    }

    private ImageView newButton(String iconUri) {
        ImageView button = new ImageView(getContext());
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        int pad = size / 5;
        button.setLayoutParams(new LayoutParams(size, size));
        button.setPadding(pad, pad, pad, pad);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(iconUri)) {
            if (TextUtils.isDigitsOnly(iconUri)) {
                button.setImageResource(Integer.parseInt(iconUri));
            } else {
                ImageLoader.getInstance().loadImage(getContext(), iconUri, button);
            }
        }
        return button;
    }

    public void addToolItemView(final PageSetEntity pageSetEntity) {
        ImageView button = newButton(pageSetEntity.getIconUri());
        button.setTag(pageSetEntity);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListeners != null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        mItems.addView(button);
        mToolBtnList.add(button);
    }

    /** Adds a button outside the scrolling strip, on the right or the left. */
    public void addFixedToolItemView(boolean isRight, int iconRes, final PageSetEntity pageSetEntity, OnClickListener listener) {
        ImageView button = newButton(String.valueOf(iconRes));
        button.setTag(pageSetEntity);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LayoutParams(button.getLayoutParams().width, LayoutParams.MATCH_PARENT));
        button.setForegroundGravity(Gravity.CENTER);
        if (isRight) {
            addView(button);
        } else {
            addView(button, 0);
        }
    }

    /** Highlights the button of the set with the given id. */
    public void setToolBtnSelect(String pageSetId) {
        for (View button : mToolBtnList) {
            PageSetEntity entity = (PageSetEntity) button.getTag();
            boolean selected = entity != null && TextUtils.equals(pageSetId, entity.getPageSetId());
            button.setBackgroundColor(selected ? COLOR_SELECTED : 0);
        }
    }

    /** Removes the set buttons; fixed buttons stay. */
    public void clearBtnList() {
        mItems.removeAllViews();
        mToolBtnList.clear();
    }
}
