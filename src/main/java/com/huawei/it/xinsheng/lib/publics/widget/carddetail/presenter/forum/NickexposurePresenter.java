/*
 * Relays the view's "show only these speakers" choice to the rest of the app as broadcasts.
 * allSpeaks sends VIEW_ONLY_AUTHOR and allSpeaks_Comment sends VIEW_ONLY_COMMENT_NICK, and both
 * carry an intent of the same shape from getIntent. The presenter registers itself with its view
 * on construction and again in setView, and start does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.NickexposureContract;

import z.td.component.constant.Broadcast;

public class NickexposurePresenter implements NickexposureContract.Presenter {
    private NickexposureContract.View mView;

    public NickexposurePresenter(NickexposureContract.View view, NickexposureBean bean) {
        mView = view;
        // Registering here lets the view call back into this presenter as soon as it is
        // constructed.
        mView.setPresenter(this);
    }

    @Override
    public void setView(BaseView view) {
        // Throws ClassCastException if the view does not implement NickexposureContract.View.
        mView = (NickexposureContract.View)view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {


    }

    @Override
    public void allSpeaks(boolean speaksOnly, String maskIdString) {
        Broadcast.VIEW_ONLY_AUTHOR.send(getIntent(speaksOnly, maskIdString));
    }

    @Override
    public void allSpeaks_Comment(boolean speaksOnly, String maskIdString) {
        Broadcast.VIEW_ONLY_COMMENT_NICK.send(getIntent(speaksOnly, maskIdString));
    }

    /**
     * speaks "1" turns the filter on with the masks' ids, "0" turns it off.
     */
    private Intent getIntent(boolean speaksOnly, String maskIdString) {
        Intent intent = new Intent();
        intent.putExtra("speaks", speaksOnly ? "1" : "0");
        // maskIdString is sent only when the filter is on, and null becomes empty: allSpeaks(true,
        // null) gives "1" and "", while allSpeaks(false, "a,b") gives "0" and "".
        intent.putExtra("maskIdString", speaksOnly && maskIdString != null ? maskIdString : "");
        return intent;
    }


}
