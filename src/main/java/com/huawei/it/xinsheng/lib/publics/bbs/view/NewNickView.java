/*
 * Nickname row variant that swaps in its own layout, keeps NickView's arrow but never flips its
 * image, and marks organization-type masks with an extra logo instead of the real-name badge used
 * by SendByView.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

public class NewNickView extends NickView {
    /**
     * Assigned in initView, which runs from the superclass constructor; it has no initializer, so
     * that assignment is not overwritten afterwards.
     */
    private ImageView ivLogoV;

    public NewNickView(Context context) {
        super(context);
    }

    public NewNickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        ivLogoV = (ImageView) findViewById(R.id.iv_logo_v);
    }

    @Override
    public int layoutId() {
        return R.layout.layout_new_nickview;
    }

    /**
     * Empty override: popup state does not change the arrow image in this variant.
     */
    @Override
    public void setPopup(boolean popup) {

    }

    @Override
    public void setValue(Nick nick) {
        if (nick != null) {
            mMaskNameTv.setText(nick.getMaskName());
            this.nick = nick;
            setPhoto(nick.getAvatarUrl());
            // Expects a non-null mask type; any value other than ORGANIZATION hides the logo.
            if (nick.getMaskType().equals("ORGANIZATION")) {
                ivLogoV.setVisibility(View.VISIBLE);
            } else {
                ivLogoV.setVisibility(View.GONE);
            }
        }
    }
}
