/*
 * Shows a video topic's name, description and "current/total" position, and hosts a collapsible
 * list of its videos inside a container that the caller supplies through bindContentViewGroup.
 * refreshView turns the data into list rows: an auto-play row at index 0, then one row per video.
 * Tapping the arrow animates the container's height open or closed. Tapping a video asks the
 * VideoPlayerable to play it and then toggles the container. A player view registered in the
 * constructor plays the next video when one finishes, if auto-play is on.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoItemable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.HolderUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import video.module.detail.common.special.info.data.bean.VideoSpecialData;
import video.module.detail.common.special.info.player.control.VideoPlayerable;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

import z.td.component.holder.ZListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 *
 * @ClassName : VideoSpecialInfoHolder
 * @Description : 专题视频Holder
 *
 */
public class VideoSpecialInfoHolder extends BaseHolder<VideoSpecialData> implements View.OnClickListener, AdapterView.OnItemClickListener {


    private ViewGroup contentViewGroup;

    private TextView tv_special_name;

    private TextView tv_special_desc;

    private TextView tv_special_count;

    private ImageView iv_special_show;

    /**
     * Created in initView, so bindContentViewGroup, initListener and refreshView must run after
     * initView.
     */
    private ZListViewHolder<ListHolder.IListHolderable> zListViewHolder;

    /**
     * Rows last handed to the list. Index 0 is the auto-play row, so video rows are shifted by one
     * against the data's video list.
     */
    private List<ListHolder.IListHolderable> targetList;

    private ValueAnimator heightObjAni;

    /**
     * Expanded height of the container, read once on the first toggle and reused for every later
     * animation.
     */
    private int height;

    /**
     * True while the container is expanded. It flips only when an animation actually starts.
     */
    private boolean isShow = false;

    private final VideoPlayerable iVideoPlayerable;


    public VideoSpecialInfoHolder(Context context, VideoPlayerable iVideoPlayerable, IVideoPlayerOperate operateable) {
        super(context);
        this.iVideoPlayerable = iVideoPlayerable;

        // Registers the completion listener with the player, so auto-advance works for as long as
        // that operate object keeps the view.
        operateable.addVideoPlayerView(new SpecialVideoPlayerView());
    }

    public class SpecialVideoPlayerView extends ISimpleVideoPlayerView {

        private SpecialVideoPlayerView() {
        }

        @Override
        public void onCompletion() {
            super.onCompletion();

            // Advances only when the auto-play switch shown in the auto-play row is on. Otherwise
            // playback stops at the end of the video.
            boolean vodVideoAutoPlay = VideoSpecialAutoPlayHolder.isVodVideoAutoPlay();
            if( vodVideoAutoPlay ){
                String videoInfoId;
                VideoSpecialData data = getData();
                if( data == null ){
                    return;
                }
                // The helper chooses the video to play from the full list and the current id. If
                // it returns an empty id, nothing is played.
                videoInfoId = VideoSpecialData.Helper.findVideoId(data.zgetVideoListz(), data.zgetCurrenVideoId());
                if( !TextUtils.isEmpty(videoInfoId) ){
                    iVideoPlayerable.playVideo(3329, videoInfoId);
                }
            }
        }

    }

