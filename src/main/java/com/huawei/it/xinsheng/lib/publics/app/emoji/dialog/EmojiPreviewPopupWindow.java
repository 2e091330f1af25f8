/*
 * Popup that shows one emoticon enlarged above an anchor view. The constructor sizes a square
 * image to the width plus a margin on each side. It prefers the emoticon's local path when its
 * package is downloaded, and otherwise uses the URL. The show method places the popup relative to
 * the anchor using the same width and margin.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

/**
 * 表情预览窗
 */
public class EmojiPreviewPopupWindow extends BasePopupWindow {
    private Context mContext;
    private int width;
    private int margin;


    public EmojiPreviewPopupWindow(Context context, EmoticonPkg emoticonPkg, Emoticon emoticon, int width, int margin) {
        super(context);
        this.mContext = context;
        this.width = width;
        this.margin = margin;
        setOutsideTouchable(false);
        setContentView(inflate(R.layout.emoji_popup));
        ImageView imageView = getContentView().findViewById(R.id.icon);
        FrameLayout.LayoutParams imageViewLp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // For example, a width of 100 and a margin of 10 give a 120 by 120 image.
        imageViewLp.width = width + margin * 2;
        imageViewLp.height = width + margin * 2;
        imageView.setLayoutParams(imageViewLp);
        ImageLoader.getInstance().loadImage(context, imageView, emoticon.getUrl());
        String path = emoticon.getUrl();
        // A downloaded package loads from its local file path; otherwise the remote URL is used.
        if (EmojiCache.isDownloaded(emoticonPkg.getPackId())) {
            path = emoticon.getPath();
        }
        ImageLoader.getInstance().loadImage(mContext, imageView, path);
    }

    public void show(View anchor) {
        // The x offset moves the popup left by the margin. The y offset moves it up by twice the
        // width plus twice the margin from the anchor's bottom. For example, a width of 100 and a
        // margin of 10 give offsets of -10 and -220.
        showAsDropDown(anchor, -margin, -(this.width + margin * 2 + this.width));
    }
}
