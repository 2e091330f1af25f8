/*
 * A view controller that inflates controller_portrait_name, finds the portrait ImageView and, on
 * bind, loads the item's portrait URL into it through ImageLoader. The root view's click handler
 * reads onClickListener at click time, so the listener may be set before or after the view is
 * created.
 */
package com.huawei.it.xinsheng.lib.publics.publics.viewcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

/**
 * 条目头像控件
 */

public class PortraitNameController extends ViewController<PortraitNameController.IPortraitName> {

    private ImageView ivPortrait;
    private View.OnClickListener onClickListener;
    // 条目数据
    public interface IPortraitName {
        String getPortraitUrl();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PortraitNameController(Context context) {
        super(context);
    }

    @Override
    public int resLayoutId() {
        return R.layout.controller_portrait_name;
    }

    @Override
    public void onCreatedView(View view) {
        ivPortrait = (ImageView) findViewById(R.id.iv_portrait);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before any listener is set are ignored instead of throwing.
                if(null != onClickListener) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void onBindView(IPortraitName data) {
        // A null or empty URL skips loading, so the ImageView keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(data.getPortraitUrl())) {
            ImageLoader.getInstance().loadImage(getContext(), ivPortrait, data.getPortraitUrl());
        }

    }

}
