/*
 * Runs the actions on one floor of a forum card detail list: the popup menu (quote, author-only
 * view, report, translation, admin delete, hot comment, label settings), plus likes, PK votes and
 * replies. The presenter reads and writes a shared CardFooterBean and edits the view adapter's row
 * list in place. It finds the floor through the view's positionZ and scans rows by view type,
 * where type 1 marks a floor header. initStoreyMenu rebuilds the menu entries before each popup,
 * and onItemClick dispatches by matching the clicked item's display name against string resources.
 * Translated rows are cached in mChineseList and commentArray, so they can be hidden and shown
 * again without another request.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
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

/**
 * 楼层Presenter
 */
public class StoreyHandlePresenter implements StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {
    /**
     * setView can replace this view, and every request callback reads the field only when it
     * fires, so responses go to whichever view is current at that moment.
     */
    private StoreyHandleContract.View mView;

    private CardStoreyHandleHelper mCardStoreyHandleHelper;

    /**
     * Floor data that this presenter both reads and writes: like state and counts, isShowChinese,
     * and the reply count in its card info are all updated here after requests succeed.
     */
    private final CardFooterBean mDataBean;

    /**
     * Items shown by the popup, in display order. onItemClick indexes into this list, and
     * showStoreyMenu rebuilds it just before the popup reads it.
     */
    private List<ICardMenuItem> mPopupMenuDatas;

    /**
     * PK side chosen by praiseHandlePk and sent with the like request. onRespSuccess reads this
     * field rather than a parameter and branches on "1", "2" or anything else.
     */
    private String pk;

    /**
     * Cached translated floor block: a translate-handle row at index 0, followed by the parsed
     * content rows. It stays null until the first successful translation. hideChineseContent and
     * insertTranslateContent use its size to remove or skip the block.
     */
    private List<BasePartDefinition> mChineseList;

    /**
     * The "comment" array from the last translation response, kept so showChineseContent can
     * replay comment translations from the cache.
     */
    private JSONArray commentArray;

    /**
     * In-flight guard for reply requests. While it is true, commentHandle returns at once. Both
     * the success and the error callback clear it.
     */
    private boolean isCommonRequst;

