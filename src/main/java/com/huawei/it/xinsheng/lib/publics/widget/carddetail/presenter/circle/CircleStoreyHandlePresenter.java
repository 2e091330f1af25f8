/*
 * Runs the actions a user can take on one floor of a circle thread detail list: like and up/down
 * voting, replying, a popup menu (quote, view only this author or everyone, show or hide the
 * Chinese translation, accept an answer), and posting questions and answers. Every action either
 * sends a CardRequest and updates the footer bean and view in its callback, or edits the view
 * adapter's shared row list directly and then calls notifyDataSetChanged. Rows are found by view
 * type and anchored at the view's getPositionZ index. The translation feature keeps its parsed
 * rows and comment JSON in fields, so the first show makes a request and later shows reuse the
 * cached rows. Hiding relies on those cached rows being present.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardQuestionInfor;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.StoreyHandlePopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardStoreyHandleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.constant.Broadcast;

/**
 * Serves as the view's presenter and also as the listener for the floor menu popup, so menu taps
 * come back through onItemClick.
 */
public class CircleStoreyHandlePresenter implements StoreyHandleContract.Presenter,StoreyHandlePopup.OnItemClickListener {
    /**
     * The view this presenter updates; setView can replace it, and setView registers this
     * presenter with the new view as well.
     */
    private StoreyHandleContract.View mView;

    /**
     * Translated comment objects from the last translate response, kept so that a later show can
     * insert them again without another request.
     */
    private JSONArray commentArray;
    /**
     * Translated body rows built by parseTranslateContent; null until the first translate
     * response. While it is non-null, showChineseContent reuses it, and its size is the number of
     * rows that hide removes and that comment insertion skips.
     */
    private List<BasePartDefinition> mChineseList;
    /**
     * Items of the floor menu. onItemClick finds the tapped item by index and picks the action by
     * comparing its name with string resources.
     */
    private List<ICardMenuItem> mPopupMenuDatas;
    /**
     * Footer data of this floor. Its extra holds header state (pid, istips, vote counts, sync
     * flags), and extra.extra holds card info (lock, fid, question info, join state).
     */
    private final CardFooterBean cardFooterBean;
    /**
     * True while a reply request is in flight. commentHandle drops any call made during that time,
     * and both callbacks clear the flag.
     */
    private boolean isCommonRequst;
    /**
     * Vote mode: "1" means up, "2" means down, and any other value means a plain like.
     * praiseHandlePk sets it and nothing resets it, so a later plain praiseHandle call still sends
     * the last pk.
     */
    private String pk;
    private CardStoreyHandleHelper mCardStoreyHandleHelper;

    /**
     * Registers with the view and builds the menu at once, so canShowStoreyMenu has an answer
     * before the first show.
     */
    public CircleStoreyHandlePresenter(StoreyHandleContract.View view, CardFooterBean bean){
        this.cardFooterBean = bean;
        mView = view;
        mView.setPresenter(this);
        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        initStoreyMenu();
    }

    @Override
    public void start() {}

    @Override
    public boolean canShowStoreyMenu() {
        // After initStoreyMenu has run, the list holds at least the quote and view-author items,
        // so this returns true once construction is done.
        return mPopupMenuDatas.size() > 0;
    }

