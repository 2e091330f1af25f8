package com.huawei.it.xinsheng.bbs.activity.writecard;

import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;

/**
 * The composers' face keyboard taps: the attach icon opens the keyboard's own panel, and the face
 * and keyboard taps need nothing more from the composer.
 */
class InnerClickListener2 implements OnInnerClickListener {

    InnerClickListener2(BaseSendPostActivity activity) {
    }

    @Override
    public boolean onAttach() {
        return false;
    }

    @Override
    public void onFaceClick() {
    }

    @Override
    public void onBoardClick() {
    }
}
