/*
 * Shows a section head: a logo, a name, and a line on each side drawn in the same color as the
 * name. initView binds the views of the head title layout. refreshView shows the ll_headtitle
 * container only when the item's title name is non-empty. Otherwise it hides the container and
 * leaves the child views untouched.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

public class ListHeadItemHolder extends BaseHolder<ListHeadItemHolder.IListHeadItemable>{

    private View ll_headtitle , view_headtitle_line_left , view_headtitle_line_right;
    private ImageView iv_headtitle_logo;
    private TextView iv_headtitle_name;

    public interface IListHeadItemable extends BaseBeanAble {

        String zgetHeadTitleLogo();

        String zgetHeadTitleName();

        /**
         * A color value, not a resource id: it goes straight to setBackgroundColor and
         * setTextColor.
         */
        int zgetHeadLine7TextColor();
    }



    public ListHeadItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_list_head_title);
        ll_headtitle = view.findViewById(R.id.ll_headtitle);
        view_headtitle_line_left = view.findViewById(R.id.view_headtitle_line_left);
        iv_headtitle_logo = view.findViewById(R.id.iv_headtitle_logo);
        iv_headtitle_name = view.findViewById(R.id.tv_headtitle_name);
        view_headtitle_line_right = view.findViewById(R.id.view_headtitle_line_right);
        return view;
    }

    @Override
    public void refreshView() {
        IListHeadItemable iListHeadItemable = getData();
        // A null or empty name hides the whole head, and the logo and color are then not read.
        if(!TextUtils.isEmpty(iListHeadItemable.zgetHeadTitleName())){
            ll_headtitle.setVisibility(View.VISIBLE);
            view_headtitle_line_left.setBackgroundColor(iListHeadItemable.zgetHeadLine7TextColor());
            view_headtitle_line_right.setBackgroundColor(iListHeadItemable.zgetHeadLine7TextColor());
            iv_headtitle_name.setTextColor(iListHeadItemable.zgetHeadLine7TextColor());
            iv_headtitle_name.setText(iListHeadItemable.zgetHeadTitleName());
            // The logo is requested only when the head is shown, so hidden heads start no image
            // load.
            ImageLoader.getInstance().loadImage(mContext, iv_headtitle_logo, iListHeadItemable.zgetHeadTitleLogo());
        }else{
            ll_headtitle.setVisibility(View.GONE);
        }
    }
}
