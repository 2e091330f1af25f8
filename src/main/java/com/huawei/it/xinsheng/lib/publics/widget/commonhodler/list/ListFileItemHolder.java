/*
 * Fills one file row: an image, a name, an info text, a count field and a status image. initView
 * binds these views from the file list layout. refreshView reads the IListFileItemable from
 * getData(), lets the item write its own name, and picks the count text from the file status. As
 * the last step the item receives the status ImageView and the count TextView through
 * zsetDownloadImg, so it can change both after the holder has set them.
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

public class ListFileItemHolder extends BaseHolder<ListFileItemHolder.IListFileItemable>{

    private TextView tv_filelist_count;
    private TextView tv_filelist_name;
    private TextView tv_filelist_info;
    private ImageView iv_filelist_img,iv_filelist_status;
    private View ll_filelist_down;

    public interface IListFileItemable extends BaseBeanAble {

        String zgetFileImg();

        String zgetFileInfo();

        String zgetFileCount();

        String zgetFileStatus();

        /**
         * Gets the item itself plus the status image and the count view; refreshView ignores the
         * boolean it returns.
         */
        boolean zsetDownloadImg(Context context, IListFileItemable iListFileItemable, ImageView imageView, TextView textView);
        boolean zsetFileName(Context context, TextView textView);
    }


    public ListFileItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_filelist);
        iv_filelist_img = view.findViewById(R.id.iv_filelist_img);
        tv_filelist_name = view.findViewById(R.id.tv_filelist_name);
        tv_filelist_info = view.findViewById(R.id.tv_filelist_info);
        ll_filelist_down = view.findViewById(R.id.ll_filelist_down);
        tv_filelist_count = view.findViewById(R.id.tv_filelist_count);
        iv_filelist_status = view.findViewById(R.id.iv_filelist_status);
        return view;
    }

    @Override
    public void refreshView() {
        IListFileItemable iListFileItemable = getData();
        ImageLoader.getInstance().loadImage(mContext, iv_filelist_img, iListFileItemable.zgetFileImg());
        // The item writes the name, and its return value alone decides whether the name view is
        // shown.
        if (iListFileItemable.zsetFileName(mContext, tv_filelist_name)){
            tv_filelist_name.setVisibility(View.VISIBLE);
        } else{
            tv_filelist_name.setVisibility(View.GONE);
        }
        tv_filelist_info.setText(iListFileItemable.zgetFileInfo());
        // Example: count "12" with status "0" shows the on_verify string; with status "1" it shows
        // "12"; an empty count hides the view whatever the status.
        if (!TextUtils.isEmpty(iListFileItemable.zgetFileCount())) {
            tv_filelist_count.setVisibility(View.VISIBLE);
            if ("0".equals(iListFileItemable.zgetFileStatus())) {
                tv_filelist_count.setText(R.string.on_verify);
            } else {
                tv_filelist_count.setText(iListFileItemable.zgetFileCount());
            }
        }else{
            tv_filelist_count.setVisibility(View.GONE);
        }
        // Runs after the count text is decided, so any change it makes to tv_filelist_count
        // overrides the values set above.
        iListFileItemable.zsetDownloadImg(mContext,iListFileItemable,iv_filelist_status,tv_filelist_count);
    }
}
