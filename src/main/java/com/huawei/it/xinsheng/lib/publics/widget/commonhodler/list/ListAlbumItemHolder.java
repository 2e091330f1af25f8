/*
 * Binds one album row, a cover image, a name, a photo count and a time, to an IListAlbumItemable.
 * initView inflates the album list layout and keeps its image view and three text views, and
 * refreshView fills them from the item returned by getData(). The cover goes through the shared
 * ImageLoader instance, and a flag icon is added to the name only for hidden albums. initView has
 * to run before refreshView, because refreshView writes into the fields that initView sets.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

/**
 * 相册界面的holder
 *
 */

public class ListAlbumItemHolder extends BaseHolder<ListAlbumItemHolder.IListAlbumItemable>{

    private ImageView iv_albumlist_img;
    private TextView tv_albumlist_name;
    private TextView tv_album_count;
    private TextView tv_album_time;

    /**
     * Data contract for an album row; refreshView puts each returned value straight into its view.
     */
    public interface IListAlbumItemable extends BaseBeanAble {

        String zgetAlbumImg();

        String zgetAlbumName();

        String zgetAlbumPhotosCount();

        String zgetAlbumTime(Context context);

        /**
         * Compared with the string "1" in refreshView; any other value, null included, shows no
         * icon.
         */
        String getHide();
    }

    public ListAlbumItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_albumlist);
        iv_albumlist_img = view.findViewById(R.id.iv_albumlist_img);
        tv_albumlist_name = view.findViewById(R.id.tv_albumlist_name);
        tv_album_count = view.findViewById(R.id.tv_albumlist_count);
        tv_album_time = view.findViewById(R.id.tv_albumlist_time);
        return view;
    }

    @Override
    public void refreshView() {
        IListAlbumItemable iListAlbumItemable = getData();
        ImageLoader.getInstance().loadImage(mContext, iv_albumlist_img, iListAlbumItemable.zgetAlbumImg());
        // Stays 0 when the album is not hidden, so the name is built with no drawable id;
        // "1".equals(...) also avoids a null check on getHide().
        int type = 0;
        if ("1".equals(iListAlbumItemable.getHide())) {
            type = R.drawable.icon_special_invisible_normal;
        }
        tv_albumlist_name.setText(XsViewUtil.appenXsTitleFlagIcon(mContext,iListAlbumItemable.zgetAlbumName(),tv_albumlist_name,type, 0));
        tv_album_count.setText(iListAlbumItemable.zgetAlbumPhotosCount());
        // The time getter takes a Context, so the item itself decides how the time is formatted.
        tv_album_time.setText(iListAlbumItemable.zgetAlbumTime(mContext));
    }

}
