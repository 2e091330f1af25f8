/*
 * Renders a topic card: a background image, a title, the last update time and a participant count.
 * initView inflates special_list_item_layout and sets the image's scale value once. refreshView
 * reads the IListSpecialItemable into data, loads the image, applies the list font size from
 * FontMode to the title, and formats the two text lines through string resources.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class ListTopicItemHolder extends BaseHolder<ListTopicItemHolder.IListSpecialItemable>{

    private int layoutId = R.layout.special_list_item_layout;
    private View rootView;
    private ScaleImageView ivSpecialBg;
    private TextView tvSpecialTitle;
    private TextView tvSpecialUpdateTime;
    private TextView tvSpecialJoinNum;
    /**
     * Holds the item from the latest refreshView; refreshView is the only code here that writes or
     * reads it.
     */
    private IListSpecialItemable data;

    public interface IListSpecialItemable extends IListItemBaseable {
        String zgetImgUrl();

        String zgetSpecialTitle();

        String zgetSpecialUpdateTime();

        int zgetSpecialJoinNum();
    }

    public ListTopicItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = inflate(layoutId);
        ivSpecialBg = rootView.findViewById(R.id.iv_special_bg);
        // Set once when the view is built; refreshView does not change it.
        ivSpecialBg.setScaleValue(0.5f);
        tvSpecialTitle = rootView.findViewById(R.id.tv_special_title);
        tvSpecialUpdateTime = rootView.findViewById(R.id.tv_special_update_time);
        tvSpecialJoinNum = rootView.findViewById(R.id.tv_special_join_num);
        return rootView;
    }

    @Override
    public void refreshView() {
        data = getData();
        ImageLoader.getInstance().loadImage(mContext, ivSpecialBg, data.zgetImgUrl());
        tvSpecialTitle.setText(data.zgetSpecialTitle());
        // The size is reapplied in sp on every refresh, so a change to FontMode's list font size
        // shows on the next bind.
        tvSpecialTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        // The raw update time is reformatted through TimeFormat with the yyyy_MM_dd and
        // yyyy_MM_dd2 formats before it goes into str_special_update_time.
        String updateTime = TimeFormat.yyyy_MM_dd.toString(data.zgetSpecialUpdateTime(),TimeFormat.yyyy_MM_dd2);
        tvSpecialUpdateTime.setText(ResourceUtils.getString(R.string.str_special_update_time,updateTime));
        // The int count becomes a string by concatenating it with "", then fills
        // card_vote_vote_number.
        tvSpecialJoinNum.setText(ResourceUtils.getString(R.string.card_vote_vote_number,data.zgetSpecialJoinNum()+""));
    }
}
