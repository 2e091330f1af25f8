/*
 * Handles the footer actions of a reply floor: likes, two-sided PK votes and replies. praiseHandle
 * and praiseHandlePk both send CardRequest.reqForumClickALike with the pk value last stored on the
 * presenter. onRespSuccess then flips the bean's istips state, adjusts the matching counter,
 * updates the view and, for comment footers, broadcasts the change. commentHandle reads the target
 * from the ICardFooter row at the view's comment position and posts it through
 * CardRequest.reqCommentReply, and isCommonRequst blocks overlapping replies. Successful replies
 * go through ReplyStoreyHandleHelper, which returns the list position the view then scrolls to.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyStoreyHandleHelper;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import framework.base.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class ReplyStoreyHandlePresenter implements StoreyHandleContract.Presenter {
    /**
     * Changed in place by onRespSuccess; its istips, tipsCount and PK counters hold the current
     * like state.
     */
    private final ReplyFooterBean mDataBean;

    private StoreyHandleContract.View mView;
    private ReplyStoreyHandleHelper replyStoreyHandleHelper;
    private boolean isCommonRequst;
    /**
     * Set only by praiseHandlePk and never cleared, so later plain praiseHandle calls send and
     * interpret the same pk value.
     */
    private String pk;
    private String replyCount;


    public ReplyStoreyHandlePresenter(StoreyHandleContract.View View, ReplyFooterBean dataBean) {
        this.mDataBean = dataBean;
        this.mView = View;
        mView.setPresenter(this);
        replyStoreyHandleHelper = new ReplyStoreyHandleHelper();
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }


    @Override
    public void praiseHandle() {

        // Takes the bean's tid and the footer's pid; isComment is passed as false.
        String tid = mDataBean.tid;
        String pid = mDataBean.extra.pid;
        String oldPraiseStatus = mDataBean.extra.istips;

        praiseHandle(tid, pid, oldPraiseStatus, false);
    }

    @Override
    public void praiseHandlePk(String pk) {
        this.pk = pk;
        String tid = mDataBean.tid;
        String pid = mDataBean.extra.pid;
        String oldPraiseStatus = mDataBean.extra.istips;

        praiseHandle(tid, pid, oldPraiseStatus, false);
    }


    @Override
    public void translateClick() {

    }

    @Override
    public void showStoreyMenu(View view) {

    }

    @Override
    public boolean canShowStoreyMenu() {
        return false;
    }

    @Override
    public void deleteFloorBuilding(String tid, String pid) {

    }


    @Override
    public void praiseHandle(String tid, String pid, String oldPraiseStatus, boolean isComment) {
        // The request carries the stored pk and the current user's mask id; the response's
        // likeStatus decides the outcome in onRespSuccess.
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, pk,
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        // On error only a tip is shown; the bean's state and counters stay
                        // unchanged.
                        mView.showTip(errorMsg);
                    }

                    @Override
                    public void onResponseClass(JSONObject jsonObject) {
                        super.onResponseClass(jsonObject);
                        onRespSuccess(jsonObject);
                    }
                });
    }

    /**
     * A like counts as added only when the bean's istips was "0" and the server returned
     * likeStatus "1"; any other combination is handled as a cancel. For pk "1" and "2", istips
     * takes the pk value and the yes or no counter changes. For any other pk, tipsCount changes.
     * Example: tipsCount "4", istips "0" and likeStatus "1" give istips "1" and tipsCount "5".
     */
    private void onRespSuccess(JSONObject jsonObject) {
        String likeStatus = jsonObject.optString("likeStatus");
        if ("1".equals(pk)) {
            if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "1";
                //+1
                mDataBean.extra.pkTipsYes = CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) + 1;
                mView.praiseSuccessPk("1");
                sendBroadCast("1", 1, 1);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsYes = CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) - 1;
                mView.cancelPraisePkSuccess("1");
                // A cancel still reports ispk 1 and the same side, with istips "0".
                sendBroadCast("0", 1, 1);


            }
        } else if ("2".equals(pk)) {
            if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "2";
                //+1
                mDataBean.extra.pkTipsNO = CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) + 1;
                mView.praiseSuccessPk("2");
                sendBroadCast("2", 1, 2);

            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsNO = CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) - 1;
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0", 1, 2);

            }
        } else {
            if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "1";
                // tipsCount is kept as text, so it is parsed, incremented and turned back into a
                // string.
                mDataBean.extra.tipsCount = (CardDataUtil.stringToInteger(mDataBean.extra.tipsCount) + 1) + "";
                mView.praiseSuccess();
                sendBroadCast("1", 1, 0);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.tipsCount = (CardDataUtil.stringToInteger(mDataBean.extra.tipsCount) - 1) + "";
                mView.cancelPraiseSuccess();
                // The plain cancel is the only branch that broadcasts ispk 0; the plain like sends
                // 1.
                sendBroadCast("0", 0, 0);
            }
        }

    }

    @Override
    public void commentHandle(String content, Nick nick) {
        // A thread whose isLock is "1" only shows a toast, and nothing is sent.
        if ("1".equals(mDataBean.extra.extra.isLock)) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }

        // The target row comes from getCommentPosition; a row whose data is not an ICardFooter
        // sends nothing.
        int positionZ = mView.getCommentPosition();
        BasePartDefinition part = mView.getAdapater().getData().get(positionZ);
        Object item = part.data;
        String replyUserMaskId;
        String replyUserMaskName;
        String pid;
        if (item instanceof ICardFooter) {

            ICardFooter footer = (ICardFooter) item;
            replyUserMaskId = footer.getMaskId();
            replyUserMaskName = footer.getMaskName();
            pid = footer.getPid();

            String tid = mDataBean.tid;
            String fid = mDataBean.extra.extra.fid;
            // Replies from the footer always use parentId "0" and the footer's pid as the floor
            // id.
            String parentId = "0";

            commentHandle(replyUserMaskId, replyUserMaskName, nick, fid, tid, pid, parentId, content);

        }
    }


    @Override
    public void commentHandle(String replyUserMaskId, String replyUserMaskName, Nick nick, String fid, String tid, String pid, String parentId, String replyContent) {
        if (isCommonRequst) {
            return;
        }

        isCommonRequst = true;
        mView.showProgress();

        //评论对象注意ID要一一对应
        Map<String, String> objJson = new HashMap<>();
        objJson.put("fid", fid);
        objJson.put("tid", tid);
        objJson.put("pid", pid);
        objJson.put("toMaskId", replyUserMaskId);
        objJson.put("toMaskName", replyUserMaskName);
        objJson.put("parentId", parentId);
        objJson.put("type", "0");

        // The content is the only field passed through StringUtils.encode before it is put into
        // the map.
        replyContent = StringUtils.encode(replyContent);
        objJson.put("content", replyContent);
        objJson.put("maskId", nick.getMaskId());
        objJson.put("maskName", nick.getMaskName());

        CardRequest.reqCommentReply(ThreadUtils.getContext(), objJson, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                isCommonRequst = false;
                mView.showTip(errorMsg);
                // Besides the tip, the view is told of the failure through commentfailed so it can
                // react to it.
                mView.commentfailed(errorMsg);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // Here the list is updated before the view's commentSuccess, and the progress
                // indicator is hidden both before and after.
                mView.hideProgress();
                isCommonRequst = false;
                if (mDataBean != null) {
                    List<MedalResult> list = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
                    String cId = jsonObject.optString("cid", "");
                    // The new reply's cid is stored on the caller's Nick object before it reaches
                    // the helper.
                    nick.setCid(cId);
                    commentSuccess(pid, list, jsonObject.optString("desc", ""), nick);
                }
                mView.commentSuccess(jsonObject.optString("desc", ""));
                mView.hideProgress();
            }
        });

    }

    /**
     * 回复成功
     */
    public void commentSuccess(String topFloorId, List<MedalResult> list, String desc, Nick nick) {
        // The helper gets the floor pid, medal records, bean, adapter data and comment position,
        // and returns the index the view scrolls to after the full adapter refresh.
        int newDataPosition = replyStoreyHandleHelper.commentSuccess(mView.getContext(), topFloorId, list, mDataBean, mView.getAdapater().getData(),
                mView.getCommentPosition(), desc,
                nick);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(newDataPosition);
        IntegralManager.toast();
    }


    private void sendBroadCast(String istips, int ispk, int pkWay) {
        // Only beans marked as comments broadcast; otherwise the like change stays local to this
        // footer.
        if (mDataBean.getIsComment()) {//评论
            //发送广播
            Intent intent = new Intent();
            // yesOrNo carries the PK side (1 or 2, or 0 for a plain like), and pk carries the ispk
            // flag.
            intent.putExtra("yesOrNo", pkWay);
            intent.putExtra("istips", istips);
            intent.putExtra("pid", mDataBean.getPid());
            intent.putExtra("pk", ispk);

            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }
}
