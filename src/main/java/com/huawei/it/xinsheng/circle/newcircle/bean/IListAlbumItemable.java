package com.huawei.it.xinsheng.circle.newcircle.bean;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/** What the older screens call back on IListAlbumItemable: the methods its implementers answer. */
public interface IListAlbumItemable {
    String zgetFileCount();

    String zgetFileImg();

    String zgetFileInfo();

    String zgetFileName();

    String zgetFileStatus();

    boolean zsetDownloadImg(Context mContext, IListAlbumItemable model, ImageView operateImageView, TextView operateTextView);
}
