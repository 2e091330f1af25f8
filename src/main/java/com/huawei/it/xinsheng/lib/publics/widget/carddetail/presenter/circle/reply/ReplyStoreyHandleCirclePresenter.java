/*
 * Handles a floor's actions in circle chat, which are posting comments and liking or taking a
 * stance. The short commentHandle checks the lock, reads the footer at the view's comment position
 * and calls the full commentHandle. That method sends the reply request and, on success, passes
 * the result to ReplyStoreyHandleHelper, then refreshes and scrolls the list. Praise calls go
 * through praiseHandle, and onRespSuccess then toggles istips and the counters in the bean's extra
 * and may broadcast the new state. Delete, the floor menu and translate do nothing here.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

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

/**
 * 楼层处理  表态 评论
 *
 */
public class ReplyStoreyHandleCirclePresenter implements StoreyHandleContract.Presenter
{
    /**
     * Set only by praiseHandlePk. The plain praiseHandle() does not reset it, so a later plain
     * like is sent and handled with the last stance value; null or any value other than "1" or "2"
     * takes the plain-like branch.
     */
    private String pk;//表态时 哪个转态响应用户操作
    private StoreyHandleContract.View mView;
    private ReplyStoreyHandleHelper mStoreyHandleHelper;
    private final ReplyFooterBean mDataBean;
    /**
     * Set before a comment request is sent and cleared in both callbacks; while it is true,
     * further commentHandle calls return at once with no feedback.
     */
    private boolean isCommonRequst;

    public ReplyStoreyHandleCirclePresenter(StoreyHandleContract.View view, ReplyFooterBean data)
    {
        mDataBean=data;
        mView=view;
        view.setPresenter(this);
        mStoreyHandleHelper = new ReplyStoreyHandleHelper();
    }

    @Override
    public void deleteFloorBuilding(String topic, String pid) {
        //圈聊没有删除功能
    }


    @Override
    public void setView(BaseView view) {
        mView=(StoreyHandleContract.View)view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }



    @Override
    public void showStoreyMenu(View view) {
        //圈聊没有楼层菜单
    }

    @Override
    public boolean canShowStoreyMenu() {
        return false;
    }



