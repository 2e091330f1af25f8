/*
 * Web fragment variant whose back action is handed to an optional listener instead of the parent
 * class's goBack.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.os.Bundle;

/**
 * 声明和条款的内容展示
 */
public class PrivacyWebFragment extends ShowWebFragment {
    private OnBackListener mOnBackListenerr;
    public static PrivacyWebFragment newInstance(String title, String url, String targetId, boolean showTitleBar,
                                                 boolean isnight, DraftBean draftBean, String pid,
                                                 String sortId, boolean isPublish) {
        PrivacyWebFragment fragment = new PrivacyWebFragment();
        // All arguments go through WebUtil.getBundle unchanged and become the fragment's
        // arguments.
        Bundle bundle = WebUtil.getBundle(title, url, targetId, showTitleBar, isnight, draftBean, pid, sortId, isPublish);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void goBack(CallData callData) {
        if (mOnBackListenerr != null) {
            mOnBackListenerr.onBackClick();
        }
    }

    public void setOnBackListener(OnBackListener listener) {
        mOnBackListenerr = listener;
    }

    public interface OnBackListener {
        void onBackClick();
    }
}
