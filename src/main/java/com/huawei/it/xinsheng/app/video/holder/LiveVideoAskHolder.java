/*
 * Shows one question from a live video's question list and lets the user join it by "also asking".
 * refreshView fills the row from the bound bean and calls updateAsk to paint the ask button and
 * the count. A tap on the button or anywhere on the row sends one askQuestion request, and
 * askingBean keeps repeat taps from sending a second request for the same bean while one is
 * pending. On success the bean itself is changed, and onRequestAfter clears the guard and repaints
 * the row from that bean.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.interfaces.VideoLiveAskBean;

import shared.common.base.lib.app.video.request.VideoApi;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class LiveVideoAskHolder extends BaseHolder<VideoLiveAskBean> implements View.OnClickListener {
    private String videoId;

    private TextView tvQuestioner;

    private ImageView ivPromotion;

    private TextView tvContent;

    private TextView tvAsk;

    private TextView tvAskCount;

    /**
     * The bean whose ask request is pending, compared by identity, or null when none is pending;
     * the guard is per holder, not per question.
     */
    private VideoLiveAskBean askingBean;

    public LiveVideoAskHolder(Context context, String videoId) {
        super(context);
        this.videoId = videoId;
    }

    /**
     * isAsk equal to 1 means already asked (gray), any other value means not yet (yellow). The
     * count text is the number followed by the string, so askCount 3 gives "3" plus that text.
     */
    private void updateAsk(VideoLiveAskBean askBean) {
        if (askBean.isAsk == 1) {
            tvAsk.setBackgroundResource(R.color.gray);
        } else {
            tvAsk.setBackgroundResource(R.color.yellow);
        }
        tvAskCount.setText(askBean.askCount + ResourceUtils.getString(R.string.also_ask));
    }

    @Override
    public void initListener() {
        super.initListener();
        tvAsk.setOnClickListener(this);
        // The root view gets the same listener, so a tap anywhere on the row counts as an ask.
        getRootView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (tvAsk == v || getRootView() == v) {
            final VideoLiveAskBean askBean = getData();
            // This ignores questions already asked and a second tap on a bean whose request is
            // still pending.
            if (askBean.isAsk == 1 || askBean == askingBean) return;
            askingBean = askBean;
            VideoApi.askQuestion(mContext, videoId, askBean.id, new HttpResponseCallback<String>() {
                @Override
                public void onRequestAfter() {
                    super.onRequestAfter();
                    // The guard is cleared only if it still points at this bean, because a tap on
                    // a different bean meanwhile would have replaced it.
                    if (askingBean == askBean) askingBean = null;
                    updateAsk(askBean);
                }

                @Override
                public void onResponseClass(String data) {
                    super.onResponseClass(data);
                    // The bean is changed in place, so the repaint in onRequestAfter and any later
                    // rebind show the asked state without reloading the list.
                    askBean.isAsk = 1;
                    askBean.askCount++;
                    ToastUtils.showToast(R.string.also_ask_successful);
                }

                @Override
                public void onErrorResponse(int errorcode, String detailmessage) {
                    super.onErrorResponse(errorcode, detailmessage);
                    ToastUtils.showToast(detailmessage);
                }
            });

        }
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.holder_live_video_ask);
        tvQuestioner = (TextView) view.findViewById(R.id.tv_questioner);
        ivPromotion = (ImageView) view.findViewById(R.id.iv_promotion);
        tvAsk = (TextView) view.findViewById(R.id.tv_also_ask);
        tvAskCount = (TextView) view.findViewById(R.id.tv_ask_count);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        return view;
    }

    @Override
    public void refreshView() {
        VideoLiveAskBean askBean = getData();
        if (askBean == null) return;
        // Any nonzero topTime shows the promotion icon, and zero hides it.
        if (askBean.topTime != 0) {
            ivPromotion.setVisibility(View.VISIBLE);
        } else {
            ivPromotion.setVisibility(View.GONE);
        }
        tvQuestioner.setText(askBean.maskName);
        tvContent.setText(askBean.content);
        updateAsk(askBean);

    }

}
