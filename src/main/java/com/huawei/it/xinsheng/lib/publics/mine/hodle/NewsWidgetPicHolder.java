/*
 * Binds one picture entry of a SpacePhotosPicListBean list to a row view. initView inflates the
 * layout and keeps its image and text views. refreshView relies on those fields being set; it
 * sizes the image, loads the entry's imgsrcL URL into it, and empties the description text.
 */
package com.huawei.it.xinsheng.lib.publics.mine.hodle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpacePhotosPicListBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

/**
 * 我的资讯-模板项
 */
public class NewsWidgetPicHolder extends BaseHolder<SpacePhotosPicListBean.SpacePhotosPicListData> {
    private ImageView img;
    private TextView des;

    public NewsWidgetPicHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.my_news_z_widget_pic);
        img = (ImageView) view.findViewById(R.id.iv_news_img);
        des = (TextView) view.findViewById(R.id.tv_news_des);
        return view;
    }

    @Override
    public void refreshView() {
        // refreshView expects the holder's data to be set, since imgsrcL is read from it directly.
        SpacePhotosPicListBean.SpacePhotosPicListData listData = getData();
        XsViewUtil.setImagesFillParent(mContext, img, 5);
        ImageLoader.getInstance().loadImage(mContext, img, listData.imgsrcL);
        des.setText("");
    }
}