    @Override
    public void commentHandle(String replyMaskId, String replyMaskName, Nick nickListResult, String fid, String tid, String pid, String parentId, String content) {
        if(isCommonRequst){return;}
        isCommonRequst=true;
        mView.showProgress();
        final Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("fid",fid);
        map.put("tid", tid);
        map.put("pid", pid);
        map.put("toMaskId", replyMaskId);
        map.put("toMaskName", replyMaskName);
        map.put("parentId", parentId);
        // Only the content is passed through StringUtils.encode; every other value goes as given.
        map.put("content", StringUtils.encode(content));
        // nickListResult must not be null, because it is read here and changed again in the
        // success callback.
        map.put("maskId",nickListResult.getMaskId());
        map.put("maskName",nickListResult.getMaskName());
        CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), map, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String error) {
                super.onErrorResponse(errorCode, error);
                // The error text goes both to showTip and to commentfailed, and the flag is
                // cleared so the user can retry.
                mView.showTip(error);
                isCommonRequst=false;
                mView.hideProgress();
                mView.commentfailed(error);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                isCommonRequst=false;
                // With a null bean the list is not updated, but hideProgress and commentSuccess
                // still run below.
                if(mDataBean!=null)
                {
                    final List<MedalResult> medalResults = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    // The nick is given the new comment id (empty if the response has no cid)
                    // before the helper uses it.
                    nickListResult.setCid(response.optString("cid", ""));//圈聊的回复在此添加下评论id
                    commentSuccess(pid,medalResults, response.optString("result", ""),nickListResult);
                }
                mView.hideProgress();
                mView.commentSuccess(response.optString("result", ""));
            }
        });
    }

    /**
     * The helper works on the adapter's live data at the current comment position and returns the
     * index to scroll to; the adapter is refreshed before scrolling so that index is shown.
     */
    public void commentSuccess(String pid,List<MedalResult> medalResults,String result,Nick nickListResult)
    {
        int pos = mStoreyHandleHelper.commentSuccess(mView.getContext(),pid,medalResults
                ,mDataBean,mView.getAdapater().getData(),mView.getCommentPosition(),result,nickListResult);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(pos);
        IntegralManager.toast();
    }


    @Override
    public void translateClick() {
        //圈聊没有翻译功能
    }


    @Override
    public void praiseHandle(String tid, String pid, final String istips, boolean isVideo)
    {
        // The mask id comes from NickInfo, not from the bean, and the current pk field is sent
        // with the request.
        CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), pid, pk,
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, String error) {
                        super.onErrorResponse(errorCode, error);
                        // On error only a tip is shown; the bean's istips and counters stay as
                        // they were.
                        mView.showTip(error);
                    }

                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        onRespSuccess(response);
                    }
                });
    }

    private void onRespSuccess(JSONObject response)
    {
        // Returns an empty string when the key is absent, which makes the branches below undo the
        // like.
        String likeStatus = response.optString("likeStatus");
        // Example: pk "2", istips "0", likeStatus "1" and pkTipsNo "4" give istips "2" and
        // pkTipsNO 5, then praiseSuccessPk("2") and a broadcast of ("2", 1, 2). Any other istips
        // or likeStatus resets istips to "0" and lowers the count by one.
        if("2".equals(pk))
        {
            if("0".equals(mDataBean.extra.istips)&&"1".equals(likeStatus))
            {
                mDataBean.extra.istips="2";
                mDataBean.extra.pkTipsNO= CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) +1;//选2个数加1
                mView.praiseSuccessPk("2");
                sendBroadCast("2", 1, 2);

            }else{
                mDataBean.extra.istips="0";
                mDataBean.extra.pkTipsNO=CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) -1;
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0", 1, 2);

            }
        }else if("1".equals(pk))
        {
            if("0".equals(mDataBean.extra.istips)&&"1".equals(likeStatus))
            {
                mDataBean.extra.istips="1";
                // Same pattern as option 2, but the new istips is "1" and the pkTipsYes counter
                // changes.
                mDataBean.extra.pkTipsYes=CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) +1;//选1个数加1
                mView.praiseSuccessPk("1");
                sendBroadCast("1", 1, 1);
            }
            else{
                mDataBean.extra.pkTipsYes=CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) -1;//选1个数减1
                mDataBean.extra.istips="0";
                mView.cancelPraisePkSuccess("1");
                sendBroadCast("0", 1, 1);

            }
        }else{
            // tipsCount is kept as a string, so "7" becomes "8" on a like and "6" on a cancel.
            // Only the cancel broadcast sends 0 as its second value; the other branches send 1.
            if("0".equals(mDataBean.extra.istips)&&"1".equals(likeStatus))
            {
                mDataBean.extra.istips="1";
                mDataBean.extra.tipsCount = (CardDataUtil.stringToInteger(mDataBean.extra.tipsCount) + 1) + "";
                mView.praiseSuccess();
                sendBroadCast("1", 1, 0);

            }else{
                mDataBean.extra.tipsCount = (CardDataUtil.stringToInteger(mDataBean.extra.tipsCount) - 1) + "";
                mDataBean.extra.istips="0";
                mView.cancelPraiseSuccess();
                sendBroadCast("0", 0, 0);
            }
        }
    }
    /**
     * 广播跟楼层同步状态
     *
     * @param state
     * @param type
     * @param pkType: 表态选项 1 或 2，普通点赞为 0
     */
    private void sendBroadCast(String state, int type, int pkType) {
        // Nothing is broadcast unless the bean is a comment; the pid lets receivers find the
        // matching floor.
        if (mDataBean.getIsComment()) {
            Intent intent = new Intent();
            intent.putExtra("istips", state);
            intent.putExtra("pk", type);
            intent.putExtra("yesOrNo", pkType);
            intent.putExtra("pid", mDataBean.getPid());
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }
    @Override
    public void praiseHandlePk(String pk)
    {
        // Stored before the request so that both the request and onRespSuccess read the chosen
        // option.
        this.pk=pk;
        praiseHandle(mDataBean.tid,mDataBean.extra.pid,mDataBean.extra.istips,false);
    }

    @Override
    public void praiseHandle() {//帖子内容点赞
        // Uses the bean's own tid and pid; pk keeps whatever value praiseHandlePk last set.
        praiseHandle(mDataBean.tid,mDataBean.extra.pid,mDataBean.extra.istips,false);
    }
    @Override
    public void commentHandle(String content,Nick nickListResult)
    {
        String lock = mDataBean.extra.extra.isLock;
        // On a locked post a toast is shown and no request is sent.
        if ("1".equals(lock)) { // 已锁帖，不予评论
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        int position = mView.getCommentPosition();
        // getCommentPosition must be a valid index in the adapter's data, and the entry's data
        // must implement ICardFooter or the cast fails.
        BasePartDefinition definition = mView.getAdapater().getData().get(position);
        ICardFooter iCardFooter=(ICardFooter)definition.data;
        String fid=mDataBean.extra.extra.fid;
        // The reply is addressed to that footer's mask and pid, parentId is always "0", and fid
        // comes from the bean's nested extra.
        commentHandle(iCardFooter.getMaskId(),iCardFooter.getMaskName(),nickListResult,fid,mDataBean.tid, iCardFooter.getPid(),"0",content);
    }

}
