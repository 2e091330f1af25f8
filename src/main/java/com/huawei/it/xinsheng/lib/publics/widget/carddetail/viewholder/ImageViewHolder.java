/*
 * Shows one image of a card detail list, sized to the item's laid-out width, and turns taps into a
 * picture-viewer launch and long presses into a broadcast of the image path. onBind stores the
 * bean and either binds at once or defers doBind until layout gives the item a width. doBind sets
 * the left inset, computes the image size and hands loading of the URL to XsViewUtil. onClick and
 * onLongClick read the same stored bean, so they act on whatever was bound last.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

/**
 * 图片holder
 */
public class ImageViewHolder extends BaseCardViewHolder<ImagePartDefinition> implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Bean of the latest onBind; doBind, the deferred layout listener and both click handlers all
     * read it.
     */
    private CardImageBean mData;

    public ImageViewHolder(Context context, ViewGroup parentView)
    {
        super(context, parentView, R.layout.item_card_image);
    }

    @Override
    public BaseView getView()
    {
        return null;
    }

    @Override
    public void prepare() {
        // Both listeners are set once here on the image view rather than per bind, and they read
        // mData when fired.
        setOnClickListener(R.id.iv_image, this);
        setOnLongClickListener(R.id.iv_image, this);
    }

    @Override
    public void onBind(final ImagePartDefinition p) {
        mData = p.data;
        // Until the item has been laid out its width is 0, so binding waits for the next layout
        // that gives a width, and only if the holder still shows p.data.
        if (convertView.getWidth() == 0) {
            convertView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getWidth() == 0) {
                        return;
                    }
                    // Removed at the first layout that has a width, so later layouts do not run
                    // doBind again.
                    v.removeOnLayoutChangeListener(this);
                    if (mData == p.data) {
                        doBind();
                    }
                }
            });
        } else {
            doBind();
        }
    }

    @Override
    public void unBind()
    {

    }

    private void doBind()
    {
        ImageView imageView = (ImageView) retrieveView(R.id.iv_image);
        final View contaiView = retrieveView(R.id.fl_contain_content);
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Host images keep no left inset; others are indented by card_normal_image_size, which
        // shrinks the width left for the image by that much.
        if (mData.isHost) {
            contaiView.setPadding(0, contaiView.getPaddingTop(), contaiView.getPaddingRight(), contaiView.getPaddingBottom());
            imgParams.gravity = Gravity.CENTER;
        } else {
            contaiView.setPadding((int) ResourceUtils.getDimension(R.dimen.card_normal_image_size), contaiView.getPaddingTop(), contaiView.getPaddingRight(), contaiView.getPaddingBottom());
            imgParams.gravity = Gravity.CENTER;
        }
        imgParams.bottomMargin = (int) ResourceUtils.getDimension(R.dimen.padding_2);
        // Width left for the image: for example, 1080 wide with a 0 inset gives 1080. An image
        // wider than a quarter of that (over 270) fills it, and a narrower one gets two thirds
        // (720). Height keeps the showWidth:showHeight ratio, so 720 with 400x300 gives 540.
        int padding = convertView.getWidth() - contaiView.getPaddingLeft();
        int imgMax = mData.width > padding / 4f ? padding : (int) (padding / 3f * 2);
        imgParams.width = imgMax;
        imgParams.height = (int) (imgMax * 1.0f / mData.showWidth * mData.showHeight);
        imageView.setLayoutParams(imgParams);
        final String url = mData.imgUrl;
        // Loading is handed to XsViewUtil with a Runnable that loads url into the image view; url
        // is captured as final for that Runnable.
        XsViewUtil.loadImgUseUserSetAsAdmin(context, imageView, new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().loadImage(context, imageView, url);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        //表情片段，暂不处理点击事件
        if (mData.isEmoji()){
            return;
        }

        // Any syncType that does not match FORUM is sent as circle.
        String source = ThreadSource.FORUM.match(mData.syncType) ? "forum" : "circle";

        String hide = mData.hide;
        String isLock = mData.isLock;
        String isshare = mData.isShare;

        // Hide, lock and share flags default to the bean's own values and are replaced by the
        // header's info bean when both the header and its info exist.
        CardHeaderBean headerBean = mData.extra;
        if (headerBean != null){
            CardInfoBean infoBean = headerBean.extra;
            if (infoBean != null){
                hide = infoBean.getHide();
                isLock = infoBean.getIslock();
                isshare = infoBean.getIsShare();
            }
        }

        ShareData shareData = ShareType.parse(mData.syncType).create(mData.title);
        shareData.setShareInfoId(mData.tid);
        shareData.setShareSummary(mData.summary);

        // For replies, hide and lock come from the bean itself, while share always uses the
        // possibly overridden value.
        PictureViewActivity.skip(v.getContext(),
                String.valueOf(mData.attachId),
                mData.tid,
                source,
                mData.isReply ? mData.hide : hide,
                mData.isReply ? mData.isLock : isLock,
                isshare,
                shareData);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true for every long press consumes it, so no click follows; replies never
        // broadcast.
        if (mData.isReply) {
            return true;
        }
        // Broadcasts only when header info exists, the thread is not locked, sharing is "1" and
        // nocopy is not "1"; the path extra carries the image URL.
        if (mData.extra != null && mData.extra.extra != null && !"1".equals(mData.extra.extra.getIslock()) && "1".equals(mData.extra.extra.getIsShare()) && !"1".equals(mData.extra.extra.getNocopy())) {
            Intent intent = new Intent().putExtra("path",mData.imgUrl);
            // The header's isCommentDetail flag picks which of the two broadcasts is sent.
            if (mData.extra.isCommentDetail) {
                Broadcast.COMMENT_LONG_CLICK_PIC.send(intent);
            } else {
                Broadcast.LONG_CLICK_PIC.send(intent);
            }
        }
        return true;
    }
}
