/*
 * Handles the floor host actions of a forum card by checking the card's lock flag, calling
 * CardRequest, and updating the view and the bean from the reply. State lives in
 * mDataBean.extra.extra: istips and haveCollection are rewritten from responses so later taps see
 * the new state, and isShare controls whether sharing is allowed. Some results are sent as
 * broadcasts rather than to the view: cardEnd sends CARD_REFRESH, and viewFloorHost sends
 * VIEW_ONLY_AUTHOR with the pid to filter by. Resend opens the new card through ThreadParams and
 * asks the view to leave this one.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardResendListener;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

/**
 * Presenter for the floor host part of a forum card: praise, collect, share, author-only view,
 * and the author's refresh to top, end and resend.
 */
public class FloorHostHandlePresent implements FloorHostHandleContract.Presenter {
    private FloorHostHandleContract.View mView;
    /**
     * Floor host card data; its extra.extra flags (lock, istips, haveCollection, isShare) are read
     * before actions and rewritten from responses.
     */
    private CardFloorHostBean mDataBean;

    public FloorHostHandlePresent(FloorHostHandleContract.View view, CardFloorHostBean mDataBean) {
        mView = view;
        mView.setPresenter(this);
        this.mDataBean = mDataBean;
    }

    /**
     * Only the string "1" counts as locked. When it is, praise, top, end, resend, collect, share
     * and author-only view all return at once without a tip.
     */
    private boolean isCardLock(){
        if("1".equals(mDataBean.extra.extra.getIslock())){
            return true;
        }
        return false;
    }

    @Override
    public void praiseHandle(String tId, String pId, String fId, boolean isAddPraise) {
        if(isCardLock()){
            return;
        }
        // isAddPraise and fId are not sent; the server's likeStatus together with the local istips
        // decides the new state.
        CardRequest.reqForumClickALike(tId, NickInfo.getMaskId(), pId,"", new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                String likeStatus = jsonObject.optString("likeStatus");
                // Praise succeeds only when the local istips is "0" and the server returns
                // likeStatus "1". Example: istips "0" and likeStatus "1" gives praiseSuccess and
                // istips "1"; istips "1" with any status, or any likeStatus other than "1", is
                // treated as a cancel and sets "0".
                if("0".equals(mDataBean.extra.extra.getIstips()) && "1".equals(likeStatus)){
                    mView.praiseSuccess();
                    mDataBean.extra.extra.setIstips("1");
                    // Both copies of istips are written so they stay the same.
                    mDataBean.extra.istips = "1";
                }else{
                    mView.cancelPraiseSuccess();
                    mDataBean.extra.extra.setIstips("0");
                    mDataBean.extra.istips = "0";
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void setCardTop(Context context, String tid) {
        if (isCardLock()) {
            return;
        }
        // No callback is passed, so the result is left to CardRequest.
        CardRequest.setCardTop(context, tid);
    }

    @Override
    public void cardEnd(Context context, String tid) {
        if (isCardLock()) {
            return;
        }
        // The Runnable given to setCardEnd broadcasts CARD_REFRESH so listeners reload the card.
        CardRequest.setCardEnd(context, tid, new Runnable() {
            @Override
            public void run() {
                Broadcast.CARD_REFRESH.send();
            }
        });
    }

    /**
     * A resent card gets a new tid: the new card opens and this one closes.
     */
    @Override
    public void cardResend(final Context context, String tid) {
        if (isCardLock()) {
            return;
        }
        CardRequest.setCardResend(context, tid, new ICardResendListener() {
            @Override
            public void callBack(String newTid, String url) {
                // An empty or null newTid skips opening a new card, but skipCard still runs, so
                // this card closes either way.
                if (!TextUtils.isEmpty(newTid)) {
                    new ThreadParams(newTid).setUrl(url).open(context);
                }
                mView.skipCard();
            }
        });
    }

    @Override
    public void showTranslate(String content, String cardType) {

    }

    /**
     * Forum cards carry no question to add to.
     */
    @Override
    public void addQuestion(Context context) {

    }

    @Override
    public void collectionHandle(String tid) {
        if (isCardLock()) {
            return;
        }
        CardRequest.reqAddCollection(tid, NickInfo.getMaskId(), "forum", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject result) {
                super.onResponseClass(result);
                // A missing haveCollection counts as "0", meaning not collected, and any other
                // value counts as collected; the local flag is updated before the view.
                if ("0".equals(result.optString("haveCollection", "0"))) {
                    mDataBean.extra.extra.setHaveCollection("0");
                    mView.cancelCollectionSuccess();
                    mView.showTip(ResourceUtils.getString(R.string.cancel_collection_scuccess));
                } else {
                    mDataBean.extra.extra.setHaveCollection("1");
                    mView.showTip(ResourceUtils.getString(R.string.collection_scuccess));
                    mView.collectionSuccess();
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }
        });
    }

    @Override
    public void share() {
        if (isCardLock()) {
            return;
        }
        // Sharing needs isShare to be "1"; null or any other value shows a tip and stops.
        if (!"1".equals(mDataBean.extra.extra.getIsShare())) {
            mView.showTip(ResourceUtils.getString(R.string.that_dont_share));
            return;
        }
        ShareData shareData = ShareType.FORUM.create(mDataBean);
        // tid is read through a BaseCardBean cast, so the bean must be of that type.
        shareData.setShareInfoId(((BaseCardBean) mDataBean).tid);
        new ShareDialog(mView.getContext(), R.id.carddeta_f_tok, shareData).show();
    }

    /**
     * Switches between the author's floors only and all floors.
     */
    @Override
    public void viewFloorHost() {
        if (isCardLock()) {
            return;
        }
        String pid = "";
        // The stored temp value must be a Boolean; a missing value fails when it is unboxed. It is
        // only read here, and this method does not change it.
        boolean viewAuthorOnly = (Boolean) AppPublicsManager.get().getTempData("view_author_only");
        // When author-only view is already on, an empty pid is broadcast and the button shows the
        // card_view_post text; otherwise the card's pid is sent and the button shows
        // card_view_all.
        if (viewAuthorOnly) {
            mDataBean.viewPostButtonValue = ResourceUtils.getString(R.string.card_view_post);
        } else {
            pid = mDataBean.extra.pid;
            mDataBean.viewPostButtonValue = ResourceUtils.getString(R.string.card_view_all);
        }
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", pid);
    }

    @Override
    public void setView(BaseView mView) {
        this.mView = (FloorHostHandleContract.View) mView;
        this.mView.setPresenter(this);
    }

    public interface CardResendListener {
        void callBack(String message,String cid);
    }
}
