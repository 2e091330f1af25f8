package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

/**
 * Renders one nickname row with its avatar and mask name, and reports taps on the row with the
 * Nick it holds. refreshView picks between a plain avatar and an avatar merged with a frame image,
 * then colours the name orange when setSelected(true) was called earlier.
 */
public class SelectNickNameItemHolder extends BaseHolder<Nick> implements View.OnClickListener {

    private RoundView face;
    private TextView nick_name;
    private View rootView;
    /**
     * Only turns the name orange when true; false leaves the text colour unchanged.
     */
    private boolean mSelected;

    public interface ISelectNickNameItemListener {

        void onNickChange(Nick user);
    }

    private ISelectNickNameItemListener iSelectNickNameItemListener;

    public SelectNickNameItemHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();
        // rootView is assigned in initView, so initView must run before this.
        rootView.setOnClickListener(this);
    }

    @Override
    public View initView() {
        rootView = inflateByLayoutId(R.layout.selectnickname_item_holder);
        face = (RoundView) rootView.findViewById(R.id.face);
        nick_name = (TextView) rootView.findViewById(R.id.nick_name);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (iSelectNickNameItemListener != null) {
            // Hands back the row's current data, so the parent can match it against its list by
            // mask id.
            iSelectNickNameItemListener.onNickChange(getData());
        }

    }

    @Override
    public void refreshView() {
        Nick data = getData();
        // An empty or null frame URL loads the face alone with RoundView type 0; otherwise the
        // face and frame are merged by XsViewUtil with type 1.
        if (TextUtils.isEmpty(data.getSmallAvatarBoxUrl())) {
            face.setType(0);
            ImageLoader.getInstance().loadImage(mContext, face, data.getFaceUrl());
        } else {
            face.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.getSmallAvatarBoxUrl(), data.getFaceUrl(), face);
        }
        nick_name.setText(data.getMaskName());
        if (mSelected){
            nick_name.setTextColor(ResourceUtils.getColor(R.color.orange));
        }
    }


    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setiSelectNickNameItemListener(ISelectNickNameItemListener iSelectNickNameItemListener) {
        this.iSelectNickNameItemListener = iSelectNickNameItemListener;
    }
}
