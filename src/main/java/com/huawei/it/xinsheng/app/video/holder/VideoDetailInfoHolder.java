/*
 * Shows a video's title, description and an optional second line, with the description collapsible
 * behind an arrow button. On the first refresh the description is made visible so its height can
 * be read after a 150 ms delay, and then it is hidden. toggleShowHideDesc then animates the view's
 * layout height between 0 and that measured height. The height and isShowDesc fields are shared
 * between these steps. The ValueAnimator is created on the first toggle and reused after that.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;

import app.android.ThreadUtils;
import z.td.component.utils.Logger2;

import z.td.component.holder.base.BaseHolder;

/**
 * 视频详情-->标题和简介等
 */
public class VideoDetailInfoHolder extends BaseHolder<IVideoDetailable> implements View.OnClickListener
{

    private TextView tv_video_detail_title;
    private TextView tv_video_detail_desc;
    private TextView tv_video_detail_views;
    /**
     * True while the description is expanded; it is flipped each time an animation is started.
     */
    private boolean isShowDesc = false;
    /**
     * -100 marks the height as not yet measured. refreshView starts the measurement only while the
     * field still holds this value, so it runs once.
     */
    private int height = -100;
    private ImageView iv_video_detail_show;
    private ValueAnimator heightObjAni;

    public VideoDetailInfoHolder(Context context)
    {
        super(context);
    }

    @Override
    public void initListener()
    {
        super.initListener();
        iv_video_detail_show.setOnClickListener(this);
    }

    @Override
    public View initView()
    {
        View view = inflateByLayoutId(R.layout.holder_video_detailinfo);
        tv_video_detail_title = (TextView) view.findViewById(R.id.tv_video_detail_title);
        iv_video_detail_show = (ImageView) view.findViewById(R.id.iv_video_detail_show);
        tv_video_detail_views = (TextView) view.findViewById(R.id.tv_video_detail_views);
        tv_video_detail_desc = (TextView) view.findViewById(R.id.tv_video_detail_desc);
        tv_video_detail_title.setTextColor(mContext.getResources().getColor(R.color.black));
        return view;
    }

    @Override
    public void refreshView()
    {
        IVideoDetailable data = getData();
        data.zsetVideoTitle(mContext, tv_video_detail_title);
        tv_video_detail_desc.setText(data.zgetVideoDesc());
        // The second line is set to GONE when empty, so it takes no space.
        if (!TextUtils.isEmpty(data.zgetVideoSecondDesc()))
        {
            tv_video_detail_views.setVisibility(View.VISIBLE);
            tv_video_detail_views.setText(data.zgetVideoSecondDesc());
        }
        else
        {
            tv_video_detail_views.setVisibility(View.GONE);
        }
        if (height == -100)
        {
            tv_video_detail_desc.setVisibility(View.VISIBLE);
            // The 150 ms delay lets the now-visible description be laid out before getHeight is
            // read.
            ThreadUtils.runDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    height = tv_video_detail_desc.getHeight();
                    tv_video_detail_desc.setVisibility(View.GONE);
                }
            }, 150);
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.iv_video_detail_show)
        {
            toggleShowHideDesc();
        }
    }

    /** 显示或隐藏视频介绍 */
    private void toggleShowHideDesc()
    {
        // On the first toggle the description becomes visible at zero height so the animation can
        // grow it from nothing. Later toggles only change the animator's values.
        if (heightObjAni == null)
        {
            tv_video_detail_desc.setVisibility(View.VISIBLE);
            tv_video_detail_desc.getLayoutParams().height = 0;
            heightObjAni = ValueAnimator.ofInt(0, height);
            heightObjAni.setDuration(350).addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator)
                {
                    // Each frame writes the animated int into the layout params and sets them
                    // again so the view is laid out at that height.
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    tv_video_detail_desc.getLayoutParams().height = value;
                    tv_video_detail_desc.setLayoutParams(tv_video_detail_desc.getLayoutParams());
                    Logger2.debug("--- height:" + value);
                }
            });
        }
        // Taps during a running animation are ignored, which keeps the arrow icon, the direction
        // and isShowDesc in step.
        if (heightObjAni.isRunning())
        {
            return;
        }
        if (isShowDesc)
        {
            iv_video_detail_show.setImageResource(R.drawable.icon_common_arrowhead_down_gray);
            // Collapsing runs the height down to 0. The view stays VISIBLE at zero height rather
            // than becoming GONE.
            heightObjAni.setIntValues(height, 0);
        }
        else
        {
            heightObjAni.setIntValues(0, height);
            iv_video_detail_show.setImageResource(R.drawable.icon_common_arrowhead_up_gray);
        }
        heightObjAni.setDuration(350).start();
        isShowDesc = !isShowDesc;
    }
}
