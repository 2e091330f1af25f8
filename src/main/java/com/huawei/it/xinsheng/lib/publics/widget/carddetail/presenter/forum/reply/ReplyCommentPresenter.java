/*
 * Posts a reply to a comment inside a forum thread card and updates the card list once it
 * succeeds. The two-argument commentHandle looks up the list row at the view's current position.
 * When that row is an ICardComment, it takes the target's mask id, name and pid from it and passes
 * them, with the thread's tid and fid, to the eight-argument commentHandle. That method builds the
 * request map and calls CardRequest.reqCommentReply, with isCommonRequst allowing one reply
 * request at a time. On success, the response's medal records and cid go to ReplyCommentHelper,
 * which returns the position the view scrolls to after the adapter is refreshed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyCommentHelper;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import framework.base.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Works on one ReplyCommentBean, whose extra.extra supplies the lock state, tid and fid of the
 * thread.
 */
public class ReplyCommentPresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private ReplyCommentBean mDataBean;
    /**
     * True while a reply request is running; further submits are dropped until a callback clears
     * it.
     */
    private boolean isCommonRequst;
    /**
     * Created lazily on the first successful reply and reused afterwards.
     */
    private ReplyCommentHelper mCommentHelper;

    public ReplyCommentPresenter(CommentContract.View view, ReplyCommentBean dataBean) {
        this.mView = view;
        this.mDataBean = dataBean;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }


    /**
     * 回复当前回复回复
     *
     * @param replyContent:
     * @param selfInfo:
     */
    @Override
    public void commentHandle(String replyContent, Nick selfInfo) {

        // A thread whose isLock is "1" only shows a toast, and nothing is sent.
        if ("1".equals(mDataBean.extra.extra.isLock)) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }

        int positionZ = mView.getPositionZ();
        BasePartDefinition part = mView.getAdapater().getData().get(positionZ);
        Object item = part.data;
        // Rows whose data is not an ICardComment are ignored, and no request is made.
        if (item instanceof ICardComment) {

            ICardComment iCardComment = (ICardComment) item;
            String replyUserMaskId = iCardComment.getMaskId();
            String replyUserMaskName = iCardComment.getMaskName();
            String tid = mDataBean.extra.extra.tid;
            String fid = mDataBean.extra.extra.fid;
            String topFloorId = iCardComment.getPid();

            // From this entry point parentId is always "0", and the tapped comment's pid is sent
            // as the floor id.
            commentHandle(replyUserMaskId, replyUserMaskName, selfInfo, fid, tid, topFloorId, "0", replyContent);
        }

    }

    @Override
    public void commentHandle(String replyUserMaskId, String replyUserMaskName, Nick selfInfo, String fid, String tid, String topFloorId, String parentId, String replyContent) {
        if (isCommonRequst) {
            return;
        }

        isCommonRequst = true;
        mView.showProgress();
        //评论对象注意ID要一一对应
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("toMaskName", replyUserMaskName);
        jsonObject.put("fid", fid);
        jsonObject.put("tid", tid);
        jsonObject.put("toMaskId", replyUserMaskId);
        jsonObject.put("pid", topFloorId);
        jsonObject.put("parentId", parentId);
        // Only the content is encoded with StringUtils; the other fields are sent as given.
        replyContent = StringUtils.encode(replyContent);
        jsonObject.put("content", replyContent);
        // maskId and maskName come from the sender's Nick, while toMaskId and toMaskName name the
        // reply target.
        jsonObject.put("maskId", selfInfo.getMaskId());
        jsonObject.put("type", "0");
        jsonObject.put("maskName", selfInfo.getMaskName());

        CardRequest.reqCommentReply(ThreadUtils.getContext(), jsonObject, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // Cleared first so the user can send again after the error tip.
                isCommonRequst = false;
                mView.showTip(errorMsg);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                isCommonRequst = false;

                // The view is told of success before the list is updated; desc defaults to an
                // empty string.
                mView.commentSuccess(jsonObject.optString("desc", ""));
                if (mDataBean != null) {

                    // Without a bean the list update is skipped, but the progress indicator is
                    // still hidden below.
                    List<MedalResult> list = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
                    String cId = jsonObject.optString("cid", "");
                    // The new reply's cid is stored on the caller's Nick object, which
                    // commentSuccess then passes on to the helper.
                    selfInfo.setCid(cId);

                    commentSuccess(list, jsonObject.optString("desc", ""), selfInfo);
                }

                mView.hideProgress();
            }
        });

    }


    /**
     * description:回复成功
     *
     * @param medalResult:
     * @param desc:  提示信息
     * @param selfNick:
     */
    public void commentSuccess(List<MedalResult> medalResult, String desc, Nick selfNick) {
        if (mCommentHelper == null) {
            mCommentHelper = new ReplyCommentHelper();
        }
        // The helper receives the adapter's own data list and the view position and returns an
        // index; the whole adapter is then notified, and the view scrolls to that index.
        int newDataPosition = mCommentHelper.commentSuccess(mView.getContext(), medalResult, mDataBean, mView.getAdapater().getData(),
                mView.getPositionZ(), desc,
                selfNick);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(newDataPosition);
        IntegralManager.toast();
    }


    @Override
    public void deleteFloorBuilding(String tid, String pid) {

    }


}
