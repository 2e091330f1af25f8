/*
 * Renders one row of an upload list from an UploadTrackResult and keeps it current while the row
 * is on screen. refreshView lays out the whole row from the item's state and its size and
 * uploaded-size strings. It chooses between a status-and-date layout and a size-and-progress
 * layout. While the view is attached, a broadcast receiver listens on the UPLOAD channel. Messages
 * for this item's file uid with state 0 redraw only the progress parts through updateProgress, and
 * any other state triggers a full refresh. Detaching unregisters the receiver stored by the last
 * attach.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsFileUtils;
import com.huawei.it.xinsheng.lib.publics.video.util.VideoConfig;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;

public class UploadListItemHolder extends BaseHolder<UploadTrackResult> implements View.OnAttachStateChangeListener
{
    private ImageView iv_thumbnail;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_size;
    private TextView tv_progress;
    private ProgressBar pb_progress;
    private ImageView iv_pause;
    private ImageView iv_uploadbg;
    private TextView tv_status;
    private View fl_progress;
    /**
     * Set by onViewAttachedToWindow and reset to null on detach. The null check in
     * onViewDetachedFromWindow relies on this.
     */
    private BroadcastReceiver broadcastReceiver;

    public UploadListItemHolder(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View rootView = inflateByLayoutId(R.layout.holder_video_uploadlist_item);
        iv_thumbnail = (ImageView) rootView.findViewById(R.id.iv_thumbnail);
        iv_uploadbg = (ImageView) rootView.findViewById(R.id.iv_uploadbg);
        fl_progress = rootView.findViewById(R.id.fl_progress);
        pb_progress = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        tv_progress = (TextView) rootView.findViewById(R.id.tv_progress);
        iv_pause = (ImageView) rootView.findViewById(R.id.iv_pause);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setTextSize(FontMode.getFontMode().getListFontSize());
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_size = (TextView) rootView.findViewById(R.id.tv_size);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);
        return rootView;
    }

    /**
     * Builds the size text. When the uploaded amount reaches or passes the total, only the
     * formatted total is returned; otherwise it returns "uploaded/total". For example,
     * contentLength 2048 with progress 1024 gives the two formatted sizes joined by a slash, while
     * progress 2048 or more gives the total alone.
     */
    private String downloadProgressSize(double contentLength, double progress)
    {
        if (contentLength <= progress)
        {
            String newContentLength = XsFileUtils.fotmatFileSize(contentLength);
            return newContentLength;
        }
        else
        {
            String newProgress = XsFileUtils.fotmatFileSize(progress);
            String newContentLength = XsFileUtils.fotmatFileSize(contentLength);
            return newProgress + "/" + newContentLength;
        }
    }

    /**
     * Returns the video_upload_state prefix followed by one status string. States 4, 1 and 3
     * ignore isCheck, while states 5 and 6 consult it. State 6 falls back to releaseing for "2"
     * and for any other unmatched value, including null. Any unlisted state, such as 0 or 2,
     * appends release_fail.
     */
    private CharSequence getStatus(int state, String isCheck)
    {
        StringBuilder sb = new StringBuilder(ResourceUtils.getString(R.string.video_upload_state));
        if (state == 4)
        {
            sb.append(ResourceUtils.getString(R.string.release_success));
        }
        else if (state == 5)
        {
            if ("1".equals(isCheck))
            {
                sb.append(ResourceUtils.getString(R.string.verify_fail));
            }
            else
            {
                sb.append(ResourceUtils.getString(R.string.release_fail));
            }
        }
        else if (state == 6)
        {
            if ("0".equals(isCheck))
            {
                sb.append(ResourceUtils.getString(R.string.wait_verify));
            }
            else if ("1".equals(isCheck))
            {
                sb.append(ResourceUtils.getString(R.string.verify_fail));
            }
            else if ("2".equals(isCheck))
            {
                sb.append(ResourceUtils.getString(R.string.releaseing));
            }
            else {
                sb.append(ResourceUtils.getString(R.string.releaseing));
            }
        }
        else if (state == 1)
        {
            sb.append(ResourceUtils.getString(R.string.wait_verify));
        }
        else if (state == 3)
        {
            sb.append(ResourceUtils.getString(R.string.upload_fail));
        }
        else
        {
            sb.append(ResourceUtils.getString(R.string.release_fail));
        }
        return sb.toString();
    }

    @Override
    public void onViewAttachedToWindow(View v)
    {
        // A new receiver is built on each attach. It calls getData() when each message arrives, so
        // it compares against whatever item is bound at that moment.
        BroadcastReceiver myBroadCasr = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (intent == null)
                {
                    return;
                }
                String fileUid = intent.getStringExtra("fileuid");
                UploadTrackResult data = getData();
                // Messages with no file uid, or for another file, are ignored. Calling equals on
                // the broadcast uid means a null uid in the bound item simply fails the match.
                if (!TextUtils.isEmpty(fileUid) && fileUid.equals(data.getFileUid()))
                {
                    // A missing state extra reads as 0 and so takes the progress path below.
                    int state = intent.getIntExtra("state", 0);
                    if (state != data.getState())
                    {
                        data.setState(state);
                    }
                    if (state == 0)
                    {
                        // When the message has no progress extra, the default is the currently
                        // stored uploaded size, parsed. The row is then redrawn with the same
                        // value rather than reset.
                        long progress = intent.getLongExtra("progress",
                                ParseUtils.parseLong(data.getUploadsize()));
                        // Negative progress values are dropped and leave the row untouched.
                        if (progress >= 0)
                        {
                            // Progress is stored back as a string because refreshView and
                            // updateProgress both read the uploaded size by parsing this string.
                            data.setUploadsize(progress + "");
                            updateProgress();
                            Logger2.debug("upload", "holder_progress: " + progress + " ,holder_contentLength: " + data.getSize() + " ," +
                                    "holder_state: " + data.getState());
                        }
                    }
                    else
                    {
                        // Any non-zero state needs the full layout pass, because the visibility of
                        // the status, time, size and pause views all depends on state.
                        UploadListItemHolder.this.performRefresh();//更新状态
                    }
                }
            }
        };
        broadcastReceiver = myBroadCasr;
        // Registered on the UPLOAD channel; onViewDetachedFromWindow makes the matching unregister
        // call.
        Broadcast.UPLOAD.registerReceiver(myBroadCasr);
    }

    @Override
    public void onViewDetachedFromWindow(View v)
    {
        if (broadcastReceiver != null)
        {
            Broadcast.unregisterReceiver(broadcastReceiver);
            // Clearing the field makes a later detach without a new attach a no-op.
            broadcastReceiver = null;
        }
    }

    @Override
    public void refreshView()
    {
        UploadTrackResult data = getData();
        int state = data.getState();
        // States 0, 2 and 3 keep the size/progress layout; every other state switches to the
        // status-and-date layout.
        boolean collapse = !(state == 0 || state == 2 || state == 3);
        // Both size strings are parsed with 0.0 as the default. A total of 0 sends the progress
        // branch below to its full-bar case.
        double contentLength = ParseUtils.parseDouble(data.getSize(), 0.0);
        double progress = ParseUtils.parseDouble(data.getUploadsize(), 0.0);
        tv_title.setText(data.getTitle());
        if (collapse)
        {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(getStatus(state, data.getIsCheck()));
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(ResourceUtils.getFormattedString(R.string.video_upload_date, data.getcTime()));
            tv_size.setVisibility(View.GONE);
            iv_uploadbg.setVisibility(View.GONE);
        }
        else
        {
            // Among the states that keep the size layout, only 3 also shows a status line.
            if (state == 3)
            {
                tv_status.setText(getStatus(state, data.getIsCheck()));
                tv_status.setVisibility(View.VISIBLE);
            }
            else
            {
                tv_status.setVisibility(View.GONE);
            }
            tv_time.setVisibility(View.GONE);
            tv_size.setVisibility(View.VISIBLE);
            tv_size.setText(downloadProgressSize(contentLength, progress));
            iv_uploadbg.setVisibility(View.VISIBLE);
        }
        // State 0 is the only state that shows the progress frame.
        if (state == 0)
        {
            fl_progress.setVisibility(View.VISIBLE);
            if (contentLength != 0)
            {
                // The percentage is truncated toward zero: 1536 of 2048 gives 75, and 2047 of 2048
                // gives 99.
                int proressint = (int) (progress * 100 / contentLength);
                pb_progress.setProgress(proressint);
                tv_progress.setText(proressint + "%");
                Logger2.debug("upload", "holder_progress: " + proressint + " ,holder_contentLength: " + contentLength);
            }
            else
            {
                // With a zero total, the bar is filled to its maximum and the percentage text
                // keeps whatever it showed before.
                pb_progress.setProgress(pb_progress.getMax());
            }
        }
        else
        {
            fl_progress.setVisibility(View.GONE);
        }
        // The pause icon appears for states 2 and 3, which are the same states given the size
        // layout without a progress frame.
        if (state == 2 || state == 3)
        {
            iv_pause.setVisibility(View.VISIBLE);
        }
        else
        {
            iv_pause.setVisibility(View.GONE);
        }
        // VideoConfig.DEFAULT_VIDEO_PIC is passed for each of the three image arguments after the
        // picture URL.
        ImageLoader.getImageDao().loadImage(mContext, iv_thumbnail, data.getPic(), VideoConfig.DEFAULT_VIDEO_PIC, VideoConfig.DEFAULT_VIDEO_PIC,
               VideoConfig.DEFAULT_VIDEO_PIC);
    }

    /**
     * Fast path for progress broadcasts. It forces the progress frame visible and the pause icon
     * hidden, then redraws size, bar and percentage from the stored strings, leaving title,
     * status, time and thumbnail alone. It does not check state itself; the receiver calls it only
     * for state 0.
     */
    private void updateProgress()
    {
        UploadTrackResult data = getData();
        double contentLength = ParseUtils.parseDouble(data.getSize(), 0.0);
        double progress = ParseUtils.parseDouble(data.getUploadsize(), 0.0);
        fl_progress.setVisibility(View.VISIBLE);
        iv_pause.setVisibility(View.GONE);
        if (contentLength != 0)
        {
            int proressint = (int) (progress * 100 / contentLength);
            // tv_size is made visible here because the row may still be in the status-and-date
            // layout from an earlier state, where tv_size is GONE.
            tv_size.setVisibility(View.VISIBLE);
            tv_size.setText(downloadProgressSize(contentLength, progress));
            pb_progress.setProgress(proressint);
            tv_progress.setText(proressint + "%");
            Logger2.debug("upload", "holder_progress: " + proressint + " ,holder_contentLength: " + contentLength);
        }
        else
        {
            pb_progress.setProgress(pb_progress.getMax());
        }
    }
}
