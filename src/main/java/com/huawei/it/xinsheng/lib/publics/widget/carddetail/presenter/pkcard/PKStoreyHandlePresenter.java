/*
 * Drives one floor's footer and menu in a PK card detail: voting and liking, replying, reporting,
 * admin deletion, label management, and showing or hiding a Chinese translation of the floor.
 * Every list change works directly on the adapter's data list from mView.getAdapater().getData(),
 * and each one is followed by notifyDataSetChanged. Positions are worked out from
 * mView.getPositionZ() and from parts of view type 1, which end every scan. Server results also
 * change mDataBean's counters and flags in place. praiseHandlePk must store pk before the shared
 * praiseHandle runs, and the popup menu is rebuilt just before each display so that click
 * positions match it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard;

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
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.StoreyHandlePopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardStoreyHandleHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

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

public class PKStoreyHandlePresenter implements StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener{
    /**
     * 回帖数据Bean
     */
    private final CardFooterBean mDataBean;
    /**
     * Replaced by setView; every callback reads this field when it runs, so a view swapped in
     * while a request is in flight gets that request's result.
     */
    private StoreyHandleContract.View mView;
    /**
     * Rebuilt by initStoreyMenu; onItemClick indexes it by the clicked position, so it must hold
     * exactly the entries the popup showed.
     */
    private List<ICardMenuItem> mPopupMenuDatas;
    /**
     * 中文翻译列表
     */
    private List<BasePartDefinition> mChineseList;
    /**
     * Stops a second reply from being sent while one is in flight; set before the request and
     * cleared in both the error and success callbacks.
     */
    private boolean isCommonRequst;
    /**
     * PK 投票标志
     */
    private String pk;
    /**
     * 评论翻译数据
     */
    private JSONArray commentArray;

    /**
     * Inserts a posted reply into the adapter list and returns the position the list scrolls to.
     */
    private CardStoreyHandleHelper mCardStoreyHandleHelper;

    /**
     * mPopupMenuDatas is created before the menu is built so that initStoreyMenu can clear and
     * fill it.
     */
    public PKStoreyHandlePresenter(StoreyHandleContract.View view, CardFooterBean data) {
        mDataBean = data;
        mView = view;
        view.setPresenter(this);

        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        // The menu is built here and rebuilt each time it is shown, so its entries follow
        // isShowChinese and admin state. mPopupMenuDatas must exist before this call.
        initStoreyMenu();
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        // Throws ClassCastException if the view is not a StoreyHandleContract.View; the new view
        // is bound back to this presenter.
        mView =  (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void showStoreyMenu(View anchorView) {
        // Rebuilds the menu first so the translation entry toggles between show and hide according
        // to the current isShowChinese.
        initStoreyMenu();
        StoreyHandlePopup.show(anchorView,mPopupMenuDatas,this);
    }

    @Override
    public boolean canShowStoreyMenu() {
        // False when no entry qualifies, for example a non-admin's own floor whose
        // sync_translation is not "1".
        return mPopupMenuDatas.size() > 0;
    }

    @Override
    public void praiseHandle() {
        // Uses whatever pk praiseHandlePk stored last; while pk is still null, the plain-like
        // branch is taken.
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips,false);
    }

    @Override
    public void praiseHandle(String tid, final String pid, String istips, boolean isTranslate) {
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid,pk, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int statusCode, String message) {
                super.onErrorResponse(statusCode, message);
            }

            @Override
            public void onResponseClass(JSONObject result) {
                super.onResponseClass(result);
                // The server's likeStatus is compared with the local istips to decide between
                // counting a new vote and undoing one.
                String likeStatus = result.optString("likeStatus");
                // pk "1" is the yes side. Example: istips "0", likeStatus "1" and pkTipsYes 5 give
                // istips "1", pkTipsYes 6 and broadcast ("1",1,1). Any other combination
                // decrements and resets istips to "0".
                if("1".equals(pk)){
                    if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                        mDataBean.extra.istips = "1";
                        //赞成人数加一
                        mDataBean.extra.pkTipsYes = CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) + 1;
                        mView.praiseSuccessPk("1");
                        sendBroadCast("1",1,1);
                    } else {
                        mDataBean.extra.istips = "0";
                        mDataBean.extra.pkTipsYes =  CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) - 1;
                        mView.cancelPraisePkSuccess("1");
                        sendBroadCast("0",1,1);
                    }
                }else if("2".equals(pk)){
                    if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                        mDataBean.extra.istips = "2";
                        mDataBean.extra.pkTipsNO = CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) + 1;
                        mView.praiseSuccessPk("2");
                        sendBroadCast("2",1,2);
                    } else {
                        mDataBean.extra.istips = "0";
                        mDataBean.extra.pkTipsNO =  CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) - 1;
                        mView.cancelPraisePkSuccess("2");
                        sendBroadCast("0",1,2);
                    }
                }else{
                    if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                        mDataBean.extra.istips = "1";
                        mDataBean.extra.tipscount = "" + (CardDataUtil.stringToInteger(mDataBean.extra.tipscount) + 1);
                        mView.praiseSuccess();
                        sendBroadCast("1",1,0);
                    } else {
                        mDataBean.extra.istips = "0";
                        mDataBean.extra.tipscount = "" + (CardDataUtil.stringToInteger(mDataBean.extra.tipscount) - 1);
                        mView.cancelPraiseSuccess();
                        sendBroadCast("0",0,0);
                    }
                }
            }
        });
    }

    @Override
    public void commentHandle(String content, Nick model) {
        // A locked thread (islock "1") blocks replying before anything is read from the adapter.
        if("1".equals(mDataBean.extra.extra.getIslock())){
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        // The reply goes to the author of the part at the comment position, with parentId "0". If
        // that part's data is not an ICardFooter, nothing is sent.
        int position = mView.getCommentPosition();
        BasePartDefinition data = mView.getAdapater().getData().get(position);
        Object object = data.data;
        if(object instanceof ICardFooter)
            commentHandle(((ICardFooter)object).getMaskId(),((ICardFooter)object).getMaskName(), model,mDataBean.extra.extra.getFid(), mDataBean.tid,
                    ((ICardFooter)object).getPid(),"0", content);
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid,
                              String tid, String pid, String parentId, String replyContent) {
        // Drops the call while an earlier reply is still pending.
        if(isCommonRequst){
            return;
        }
        isCommonRequst = true;
        mView.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("toMaskId",toMaskId);
        params.put("toMaskName",toMaskName);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("parentId", parentId);
        params.put("type", "0");
        // Content is encoded with StringUtils.encode; maskId, maskName and the PK side come from
        // the chosen nick.
        params.put("content", StringUtils.encode(replyContent));
        params.put("maskId",nickListResult.getMaskId());
        params.put("maskName",nickListResult.getMaskName());
        params.put("pk",nickListResult.getPkYesOrNo());

        CardRequest.reqCommentReply(ThreadUtils.getContext(), params, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int statusCode, String message) {
                super.onErrorResponse(statusCode, message);
                // Reset on failure so the user can retry; the view gets both a tip and a failure
                // callback.
                isCommonRequst = false;
                mView.showTip(message);
                mView.commentfailed(message);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                isCommonRequst = false;
                if (null != mDataBean) {
                    List<MedalResult> medalList = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> maskArray = ParseCardData.parserUsedMaskListDataContent(jsonObject.optJSONArray("usedMaskList"));
                    // The new comment's cid from the response is put on the nick before the helper
                    // uses it to build the inserted comment.
                    nickListResult.setCid(jsonObject.optString("cid", ""));
                    commentSuccess(maskArray, medalList, jsonObject.optString("desc", ""),nickListResult);
                }
                // Runs even when the local insertion is skipped, so the view always hears of
                // success.
                mView.commentSuccess(jsonObject.optString("desc", ""));
                mView.hideProgress();
                IntegralManager.toast();
            }
        });
    }

    private void commentSuccess(List<NickexposureBean.NickData> dataBeanArray, List<MedalResult> medalList, String desc, Nick nickListResult) {
        // The helper adds the new comment to the adapter's list near the comment position and
        // returns its index; the refresh and scroll must come after that insertion.
        int addPosition = mCardStoreyHandleHelper.commentSuccess(mView.getContext(),dataBeanArray,medalList,mView.getAdapater().getData(),
                mView.getCommentPosition(),mDataBean,nickListResult,desc);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(addPosition);
    }

    @Override
    public void translateClick() {

    }

    /**
     * 更新评论翻译的显示
     * @param commentPosition 楼层位置
     * @param cid 评论ID
     * @param translateContent 翻译后的内容
     */
    private void insertTranslateContent(int commentPosition,String cid,String translateContent) {
        // size is read before any insertion; this is safe because the loop breaks right after
        // inserting.
        int size = mView.getAdapater().getData().size();
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        // Starts past the Chinese body parts plus one more index, and stops at the next type 1
        // part. Example: commentPosition 10 with 3 Chinese parts starts at 14. mChineseList must
        // already be set.
        for (int i = commentPosition + 1 + mChineseList.size(); i < size; i++) {
            BasePartDefinition partDefinition = datas.get(i);
            if(1 == partDefinition.getViewType())
                break;
            // Types 6, 193 and 194 are the three comment part classes searched here; each is cast
            // to its own class before its cid is compared.
            if(6 == partDefinition.getViewType()){
                CommentPartDefinition definition = (CommentPartDefinition) partDefinition;
                if(cid.equals(definition.data.getCid())){
                    CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                    commentTranslateBean.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslateBean.cnContent = translateContent;
                    commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(),translateContent);
                    CardTranslateHandleBean cardTranslateHandleBean = getCardTranslateHandleBean(definition.data.getEnContent(), translateContent, "3"
                                ,cid);
                    //2.更新翻译UI
                    datas.add(i + 1, new CardTranslatePariDefinition(cardTranslateHandleBean));
                    datas.add(i + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                    break;
                }
            }
            // Same insertion as for type 6, for CardCommentPartDefinition entries.
            if(193 == partDefinition.getViewType()){
                CardCommentPartDefinition definition = (CardCommentPartDefinition) partDefinition;
                if(cid.equals(definition.data.getCid())){
                    CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                    commentTranslateBean.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslateBean.cnContent = translateContent;
                    commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(),translateContent);
                    CardTranslateHandleBean cardTranslateHandleBean = getCardTranslateHandleBean(definition.data.getEnContent(), translateContent, "3"
                                ,cid);
                    //2.更新翻译UI
                    datas.add(i + 1, new CardTranslatePariDefinition(cardTranslateHandleBean));
                    datas.add(i + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                    break;
                }
            }
            // Same insertion, for CommentDetailPartDefinition entries; only the first part whose
            // cid matches gets the translation.
            if(194 == partDefinition.getViewType()){
                CommentDetailPartDefinition definition = (CommentDetailPartDefinition) partDefinition;
                if(cid.equals(definition.data.getCid())){
                    CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                    commentTranslateBean.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslateBean.cnContent = translateContent;
                    commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(),translateContent);
                    CardTranslateHandleBean cardTranslateHandleBean = getCardTranslateHandleBean(definition.data.getEnContent(), translateContent, "3"
                            ,cid);
                    //2.更新翻译UI
                    datas.add(i + 1, new CardTranslatePariDefinition(cardTranslateHandleBean));
                    datas.add(i + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                    break;
                }
            }
        }
    }

    @Override
    public void deleteFloorBuilding(String tid, String pid) {

    }

    @Override
    public void onItemClick(int position) {

        // Entries carry only an icon and a label, so the action is chosen by comparing that label
        // with each localized string.
        String keyStr = mPopupMenuDatas.get(position).getName();

        if(keyStr.equals(ResourceUtils.getString(R.string.str_adduction))){
            // A guest is sent to login and the action stops.
            if(GuestUtil.ifGuestGoToLogin(mView.getContext()))
                return;
            if("1".equals(mDataBean.extra.extra.getIslock())){
                ToastUtils.showToast(R.string.card_lock_cant_reply);
            }else{
                CardInfoBean fatherCard = mDataBean.extra.extra;
                // The Activity cast requires the view's context to be an Activity; the reply
                // screen opens with request code 200 and the quoted text from getAdduction.
                Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(mView.getContext(), fatherCard, getAdduction());
                ((Activity) mView.getContext()).startActivityForResult(intent,200);

            }
        }else if(keyStr.equals(ResourceUtils.getString(R.string.card_menu_view_post))){
            // Broadcasts this floor's pid to filter the list; the next branch sends an empty pid
            // to clear the filter.
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", mDataBean.extra.pid);
        }else if(keyStr.equals(ResourceUtils.getString(R.string.card_menu_view_all))){
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
        }

        else if(keyStr.equals(ResourceUtils.getString(R.string.card_report_abuse))) {
            if (GuestUtil.ifGuestGoToLogin(mView.getContext()))
                return;
            CardHeaderBean header = mDataBean.extra;
            // The report screen gets the thread, floor, floor number, forum, the reporter's mask
            // and the reported author's mask.
            Intent intent = ActivitySkipUtils.getBBSInformIntent(mView.getContext(),
                    mDataBean.tid, header.pid, header.follor, header.extra.getFid(),
                    NickInfo.getMaskId(), header.maskId);

            mView.getContext().startActivity(intent);
        }else if(keyStr.equals(ResourceUtils.getString(R.string.card_menu_show_chinese_content)))
            showChineseContent();
        else if(keyStr.equals(ResourceUtils.getString(R.string.card_menu_hide_chinese_content)))
            hideChineseContent();
        else if(keyStr.equals(ResourceUtils.getString(R.string.card_menu_admin_delete))){
            // Only the reason and description reach deleteStrore; extField is not passed on.
            DeleteDialog.SubmitListener submitListener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String reason, String desc, String extField) {
                    deleteStrore(reason,desc);
                }
            };
            DeleteDialog deleteDialog = new DeleteDialog(mView.getContext(),submitListener);
            deleteDialog.show();

        }else if(keyStr.equals(ResourceUtils.getString(R.string.label_setting))) {
            openMarkManageActivity();
        }
    }

    /**
     * 获取追加内容
     */
    public String getAdduction(){

        // Walks backward from positionZ-1 and prepends the text of each type 2000 or type 2 part,
        // so the text keeps its display order. It stops at the first type 1 part and never reads
        // index 0. Example: positionZ 8 with types 2, 2, 2 at indices 7..5 and type 1 at 4 gives
        // the text of 5, 6 and 7. The result is the mark from floor number, mask name and time
        // followed by that text.
        StringBuilder userName = new StringBuilder();
        StringBuilder contentStr = new StringBuilder();
        int start = mView.getPositionZ();
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        for (int i = start - 1; i > 0; i--) {
            int viewType = datas.get(i).getViewType();
            if(viewType == 2000 || viewType == 2) {
                BasePartDefinition partDefinition = datas.get(i);
                CardContentBean cardContentBean = (CardContentBean) partDefinition.data;
                contentStr.insert(0,cardContentBean.getSpannable().toString());
            }else{
                //内容列表的Item类型
                if(viewType == 1){
                    break;
                }
            }
        }

        // Held as BaseBean and cast back to CardHeaderBean to read follor, maskName and cTime.
        BaseBean extra = mDataBean.extra;
        userName.append(CardDataUtil.getAdductionMark(((CardHeaderBean) extra).follor,((CardHeaderBean) extra).maskName,((CardHeaderBean) extra).cTime));
        userName.append(contentStr.toString());

        return userName.toString();
    }


    /**
     * 删除塔主
     */
    private void deleteStrore(String reason, String desc){
        mView.showProgress();
        // Deletes this floor's pid with the fixed "setUp" argument; progress is hidden in
        // onRequestAfter rather than in each branch.
        ManagerRequest.requestManagerDeletePid(mView.getContext(), mDataBean.getPid(), "setUp",0, "",
                reason, desc, new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int statusCode, String error) {
                        super.onErrorResponse(statusCode, error);
                        mView.showTip(error);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        mView.hideProgress();
                    }

                    @Override
                    public void onResponseClass(JSONObject object) {
                        super.onResponseClass(object);
                        CardInfoBean cardInfo = mDataBean.extra.extra;
                        // The thread's reply count drops by the floor's own replies plus one for
                        // the floor. Example: 50 with 4 replies becomes 45.
                        cardInfo.setReplycount(String.valueOf(Integer.parseInt(cardInfo.getReplycount()) -
                                (mDataBean.getReplyCount() + 1)));
                        deleteLocalStoreData();
                        mView.showTip(ResourceUtils.getString(R.string.card_menu_admin_delete_success));
                    }
                });
    }

    /**
     * 删除本地缓存的塔主数据
     */
    private void deleteLocalStoreData(){
        // First loop: removes parts from positionZ-1 backward, including the type 1 part that
        // starts this floor. It leaves index on that part's slot, where the parts that followed
        // positionZ-1 now begin. If no type 1 part is found, it stops at 0 without removing index
        // 0.
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        int index;
        for (index = mView.getPositionZ() - 1; index > 0; index--) {
            BasePartDefinition definition = datas.get(index);
            int viewType = definition.getViewType();
            datas.remove(index);
            if(viewType == 1){
                break;
            }
        }

        //删除中文翻译以及评论列表
        int size = datas.size();
        int deleteCount = 0;
        while (index < size - deleteCount && datas.get(index).getViewType() != 1) {
            deleteCount ++;
            datas.remove(index);
        }

        // If the removals reached the end of the list, the part just before the removed floor is
        // removed as well.
        if(index == datas.size()){
            datas.remove(index - 1);
        }

        mView.getAdapater().notifyDataSetChanged();
    }
    /**
     * Opens label management for this floor. Source is "group" when the bean has a gid and "forum"
     * otherwise; cid stays empty because the target is the floor, not a comment.
     */
    private void openMarkManageActivity() {

        Context activity = mView.getContext();
        String threadId = mDataBean.tid;
        String threadSource;
        String groupId = mDataBean.getGid();
        String floorId = mDataBean.getPid();
        String commentId = "";
        if(TextUtils.isEmpty(groupId)){
            threadSource = "forum";
        }else{
            threadSource = "group";
        }
        Intent intent = ActivitySkipUtils.getIntent(activity, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        intent.putExtra("extra_tid",threadId);
        intent.putExtra("extra_source",threadSource);
        intent.putExtra("extra_pid",floorId);
        intent.putExtra("extra_cid",commentId);
        activity.startActivity(intent);
    }
    /**
     * 隐藏中文翻译
     */
    private void hideChineseContent(){
        // Removes the mChineseList.size() parts at indices positionZ-size to positionZ-1, skipping
        // index 0. Example: positionZ 12 and 4 parts removes 11 down to 8. deleteTranslate then
        // clears the comment translations from 8.
        int currentPositionZ = mView.getPositionZ();
        if(currentPositionZ < 0 )
            return;
        int publicChineseSize = mChineseList.size();
        int bodyPosition = currentPositionZ;

        for (int i =  bodyPosition  - 1; i >= currentPositionZ - publicChineseSize; i--) {
            if(i > 0)
                mView.getAdapater().getData().remove(i);
        }
        mDataBean.isShowChinese = false;

        deleteTranslate(currentPositionZ - publicChineseSize);
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * 显示中文翻译
     */
    private void showChineseContent(){
        // A non-null mChineseList means the translation was fetched before, so its parts are
        // reinserted and the cached comment translations re-applied without a request.
        if(mChineseList != null) {
            int positionZ = mView.getPositionZ();
            mView.getAdapater().getData().addAll(positionZ, mChineseList);

            if(commentArray != null) {
                try {
                    parseTranslateComment(commentArray, positionZ);
                } catch (JSONException e) {
                    Logger2.error("------Exception--------" + e.getMessage());
                }
            }

            mView.getAdapater().notifyDataSetChanged();
            mDataBean.isShowChinese = true;
        }else {
            mView.showProgress();
            // Type "2" requests the floor's translation; the result holds the translated body and
            // a "comment" array.
            CardRequest.reqForumTranslate(ThreadUtils.getContext(), mDataBean.tid, mDataBean.extra.pid,
                    "", "2", new HttpResponseCallback<JSONObject>() {
                        @Override
                        public void onErrorResponse(int statusCode, String error) {
                            super.onErrorResponse(statusCode, error);
                            mView.hideProgress();
                            mView.showTip(error);
                        }

                        @Override
                        public void onResponseClass(JSONObject response) {
                            super.onResponseClass(response);
                            mView.hideProgress();
                            JSONObject jsonObject = response.optJSONObject("result");
                            // Without a "result" object nothing is inserted and isShowChinese
                            // stays false, so the menu keeps offering "show".
                            if(null == jsonObject)
                                return;
                            // Cached so that a later show can rebuild the comment translations
                            // without a request.
                            commentArray = jsonObject.optJSONArray("comment");
                            String content = jsonObject.optString("content", "");
                            int positionZ = parseTranslateContent(content);
                            if(commentArray != null) {
                                try {
                                    parseTranslateComment(commentArray, positionZ);
                                } catch (JSONException e) {
                                    Logger2.error("---Exception--------" + e.getMessage());
                                }
                            }
                            mDataBean.isShowChinese = true;
                            mView.getAdapater().notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Builds the translated parts from the bundle, puts a type "2" translate header holding the
     * original content first, and inserts them all at positionZ. The returned position is the base
     * that parseTranslateComment scans from.
     */
    private int parseTranslateContent(String content){
        mDataBean.isShowChinese = true;
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        bundle.putString("tid", mDataBean.tid);
        bundle.putString("topic_type", ThreadType.NORMAL.value);
        bundle.putString("sync_type", ThreadSource.FORUM.value);
        bundle.putBoolean("isHost",false);
        bundle.putBoolean("isTranslage", true);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra, null, bundle);
        CardTranslateHandleBean cardTranslateHandleBean = getCardTranslateHandleBean(mDataBean.extra.content, content, "2","");
        mChineseList.add(0, new CardTranslatePariDefinition(cardTranslateHandleBean));

        int positionZ = mView.getPositionZ();
        mView.getAdapater().getData().addAll(positionZ,mChineseList);
        return positionZ;
    }
    private void parseTranslateComment(JSONArray commentArray,int position) throws JSONException {

        // Each element's cid selects the comment that gets its translation; an element whose cid
        // matches no comment before the next type 1 part adds nothing.
        int length = commentArray.length();
        if(length > 0){
            for(int i = 0; i < length; i++){
                JSONObject commentJsonObject = (JSONObject) commentArray.get(i);
                String contentStr = commentJsonObject.optString("content", "");
                insertTranslateContent(position,commentJsonObject.optString("cid",""),contentStr);
            }
        }
    }

    /**
     * tranStr is "2" for the floor body and "3" for a comment here; an empty cid marks a body
     * translation.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String fromStr, String desStr, String tranStr,String cid) {
        CardTranslateHandleBean virtualBean = new CardTranslateHandleBean();
        virtualBean.cnContent = desStr;
        virtualBean.enContent = fromStr;
        virtualBean.tid = this.mDataBean.tid;
        virtualBean.pid = this.mDataBean.extra.pid;
        virtualBean.cid = cid;
        virtualBean.type = tranStr;
        virtualBean.pkYesOrNo = this.mDataBean.extra.pkYesOrNo;
        return virtualBean;
    }
    /**
     * 初始化底部菜单
     */
    private void initStoreyMenu() {
        // Cleared first so repeated calls do not duplicate entries; the order entries are added in
        // is the order of positions onItemClick receives.
        mPopupMenuDatas.clear();
        //翻译菜单
        if ("1".equals(mDataBean.extra.sync_translation)) {
            if(mDataBean.isShowChinese)
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtils.getString(R.string.card_menu_hide_chinese_content)));
            else
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtils.getString(R.string.card_menu_show_chinese_content)));
        }

        //管理员或者非本人发布的内容可以举报
        if(((UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch())
                || !NickInfo.getMaskId().equals(mDataBean.getMaskId()))){
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_report, ResourceUtils.getString(R.string.card_report_abuse)));
        }

        //有管理员权限，显示管理员功能
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_public_delete_default, ResourceUtils.getString(R.string.card_menu_admin_delete)));
        }

        // Label setting needs both a topic type matching FORUM and an active admin.
        if(ThreadSource.FORUM.match(mDataBean.topicType)) {
            //有管理员权限，显示标签管理
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_comment_set_label_white, ResourceUtils.getString(R.string.label_setting)));
            }
        }
    }
    @Override
    public void praiseHandlePk(String pk) {
        // Stored in the field, so later calls to praiseHandle() with no arguments reuse this side.
        this.pk=pk;
        praiseHandle(mDataBean.tid,mDataBean.extra.pid,mDataBean.extra.istips,false);
    }

    /**
     * 通知点赞状态变化
     */

    private void sendBroadCast(String istips,int pk,int yesOrNo){
        // Broadcasts only for beans flagged as comments, sending pid, the new istips, the pk flag
        // and the side (1 yes, 2 no, 0 plain).
        if(mDataBean.getIsComment()){
            Intent intent = new Intent();
            intent.putExtra("pid", mDataBean.getPid());
            intent.putExtra("istips", istips);
            intent.putExtra("pk",pk);
            intent.putExtra("yesOrNo",yesOrNo);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }


    private boolean isTranslateType(int viewType){
        // Types 16 and 17 are the parts deleteTranslate treats as translations.
        return viewType == 17 || viewType == 16 ;
    }

    /**
     * Removes type 16 and 17 parts from bodyPosition up to the next type 1 part. After a removal,
     * i stays put because the next part shifts into that slot, and size - deleteCount tracks the
     * current length.
     */
    private void deleteTranslate(int bodyPosition) {
        int size = mView.getAdapater().getData().size();
        int deleteCount  = 0;

        int i = bodyPosition;
        while (i < size - deleteCount) {
            BasePartDefinition part = mView.getAdapater().getData().get(i);
            if(part.getViewType() == 1){
                break;
            }
            if(isTranslateType(part.getViewType())){
                mView.getAdapater().getData().remove(i);
                deleteCount++;
                continue;
            }
            i++;
        }
    }
}
