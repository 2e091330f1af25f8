/*
 * One page of the login advertisement pager. It inflates the item layout and loads the ad image
 * from its URL. A tap on the image opens the ad's url through XsPage, and a tap on the back view
 * finishes the hosting activity.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BoxBaseHolder;

public class AdvItemHolder extends BoxBaseHolder implements View.OnClickListener {

    private LoginAdvBean.AdvItem mData;
    private ImageView ivImg;
    private View back;

    /**
     * The Activity is kept as mContext; onClick later casts it back to Activity to finish it.
     */
    public AdvItemHolder(Activity context, LoginAdvBean.AdvItem mData) {
        super(context);
        this.mData = mData;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Uses ivImg and back, so initView must have run before this.
        ivImg.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View inflate = inflate(R.layout.advshow_item);
        ivImg = (ImageView) inflate.findViewById(R.id.iv_item);
        back = inflate.findViewById(R.id.iv_back);

        ImageLoader.getInstance().loadImage(mContext, ivImg, mData.getImgUrl(), 0, 0, 0);

        return inflate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views are told apart by id because both use this holder as their listener.
        if (id == R.id.iv_item) {
            XsPage.Companion.skip(mContext, mData.url);
        } else if (id == R.id.iv_back) {
            ((Activity) mContext).finish();
        }
    }

}
