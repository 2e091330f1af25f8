/*
 * Shows a row of 16dp medal images, one for each MedalResult, each loaded from its small
 * attachment URL. refreshView reuses the ImageViews already in the root by index, adds any that
 * are missing and drops extras, so there is exactly one image per medal. A null or empty list
 * hides the root. This holder never sets the root's orientation itself; its orientation field
 * changes only the margins of newly created images. SimpleMedalInfoBean.createList builds the
 * MedalResult list from bare URL strings.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

public class SimpleMedalHolder extends BaseHolder<List<MedalResult>> {
    private LinearLayout rootView;
    /**
     * With 0, each new image gets a left margin; any other value gives a top margin. It is read
     * only when an image is created.
     */
    private int orientation=0;
    public SimpleMedalHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = (LinearLayout) inflate(R.layout.common_xs_emptylayout_linearlayout);
        // The shared layout holds the card video views too: the row starts with none of them.
        rootView.removeAllViews();
        return rootView;
    }

    @Override
    public void refreshView() {

        long timeStamp = System.currentTimeMillis();
        List<MedalResult> list = getData();
        if(list==null||list.isEmpty()){
            rootView.setVisibility(View.GONE);
        }else {
            rootView.setVisibility(View.VISIBLE);
            long timeStamp1 = System.currentTimeMillis();
            Logger2.info("SimpleMedalHolder refresh time  rootView.setVisibility: "+rootView.getVisibility()+"  "+(timeStamp1-timeStamp));
            timeStamp = timeStamp1;
            int listCount =list.size() ;
            for (int i = 0; i < listCount ; i++) {
                // Every child is an ImageView because initView empties the root and only this loop
                // adds children.
                ImageView child = (ImageView) rootView.getChildAt(i);
                if (child == null) {
                    child = new ImageView(mContext);
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ResourceUtils.dpToPx(16), ResourceUtils.dpToPx(16));
                    if (orientation == 0) {
                        params.setMargins((int) ResourceUtils.getDimension(R.dimen.padding_2), 0, 0, 0);
                    } else {
                        params.setMargins(0, (int) ResourceUtils.getDimension(R.dimen.common_xsinfo_textmargin), 0, 0);
                    }
                    rootView.addView(child, params);
                    // FIT_XY stretches each medal to fill its 16dp square.
                    child.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                timeStamp1 = System.currentTimeMillis();
                Logger2.info("SimpleMedalHolder refresh time  find childeview: "+(timeStamp1-timeStamp));
                timeStamp = timeStamp1;
                MedalResult set = list.get(i);

                // The image is loaded on every refresh, even into a reused view, so each slot
                // shows the medal now at its index.
                ImageLoader.getInstance().loadImage(mContext, child, set.getSmallAttach());
            }
            // 从末尾删除多余的子View，避免下标移动导致漏删
            for (int i = rootView.getChildCount() - 1; i >= listCount; i--) {
                rootView.removeView(rootView.getChildAt(i));
            }
            Logger2.info("SimpleMedalHolder refresh time  removeView: "+(System.currentTimeMillis()-timeStamp));
        }

    }

    public SimpleMedalHolder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public static class SimpleMedalInfoBean extends BaseBean {

        public String imgUrl;

        public SimpleMedalInfoBean(String imgUrl) {
            this.imgUrl = imgUrl;

        }

        /**
         * Every argument must be a String URL. It yields one MedalResult per argument, in order,
         * e.g. createList(u1, u2) gives two medals.
         */
        public static List<MedalResult> createList(Object... array) {
            List<MedalResult> medals = new ArrayList<>(array.length);
            for (int i = 0; i < array.length; ) {
                MedalResult medalResult = new MedalResult();
                medalResult.setSmallAttach((String) array[i]);
                medals.add(medalResult);
                i++;
            }
            return medals;
        }
    }
}