    /**
     * The presenter registers itself with the view before building the menu, because
     * initStoreyMenu reads mDataBean and may call mView.isViewOnlyAuthor, so both fields must
     * already be set.
     */
    public StoreyHandlePresenter(StoreyHandleContract.View view, CardFooterBean dataBean) {
        mDataBean = dataBean;
        mView = view;
        mView.setPresenter(this);
        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        initStoreyMenu();
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        // The view passed in must implement StoreyHandleContract.View, otherwise this cast throws
        // ClassCastException.
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    /**
     * 是否可以显示楼层菜单
     *
     * @return true可以显示
     */
    @Override
    public boolean canShowStoreyMenu() {
        // initStoreyMenu always adds the quote item first and runs in the constructor, so this
        // returns true once construction has finished.
        return mPopupMenuDatas.size() > 0;
    }

    @Override
    public void deleteFloorBuilding(String pid, String cid) {
    }

    @Override
    public void translateClick() {

    }

    @Override
    public void showStoreyMenu(View view) {
        // Rebuilding here makes the lock, translation, author-only and admin state match current
        // values before the popup reads the list.
        initStoreyMenu();
        StoreyHandlePopup.show(view, mPopupMenuDatas, this);
    }

    /**
     * 点赞
     */
    @Override
    public void praiseHandle() {
        // Plain like for this floor, using the bean's tid, floor pid and like state. The response
        // handler in praiseHandle updates the header counts.
        praiseHandle(mDataBean.tid, mDataBean.extra.pid,
                mDataBean.extra.istips, false);
    }

    /**
     * 点赞
     *
     * @param pk pk
     */
    @Override
    public void praiseHandlePk(String pk) {
        // The side must be stored first, because the request and onRespSuccess read the field
        // rather than a parameter.
        this.pk = pk;
        praiseHandlePk(mDataBean.tid, mDataBean.extra.pid,
                mDataBean.extra.istips, false);
    }

    /**
     * pk点赞
     *
     * @param tid    tid
     * @param pid    pid
     * @param istips istips
     * @param isBbs  isbbs
     */
    public void praiseHandlePk(String tid, String pid, String istips, boolean isBbs) {
        // Only sends the request; the like state and counts change in onRespSuccess when the
        // response arrives.
        requestPraisPk(tid, pid, istips, isBbs);
    }

    @Override
    public void commentHandle(String content, final Nick maskBean) {
        // A locked card, islock "1", blocks replying with a toast before any row lookup happens.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        int position = mView.getCommentPosition();
        // An out-of-range comment position is clamped to the last row. For example, position 12 on
        // a 10-row list becomes 9.
        position = mView.getAdapater().getData().size() <= position ? mView.getAdapater().getData().size() - 1 :
                position;
        BasePartDefinition history = mView.getAdapater().getData().get(position);
        // Only a footer row carries the reply target (mask id, mask name and pid). Any other row
        // type shows a failure toast and sends nothing.
        if (history instanceof FooterPartDefinition) {
            ICardFooter bean = (ICardFooter) history.data;
            // This is a reply to the floor itself, so replyCommentId is "0" and is sent as
            // parentId.
            commentHandle(bean.getMaskId(), bean.getMaskName(), maskBean,
                    mDataBean.extra.extra.getFid(), mDataBean.tid,
                    bean.getPid(), "0", content);
        } else {
            ToastUtils.showToast(R.string.mjet_feedback_failure);
        }
    }

    /**
     * 评论
     *
     * @param toMaskId       toMaskId
     * @param toMaskName     toMaskName
     * @param maskBean       maskBean
     * @param forumId        forumId
     * @param topicId        topicId
     * @param floorId        floorId
     * @param replyCommentId replyCommentId
     * @param content        content
     */
    @Override
    public void commentHandle(String toMaskId, String toMaskName, final Nick maskBean, String forumId, String
            topicId, final String floorId, String replyCommentId, String content) {
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        // Progress is shown only after the guard is set, so a dropped duplicate call never opens a
        // second indicator.
        mView.showProgress();
        Map<String, String> info = new HashMap<>();
        info.put("type", "0");
        info.put("toMaskId", toMaskId);
        info.put("toMaskName", toMaskName);
        info.put("fid", forumId);
        info.put("tid", topicId);
        info.put("pid", floorId);
        // Only the content is passed through StringUtils.encode; all other fields go into the
        // request as they are.
        info.put("content", StringUtils.encode(content));
        info.put("maskId", maskBean.getMaskId());
        info.put("maskName", maskBean.getMaskName());
        // The pk flag comes from the mask chosen for this reply, not from the floor.
        info.put("pk", maskBean.getPkYesOrNo());
        info.put("parentId", replyCommentId);
        CardRequest.reqCommentReply(ThreadUtils.getContext(), info, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String text) {
                super.onErrorResponse(code, text);
                // The guard is cleared before the view is notified, so a retry started from
                // commentfailed is accepted.
                isCommonRequst = false;
                mView.showTip(text);
                mView.commentfailed(text);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                isCommonRequst = false;
                if (null != mDataBean) {
                    // The medal records and used-mask list in the response are parsed and passed
                    // to the helper that inserts the new comment.
                    List<MedalResult> medalList = ParseCardData.parseMedalRecord(data.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> nickData =
                            ParseCardData.parserUsedMaskListDataContent(data.optJSONArray("usedMaskList"));
                    // The server cid, defaulting to "", is stored on the mask bean before
                    // commentSuccess hands that bean to the helper that builds the new comment
                    // row.
                    maskBean.setCid(data.optString("cid", ""));
                    commentSuccess(nickData, medalList, data.optString("desc", ""), maskBean);
                }
                // The view is told of success even when mDataBean is null, in which case no row is
                // inserted.
                mView.commentSuccess(data.optString("desc", ""));
                mView.hideProgress();
                // IntegralManager.toast runs after the progress indicator is hidden, on every
                // successful reply.
                IntegralManager.toast();
            }
        });
    }

