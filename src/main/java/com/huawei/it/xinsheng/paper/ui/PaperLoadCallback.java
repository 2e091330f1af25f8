package com.huawei.it.xinsheng.paper.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import image.load.ImageLoadListener;

/**
 * A printed page's picture: loaded, it becomes the page's hot-area view, fitted to the width
 * (the view was built with the article's cate id, sort id, user and offline flag in that order);
 * failed, the empty view shows.
 */
class PaperLoadCallback implements ImageLoadListener {
    private final PrintedStylePaperView view;

    PaperLoadCallback(PrintedStylePaperView view) {
        this.view = view;
    }

    @Override
    public void onLoadStart(String url, Drawable placeDrawable) {
        view.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadCancel(String url, Drawable target) {
        view.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
        view.progressBar.setVisibility(View.GONE);
        if (bitmap == null) {
            view.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        view.hotClickView.setData(view.paperBean, bitmap, (short) 1, view.paperDate, view.paperIndex, view.pageIndex,
            view.nightMode);
    }

    @Override
    public void onLoadError(String url, Drawable drawable, Throwable e) {
        view.progressBar.setVisibility(View.GONE);
        view.emptyView.setVisibility(View.VISIBLE);
    }
}
