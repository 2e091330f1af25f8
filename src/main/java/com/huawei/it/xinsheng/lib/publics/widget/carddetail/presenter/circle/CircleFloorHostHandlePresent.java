/*
 * Handles the thread author's actions on a circle card detail: adding a supplementary question,
 * toggling collection and like, sharing, and switching to author-only viewing. The constructor
 * registers this presenter on the view. Each action then reads and updates the shared card bean
 * and reports back through that view. Most actions first call isCardLock, which shows a toast and
 * blocks the action when the card is locked. Network actions go through CardRequest with the
 * current mask id, change the bean only in the success callback, and show the server's message on
 * error.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;

import java.util.HashMap;
import java.util.Map;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class CircleFloorHostHandlePresent implements FloorHostHandleContract.Presenter {

    private FloorHostHandleContract.View mView;
    /**
     * Card whose nested extra data holds the lock, share, collection, like and question flags that
     * the actions read and overwrite.
     */
    private CardFloorHostBean mDataBean;

    /**
     * 构建
     *
     * @param view     view
     * @param dataBean dataBean
     */
    public CircleFloorHostHandlePresent(FloorHostHandleContract.View view, CardFloorHostBean dataBean) {
        setView(view);
        this.mDataBean = dataBean;
    }

    /**
     * 获取分享信息
     *
     * @return 返回
     */
    private ShareData getShareData() {
        // Builds forum-type share data from the bean, then sets the share id to the card's tid;
        // the cast needs the bean to also be a BaseCardBean.
        ShareData shareData = ShareType.FORUM.create(mDataBean);
        shareData.setShareInfoId(((BaseCardBean) mDataBean).tid);
        return shareData;
    }

    @Override
    public void setCardTop(Context context, String tid) {

    }

    /**
     * 是否已锁帖
     *
     * @return 返回
     */
    private boolean isCardLock() {
        // Only the exact string "1" counts as locked; null or any other value lets the action go
        // ahead. The toast is shown here, so callers only need to return.
        boolean isLock = false;
        String islock = mDataBean.extra.extra.getIslock();
        if ("1".equals(islock)) {
            isLock = true;
            ToastUtils.showToast("\u6b64\u8d34\u5df2\u88ab\u9501\u5e16,\u4e0d\u80fd\u64cd\u4f5c");
        }
        return isLock;
    }

    @Override
    public void start() {

    }

    @Override
    public void showTranslate(String content, String cardType) {

    }

    /**
     * 补充问题
     *
     * @param context context
     */
    @Override
    public void addQuestion(Context context) {
        // The lock check runs first, so when the card is locked the ban check and its toast are
        // skipped and the user sees only one message.
        if (isCardLock() || BanInfoManager.checkBannedAndToast(context)) {
            return;
        }
        TextInputPopup.show(context, new TextInputPopup.OnSendListener() {
            @Override
            public void sendListener(String text) {
                mView.showProgress();
                sendAddQuestion(text);
            }
        });
    }

    /**
     * 发送补充问题
     *
     * @param text 内容
     */
    private void sendAddQuestion(final String text) {
        Map<String, String> param = new HashMap<>();
        param.put("remarks", text);
        CardRequest.reqSupplementaryQuestion(mView.getContext(), NickInfo.getMaskId(), ((BaseCardBean) mDataBean).tid, param, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject result) {
                super.onResponseClass(result);
                mView.hideProgress();
                // The remark is stored on the bean's question info before the tip row is built
                // from it, so the new row shows the submitted text.
                mDataBean.extra.extra.getCardQuestionInfor().setRemarks(text);
                // The tip row is inserted at the view's position index, which pushes the row there
                // and every later row down by one. notifyDataSetChanged then redraws the whole
                // list.
                mView.getAdapter().getData().add(mView.getPosotionZ(), new TipContentPartdefinition(mDataBean.extra.extra.getCardQuestionInfor()));
                mView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.hideProgress();
                mView.showTip(errorMsg);
            }
        });
    }

    /**
     * 收藏
     *
     * @param tid tid
     */
    @Override
    public void collectionHandle(String tid) {
        if (isCardLock()) {
            return;
        }

        CardRequest.reqAddCollection(tid, NickInfo.getMaskId(), "group", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject result) {
                super.onResponseClass(result);
                // The server reply, not a local flip, decides the new state; a missing
                // haveCollection field defaults to "0" and is handled as a cancelled collection.
                String collection = result.optString("haveCollection", "0");
                if ("0".equals(collection)) {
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
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.showTip(errorMsg);
            }
        });
    }

    /**
     * 卡片点赞
     *
     * @param cid         cid
     * @param pid         pid
     * @param liketype    liketype
     * @param isCollapsed isCollapsed
     */
    @Override
    public void praiseHandle(final String cid, String pid, String liketype, boolean isCollapsed) {
        if (isCardLock()) {
            return;
        }
        String pid1 = "";
        CardRequest.reqCircleClickALike(cid, NickInfo.getMaskId(), pid, pid1, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject result) {
                super.onResponseClass(result);
                String likeStatus = result.optString("likeStatus");
                // The card counts as liked only when it was not liked before ("0") and the server
                // reports likeStatus "1". Any other pair, for example a previous "1" with any
                // reply, resets both istips copies to "0" and shows the cancelled state.
                if ("0".equals(mDataBean.extra.extra.getIstips()) && "1".equals(likeStatus)) {
                    mDataBean.extra.extra.setIstips("1");
                    // The nested extra and its parent each keep an istips copy, and both are set
                    // together so that either read gives the same value.
                    mDataBean.extra.istips = "1";
                    mView.praiseSuccess();
                } else {
                    mDataBean.extra.extra.setIstips("0");
                    mDataBean.extra.istips = "0";
                    mView.cancelPraiseSuccess();
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.showTip(errorMsg);
            }
        });

    }

    @Override
    public void cardResend(Context context, String tid) {

    }

    /**
     * 结束活动
     */
    @Override
    public void cardEnd(Context context, String tid) {

    }

    /**
     * setView
     *
     * @param baseView baseView
     */
    @Override
    public void setView(BaseView baseView) {
        // The cast throws ClassCastException if the view does not implement
        // FloorHostHandleContract.View; setPresenter then links the view back to this presenter.
        mView = (FloorHostHandleContract.View) baseView;
        mView.setPresenter(this);
    }

    /**
     * 内容分享
     */
    @Override
    public void share() {
        if (isCardLock()) {
            return;
        }

        String is_share = mDataBean.extra.extra.getIsShare();
        // Sharing is allowed only when the share flag equals "1"; any other value shows the
        // cannot-share toast and no dialog opens.
        if (!is_share.equals("1")) {
            ToastUtils.showToast(R.string.that_dont_share);
            return;
        }
        //分享
        ShareData shareData = getShareData();
        ShareDialog shareDialog = new ShareDialog(mView.getContext(), R.id.carddeta_f_tok, shareData);
        shareDialog.show();
    }

    /**
     * 只看楼主
     */
    @Override
    public void viewFloorHost() {
        if (isCardLock()) {
            return;
        }
        String pid = "";
        // The current mode is read from temporary app data stored under "view_author_only".
        boolean viewAuthorOnly = (Boolean) AppPublicsManager.get().getTempData("view_author_only");
        // When author-only view is already on, an empty pid is broadcast and the label becomes
        // card_view_post. Otherwise the host's pid is broadcast and the label becomes
        // card_view_all; for example, with the flag false and pid "12", pid "12" is sent.
        if (viewAuthorOnly) {
            mDataBean.viewPostButtonValue = ResourceUtils.getString(R.string.card_view_post);
        } else {
            pid = mDataBean.extra.pid;
            mDataBean.viewPostButtonValue = ResourceUtils.getString(R.string.card_view_all);
        }
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", pid);
    }
}
