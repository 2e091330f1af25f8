/*
 * Callbacks from short-video rows; each receives the bound position of the row whose control was
 * tapped.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

public interface VideoActionListener {
    void onVideoClick(int position);

    void onAuthorClick(int position);

    void onCommentClick(int position);

    void onPraiseClick(int position);

    void onShareClick(int position);

    void onFullScreenClick(int position);

    void onHideFullScreen(int position);
}
