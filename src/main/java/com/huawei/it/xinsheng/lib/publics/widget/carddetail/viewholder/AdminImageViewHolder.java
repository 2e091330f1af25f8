/*
 * Shows one image attachment of a card to an administrator, with a button to verify the attachment
 * or cancel its verification, plus tap and long-press actions on the image. onBind stores the data
 * and calls doBind right away if the row already has a width. Otherwise it waits for a layout that
 * gives a non-zero width. doBind sizes the ImageView from that width and the data's
 * showWidth/showHeight ratio, loads the URL and sets the button label. The presenter set through
 * setPresenter handles the verify tap and answers through verifySuccess, showProgress,
 * hideProgress and showTip, which update the label, the stored status and the loading state.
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
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

public class AdminImageViewHolder extends BaseCardViewHolder<AdminImagePartDefinition> implements AdminVerifyAttachContract.View, View.OnClickListener, View.OnLongClickListener {
    /**
     * Replaced on every onBind. The click handlers and verifySuccess read it, so they act on the
     * most recently bound item.
     */
    private CardImageBean mData;
    /**
     * Set only by setPresenter. onClick calls it for the verify button, so setPresenter must run
     * before that button can be tapped.
     */
    private AdminVerifyAttachContract.TextImagePresenter mPresenter;

    public AdminImageViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_card_admin_image);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.btn_verify, this);
        setOnClickListener(R.id.iv_image, this);
        setOnLongClickListener(R.id.iv_image, this);
        setVisible(R.id.v_line, false);
    }

    private void doBind() {
        ImageView imageView = retrieveView(R.id.iv_image);
        View contentView = retrieveView(R.id.fl_contain_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Both branches center the image. They differ only in left padding: host items get 0, and
        // other items are indented by card_normal_image_size.
        if (mData.isHost) {
            contentView.setPadding(0, contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
            layoutParams.gravity = Gravity.CENTER;
        } else {
            contentView.setPadding((int) ResourceUtils.getDimension(R.dimen.card_normal_image_size), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
            layoutParams.gravity = Gravity.CENTER;
        }

        layoutParams.bottomMargin = (int) ResourceUtils.getDimension(R.dimen.padding_2);

        // The width comes from the row width minus the left padding set just above. For example, a
        // 1080 px row with 120 px padding gives 960. An image 300 px wide (more than 240) is drawn
        // 960 wide, and one 200 px wide is drawn 640 wide.
        int availableWidth = convertView.getWidth() - contentView.getPaddingLeft();
        float imageWidth;
        // Images wider than a quarter of the space fill it, smaller ones take two thirds
        if (mData.width > availableWidth * 1.0f / 4.0f) {
            imageWidth = availableWidth;
        } else {
            imageWidth = availableWidth * 1.0f / 3.0f * 2;
        }

        layoutParams.width = (int) imageWidth;
        // The height keeps the showWidth:showHeight ratio. For example, width 960 with a show size
        // of 400x300 gives 960 / 400 * 300 = 720.
        layoutParams.height = (int) (layoutParams.width * 1.0f / mData.showWidth * mData.showHeight);
        imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().loadImage(context, imageView, mData.imgUrl);
        // Refreshes the button label on every bind, because a reused row may still show the
        // previous item's label.
        switchBtnStatus(mData.status);
    }

    @Override
    public void onBind(final AdminImagePartDefinition definition) {
        // Assigned before the width check so the deferred listener can tell whether this bind is
        // still current.
        mData = definition.data;
        // While the width reads 0, binding waits for the next layout that gives a non-zero width.
        if (convertView.getWidth() == 0) {
            // Retry once the view has been laid out
            convertView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getWidth() == 0) {
                        return;
                    }
                    // The listener removes itself after the first layout with a real width, so it
                    // runs doBind at most once for this bind.
                    v.removeOnLayoutChangeListener(this);
                    // This is an identity check. If the holder was rebound to another item before
                    // layout, mData no longer equals this definition's data, and the stale bind is
                    // dropped.
                    if (mData == definition.data) {
                        doBind();
                    }
                }
            });
        } else {
            doBind();
        }
    }

    private void switchBtnStatus(String status) {
        String verifyText = ResourceUtils.getString(R.string.card_verify_attach);
        String cancelText = ResourceUtils.getString(R.string.card_cancel_verify);
        // Only "0" shows the verify text. Any other status, including null, shows the cancel text.
        String buttonText = "0".equals(status) ? verifyText : cancelText;
        setText(R.id.btn_verify, buttonText);
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a TextImagePresenter throws ClassCastException here.
        mPresenter = (AdminVerifyAttachContract.TextImagePresenter) presenter;
    }

    @Override
    public void verifySuccess(String message, String status) {
        switchBtnStatus(status);
        // Stores the returned status so the next verify tap sends the new status to singleHandle.
        mData.status = status;
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_verify) {
            // Passes the thread id, an empty string, the current status and the attach id as a
            // string.
            mPresenter.singleHandle(mData.tid, "", mData.status, mData.attachId + "");
        } else if (view.getId() == R.id.iv_image) {
            // Uses "forum" when topicType matches ThreadSource.FORUM, and "circle" for every other
            // type.
            String source = ThreadSource.FORUM.match(mData.topicType) ? "forum" : "circle";
            ShareData shareData = ShareType.parse(mData.syncType).create(mData);
            PictureViewActivity.skip(view.getContext(), String.valueOf(mData.attachId), mData.tid, source,
                    mData.extra.extra.getHide(), mData.extra.extra.getIslock(), mData.extra.extra.getIsShare(), shareData);
        }
    }

    @Override
    public void showTip(String tip) {
        IntegralManager.toast(tip);
    }

    @Override
    public void unBind() {
        // Stops any loading indicator so a reused row does not keep showing a spinner from an
        // unfinished verify request.
        endLoading();
    }


    @Override
    public boolean onLongClick(View view) {
        // Sends the image path only when the item is not locked ("1"), sharing is on ("1"), and
        // nocopy is not "1".
        if (!("1".equals(mData.extra.extra.getIslock())) && "1".equals(mData.extra.extra.getIsShare()) && !"1".equals(mData.extra.extra.getNocopy())) {
            Intent intent = new Intent().putExtra("path", mData.imgUrl);
            // Comment-detail screens get their own broadcast, so they and other screens receive
            // separate events.
            if (mData.extra.isCommentDetail) {
                Broadcast.COMMENT_LONG_CLICK_PIC.send(intent);
            } else {
                Broadcast.LONG_CLICK_PIC.send(intent);
            }
        }
        // Always returns true, so the long press is consumed even when no broadcast is sent.
        return true;
    }

    @Override
    public void deleteSuccess() {

    }
}
