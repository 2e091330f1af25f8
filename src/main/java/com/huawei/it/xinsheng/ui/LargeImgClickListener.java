package com.huawei.it.xinsheng.ui;

import android.view.View;

import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;

/** A tap on a post's picture hands its address to the page's tag listener (position 1, a picture). */
class LargeImgClickListener implements View.OnClickListener {
    private final EditTextWithPicView view;
    private final ContentHandleManager.SpanSegment span;
    private final EditTextWithPicView.TagClickListener listener;

    LargeImgClickListener(EditTextWithPicView view, ContentHandleManager.SpanSegment span, String newsId,
                          String newsTitle, String sharedUrl, EditTextWithPicView.TagClickListener listener) {
        this.view = view;
        this.span = span;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTagClick(1, span.imageInfo.name);
        }
    }
}
