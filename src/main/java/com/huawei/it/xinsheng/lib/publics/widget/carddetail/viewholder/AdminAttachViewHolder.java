/*
 * Renders one attachment row for group moderators. It shows a thumbnail (image extensions only),
 * the name with a type icon, a formatted size, the audit handler, the verify status and the
 * download count. Clicks go to the presenter for delete or verify, open the picture viewer, or
 * check storage permission before playing audio or downloading. Presenter callbacks update this
 * row and then walk the adapter list to fix the batch-verify card (view type 37) heading the run
 * of attachment rows (view type 36). While attached to the window, a download broadcast receiver
 * refreshes the download icon. Every handler reads mData, so onBind must have run first.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAdminVerifyAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminBatchAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AttachImageView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import java.text.DecimalFormat;
import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ImageUtils2;
import appbase.lib.core.utils.DownloadUtils;
import app.utils.ResourceUtils;

import app.component.base.BaseActivity;
import z.td.component.constant.Broadcast;

/**
 * 小组版主可见的附件卡片
 */
public class AdminAttachViewHolder extends BaseCardViewHolder<AdminAttachPartDefinition>
    implements View.OnClickListener, AdminVerifyAttachContract.View, View.OnLongClickListener, View.OnAttachStateChangeListener {
    /**
     * Same object as the bound part definition's data, so writes in verifySuccess also change what
     * the adapter holds for this row.
     */
    private CardAttachBean mData;
    /**
     * Set via setPresenter; the cast there throws if a presenter of another contract is supplied.
     */
    private AdminVerifyAttachContract.AttachPresenter mPresenter;
    /**
     * Created on each attach to the window and unregistered and cleared on detach, so at most one
     * receiver per holder is live.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public AdminAttachViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_admin_attach);
    }

    @Override
    public void prepare() {
        // Name, size and download-count taps all lead to the same download path in onClick; the
        // image gets both tap (preview) and long-press handlers.
        setOnClickListener(R.id.btn_verify, this);
        setOnClickListener(R.id.btn_delete, this);
        setOnClickListener(R.id.iv_image_admin, this);
        setOnClickListener(R.id.tv_name, this);
        setOnClickListener(R.id.tv_size, this);
        setOnClickListener(R.id.tv_download_num, this);
        setOnLongClickListener(R.id.iv_image_admin, this);
        setVisible(R.id.v_line, false);
    }


    @Override
    public void onBind(AdminAttachPartDefinition data) {
        mData = data.data;

        AttachImageView ivImage = (AttachImageView) retrieveView(R.id.iv_image_admin); // 附件图片

        // 只有图片附件才显示缩略图
        if (ImageUtils2.isImageExtension(data.data.extension)) {
            ivImage.setScaleValue(1.0f);
            ImageLoader.getInstance().loadImage(context, ivImage, data.data.thumb_url);
            ivImage.setVisibility(View.VISIBLE);
        } else {
            ivImage.setVisibility(View.GONE);
        }

        setText(R.id.tv_name, data.data.name); // 附件名字
        TextView tvName = (TextView) retrieveView(R.id.tv_name);
        // The left icon is picked from the extension; the zeros leave the top, right and bottom
        // drawables empty.
        tvName.setCompoundDrawablesWithIntrinsicBounds(XsViewUtil.getSignAccessoryImage(data.data.extension),0,0,0);
        setText(R.id.tv_size, transfromSize(data.data.size)); // 附件格式和附件大小
        setText(R.id.tv_handler, data.data.auditLog); // 审核操作人员

        // Only "1" counts as verified here; "0", null or any other value shows unverified. The
        // button always offers the opposite action.
        if ("1".equals(data.data.status)) {
            setText(R.id.tv_status, ResourceUtils.getString(R.string.verified)); // 附件状态 已审核
            setText(R.id.btn_verify, ResourceUtils.getString(R.string.card_cancel_verify)); // 取消审核
        } else {
            setText(R.id.tv_status, ResourceUtils.getString(R.string.card_no_verify)); // 未审核
            setText(R.id.btn_verify, ResourceUtils.getString(R.string.card_verify_attach)); // 审核附件
        }

        // 附件下载次数
        setText(R.id.tv_download_num, data.data.totaldowns);
        // Sets the download-count icon from a cached or freshly queried local download record.
        queryAttachResult7setView();
    }

    @Override
    public void unBind() {
    }

    /**
     * Returns the byte count as "(x.xM)" above 1048576 and "(x.xKB)" otherwise, using one or two
     * decimals. For example, "2097152" gives 2.0 and "(2.0M)", "1536" gives 1.5 and "(1.5KB)", and
     * exactly "1048576" stays in KB as "(1024.0KB)". An empty or null size gives "".
     */
    private String transfromSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return "";
        }

        DecimalFormat df = new DecimalFormat("#.0#");
        int intSize = CardDataUtil.stringToInteger(size);

        if (intSize > 1048576) {
            return "(" + df.format(intSize * 1.0 / (1024 * 1024)) + "M)";
        } else {
            return "(" + df.format(intSize * 1.0 / 1024) + "KB)";
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (AdminVerifyAttachContract.AttachPresenter) presenter;
    }

    @Override
    public void deleteSuccess() {// 删除附件成功
        // The position is captured before removal because the holder's position changes once the
        // row is gone; -1 means the holder is no longer bound, and then nothing is done.
        final int adapterPosition = getAdapterPosition();

        if (adapterPosition != -1) {
            eCardDetailAdapter.remove(adapterPosition);

            // 延迟500毫秒后刷新适配器
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms later with the pre-removal position, so the index then points at
                    // the row that followed the deleted one.
                    deleteRefreshAdapter(adapterPosition);
                }
            }, 500);
        }
    }

    /**
     * Walks back from the row above the captured position to the nearest batch card (view type 37). A batch card
     * whose count would reach zero after this deletion is removed. Otherwise the batch status is
     * recomputed. Index 0 is never checked.
     */
    private void deleteRefreshAdapter(int adapterPosition) {
        List<BasePartDefinition> datas = eCardDetailAdapter.getData();

        for (int i = adapterPosition - 1; i > 0; i--) {
            BasePartDefinition partDefinition = datas.get(i);

            if (partDefinition.getViewType() == 37) { // 批量审核卡片
                AdminBatchAttachPartDefinition temPartDefinition = (AdminBatchAttachPartDefinition) partDefinition;

                // The batch count is not decremented here, so a count of 1 means the deleted row
                // was the batch's last attachment and the whole batch card is removed.
                if (temPartDefinition.data.getAttachCount() - 1 == 0) {
                    eCardDetailAdapter.remove(i);
                } else {
                    // Passes the row above because the deleted row is gone and adapterPosition now
                    // indexes its successor.
                    refreshAdapter(adapterPosition - 1);
                }
                break;
            }
        }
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
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void verifySuccess(String auditLog, String status) {
        setText(R.id.tv_handler, auditLog); // 审核操作人员
        mData.auditLog = auditLog;
        switchBtnStatus(status); // 按钮
        mData.status = status;
        // 审核后处理
        refreshAdapter(getAdapterPosition());
    }

    // 刷新适配器数据
    private void refreshAdapter(int adapterPosition) {
        // Starts with batch status "1" and lowers it to "0" if any attachment in the batch is
        // unverified. It first walks up from adapterPosition (inclusive, index 0 excluded) to the
        // nearest type-37 card, then scans down through the consecutive type-36 rows after
        // adapterPosition. Example: rows [x, batch, A(1), B(0), C(1)] refreshed at C: upward sees
        // C and B, B is "0", so the batch becomes "0".
        List<BasePartDefinition> datas = eCardDetailAdapter.getData();
        String status = "1";
        BasePartDefinition partDefinition;
        AdminBatchAttachPartDefinition parentPartDefinition = null;
        int parentPosition = 0;

        for (int i = adapterPosition; i > 0; i--) {
            partDefinition = datas.get(i);

            if (partDefinition.getViewType() == 37) { // 批量审核卡片
                parentPartDefinition = (AdminBatchAttachPartDefinition) partDefinition;
                parentPosition = i;
                break;
            } else if (partDefinition instanceof AdminAttachPartDefinition) {
                if ("0".equals(((AdminAttachPartDefinition) partDefinition).data.status)) {
                    status = "0";
                }
            }
        }

        // If no batch card is found, the status is not written and parentPosition stays 0, so item
        // 0 is the one notified.
        if (null != parentPartDefinition) { // 最父元素 CardAdminVerifyAttachBean
            int len = datas.size();

            for (int i = ++adapterPosition; i < len; i++) {
                partDefinition = datas.get(i);

                if (partDefinition.getViewType() == 36) { // 附件卡片
                    // The cast assumes every type-36 row holds an AdminAttachPartDefinition.
                    if ("0".equals(((AdminAttachPartDefinition) partDefinition).data.status)) {
                        status = "0";
                    }
                } else {
                    break;
                }
            }

            parentPartDefinition.data.setStatus(status);
        }

        // 刷新批量审核按钮
        eCardDetailAdapter.notifyItemChanged(parentPosition);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) { // 删除
            mPresenter.deleteHandle(mData.tid, mData.pid, mData.attachId);
        } else if (v.getId() == R.id.btn_verify) { // 审核
            // The current status is sent; the new status and audit log come back through
            // verifySuccess.
            mPresenter.singleHandle(mData.tid, "",
                mData.status, mData.attachId);

        } else if (v.getId() == R.id.iv_image_admin) { // 预览
            // A topic type matching FORUM opens the viewer in "forum" mode, and any other type
            // opens it in "circle" mode.
            String type = ThreadSource.FORUM.match(((BaseCardBean) mData).topicType) ? "forum" :
                "circle";
            // Share data is built from the attachment by the ShareType parsed from syncType.
            ShareData shareData = ShareType.parse(mData.syncType)
                .create(mData);

            PictureViewActivity.skip(v.getContext(), String.valueOf(mData.attachId), mData.tid, type,
                mData.extra.extra.getHide(), mData.extra.extra.getIslock(),
                mData.extra.extra.getIsShare(), shareData);

        } else if (v.getId() == R.id.tv_name || v.getId() == R.id.tv_size || v.getId() == R.id.tv_download_num) { // 下载文件
            // 附件下载前检查存储权限
            processingFile();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // 帖子未被锁定 且 允许分享 且 允许复制时才发送长按图片广播
        if (!"1".equals(mData.extra.extra.getIslock()) &&
            "1".equals(mData.extra.extra.getIsShare()) &&
            !"1".equals(mData.extra.extra.getNocopy())) {
            Intent temIntent = new Intent().putExtra("path", mData.url);

            // Comment-detail screens listen on their own broadcast, so the intent is routed by
            // isCommentDetail.
            if (mData.extra.isCommentDetail) {
                Broadcast.COMMENT_LONG_CLICK_PIC.send(temIntent);
            } else {
                Broadcast.LONG_CLICK_PIC.send(temIntent);
            }
        }

        return true;
    }

    private void switchBtnStatus(String status) {
        String btnText = ResourceUtils.getString(R.string.card_verify_attach);
        String cancelText = ResourceUtils.getString(R.string.card_cancel_verify);
        String statusText = ResourceUtils.getString(R.string.verified);
        String noVerifyText = ResourceUtils.getString(R.string.card_no_verify);

        // Here only "0" counts as unverified, so null or any other value shows verified. onBind
        // uses the reverse test, treating only "1" as verified.
        if ("0".equals(status)) {
            statusText = noVerifyText;
        } else {
            btnText = cancelText;
        }

        setText(R.id.btn_verify, btnText);
        setText(R.id.tv_status, statusText);
    }

    private void processingFile() {
        // The context is cast to Activity, so this holder must be created with an Activity
        // context. The work runs only inside the permission callback.
        XsPermission.checkStorage((Activity) context, new Runnable() {
            @Override
            public void run() {
                // A non-empty playUrl marks an audio attachment; it opens the inline player and
                // returns without downloading.
                if (!TextUtils.isEmpty(mData.playUrl)) { // 处理音频文件
                    XsAudioPlayerBean bean = XsAudioPlayerBean.valueOf(mData);
                    XsAudioPlayerHolder.showPlayerView(context, bean, bean);
                    return;
                }
                // Refreshes the icon before the download starts; the broadcast receiver refreshes
                // it again when the download completes.
                queryAttachResult7setView();
                // 非音频文件
                AttachUtil.download(context, mData);
            }
        });
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // 接收下载广播，更新下载按钮状态
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                // Broadcasts are ignored once the receiving BaseActivity has started being
                // destroyed, so the view is not touched after teardown.
                if (context1 instanceof BaseActivity && ((BaseActivity) context1).isPerformOnDestroy()) {
                    return;
                }

                int status = intent.getIntExtra("status", -1);
                String downloadPath = intent.getStringExtra("Downloadpath");

                // Only broadcasts for this row's download path apply, so other rows' downloads do
                // not change this icon.
                if (!TextUtils.isEmpty(downloadPath) && mData.download.equals(downloadPath)) {
                    if (1 == status) { // 1 下载完成
                        queryAttachResult7setView();
                        // The finished download task is cleared once the icon has been updated.
                        DownloadUtils.clearDownloadTask(downloadPath);
                    }
                }
            }
        };

        Broadcast.DOWNLOAD.registerReceiver(mBroadcastReceiver);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The null check covers a detach that had no matching attach.
        if (null != mBroadcastReceiver) {
            Broadcast.unregisterReceiver(mBroadcastReceiver);
        }

        mBroadcastReceiver = null;
    }

    /**
     * 按最大宽度调整图片显示，过长或过宽的图片裁剪后显示
     */
    private void adjustImageViewMaxWidth(ImageView imageView, Drawable drawable, Bitmap bitmap,
                                         int maxWidth) {
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutParams.width = Math.min(maxWidth, width);

        {
            // 按显示宽度等比缩放高度
            layoutParams.height = (int) (height * (layoutParams.width * 1.0f / width * 1.0f));
            if (layoutParams.height > ScreenManager.getHeight(context) * 2) {//处理长图
                // center_crop
                layoutParams.height = (int) (ScreenManager.getHeight(context) * 6f / 10);
                Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, layoutParams.width, layoutParams.height);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(finalBitmap);
            } else if (width > ScreenManager.getWidth(context) * 3) {//处理超宽图--直接crop图片
                Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, layoutParams.width, layoutParams.height);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(finalBitmap);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageDrawable(drawable);
            }
        }
    }

    // 查询数据库是否有下载数据，是否有显示本地
    private void queryAttachResult7setView() {
        // The result is cached on the bean. After a record is found it is never queried again, so
        // a null result is re-queried on each call until one appears.
        if (mData.result == null) {
            mData.result = AttachUtil.queryAttachResult(mData.download);
        }
        if (mData.result != null) {
            setDrawableLeft(R.id.tv_download_num, ResourceUtils.getDrawable(R.drawable.icon_common_downloa_2));
        } else {
            setDrawableLeft(R.id.tv_download_num, ResourceUtils.getDrawable(R.drawable.admin_attach_down));
        }
    }
}