    /**
     * Bbs获取转发消息
     *
     * @return String
     */
    public String getAdduction() {
        StringBuilder sb = new StringBuilder();
        // positionZ is the view's index for the current floor. The loop below reads the rows above
        // it.
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> mData = mView.getAdapater().getData();
        // Walks upward from the row just above positionZ to index 1, stopping at the first type-1 row.
        // Text from types 2 and 2000 is prepended, so the result keeps top-down order. For
        // example, with positionZ = 5 it reads rows 4, 3, 2, 1 unless a type-1 row ends it sooner. Index 0
        // is never read.
        for (int i = positionZ - 1; i > 0; i--) {
            BasePartDefinition history = mData.get(i);
            if (history.getViewType() == 2 || history.getViewType() == 2000) {
                // Rows of type 2 and 2000 are cast to CardContentBean, and their spannable text
                // becomes the quoted body.
                sb.insert(0, ((CardContentBean) history.data).getSpannable().toString());
            } else if (history.getViewType() == 1) {
                break;
            }
        }
        BaseBean extra = mDataBean.extra;
        // The quote mark is built from the header's floor number, mask name and time, and goes
        // before the collected text. mDataBean.extra must therefore be a CardHeaderBean.
        return CardDataUtil.getAdductionMark(((CardHeaderBean) extra).follor, ((CardHeaderBean) extra).maskName,
                ((CardHeaderBean) extra).cTime)
                + sb.toString();
    }

