/*
 * A panel offering download and report actions for a live event video, plus a close control. The
 * download row passes the host Activity and the current data to VideoDownloadHelper. The report
 * row opens InformActivity with the video's info id and title, then notifies the listener. The
 * close icon and the slf_contain id only notify the listener; the holder itself never hides the
 * panel.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.app.video.InformActivity;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;

import module.video.player.core.base.detail.download.VideoDownloadHelper;

import z.td.component.holder.base.BaseHolder;

/**
 * 直播活动 的下载 和 举报
 */
public class VideoEventMoreOperateHolder extends BaseHolder<IVideoDetailable> implements View.OnClickListener
{

    private View rl_video_event_down;
    private View rl_video_event_report;
    private View iv_video_event_close;
    private View rootView;
    /**
     * Kept apart from the context passed to the base class because VideoDownloadHelper.download
     * takes an Activity.
     */
    private final Activity mActivity;
    private IMoreViewListener moreViewListener;

    public VideoEventMoreOperateHolder(Activity mActivity, Context context)
    {
        super(context);
        this.mActivity = mActivity;
    }

    @Override
    public void initListener()
    {
        super.initListener();
        rl_video_event_down.setOnClickListener(this);
        rl_video_event_report.setOnClickListener(this);
        iv_video_event_close.setOnClickListener(this);
        // The root view also routes its clicks to onClick, which acts only if the clicked id
        // matches one of the handled ids.
        rootView.setOnClickListener(this);
    }

    @Override
    public View initView()
    {
        rootView = inflateByLayoutId(R.layout.holder_video_moreventoperation);
        rl_video_event_down = rootView.findViewById(R.id.rl_video_event_down);
        rl_video_event_report = rootView.findViewById(R.id.rl_video_event_report);
        iv_video_event_close = rootView.findViewById(R.id.iv_video_event_close);
        return rootView;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v
     *            The view that was clicked.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.rl_video_event_down)
        {
            VideoDownloadHelper.download(mActivity,getData());
        }
        else if (id == R.id.rl_video_event_report)
        {
            onClickReport();
        }
        else if (id == R.id.slf_contain || id == R.id.iv_video_event_close)
        {
            if (moreViewListener != null)
            {
                moreViewListener.onMoreViewClose();
            }
        }
    }

    private void onClickReport()
    {
        Intent intent = new Intent(mContext, InformActivity.class);
        intent.putExtra("infoId", getData().zgetVideoInfoId());
        intent.putExtra("title", getData().zgetVideoTitle());
        mContext.startActivity(intent);
        // The close callback fires after the report screen is started. Without a listener the
        // panel stays as it is.
        if (moreViewListener != null)
        {
            moreViewListener.onMoreViewClose();
        }
    }

    /**
     * 刷新操作
     */
    @Override
    public void refreshView()
    {
        IVideoDetailable data = getData();
    }

    public void setMoreViewListener(IMoreViewListener moreViewListener)
    {
        this.moreViewListener = moreViewListener;
    }

    /**
     * 更多的操作 监听的回调
     */
    public interface IMoreViewListener
    {
        /**
         * Called when the close control is tapped, and after the report screen has been launched.
         */
        void onMoreViewClose();
    }
}
