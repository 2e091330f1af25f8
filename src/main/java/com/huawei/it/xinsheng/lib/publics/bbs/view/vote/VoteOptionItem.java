/*
 * Common base for vote option rows, so a container can treat text, image and audio options alike.
 * Every row must report whether it is empty, build its VoteItemBean and accept a hint. The media
 * and restore methods do nothing by default, so a row overrides only the ones it supports.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

/**
 * 投票选项抽象类
 */
public abstract class VoteOptionItem extends LinearLayout {
    public VoteOptionItem(Context context) {
        super(context);
    }

    public VoteOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteOptionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(PhotoBean image){}

    public void setAudio(AudioBean audio){}

    public void removeImage(){}

    public abstract boolean isEmpty();

    public abstract VoteItemBean getValue();

    public abstract void setHint(String hint);

    public void setValue(VoteItemBean bean){}
}
