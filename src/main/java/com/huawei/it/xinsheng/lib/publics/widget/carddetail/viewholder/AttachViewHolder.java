/*
 * Shows a file attachment row: base name, extension, formatted size, type icon, review status and
 * an icon for downloaded or not downloaded. Tapping the name or the download icon goes through
 * processingFile. It refuses files whose status is not "1", then runs a task passed to
 * XsPermission.checkStorage that either downloads the file or opens the audio player. While the
 * row is attached to a window, a receiver listens for DOWNLOAD broadcasts and refreshes the icon
 * when this row's download reports status 1. The download result is cached in mData.result and
 * shared by binding, clicks and the receiver.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;

import java.text.DecimalFormat;

import toast.ToastUtils;
import appbase.lib.core.utils.DownloadUtils;
import app.utils.ResourceUtils;

import app.component.base.BaseActivity;
import z.td.component.constant.Broadcast;

public class AttachViewHolder extends BaseCardViewHolder<AttachPartDefinition> implements View.OnClickListener, View.OnAttachStateChangeListener {
    private CardAttachBean mData;
    /**
     * Non-null only between attach and detach. It is created in onViewAttachedToWindow and cleared
     * in onViewDetachedFromWindow.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public AttachViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.item_card_attach);
        // Registered once per holder, so the download receiver follows window attachment rather
        // than binding.
        convertView.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onBind(AttachPartDefinition definition) {
        mData = definition.data;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        // Host rows sit flush left, and other rows are indented by card_marging_left.
        if (definition.data.isHost) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);
        }
        // The name is split at its last dot: "report.pdf" shows "report" and ".pdf". A name with
        // no dot shows an empty base, and the whole name goes into the suffix view.
        setText(R.id.tv_attach, definition.data.name.substring(0, definition.data.name.lastIndexOf(".") < 0 ? 0 : definition.data.name.lastIndexOf(".")));
        setText(R.id.tv_attach_suffix, definition.data.name.substring(definition.data.name.lastIndexOf(".") < 0 ? 0 : definition.data.name.lastIndexOf(".")));
        setText(R.id.tv_size, transfromSize(definition.data.size));
        TextView attachView = retrieveView(R.id.tv_attach);
        attachView.setCompoundDrawablesWithIntrinsicBounds(XsViewUtil.getSignAccessoryImage(definition.data.extension), 0, 0, 0);
        // The status view is hidden only for status "1". Any other value shows it.
        if ("1".equals(definition.data.status)) {
            setVisible(R.id.tv_status, false);
        } else {
            setVisible(R.id.tv_status, true);
        }
        setBackgroundRes(R.id.ll_contain, R.drawable.attach_holder_round);
        queryAttachResult7setView();
    }

    /**
     * An empty size gives "". More than 1 MiB shows megabytes, and anything else shows kilobytes
     * with the pattern "#.0#". For example, 1536 gives "(1.5KB)", 512 gives "(.5KB)", and exactly
     * 1048576 stays in the KB branch as "(1024.0KB)".
     */
    private String transfromSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return "";
        }
        DecimalFormat format = new DecimalFormat("#.0#");
        int bytes = CardDataUtil.stringToInteger(size);

        if (bytes > 1024 * 1024) {
            return "(" + format.format(bytes * 1.0 / (1024 * 1024)) + "M)";
        } else {
            return "(" + format.format(bytes * 1.0 / (1024)) + "KB)";
        }
    }

    /**
     * justDownload is true from the download icon and false from the name. Rows whose status is
     * not "1" only get a toast. Context must be an Activity because of the cast below.
     */
    private void processingFile(final boolean justDownload) {
        if (!"1".equals(mData.status)) {
            ToastUtils.showToast(R.string.card_verifing);
            return;
        }
        XsPermission.checkStorage((Activity) context, new Runnable() {
            @Override
            public void run() {
                // A row with no playUrl, or a tap on the download icon, downloads the file.
                // Otherwise the file opens in the audio player, with the same bean passed as both
                // arguments.
                if (TextUtils.isEmpty(mData.playUrl) || justDownload) {
                    queryAttachResult7setView();
                    AttachUtil.download(context, mData);
                } else {
                    XsAudioPlayerBean bean = XsAudioPlayerBean.valueOf(mData);
                    XsAudioPlayerHolder.showPlayerView(context, bean, bean);
                }
            }
        });
    }

    private void queryAttachResult7setView() {
        // The query runs only while result is null. Once a result is found, it is cached on the
        // bean and not looked up again.
        if (mData.result == null) {
            mData.result = AttachUtil.queryAttachResult(mData.download);
        }
        if (mData.result != null) {
            setImageResource(R.id.iv_download_status, R.drawable.icon_common_downloaded);
        } else {
            setImageResource(R.id.iv_download_status, R.drawable.icon_common_download);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_download_status) {
            processingFile(true);
        } else if (id == R.id.tv_attach) {
            processingFile(false);
        }
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_attach, this);
        setOnClickListener(R.id.iv_download_status, this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // A new receiver is built on each attach. Detach unregisters it, so at most one is active
        // per holder.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive after the hosting BaseActivity has started destroying are
                // ignored.
                if (context instanceof BaseActivity) {
                    if (((BaseActivity) context).isPerformOnDestroy()) {
                        return;
                    }
                }
                String downloadPath = intent.getStringExtra("Downloadpath");
                int status = intent.getIntExtra("status", -1);
                // Matches by download path. Only status 1 refreshes the icon and clears the task,
                // and other statuses and other paths are ignored.
                if (!TextUtils.isEmpty(downloadPath) && mData.download.equals(downloadPath)) {
                    if (1 == status) {
                        queryAttachResult7setView();
                        DownloadUtils.clearDownloadTask(downloadPath);
                    }
                }
            }
        };
        Broadcast.DOWNLOAD.registerReceiver(mBroadcastReceiver);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (mBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
}
