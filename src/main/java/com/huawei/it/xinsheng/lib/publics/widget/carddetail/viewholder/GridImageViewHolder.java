/*
 * Binds a list of attachment beans to a vertical, non-wrapping FlexboxLayout, one image view per
 * bean. Child views are reused by index: missing ones are created and children past the list size
 * are removed after filling. Each image is sized from the width and height query parameters in its
 * thumbnail URL, or else as a square of the computed column width. Click and long-click listeners
 * capture a position and read mData when they fire, so they use whatever list the latest onBind
 * stored. A click opens the picture viewer with share data, and a long click may broadcast the
 * image path.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AttachImageView;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;

/**
 * <p>
 * 帖子的多图片ViewHolder
 */
public class GridImageViewHolder extends BaseCardViewHolder<GridImagePartDefinition>
        implements AdapterView.OnItemClickListener {
    /**
     * Fallback square edge for images whose URL carries no usable size; recomputed on every bind.
     */
    private int mItemWidth;
    public boolean isHost;

    private List<CardAttachBean> mData;

    public GridImageViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_grid_image);
    }


    @Override
    public void prepare() {

    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onBind(GridImagePartDefinition partDefinition) {
        // mData must be stored first, because addImageView and the trailing-removal loop both size
        // themselves from it.
        mData = partDefinition.data;
        mItemWidth = calculateColumnWidth();

        final FlexboxLayout I_Image = retrieveView(R.id.fgv_image);
        // 设置排列方向
        I_Image.setFlexDirection(FlexDirection.COLUMN);
        // 设置各项是否允许折断
        I_Image.setFlexWrap(FlexWrap.NOWRAP);

        // 设置主轴方向的对齐方式
        I_Image.setJustifyContent(JustifyContent.CENTER);
        // The left margin follows only the first bean's isHost flag and applies to the whole grid;
        // an empty list leaves the previous margin untouched.
        if (partDefinition.data.size() > 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) I_Image.getLayoutParams();
            if (partDefinition.data.get(0).isHost) {
                marginLayoutParams.leftMargin = 0;
            } else {
                marginLayoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);
            }
        }

        I_Image.setVisibility(View.VISIBLE);
        addImageView(I_Image);
        // Surplus children are collected before removal, since removing by index inside the loop
        // would shift later children. Example: 5 existing children and 3 beans remove the children
        // at indices 3 and 4.
        List<View> removes = new ArrayList<>();
        for (int i = mData.size(); i < I_Image.getChildCount(); i++) {
            removes.add(I_Image.getChildAt(i));
        }
        for (View v : removes) {
            I_Image.removeView(v);
        }
    }

    private void addImageView(FlexboxLayout I_Image) {
        for (int i = 0; i < mData.size(); i++) {
            String url = mData.get(i).thumb_url;
            // getChildAt returns null past the current child count, which triggers creation; the
            // cast requires every child of this layout to be an AttachImageView.
            AttachImageView childView = (AttachImageView) I_Image.getChildAt(i);
            if (childView == null) {
                childView = new AttachImageView(context);
                // The -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                I_Image.addView(childView, new FlexboxLayout.LayoutParams(-1, -2));
                final ViewGroup.LayoutParams lp = childView.getLayoutParams();
                if (lp instanceof FlexboxLayout.LayoutParams) {
                    ((FlexboxLayout.LayoutParams) lp).setMargins(0,0,0,(int) ResourceUtils.getDimension(R.dimen.padding_10));
                }
                childView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            boolean hadSetSize = false;
            //优先在url中获取宽
            try {
                // Example: a URL ending in ?width=200&height=100 gives a scale value of 100/200 =
                // 0.5. A missing, empty or non-numeric parameter, or a URL that fails to parse,
                // leaves hadSetSize false.
                Uri uri = Uri.parse(url);
                String width = uri.getQueryParameter("width");
                String height = uri.getQueryParameter("height");
                if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                    childView.setScaleValue(Integer.parseInt(height) * 1.0f / Integer.parseInt(width));
                    hadSetSize = true;
                }
            } catch (Exception ignored) {
                //ignored
            }
            // The fallback writes mItemWidth into both dimensions, making the view square.
            if (!hadSetSize) {
                ViewGroup.LayoutParams params = childView.getLayoutParams();
                int width = mItemWidth;
                int height = mItemWidth;
                params.width = width;
                params.height = height;
                childView.setLayoutParams(params);
            }

            // Each bind installs fresh listeners that replace those from any earlier bind of a
            // reused view.
            childView.setOnClickListener(new InterFaceOnClick(childView, i));
            childView.setOnLongClickListener(new InterFaceOnLongClick(childView, i));
            // Effectively final copy so the anonymous Runnable can capture the view.
            AttachImageView finalChildView = childView;
            // XsViewUtil decides, based on a user setting, whether and when to run the loader; the
            // Runnable performs the actual load.
            XsViewUtil.loadImgUseUserSet(context, childView, new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().loadImage(context, finalChildView, url);
                }
            });
        }
    }


    /**
     * 计算列宽
     *
     * @return 列宽
     */
    private int calculateColumnWidth() {
        // Example: a 1080px screen with a 16px spacing_small gives 1080 - 32 = 1048, and a 40px
        // card_marging_left brings non-host rows down to 1008.
        int mColumnSpacing = (int) (ScreenManager.getWidth(context) - ResourceUtils.getDimension(R.dimen.spacing_small) * 2);
        if (!isHost) {
            mColumnSpacing = (int) (mColumnSpacing - ResourceUtils.getDimension(R.dimen.card_marging_left));
        }
        return mColumnSpacing;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Opens the picture viewer for the bean at the captured index.
     */
    public class InterFaceOnClick implements View.OnClickListener {
        private final View view;
        private final int index;

        public InterFaceOnClick(View view, int index) {
            this.view = view;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            CardAttachBean value = mData.get(index);
            String type;
            // The viewer receives "forum" when the sync type matches the forum source and "circle"
            // otherwise.
            if (ThreadSource.FORUM.match(value.syncType)) {
                type = "forum";
            } else {
                type = "circle";
            }
            ShareData shareData = ShareType.parse(value.syncType).create(value.title);
            shareData.setShareInfoId(value.tid);
            shareData.setShareSummary(value.summary);
            // Reply attachments take their hide, lock and share flags from the bean itself; other
            // attachments take them from the nested extra.extra object.
            PictureViewActivity.skip(view.getContext(), value.attachId, value.tid, type,
                    value.isReply ? value.hide : value.extra.extra.getHide(),
                    value.isReply ? value.isLock : value.extra.extra.getIslock(),
                    value.isReply ? value.is_share : value.extra.extra.getIsShare(),shareData);
        }
    }

    /**
     * Handles long presses by broadcasting the image path when the attachment allows copying.
     */
    public class InterFaceOnLongClick implements View.OnLongClickListener {
        private final View view;
        private final int index;

        public InterFaceOnLongClick(View view, int index) {
            this.view = view;
            this.index = index;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true for an index beyond the current list consumes the long press without
            // any action.
            if (index >= mData.size()) {
                return true;
            }
            CardAttachBean bean = mData.get(index);
            // Reply attachments return false, leaving the long press unconsumed.
            if (bean.isReply) {
                return false;
            }
            // The broadcast is sent only if the attachment is not locked, is shareable and is not
            // marked no-copy; each flag counts only as the exact string "1".
            if (!"1".equals(bean.extra.extra.getIslock()) && "1".equals(bean.extra.extra.getIsShare()) && !"1".equals(bean.extra.extra.getNocopy())) {
                Intent intent = new Intent().putExtra("path", bean.thumb_url);
                // Comment-detail attachments use a separate broadcast so that a different receiver
                // can handle them.
                if (bean.extra.isCommentDetail) {
                    Broadcast.COMMENT_LONG_CLICK_PIC.send(intent);
                } else {
                    Broadcast.LONG_CLICK_PIC.send(intent);
                }
            }
            return true;
        }
    }

}