    @Override
    public void onItemClick(int position) {
        // Dispatch compares the item's display name with the current string resources, so each
        // branch must use the same resource that initStoreyMenu used to build that item.
        String text = mPopupMenuDatas.get(position).getName();
        if (text.equals(ResourceUtils.getString(R.string.str_adduction))) {
            // Guests are sent to login and the quote stops there. A locked card ignores the quote
            // without any message.
            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                return;
            } else if ("1".equals(mDataBean.extra.extra.getIslock())) {
                return;
            }
            CardInfoBean cardInfoBean = mDataBean.extra.extra;
            Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(mView.getContext(), cardInfoBean, getAdduction());
            ((Activity) mView.getContext()).startActivityForResult(intent, 200);

        } else if (text.equals(ResourceUtils.getString(R.string.card_view_author_only))) {
            // 只看楼主
            if ("1".equals(mDataBean.getIsLock())) {
                return;
            }
            // The floor's pid is broadcast as the author filter. The view-all branch below sends
            // an empty pid to clear the filter.
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", mDataBean.extra.pid);
        } else if (text.equals(ResourceUtils.getString(R.string.card_menu_view_all))) {
            // 查看所有
            if ("1".equals(mDataBean.getIsLock())) {
                return;
            }
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
        } else if (text.equals(ResourceUtils.getString(R.string.card_report_abuse))) {
            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                return;
            }
            CardHeaderBean header = mDataBean.extra;
            // The report screen receives the thread id, floor pid, floor number, forum id, the
            // current user's mask and the floor author's mask.
            Intent intent = ActivitySkipUtils.getBBSInformIntent(mView.getContext(), mDataBean.tid, header.pid,
                    header.follor, header.extra.getFid(),
                    NickInfo.getMaskId(), mDataBean.extra.maskId);
            mView.getContext().startActivity(intent);
        } else if (text.equals(ResourceUtils.getString(R.string.card_menu_show_chinese_content))) {
            showChineseContent();

        } else if (text.equals(ResourceUtils.getString(R.string.card_menu_hide_chinese_content))) {
            hideChineseContent();

        } else if (text.equals(ResourceUtils.getString(R.string.card_menu_admin_delete))) {
            // On submit, the reason and remark from the dialog are passed to deleteStrore.
            DeleteDialog.SubmitListener cancelListener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String reason, String remark, String reasonCode) {
                    deleteStrore(reason, remark);
                }
            };
            new DeleteDialog(mView.getContext(), cancelListener).show();
        } else if (text.equals(ResourceUtils.getString(R.string.card_menu_admin_cancel_popular_comments)) ||
                text.equals(ResourceUtils.getString(R.string.card_menu_admin_set_popular_comments))) {
            // The set and cancel labels open the same confirmation. setHotComment chooses the
            // direction from isHot.
            showCommentDialog();
        } else if (text.equals(ResourceUtils.getString(R.string.label_setting))) {
            openMarkManageActivity();
        }
    }

    private void addTranslationDatas() {
        // The translation item appears only when sync_translation is "1". Its label switches
        // between show and hide depending on isShowChinese.
        if ("1".equals(mDataBean.extra.sync_translation)) {
            String menu;
            if (mDataBean.isShowChinese) {
                menu = ResourceUtils.getString(R.string.card_menu_hide_chinese_content);
            } else {
                menu = ResourceUtils.getString(R.string.card_menu_show_chinese_content);
            }
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_translate_tip, menu));
        }
    }

    private void addCommentDatas() {

        if (!mDataBean.isComment) {// 评论详情页面不显示查看楼主
            String text;
            // The label depends on whether the view is in author-only mode. The icon depends only
            // on the lock state.
            if (mView.isViewOnlyAuthor()) {
                text = ResourceUtils.getString(R.string.card_menu_view_all);
            } else {
                text = ResourceUtils.getString(R.string.card_view_author_only);
            }

            int resId;
            // On a locked card the item stays in the menu with a disabled icon, and the click
            // handler checks the lock again before acting.
            if ("1".equals(mDataBean.getIsLock())) {
                resId = R.drawable.icon_card_menu_view_author_disable;
            } else {
                resId = R.drawable.icon_card_menu_view_author;
            }

            mPopupMenuDatas.add(new CardMenuItem(resId, text));
        }
    }

    private void initStoreyMenu() {
        // The list is cleared first so that rebuilding it before each popup does not duplicate
        // entries.
        mPopupMenuDatas.clear();
        int quoteImg;
        if ("1".equals(mDataBean.getIsLock())) {
            quoteImg = R.drawable.icon_card_menu_quote_disable;
        } else {
            quoteImg = R.drawable.icon_card_menu_quote;
        }
        // Quote is always added, and always at index 0. For a non-admin viewer of someone else's
        // unlocked floor with no translation, the menu is quote, author-only, report.
        mPopupMenuDatas.add(new CardMenuItem(quoteImg, ResourceUtils.getString(R.string.str_adduction)));
        addTranslationDatas();
        addCommentDatas();
        // Report is shown to admins whose admin switch is on, or to any user whose current mask
        // differs from the floor author's. An ordinary user therefore never sees report on their
        // own floor.
        if ((UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch())
                || !NickInfo.getMaskId().equals(mDataBean.getMaskId())) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_report,
                    ResourceUtils.getString(R.string.card_report_abuse)));
        }


        // The delete and hot-comment items are left out when the header is in comment-detail mode.
        if (!mDataBean.extra.isCommentDetail) {
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_public_delete_default,
                        ResourceUtils.getString(R.string.card_menu_admin_delete)));
            }
            if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                // A card with nohot "1" never offers the hot-comment toggle. Otherwise the label
                // follows isHot.
                if (!"1".equals(mDataBean.extra.extra.getNohot())) {
                    String menu;
                    if (mDataBean.isHot) {
                        menu = ResourceUtils.getString(R.string.card_menu_admin_cancel_popular_comments);
                    } else {
                        menu = ResourceUtils.getString(R.string.card_menu_admin_set_popular_comments);
                    }

                    mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_comment_hot_white, menu));
                }
            }
        }
        // Label settings appear only for forum-source threads, and only for admins whose admin
        // switch is on.
        if (ThreadSource.FORUM.match(mDataBean.topicType)
                && UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_comment_set_label_white,
                    ResourceUtils.getString(R.string.label_setting)));
        }
    }

    /**
     * 打开标签管理页面
     */
    private void openMarkManageActivity() {
        Context context = mView.getContext();
        String tid = mDataBean.tid;
        // The entrance is "group" when the bean has a non-empty gid, and "forum" otherwise.
        String entrance = TextUtils.isEmpty(mDataBean.getGid()) ? "forum" : "group";
        String pid = mDataBean.getPid();
        Intent mMarkManageIntent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        mMarkManageIntent.putExtra("extra_source", entrance);
        mMarkManageIntent.putExtra("extra_tid", tid);
        mMarkManageIntent.putExtra("extra_pid", pid);
        // The cid is passed as "" because this action targets the whole floor, not a single
        // comment.
        mMarkManageIntent.putExtra("extra_cid", "");
        context.startActivity(mMarkManageIntent);
    }

    private boolean isTranslateType(int type) {
        // These are the view types that deleteTranslate removes. Every other type is left in
        // place.
        return type == 17 || type == 16;
    }

    private void hideChineseContent() {
        int positionZ = mView.getPositionZ();
        // A negative positionZ means no floor has been located, so nothing is removed and the flag
        // stays unchanged.
        if (positionZ < 0) {
            return;
        }
        // The cached block size sets how many rows are removed. This includes the translate-handle
        // row added at index 0 of the block.
        int chineseSize = mChineseList.size();
        // Removes the chineseSize rows directly above positionZ, going from high to low index so the lower
        // indices stay valid. For example, positionZ = 8 and size 3 removes 7, 6, 5.
        for (int i = positionZ - 1; i >= positionZ - chineseSize; i--) {
            if (i > 0) {// 0位置是楼层
                mView.getAdapater().getData().remove(i);
            }
        }
        // The flag is cleared here, so the next menu rebuild offers "show" again. The cached rows
        // are kept for reuse.
        mDataBean.isShowChinese = false;
        // 删除评论部分
        deleteTranslate(positionZ - chineseSize);
        // One notify is enough, after both the floor rows and the comment translation rows have
        // been removed.
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * Scans forward from start until the next floor header or the end of the list. When a
     * translation row is removed, i does not advance because the next row shifts into place, and
     * removeSize lowers the bound. For example, start 5 over types 6, 16, 17, 6, 1 removes two
     * rows and stops at the header.
     */
    private void deleteTranslate(int start) {
        int size = mView.getAdapater().getData().size();
        int removeSize = 0;
        int i = start;
        while (i < size - removeSize) {
            BasePartDefinition history = mView.getAdapater().getData().get(i);
            int type = history.getViewType();
            if (1 == type) { // 下一楼成了
                break;
            } else if (isTranslateType(type)) {
                mView.getAdapater().getData().remove(i);
                removeSize++;
            } else {
                i++;
            }
        }
    }

    @Override
    public void praiseHandle(String tid, String pid, String likeStatus, final boolean isbbs) {
        // A plain like sends "" as the pk argument. The likeStatus returned by the server decides
        // the new state.
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, "", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String text) {
                super.onErrorResponse(code, text);
                mView.showTip(text);
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                String status = data.optString("likeStatus");
                CardHeaderBean header = mDataBean.extra;
                // Only the change from "0" to a "1" status counts as a new like. Every other
                // combination is treated as unliking. For example, tipscount "12" becomes "13" on
                // a like and "11" on an unlike.
                if ("0".equals(header.istips) && "1".equals(status)) {
                    header.istips = "1";
                    header.tipscount =
                            "" + (CardDataUtil.stringToInteger(header.tipscount) + 1);
                    mView.praiseSuccess();
                    // A plain like reports isBbs 0 and pk 0, while the PK path in onRespSuccess
                    // reports isBbs 1.
                    sendBroadCast("1", 0, 0);
                } else {
                    header.istips = "0";
                    header.tipscount =
                            "" + (CardDataUtil.stringToInteger(header.tipscount) - 1);
                    mView.cancelPraiseSuccess();
                    sendBroadCast("0", 0, 0);
                }

            }
        });
    }

    private void sendBroadCast(String istips, int isBbs, int pk) {
        // The broadcast goes out only when the bean reports isComment. Note that isBbs is sent
        // under the "pk" key and the pk value under "yesOrNo".
        if (mDataBean.getIsComment()) {
            Intent data = new Intent();
            data.putExtra("pid", mDataBean.getPid());
            data.putExtra("istips", istips);
            data.putExtra("pk", isBbs);
            data.putExtra("yesOrNo", pk);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(data);
        }
    }

    private void showChineseContent() {
        // With a cached translation, the cached rows and cached comment translations are
        // reinserted at positionZ without another request.
        if (mChineseList != null) {
            // Cached rows go back in at the current positionZ, and the comment translations are
            // replayed against that same index.
            int positionZ = mView.getPositionZ();
            mView.getAdapater().getData().addAll(positionZ, mChineseList);
            if (commentArray != null) {
                try {
                    parseTranslateComment(commentArray, positionZ);
                } catch (JSONException e) {
                    Logger2.debug("---Exception---" + e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            // The flag is set after the notify. No request runs on this path, so no progress
            // indicator is shown.
            mDataBean.isShowChinese = true;
            return;
        }
        // With no cache, the translation is requested for this floor, with "" and type "2" as the
        // fixed arguments.
        mView.showProgress();
        CardRequest.reqForumTranslate(ThreadUtils.getContext(), mDataBean.tid, mDataBean.extra.pid,
                "", "2", new
                HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, String text) {
                        super.onErrorResponse(code, text);
                        mView.hideProgress();
                        mView.showTip(text);
                    }

                    @Override
                    public void onResponseClass(JSONObject data) {
                        super.onResponseClass(data);
                        mView.hideProgress();
                        JSONObject result = data.optJSONObject("result");
                        // A response without "result" only hides the progress indicator. The list
                        // and isShowChinese stay unchanged.
                        if (result == null) {
                            return;
                        }
                        String content = result.optString("content", "");
                        // parseTranslateContent inserts the floor translation and returns positionZ.
                        // Comment translations must be inserted after it, because their search
                        // skips past that block.
                        int positionZ = parseTranslateContent(content);
                        // The comment array is cached even when it is null, which turns off
                        // replaying comment translations later.
                        commentArray = result.optJSONArray("comment");
                        if (commentArray != null) {
                            try {
                                parseTranslateComment(commentArray, positionZ);
                            } catch (JSONException e) {
                                Logger2.debug("---Exception---" + e.getMessage());
                            }
                        }
                        mDataBean.isShowChinese = true;
                        mView.getAdapater().notifyDataSetChanged();
                    }
                });
    }

    /**
     * 获取翻译评论内容后，插入显示
     * <p>CardTranslatePariDefinition中type【2:楼层中文2;3:评论中文】</p>
     *
     * @param commentArray commentArray
     * @param position     position
     * @throws JSONException JSONException
     */
    private void parseTranslateComment(JSONArray commentArray, int position) throws JSONException {
        int length = commentArray.length();
        // An empty array returns early. Each element must be a JSONObject, otherwise the cast
        // below throws.
        if (length <= 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            JSONObject commentJS = (JSONObject) commentArray.get(i);
            // A missing cid or content defaults to "". Each comment is searched for separately,
            // within the current floor.
            insertTranslateContent(position, commentJS.optString("cid", ""), commentJS.optString("content", ""));
        }
    }

    private void insertTranslateContent(int position, String cid, String content) {
        // The size is read once. That is enough because rows are inserted only immediately before
        // returning.
        int size = mView.getAdapater().getData().size();
        List<BasePartDefinition> mData = mView.getAdapater().getData();
        // The search starts past the inserted translation block plus one row. For example, positionZ = 4
        // with 3 translated rows scans from index 8. A type-1 row means the next floor, so the
        // search stops there.
        for (int i = position + 1 + mChineseList.size(); i < size; i++) {
            BasePartDefinition history = mData.get(i);
            if (history.getViewType() == 1) { // 下一楼成了
                break;
            } else if (6 == history.getViewType()) {
                CommentPartDefinition definition = (CommentPartDefinition) history;
                if (cid.equals(definition.data.getCid())) {
                    CommentTranslateBean comment = new CommentTranslateBean();
                    comment.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    comment.pkYesOrNo = mDataBean.pkYesOrNo;
                    comment.cnContent = content;
                    CardTranslateHandleBean data = getCardTranslateHandleBean(
                            definition.data.getEnContent(), content, "3", cid);
                    // A translate-handle row of type "3" goes directly below the matched comment,
                    // and the translated comment goes below that.
                    mData.add(i + 1, new CardTranslatePariDefinition(data));
                    mData.add(i + 2, new CommentTranslatePartdefinition(comment));
                    return;
                }
            } else if (193 == history.getViewType()) {
                CardCommentPartDefinition definition = (CardCommentPartDefinition) history;
                if (cid.equals(definition.data.getCid())) {
                    CommentTranslateBean comment = new CommentTranslateBean();
                    comment.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    comment.pkYesOrNo = mDataBean.pkYesOrNo;
                    comment.cnContent = content;
                    CardTranslateHandleBean data = getCardTranslateHandleBean(
                            definition.data.getEnContent(), content, "3", cid);
                    mData.add(i + 1, new CardTranslatePariDefinition(data));
                    mData.add(i + 2, new CommentTranslatePartdefinition(comment));
                    return;
                }
            } else if (194 == history.getViewType()) {
                CommentDetailPartDefinition definition = (CommentDetailPartDefinition) history;
                if (cid.equals(definition.data.getCid())) {
                    CommentTranslateBean comment = new CommentTranslateBean();
                    comment.cnContent = content;
                    comment.pkYesOrNo = mDataBean.pkYesOrNo;
                    comment.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean data = getCardTranslateHandleBean(
                            definition.data.getEnContent(), content, "3", cid);
                    mData.add(i + 1, new CardTranslatePariDefinition(data));
                    mData.add(i + 2, new CommentTranslatePartdefinition(comment));
                    return;
                }
            }
        }
    }

    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String content, String type, String
            cid) {
        // Every bean takes the thread id and the floor pid from this floor. Per the Javadoc above,
        // type "2" means floor content and "3" means a comment, and floor beans use an empty cid.
        CardTranslateHandleBean data = new CardTranslateHandleBean();
        data.tid = mDataBean.tid;
        data.pid = mDataBean.extra.pid;
        data.cnContent = content;
        data.enContent = enContent;
        data.cid = cid;
        data.type = type;
        return data;
    }

    /**
     * 获取翻译内容数据后展示
     *
     * @param content content
     * @return int
     */
    private int parseTranslateContent(String content) {
        // The flag is set before parsing, so it is already true even if later steps fail.
        mDataBean.isShowChinese = true;
        // 保存解析的数据
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        // The parse flags mark the content as a translation and not the host's, in a forum-source
        // thread of normal topic type.
        bundle.putBoolean("isHost", false);
        bundle.putBoolean("isTranslage", true);
        bundle.putString("tid", mDataBean.tid);
        bundle.putString("sync_type", ThreadSource.FORUM.value);
        bundle.putString("topic_type", ThreadType.NORMAL.value);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(),
                (BaseCardBean) mDataBean.extra, null, bundle);
        CardTranslateHandleBean data = getCardTranslateHandleBean(mDataBean.extra.content,
                content, "2", "");
        // The handle row at index 0 is counted in the cached size. For example, three parsed rows
        // give a block of four.
        mChineseList.add(0, new CardTranslatePariDefinition(data));
        int positionZ = mView.getPositionZ();
        // The whole block is inserted before the row at positionZ. The caller then uses that same
        // index to place the comment translations.
        mView.getAdapater().getData().addAll(positionZ, mChineseList);
        return positionZ;
    }

    private void requestPraisPk(String tid, String pid, String istips, final boolean isbbs) {
        // The stored pk field is sent as the fourth argument, unlike the plain like, which sends
        // "".
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, pk, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String text) {
                super.onErrorResponse(code, text);
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                onRespSuccess(data);
            }
        });
    }

    private void onRespSuccess(JSONObject data) {
        String status = data.optString("likeStatus");
        CardHeaderBean header = mDataBean.extra;
        // With pk "1" the yes-side count changes and istips becomes "1". The base count is read
        // from mDataBean's getter but written to the header. For example, a getPkTipsYes of "5"
        // gives 6 on a vote.
        if ("1".equals(pk)) {
            if (header.istips.equals("0") && "1".equals(status)) {
                header.istips = "1";
                header.pkTipsYes = CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) + 1;
                mView.praiseSuccessPk("1");
                sendBroadCast("1", 1, 1);
            } else {
                header.pkTipsYes = CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) - 1;
                header.istips = "0";
                mView.cancelPraisePkSuccess("1");
                sendBroadCast("0", 1, 1);
            }
        } else if ("2".equals(pk)) {
            // With pk "2" a vote sets istips to "2" and updates the no-side count. An unvote
            // resets istips to "0".
            if (header.istips.equals("0") && "1".equals(status)) {
                header.istips = "2";
                header.pkTipsNO = CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) + 1;
                mView.praiseSuccessPk("2");
                sendBroadCast("2", 1, 2);
            } else {
                header.istips = "0";
                header.pkTipsNO = CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) - 1;
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0", 1, 2);
            }
        } else {
            // Any other pk value behaves like the plain like, except that the broadcast reports
            // isBbs 1.
            if (header.istips.equals("0") && "1".equals(status)) {
                header.istips = "1";
                header.tipscount = "" + (CardDataUtil.stringToInteger(header.tipscount) + 1);
                mView.praiseSuccess();
                sendBroadCast("1", 1, 0);
            } else {
                header.istips = "0";
                header.tipscount = "" + (CardDataUtil.stringToInteger(header.tipscount) - 1);
                mView.cancelPraiseSuccess();
                sendBroadCast("0", 1, 0);
            }
        }
    }

    /**
     * 评论成功
     *
     * @param nickData nickData
     * @param list     list
     * @param desc     desc
     * @param bean     bean
     */
    private void commentSuccess(List<NickexposureBean.NickData> nickData, List<MedalResult> list, String desc, Nick
            bean) {
        // The helper inserts the new comment rows into the adapter data near the comment position
        // and returns the index to scroll to after the notify.
        int position = mCardStoreyHandleHelper.commentSuccess(mView.getContext(), nickData, list,
                mView.getAdapater().getData(), mView.getCommentPosition(), mDataBean, bean, desc);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(position);
    }

    private void showCommentDialog() {
        int content;
        // The confirmation text matches the action: a cancel prompt when the floor is already hot,
        // otherwise a set prompt.
        if (mDataBean.isHot) {
            content = R.string.card_menu_admin_cancel_popular_comments_dialog;
        } else {
            content = R.string.card_menu_admin_set_popular_comments_dialog;
        }

        QueryDialog.Companion.show(mView.getContext(), content, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                setHotComment();
            }
        });
    }

    private void setHotComment() {
        mView.showProgress();
        String isHot;
        // The request sends the opposite of the current isHot, so the same menu item toggles the
        // state.
        if (mDataBean.isHot) {
            isHot = "0";
        } else {
            isHot = "1";
        }
        ManagerRequest.requestSetHotComment(
                mView.getContext(), mDataBean.getPid(), isHot,
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, String text) {
                        super.onErrorResponse(code, text);
                    }

                    @Override
                    public void onRequestAfter() {
                        // onRequestAfter hides the progress indicator on both success and error.
                        super.onRequestAfter();
                        mView.hideProgress();
                    }

                    @Override
                    public void onResponseClass(JSONObject data) {
                        super.onResponseClass(data);
                        // On success only a broadcast is sent. Neither isHot nor the list is
                        // changed here.
                        Broadcast.VIEW_SET_HOT_COMMENT.send();
                    }
                });
    }

    /**
     * 删除楼层
     *
     * @param reason       reason
     * @param remark remark
     */
    private void deleteStrore(String reason, String remark) {
        mView.showProgress();
        String pid = mDataBean.getPid();
        // The floor's pid is deleted with the fixed arguments "setUp", 0 and "", together with the
        // reason and remark from the dialog.
        ManagerRequest.requestManagerDeletePid(mView.getContext(), pid, "setUp", 0, "",
                reason, remark, new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, String text) {
                        super.onErrorResponse(code, text);
                        mView.showTip(text);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        mView.hideProgress();
                    }

                    @Override
                    public void onResponseClass(JSONObject data) {
                        super.onResponseClass(data);
                        //删除评论本地评论数据处理
                        CardInfoBean extra = mDataBean.extra.extra;
                        // The card's reply count drops by this floor's own replies plus the floor
                        // itself. For example, 40 minus 5 minus 1 gives 34. A non-numeric count
                        // makes parseInt throw.
                        extra.setReplycount(String.valueOf(Integer.parseInt(
                                extra.getReplycount()) - mDataBean.getReplyCount() - 1));
                        // Local rows are removed only after the count update, and only on a
                        // successful response.
                        deleteLocalStoreData();
                        mView.showTip(ResourceUtils.getString(R.string.card_menu_admin_delete_success));
                    }
                });
    }

    /**
     * 删除本地数据
     */
    private void deleteLocalStoreData() {
        // The rows above positionZ are removed first, then the rows from the floor's old header
        // index downward, and the adapter is notified once at the end.
        List<BasePartDefinition> mData = mView.getAdapater().getData();
        int i;
        // Removes rows upward from positionZ - 1 through the floor's type-1 header, inclusive. Afterwards
        // i is the header's old index, where the rows below now sit. If no type-1 row is found, i
        // ends at 0.
        for (i = mView.getPositionZ() - 1; i > 0; i--) {
            BasePartDefinition history = mData.get(i);
            int type = history.getViewType();
            mData.remove(i);
            if (1 == type) {
                break;
            }
        }
        int size = mData.size();
        // Starting from the old header index, rows are removed until a type-11 row or the next
        // floor header. count lowers the bound as the list shrinks. At a type-11 row, a type-11
        // row directly above it is removed too.
        for (int count = 0; i < size - count; count++) {
            BasePartDefinition history = mData.get(i);
            int type = history.getViewType();
            if (11 == type) {
                if (mData.get(i - 1).getViewType() == 11) {
                    mData.remove(i - 1);
                }
                break;
            } else if (1 == type) {//下一楼成了
                break;
            } else {
                mData.remove(i);
            }
        }
        // If removal reached the end of the list, the last remaining row is also removed unless
        // its type is 3.
        if (i == mData.size()) {
            if (mData.get(i - 1).getViewType() != 3) {
                mData.remove(i - 1);
            }
        }
        mView.getAdapater().notifyDataSetChanged();
    }
}
