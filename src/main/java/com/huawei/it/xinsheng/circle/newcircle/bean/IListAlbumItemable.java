package com.huawei.it.xinsheng.circle.newcircle.bean;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListFileItemHolder;

/**
 * What the older screens call back on IListAlbumItemable: the methods its implementers answer. A
 * circle file row, so it is shown by the current file row holder (ListFileItemHolder) too.
 */
public interface IListAlbumItemable extends ListFileItemHolder.IListFileItemable {
    String zgetFileCount();

    String zgetFileImg();

    String zgetFileInfo();

    String zgetFileName();

    String zgetFileStatus();

    boolean zsetDownloadImg(Context mContext, IListAlbumItemable model, ImageView operateImageView, TextView operateTextView);

    @Override
    default boolean zsetDownloadImg(Context context, ListFileItemHolder.IListFileItemable model, ImageView imageView,
                                    TextView textView) {
        return zsetDownloadImg(context, (IListAlbumItemable) model, imageView, textView);
    }

    @Override
    default boolean zsetFileName(Context context, TextView textView) {
        textView.setText(zgetFileName());
        return true;
    }
}
