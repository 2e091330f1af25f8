/*
 * Single-method callback raised when a short-video comment view closes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

/**
 * 短视频评论显示页后续事件监听
 */
public interface IShortVideoCommentListener {
    void onClose();//关闭评论页
}