    /**
     * Needs bindContentViewGroup to have run first, because contentViewGroup is used directly.
     */
    private void toggleShowContent(){

        // On the first call, the container is made visible and its current height is stored as the
        // expanded height. Its layout height is then set to 0 so the first animation opens from a
        // closed state.
        if(heightObjAni == null){
            contentViewGroup.setVisibility(View.VISIBLE);
            height = contentViewGroup.getHeight();
            contentViewGroup.getLayoutParams().height = 0;
            heightObjAni = ValueAnimator.ofInt(0, height);
            heightObjAni.setDuration(350).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    // Each frame writes the animated value into the layout params and reapplies
                    // them, so the container relayouts at that height.
                    contentViewGroup.getLayoutParams().height =value;
                    contentViewGroup.setLayoutParams(contentViewGroup.getLayoutParams());
                    Logger2.debug("--- height:"+value);
                }
            });

        }

        // Taps during an animation are ignored, so isShow and the arrow icon stay in step with the
        // container.
        if( heightObjAni.isRunning() ){
            return;
        }

        if( isShow ){
            iv_special_show.setImageResource(R.drawable.icon_common_arrowhead_down_gray);
            // Reuses the one animator, reversing its range. For example, with a stored height of
            // 400 it closes by animating 400→0 and opens by animating 0→400, over 350 ms.
            heightObjAni.setIntValues(height, 0);
        }else{
            iv_special_show.setImageResource(R.drawable.icon_common_arrowhead_up_gray);
            heightObjAni.setIntValues(0, height);
        }
        heightObjAni.setDuration(350).start();

        isShow = !isShow;

    }

    public void bindContentViewGroup(ViewGroup contentViewGroup){
        this.contentViewGroup= contentViewGroup;
        // Puts the list's root view inside the collapsible container, so the height animation
        // shows or hides the whole list.
        contentViewGroup.addView(zListViewHolder.getRootView());
    }

    @Override
    public void initListener() {
        super.initListener();

        iv_special_show.setOnClickListener(this);
        zListViewHolder.listView.setOnItemClickListener(this);

    }

    @Override
    public View initView() {
        View inflate = inflateByLayoutId(R.layout.holder_video_specialinfo);
        tv_special_name = inflate.findViewById(R.id.tv_special_name);
        tv_special_desc = inflate.findViewById(R.id.tv_special_desc);
        tv_special_count = inflate.findViewById(R.id.tv_special_count);
        iv_special_show = inflate.findViewById(R.id.iv_special_show);

        zListViewHolder = new ZListViewHolder<ListHolder.IListHolderable>(mContext) {

            @Override
            public int getHolderTypeCount() {
                // Matches the two row types built in refreshView: 0 for auto-play and 1 for a
                // video.
                return 2;
            }

            @Override
            public int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int type) {
                if (getData().get(type).getHolderType() != 0) {
                    // A non-zero type gets a standard list item. Type 0 gets the auto-play switch
                    // holder.
                    return new ListHolder(mContext, new ListItemHolder(mContext, true, false));
                } else {
                    return new ListHolder(mContext, new VideoSpecialAutoPlayHolder(mContext));
                }
            }
        };
        zListViewHolder.setIsZShow(false);
        AbsListView absListView = (AbsListView) zListViewHolder.listView;
        // A transparent selector means a pressed row shows no highlight.
        absListView.setSelector(R.color.transparent);
        return inflate;

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if( id == R.id.iv_special_show ){
            toggleShowContent();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        ListHolder.IListHolderable listHolderable = targetList.get(position);
        int holderType = listHolderable.getHolderType();

        // 自动播放
        if( holderType == 0 ){
            return;
        }

        VideoSpecialData data = getData();
        String videoInfoId = data.zgetCurrenVideoId();
        // Subtracts 1 from the position because of the auto-play row at index 0. For example,
        // tapping list position 3 selects video 2 in the data's list.
        IVideoItemable iVideoItemable = (IVideoItemable) data.zgetVideoListz().get(position - 1);

        // Replays nothing when the tapped video is already playing. Nothing happens either when
        // there is no current id. After a switch the container is toggled, which collapses it when
        // it was open.
        if( !TextUtils.isEmpty(videoInfoId) && !videoInfoId.equals(iVideoItemable.zgetVideoInfoId()) ){
            iVideoPlayerable.playVideo(iVideoItemable.zgetVideoType(), iVideoItemable.zgetVideoInfoId());
            toggleShowContent();

        }

    }

    @Override
    public void refreshView() {
        VideoSpecialData data = getData();
        tv_special_name.setText(data.zgetVideoListName());
        tv_special_desc.setText(data.zgetVideoListDesc());

        targetList = new ArrayList<>();
        // The auto-play row carries the whole topic data rather than a single video.
        targetList.add(new ListHolder.SimpleIListHolderable(0, data));

        List<ListItemHolder.IListItemable> list = HolderUtils.converListData(data.zgetVideoList());
        int currentIndex = 0;

        int i = 0;
        for (ListItemHolder.IListItemable iListItemable : list) {
            targetList.add(new ListHolder.SimpleIListHolderable(1, iListItemable));
            // With no current id, i never advances, so currentIndex stays 0 and the first video is
            // treated as current.
            if( TextUtils.isEmpty(data.zgetCurrenVideoId()) ){
                continue;
            }
            if( data.zgetCurrenVideoId().equals(((IVideoItemable) iListItemable).zgetVideoInfoId()) ){
                // i counts video rows only. For example, if the current video is the third of
                // five, currentIndex is 2, the count reads "3/5", and the list scrolls to row 3,
                // past the auto-play row.
                currentIndex = i;
            }
            i++;
        }
        zListViewHolder.setData(targetList);

        try {
            tv_special_count.setText(currentIndex +1 +"/"+list.size());
            zListViewHolder.listView.setSelection(currentIndex + 1);
        } catch (Exception e) {
        }
    }
}
