/*
 * Builds a reply-list fragment and attaches a forum or circle presenter to it, using type 0 for
 * forum and 1 for circle to match the fragment's own rule. The presenter receives the fragment as
 * its view, while the fragment itself stores only fid and type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommonListContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.CircleReplyPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ForumReplyPresenter;

public class ProviderFragmentUtil {
    //提供一个论坛回复Fragment， 包括自己的Presenter
    public static Fragment providerForumReplyFragment(Context context, String tid, String fid) {
        Fragment fragment = CommonListFragment.newInstance(tid, 0);
        new ForumReplyPresenter(context, tid, fid, (CommonListContract.View) fragment);
        return fragment;
    }

    //提供一个圈子回复Fragment， 包括自己的Presenter
    public static Fragment providerCircleReplyFragment(Context context, String fid) {
        Fragment fragment = CommonListFragment.newInstance(fid, 1);
        new CircleReplyPresenter(context, fid, (CommonListContract.View) fragment);
        return fragment;
    }

    //自定义fragment使用
    public static void bindCircleRelyFragmentPresenter(Context context, Fragment fragment, String fid) {
        // For a fragment made elsewhere; it must implement CommonListContract.View, or the cast
        // throws ClassCastException.
        new CircleReplyPresenter(context, fid, (CommonListContract.View) fragment);
    }
}
