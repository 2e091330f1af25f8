/*
 * Base view that shows a sender's avatar and mask name from a Nick, and keeps that Nick for later
 * reads of its id and name. Subclasses change the layout by overriding layoutId and find extra
 * children by overriding initView. Both are called from the constructor, so these overrides run
 * before the subclass's own field initializers.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.ResourceUtils;

import z.td.component.manager.image.ImageDaoAble;

public class SendByView extends RelativeLayout {
    protected Nick nick;
    protected RoundView mPhoto;
    protected TextView mMaskNameTv;
    protected ImageView mTrueName;

    public SendByView(Context context) {
        super(context);
        initView(context);
    }

    public SendByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendByView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Returns an empty string until setValue has stored a Nick; the same holds for getMaskName.
     */
    public String getMaskId(){
        return nick==null?"":nick.getMaskId();
    }

    public String getMaskName() {
        return nick==null?"":nick.getMaskName();
    }

    public void initView(Context context) {
        // The chosen layout must contain photo and nick_name, which setPhoto and setValue use.
        ResourceUtils.inflate(context, layoutId(), this);
        mPhoto = (RoundView) findViewById(R.id.photo);
        mMaskNameTv = (TextView) findViewById(R.id.nick_name);
        mTrueName=(ImageView)findViewById(R.id.true_name);
    }

    public int layoutId() {
        return R.layout.send_by;
    }

    public void setPhoto(String photoUrl) {
        mPhoto.setType(0);
        // The default avatar drawable is passed in both drawable slots of the load call.
        ImageDaoAble imageDao = ImageLoader.getImageDao();
        imageDao.loadImageResized(getContext(),mPhoto, photoUrl, R.drawable.icon_common_userface_default, R.drawable.icon_common_userface_default);
    }

    /**
     * A null Nick is ignored and the previous one is kept. REALNAME mask types show the real-name
     * badge, and all others hide it.
     */
    public void setValue(Nick nick) {
        if (nick != null) {
            if("REALNAME".equals(nick.getMaskType())){
                mMaskNameTv.setText(nick.getMaskName());
                mTrueName.setVisibility(View.VISIBLE);
            }else {
                mMaskNameTv.setText(nick.getMaskName());
                mTrueName.setVisibility(View.GONE);
            }
            this.nick = nick;
            setPhoto(nick.getAvatarUrl());
        }
    }
}
