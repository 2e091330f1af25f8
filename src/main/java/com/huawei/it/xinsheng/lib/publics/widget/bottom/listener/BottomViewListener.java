package com.huawei.it.xinsheng.lib.publics.widget.bottom.listener;

import android.view.View;

/**
 * The five buttons of the XSBottomView bar.
 */
public interface BottomViewListener {
    void onBackClick(View view);

    void onPageNumClick(View view);

    void onCommentClick(View view);

    void onLikeClick(View view);

    void onMoreClick(View view);
}