    @Override
    public void praiseHandle(String tid,String pid,String istips,boolean all){
        CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), pid, pk,
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, String message) {
                        // On a failed request the header is left unchanged and only the server
                        // message is shown.
                        super.onErrorResponse(code, message);
                        mView.showTip(message);
                    }

                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);

                        String likeStatus = response.optString("likeStatus");
                        CardHeaderBean header = cardFooterBean.extra;

                        // Up-vote branch. Only a fresh vote (istips "0" and likeStatus "1") counts
                        // as a new up-vote; any other pair counts as cancelling one. For example,
                        // istips "0", likeStatus "1" and pkTipsYes "4" give istips "1" and
                        // pkTipsYes 5.
                        if ("1".equals(pk)) {
                            //ACTION UP
                            //"istips":"0",	//1只顶 2只踩
                            if ("0".equals(header.istips) && "1".equals(likeStatus)) {
                                header.istips = "1";
                                // The new count is derived from the footer getter's string, not
                                // from the header's previous int, and the result is stored on the
                                // header.
                                header.pkTipsYes = CardDataUtil.stringToInteger(cardFooterBean.getPkTipsYes()) + 1;
                                mView.praiseSuccess();
                                // Tells other footer holders about the new state. sendBroadCast
                                // sends nothing unless this footer is a comment.
                                sendBroadCast("1", 0, 0);
                            } else {
                                //cancel action up
                                header.istips = "0";
                                header.pkTipsYes = CardDataUtil.stringToInteger(cardFooterBean.getPkTipsYes()) - 1;
                                mView.cancelPraiseSuccess();
                                sendBroadCast("0", 0, 0);
                            }
                        } else if ("2".equals(pk)) {
                            //ACTION DOWN
                            if ("0".equals(header.istips) && "1".equals(likeStatus)) {
                                //直接踩
                                header.istips = "2";
                                header.pkTipsNO = CardDataUtil.stringToInteger(cardFooterBean.getPkTipsNo()) + 1;
                                mView.praiseSuccessPk("2");
                                sendBroadCast("2", 0, 2);
                            } else {
                                //取消踩
                                header.istips = "0";
                                header.pkTipsNO = CardDataUtil.stringToInteger(cardFooterBean.getPkTipsNo()) - 1;
                                mView.cancelPraisePkSuccess("2");
                                sendBroadCast("0", 0, 2);
                            }

                        } else {
                            // Plain like: likeStatus "0" means the server removed the like, so the
                            // stored tipscount string goes through the remove-one helper; any
                            // other status is treated as a new like.
                            if (TextUtils.equals(likeStatus, "0")) {
                                header.istips = "0";
                                header.tipscount = CardDataUtil.stringNumberRemainOne(header.tipscount);
                                mView.cancelPraiseSuccess();
                            } else {
                                header.istips = "1";
                                header.tipscount = CardDataUtil.stringNumberAddOne(header.tipscount);
                                mView.praiseSuccess();
                            }

                        }
                    }
                });
    }

    @Override
    public void praiseHandle() {
        // Replays the like using this floor's own tid, header pid and istips.
        praiseHandle(cardFooterBean.tid,cardFooterBean.extra.pid,cardFooterBean.extra.istips,false);
    }

    @Override
    public void praiseHandlePk(String pk) {
        // Stores the mode first, because the request and its callback read the pk field rather
        // than an argument.
        this.pk = pk;
        praiseHandle(cardFooterBean.tid,cardFooterBean.extra.pid,cardFooterBean.extra.istips,false);
    }

    @Override
    public void deleteFloorBuilding(String mid, String pid) {}

    @Override
    public void commentHandle(String toMaskId, String toMaskName, final Nick nick, String fid, String tid, String pid, String type, String content) {
        // A second tap while a reply is pending is ignored without any message.
        if(isCommonRequst) return ;
        isCommonRequst = true;
        mView.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("toMaskId",toMaskId);
        params.put("toMaskName",toMaskName);
        params.put("parentId",type);
        // Only the content is encoded before sending. parentId takes the caller's type, and the
        // request type is fixed at "0".
        params.put("content", StringUtils.encode(content));
        params.put("type","0");
        params.put("maskId",nick.getMaskId());
        params.put("maskName",nick.getMaskName());
        params.put("fid",fid);
        params.put("tid",tid);
        params.put("pid",pid);

        CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), params,new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                isCommonRequst = false;
                mView.showTip(message);
                mView.hideProgress();
                // Clears the in-flight flag before the view callbacks, so the user can retry
                // straight away.
                mView.commentfailed(message);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                isCommonRequst = false;
                // cardFooterBean comes from the constructor, so this check only fails if null was
                // passed in. When it fails, no row is inserted, but the view is still told of
                // success.
                if (cardFooterBean != null) {
                    List<MedalResult> medals = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> data = ParseCardData.parserUsedMaskListDataContent(response.optJSONArray("usedMaskList"));
                    // Stores the server's new comment id on the nick before commentSuccess hands
                    // the nick on to build the inserted row.
                    nick.setCid(response.optString("cid", ""));
                    commentSuccess(data, medals, response.optString("result", ""), nick);
                }
                mView.hideProgress();
                mView.commentSuccess(response.optString("result", ""));
                // Runs after the view update, on success only.
                IntegralManager.toast();
            }

        });
    }

    @Override
    public void commentHandle(String content, Nick nick) {
        // A locked card stops the reply with a toast before any request or progress display.
        boolean isLock = "1".equals(cardFooterBean.extra.extra.getIslock());
        if (isLock) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }

        if (nick.getMaskId().equals(NickInfo.getMaskId())) {
            boolean isJoinGroup = "1".equals(cardFooterBean.extra.extra.getJoinGroup());
        } else {
            CardDataUtil.maskIdIsJoinGroup(nick.getMaskId(), cardFooterBean.getGid());
        }

        // The reply target is the row at the view's comment position. Its data must implement
        // ICardFooter, or the cast throws. The target mask and pid come from that row, while fid
        // and tid come from this floor's card.
        int position = mView.getCommentPosition();
        ICardFooter footer = (ICardFooter) mView.getAdapater().getData().get(position).data;
        commentHandle(footer.getMaskId(),
                footer.getMaskName(),
                nick,
                cardFooterBean.extra.extra.getFid(),
                cardFooterBean.tid, footer.getPid(), "0", content);
    }


    @Override
    public void setView(BaseView view) {
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void showStoreyMenu(View anchorView) {
        // Rebuilds the items before each show so that the translate label, the lock icons and the
        // author filter label match the current state.
        initStoreyMenu();
        StoreyHandlePopup.show(anchorView, mPopupMenuDatas, this);
    }

    @Override
    public void translateClick() {

    }

    private void commentSuccess(List<NickexposureBean.NickData> nickdata, List<MedalResult> medals, String reuslt, Nick nick){
        // The helper returns the index of the new comment row. The adapter is refreshed first so
        // that the scroll target exists.
        int postion = mCardStoreyHandleHelper.commentSuccess(mView.getContext(), nickdata, medals, mView.getAdapater().getData(),mView.getCommentPosition(),
                cardFooterBean, nick, reuslt);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(postion);
    }

    @Override
    public void onItemClick(int index) {
        // Actions are matched by display text, so a branch runs only when the item was created
        // with exactly the same string resource.
        String title = mPopupMenuDatas.get(index).getName();
        if (title.equals(ResourceUtils.getString(R.string.str_adduction))) {
            // 引用
            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) return;
            // On a locked card these menu actions return without a message; initStoreyMenu only
            // swaps in the disabled icons.
            boolean islock = "1".equals(cardFooterBean.getIsLock());
            if (islock) {
                return;
            }
            CardInfoBean extra = cardFooterBean.extra.extra;
            String quote = getAdduction();
            // The quoted text is built from the rows above the view's anchor row. The screen is
            // started for result code 200, which requires the view's context to be an Activity.
            Intent circleReplyCardIntent = ActivitySkipUtils.getCircleReplyCardIntent(mView.getContext(), extra, quote);
            ((Activity) mView.getContext()).startActivityForResult(circleReplyCardIntent, 200);
        } else if (title.equals(ResourceUtils.getString(R.string.card_view_author_only))) {
            // 只查看该人
            boolean islock = "1".equals(cardFooterBean.getIsLock());
            if (islock) {
                return;
            }
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", cardFooterBean.extra.pid);
        } else if (title.equals(ResourceUtils.getString(R.string.card_menu_view_all))) {
            // 查看所有人
            boolean islock = "1".equals(cardFooterBean.getIsLock());
            if (islock) {
                return;
            }
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
        } else if (title.equals(ResourceUtils.getString(R.string.card_question_add_question_str))) {
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String content) {
                    // Type "1" posts a question to the floor author. Type "2" below posts an
                    // answer to the nearest question row.
                    sendQuestionAndAnswer("1", content);
                }
            });
        } else if (title.equals(ResourceUtils.getString(R.string.card_question_answer_str))) {
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String content) {
                    sendQuestionAndAnswer("2", content);
                }
            });
        } else if (title.equals(ResourceUtils.getString(R.string.card_menu_show_chinese_content))) {
            showChineseContent();
        } else if (title.equals(ResourceUtils.getString(R.string.card_menu_hide_chinese_content))) {
            hideChineseContent();
        } else if (title.equals(ResourceUtils.getString(R.string.label_setting))) {
            openMarkManageActivity();
        } else if (title.equals(ResourceUtils.getString(R.string.card_question_accept))) {
            // 采纳
            acceptAnswer();
        }
    }

    /**
     * Accepts this floor as the answer. On success it opens the thread again with ThreadParams and
     * finishes the current Activity, so the detail page reloads rather than being patched in
     * place.
     */
    private void acceptAnswer() {
        mView.showProgress();
        CardRequest.reqAnswerAccept(mView.getContext(), cardFooterBean.tid, cardFooterBean.getPid(),
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, String message) {
                        super.onErrorResponse(code, message);
                        // On failure the page stays open and only the message is shown.
                        mView.hideProgress();
                        mView.showTip(message);
                    }

                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideProgress();
                        new ThreadParams(cardFooterBean.tid).setSyncType(ThreadSource.GROUP.value)
                                .setGid(cardFooterBean.getGid())
                                .setSyncType(ThreadSource.parse(cardFooterBean.extra.sync_post).value)
                                .open(mView.getContext());
                        ((Activity) mView.getContext()).finish();
                    }
                });
    }

    /**
     * Looks for the comment row whose cid matches, starting after this floor's translated block.
     * For example, with startpostion 10 and three cached rows it scans from index 14. It stops at
     * the first row of view type 1. Only view types 6, 193 and 194 are checked, and a match
     * receives a translate-handle row and a translated text row directly below it.
     */
    private void insertTranslateContent(int startpostion, String cid, String content) {
        // The size is read once before the loop. Each match returns right after inserting, so the
        // growth of the list never affects this loop.
        int size = mView.getAdapater().getData().size();
        List<BasePartDefinition> dataList = mView.getAdapater().getData();
        for (int i = startpostion + 1 + mChineseList.size(); i < size; i++) {
            BasePartDefinition definition = dataList.get(i);

            if (definition.getViewType() == 1) {
                return;
            }

            // Types 6, 193 and 194 use different definition classes, but each exposes data with
            // getCid and getEnContent, so the three blocks build the same pair of rows.
            if (definition.getViewType() == 6) {
                CommentPartDefinition tcom = (CommentPartDefinition) definition;
                if (cid.equals(tcom.data.getCid())) {
                    CommentTranslateBean comTransBean = new CommentTranslateBean();
                    comTransBean.cnContent = content;
                    comTransBean.pkYesOrNo = cardFooterBean.pkYesOrNo;
                    comTransBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean handleBean = getCardTranslateHandleBean(tcom.data.getEnContent(), content, "3", cid);
                    // Inserting at i + 1 and then i + 2 places the handle row first and the
                    // translated text beneath it, both under the original comment.
                    dataList.add(i + 1, new CardTranslatePariDefinition(handleBean));
                    dataList.add(i + 2, new CommentTranslatePartdefinition(comTransBean));
                    return;
                }
            }
            if (definition.getViewType() == 193) {
                CardCommentPartDefinition tcom = (CardCommentPartDefinition) definition;
                if (cid.equals(tcom.data.getCid())) {
                    CommentTranslateBean comTransBean = new CommentTranslateBean();
                    comTransBean.pkYesOrNo = cardFooterBean.pkYesOrNo;
                    comTransBean.cnContent = content;
                    comTransBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean havehandleBean = getCardTranslateHandleBean(tcom.data.getEnContent(), content, "3", cid);
                    dataList.add(i + 1, new CardTranslatePariDefinition(havehandleBean));
                    dataList.add(i + 2, new CommentTranslatePartdefinition(comTransBean));
                    return;
                }
            }
            if (194 == definition.getViewType()) {
                CommentDetailPartDefinition tcom1 = (CommentDetailPartDefinition) definition;
                if (cid.equals(tcom1.data.getCid())) {
                    CommentTranslateBean comTransBean = new CommentTranslateBean();
                    comTransBean.cnContent = content;
                    comTransBean.pkYesOrNo = cardFooterBean.pkYesOrNo;
                    comTransBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean comtranlateBean = getCardTranslateHandleBean(tcom1.data.getEnContent(), content, "3", cid);
                    dataList.add(i + 1, new CardTranslatePariDefinition(comtranlateBean));
                    dataList.add(i + 2, new CommentTranslatePartdefinition(comTransBean));
                    return;
                }
            }
        }
    }

    /**
     * Cached path: puts the same cached row objects back at the anchor and inserts the comment
     * translations again, without a network call.
     */
    private void showChineseContent() {
        if (mChineseList != null) {
            int position = mView.getPositionZ();
            mView.getAdapater().getData().addAll(position, mChineseList);

            if (commentArray != null) {
                try {
                    parseTranslateComment(commentArray, position);
                } catch (JSONException e) {
                    Logger2.debug("====Exception====" + e.getMessage());
                }
            }

            mView.getAdapater().notifyDataSetChanged();
            cardFooterBean.isShowChinese = true;
            return;
        }

        // First show: requests the translation of the floor body and its comments. Progress is
        // hidden in both callbacks.
        mView.showProgress();
        CardRequest.reqForumTranslate(ThreadUtils.getContext(), cardFooterBean.tid,
                cardFooterBean.extra.pid, "", "2", new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, String message) {
                        super.onErrorResponse(code, message);
                        mView.hideProgress();
                        mView.showTip(message);
                    }

                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideProgress();

                        JSONObject resultJsonOb = response.optJSONObject("result");
                        // When the response has no result object, nothing is inserted and
                        // mChineseList stays null, so the next tap requests again.
                        if (resultJsonOb == null) return;

                        String content = resultJsonOb.optString("content", "");
                        // parse translate content.
                        int position = parseTranslateContent(content);

                        // Stored even when null. A null value skips comment insertion now and on
                        // later cached shows.
                        commentArray = resultJsonOb.optJSONArray("comment");

                        if (commentArray != null) {
                            try {
                                parseTranslateComment(commentArray, position);
                            } catch (JSONException e) {
                                Logger2.debug("--------Exception---" + e.getMessage());
                            }
                        }

                        cardFooterBean.isShowChinese = true;
                        mView.getAdapater().notifyDataSetChanged();
                    }

                });

    }

    /**
     * Removes the cached translated rows just above the anchor, working downward so that lower
     * indices do not shift. For example, position 12 and three cached rows remove 11, 10 and 9,
     * and index 0 is never removed. Then deleteTranslate runs from index 9. This expects
     * mChineseList to have been set by an earlier show; the menu offers hide only while
     * isShowChinese is true.
     */
    private void hideChineseContent() {
        int position = mView.getPositionZ();

        // A negative anchor means the floor is not in the list, so nothing is changed.
        if (position < 0) {
            return;
        }

        int translateSize = mChineseList.size();

        for (int i = position - 1; i >= position - translateSize; i--) {
            if (i > 0)
                mView.getAdapater().getData().remove(i);
        }
        cardFooterBean.isShowChinese = false;

        deleteTranslate(position - translateSize);
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * View types 16 and 17 are the rows deleteTranslate treats as translations.
     */
    private boolean isTranslateType(int type) {
        if (type == 17 || type == 16) {
            return true;
        }
        return false;
    }

    // removes translation rows after the given position until the next card info row
    private void deleteTranslate(int position) {
        // The size is taken once. count grows with each removal, so size minus count follows the
        // shrinking list. i advances only when a row is kept, because a removal moves the next row
        // into index i. For example, with size 20 and translations at 9 and 10, index 9 is removed
        // twice and the bound becomes 18.
        int size = mView.getAdapater().getData().size();
        int count = 0;
        for (int i = position; i < size - count; ) {
            BasePartDefinition basePartDefinition = mView.getAdapater().getData().get(i);
            if (1 == basePartDefinition.getViewType()) {
                return;
            }
            if (isTranslateType(basePartDefinition.getViewType())) {
                count++;
                mView.getAdapater().getData().remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Every comment is anchored at the same floor position. Each element must be a JSONObject or
     * the cast throws. JSONException from get reaches the caller, which logs it and still
     * refreshes the adapter.
     */
    private void parseTranslateComment(JSONArray array, int position) throws JSONException {
        int length = array.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject obCom = (JSONObject) array.get(i);
                String cid = obCom.optString("cid", "");
                String content = obCom.optString("content", "");
                insertTranslateContent(position, cid, content);
            }
        }
    }

    /**
     * Marks the floor as showing Chinese, parses the translated text into rows through the same
     * card content parser using the header bean, puts a handle row on top carrying the original
     * content, and inserts all of them at the anchor. It returns that anchor for the comment pass.
     */
    private int parseTranslateContent(String content) {
        cardFooterBean.isShowChinese = true;

        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tid", cardFooterBean.tid);
        // The bundle flags mark these rows as translated, non-host, normal-topic forum content for
        // the parser.
        bundle.putBoolean("isHost", false);
        bundle.putBoolean("isTranslage",true);
        bundle.putString("topic_type", ThreadType.NORMAL.value);
        bundle.putString("sync_type", ThreadSource.FORUM.value);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) cardFooterBean.extra,null,bundle);

        CardTranslateHandleBean havehandleBean = getCardTranslateHandleBean(cardFooterBean.extra.content, content, "2", "");
        // The handle row is stored inside mChineseList, so its size includes this row, and hide
        // removes it together with the body rows.
        mChineseList.add(0, new CardTranslatePariDefinition(havehandleBean));

        int position = mView.getPositionZ();
        mView.getAdapater().getData().addAll(position, mChineseList);

        return position;
    }

    /**
     * Collects everything a translate-handle row needs. The callers here pass type "2" for the
     * floor body and "3" for a comment, and cid is empty for the body.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String content, String cnContent, String type, String cid) {
        CardTranslateHandleBean havehandleBean = new CardTranslateHandleBean();
        havehandleBean.cnContent = cnContent;
        havehandleBean.enContent = content;
        havehandleBean.pid = cardFooterBean.extra.pid;
        havehandleBean.tid = cardFooterBean.tid;
        havehandleBean.type = type;
        havehandleBean.cid = cid;
        havehandleBean.pkYesOrNo = cardFooterBean.extra.pkYesOrNo;

        return havehandleBean;
    }

    /**
     * Builds the menu in this order: the translate item when sync_translation is "1", then quote,
     * then the author filter, then accept when it applies. A lock changes only the quote and
     * author icons; the handlers check the lock again themselves.
     */
    private void initStoreyMenu() {
        // add custom menu
        mPopupMenuDatas.clear();
        // The translate item appears only when sync_translation is "1". Its show or hide label is
        // chosen here, each time the menu is shown, from isShowChinese.
        if ("1".equals(cardFooterBean.extra.sync_translation)) {
            if (cardFooterBean.isShowChinese) {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtils.getString(R.string.card_menu_hide_chinese_content)));
            } else {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtils.getString(R.string.card_menu_show_chinese_content)));
            }
        }
        mPopupMenuDatas.add(new CardMenuItem("1".equals(cardFooterBean.getIsLock()) ? R.drawable.icon_card_menu_quote_disable : R.drawable.icon_card_menu_quote, ResourceUtils.getString(R.string.str_adduction)));
        // The label flips between viewing everyone and viewing only this author, depending on the
        // view's current filter.
        if (mView.isViewOnlyAuthor()) {
            mPopupMenuDatas.add(new CardMenuItem("1".equals(cardFooterBean.getIsLock()) ? R.drawable.icon_card_menu_view_author_disable : R.drawable.icon_card_menu_view_author, ResourceUtils.getString(R.string.card_menu_view_all)));
        } else {
            mPopupMenuDatas.add(new CardMenuItem("1".equals(cardFooterBean.getIsLock()) ? R.drawable.icon_card_menu_view_author_disable : R.drawable.icon_card_menu_view_author, ResourceUtils.getString(R.string.card_view_author_only)));
        }
        CardQuestionInfor cardQuestionInfor = cardFooterBean.extra.extra.getCardQuestionInfor();
        CardInfoBean cardInfoBean = cardFooterBean.extra.extra;
        // 显示采纳入口
        if (null != cardQuestionInfor && "0".equals(cardQuestionInfor.getStatus())) {// 未采纳
            if(NickInfo.getMaskName().equals(cardInfoBean.getMaskName()) && !cardFooterBean.getMaskName().equals(cardInfoBean.getMaskName()))
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_forum_adopt_white, ResourceUtils.getString(R.string.card_question_accept)));
        }
    }

    private void openMarkManageActivity() {
        Context context = mView.getContext();
        String tid = cardFooterBean.tid;
        // An empty group id picks the "forum" source, and any other value picks "group".
        String source = TextUtils.isEmpty(cardFooterBean.getGid()) ? "forum" : "group";
        String pid = cardFooterBean.getPid();
        Intent freq = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        freq.putExtra("extra_tid", tid);
        freq.putExtra("extra_source", source);
        freq.putExtra("extra_pid", pid);
        // The cid is empty because the labels apply to this floor, not to a comment.
        freq.putExtra("extra_cid", "");
        context.startActivity(freq);
    }

    /**
     * Broadcasts only for comment footers. The second argument goes out as "pk" and the third as
     * "yesOrNo"; callers pass 0 and 0 for up votes, 0 and 2 for down votes.
     */
    private void sendBroadCast(String tips, int tipsno, int tipsNo) {
        if (cardFooterBean.getIsComment()) {
            Intent intent = new Intent();
            intent.putExtra("pid", cardFooterBean.getPid());
            intent.putExtra("istips", tips);
            intent.putExtra("pk", tipsno);
            intent.putExtra("yesOrNo", tipsNo);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }

    private void sendQuestionAndAnswer(String type, final String content) {
        mView.showProgress();
        // A question goes to this floor's author. An answer goes to the asker found by searching
        // upward from the anchor, which is "" when no question row exists.
        String maskId = "1".equals(type) ? cardFooterBean.getMaskId() : getAnswerToMaskId(mView.getPositionZ());

        Map<String, String> parm = new HashMap<>();
        parm.put("content", content);

        CardRequest.reqCirclePostCommentReply(mView.getContext(), NickInfo.getMaskId(),
                maskId, cardFooterBean.tid, cardFooterBean.extra.extra.getFid(), cardFooterBean.getPid(),
                "0", type, parm, new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, String message) {
                        super.onErrorResponse(code, message);
                        mView.hideProgress();
                        mView.showTip(message);
                    }

                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideProgress();
                        // On success, the new row is built locally from the sent content and the
                        // current user's nick, plus the returned cid, rather than reloading the
                        // floor.
                        QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean();
                        questionAnswerBean.extra = cardFooterBean.extra;
                        questionAnswerBean.tid = cardFooterBean.tid;
                        questionAnswerBean.setContent(content);
                        questionAnswerBean.setMaskId(NickInfo.getMaskId());
                        questionAnswerBean.setMaskName(NickInfo.getMaskName());
                        questionAnswerBean.setCid(response.optString("cid", ""));
                        questionAnswerBean.setType(type);

                        if ("1".equals(questionAnswerBean.getType())) {
                            questionAnswerBean.setKey(ResourceUtils.getString(R.string.card_question_add_question));
                        } else {
                            questionAnswerBean.setKey(ResourceUtils.getString(R.string.card_question_answer));
                        }

                        // The new row is inserted at the current anchor index, so it appears just
                        // above the row there.
                        mView.getAdapater().getData().add(mView.getPositionZ(), new TipContentPartdefinition(questionAnswerBean));
                        mView.getAdapater().notifyDataSetChanged();
                        IntegralManager.toast();
                    }
                });
    }

    /**
     * Searches upward from position down to index 1 for the nearest row whose type field is 100
     * and whose bean type is "1", and returns that asker's mask id. Index 0 is never checked. The
     * search reads the type field, not getViewType.
     */
    private String getAnswerToMaskId(int position) {
        List<BasePartDefinition> dataList = mView.getAdapater().getData();
        for (int i = position; i > 0; i--) {
            BasePartDefinition data = dataList.get(i);
            if (data.type == 100) {
                QuestionAnswerBean bean = (QuestionAnswerBean) data.data;
                if ("1".equals(bean.getType())) {
                    return bean.getMaskId();
                }
            }
        }
        return "";
    }

    /**
     * Gathers the floor body text for a quote. It walks upward from the row above the anchor and
     * prepends the text of each type 2 or 2000 row, stopping at a type 1 row. For example, type 1
     * at index 7, "A" at 8, "B" at 9 and an anchor of 10 give "AB". The result is the mark built
     * from follor, maskName and cTime, followed by that text.
     */
    public String getAdduction(){
        StringBuilder builder = new StringBuilder();
        int pos = mView.getPositionZ();
        List<BasePartDefinition> mBasePartDefinitions = mView.getAdapater().getData();
        for (int i = pos - 1; i > 0; i--) {
            BasePartDefinition bodyPartDefinition = mBasePartDefinitions.get(i);
            int type = bodyPartDefinition.getViewType();
            if (type == 2 || type == 2000) {
                builder.insert(0, ((CardContentBean) bodyPartDefinition.data).getSpannable().toString());
            } else if (type == 1) {
                break;
            }
        }
        BaseBean bean = cardFooterBean.extra;
        // Casts the footer extra to CardHeaderBean, so it must be that class for the mark to be
        // built.
        String mark = CardDataUtil.getAdductionMark(((CardHeaderBean) bean).follor, ((CardHeaderBean) bean).maskName, ((CardHeaderBean) bean).cTime);
        String sdc = builder.toString();
        return mark + sdc;
    }

}
