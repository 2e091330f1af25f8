/*
 * Runs the floor actions of a circle PK post card: it builds the floor's popup menu, reacts to
 * menu picks, and sends comments, likes, admin deletion and translation requests. Every list
 * change goes through the view adapter's data list, found relative to mView.getPositionZ() and
 * bounded by rows of view type 1, and each change ends with notifyDataSetChanged. State is shared
 * across calls: the first translation response is cached in mChineseList and commentArray for
 * later show and hide toggles, mDataBean.isShowChinese picks the menu label, and pk holds the side
 * set by praiseHandlePk, which the like request and onRespSuccess both read.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard;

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
import framework.base.core.util.StringUtils;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;

/**
 * 圈子PK帖楼层操作
 */
public class CirclePKStoreyHandlePresenter implements StoreyHandleContract.Presenter,
        StoreyHandlePopup.OnItemClickListener {

    /**
     * Null until the first translation response arrives. After that it holds the parsed translated
     * rows, with a CardTranslatePariDefinition header at index 0, and its size includes that
     * header. showChineseContent reinserts it and hideChineseContent uses its size.
     */
    private List<BasePartDefinition> mChineseList; // 中文内容列表
    /**
     * The card's data, and the source of tid, pid and the header bean extra. The like, comment and
     * delete callbacks change its counters in place.
     */
    private final CardFooterBean mDataBean;
    private StoreyHandleContract.View mView;
    private List<ICardMenuItem> mPopupMenuDatas; // 菜单数据列表
    /**
     * Comment translations from the last translation response. They are applied again when cached
     * Chinese content is shown, so comments get their translated rows back without a new request.
     */
    private JSONArray commentArray;
    /**
     * Single-flight guard for commentHandle. It is set before the request is sent and cleared in
     * both the error and the success callback.
     */
    private boolean isCommonRequst;
    private CardStoreyHandleHelper mCardStoreyHandleHelper;
    // 改变点赞条件
    private String pk;

    /**
     * Registers itself with the view and builds the menu at once, so canShowStoreyMenu has an
     * answer before the menu is first shown.
     */
    public CirclePKStoreyHandlePresenter(StoreyHandleContract.View view, CardFooterBean dataBean) {
        this.mView = view;
        this.mDataBean = dataBean;
        view.setPresenter(this);
        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
        initStoreyMenu();
    }

    /**
     * 初始化帖子菜单按钮
     */
    private void initStoreyMenu() {
        mPopupMenuDatas.clear();
        // The translation item is added only when sync_translation is "1". Its label follows
        // isShowChinese as it stands when the menu is built, and the menu is rebuilt each time it
        // is shown.
        if ("1".equals(mDataBean.extra.sync_translation)) {
            CardMenuItem translateItem;
            if (mDataBean.isShowChinese) {
                translateItem = new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtils
                        .getString(R.string.card_menu_hide_chinese_content));
            } else {
                translateItem = new CardMenuItem(R.drawable.icon_card_menu_translate_tip, ResourceUtils
                        .getString(R.string.card_menu_show_chinese_content));
            }
            mPopupMenuDatas.add(translateItem);
        }
        // The report item is added for an admin with the admin switch on, or for anyone whose
        // current mask id differs from the floor's. The floor's own author therefore sees it only
        // as a switched-on admin.
        if ((UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) || !NickInfo.getMaskId().equals(mDataBean
                .getMaskId())) {
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_report,
                    ResourceUtils.getString(R.string.card_report_abuse)));
        }
    }


    /**
     * setView.
     */
    @Override
    public void setView(BaseView view) {
        // The view must be a StoreyHandleContract.View, or the cast throws ClassCastException.
        this.mView = (StoreyHandleContract.View) view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 显示楼层菜单
     */
    @Override
    public void showStoreyMenu(View showAsView) {
        initStoreyMenu();
        StoreyHandlePopup.show(showAsView, mPopupMenuDatas, this);
    }

    /**
     * 判断是否可以显示楼层菜单
     */
    @Override
    public boolean canShowStoreyMenu() {
        // Returns false when initStoreyMenu added nothing. For example, the author's own floor
        // without sync translation, viewed by a non-admin, gets an empty menu.
        return mPopupMenuDatas.size() > 0;
    }

    @Override
    public void translateClick() {
    }

    @Override
    public void deleteFloorBuilding(String code, String reason) {
    }

    /**
     * 菜单 item 点击.
     */
    @Override
    public void onItemClick(int position) {
        // Menu items carry only an icon and a label, so the pick is routed by comparing the label
        // with resource strings. initStoreyMenu adds only the translate and report items, so the
        // other branches run only for labels that are in mPopupMenuDatas.
        String name = mPopupMenuDatas.get(position).getName();
        if (name.equals(ResourceUtils.getString(R.string.str_adduction))) {
            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                return;
            }

            // 锁楼之帖不能回复
            if ("1".equals(mDataBean.extra.extra.getIslock())) {
                ToastUtils.showToast(R.string.card_lock_cant_reply);
                return;
            }

            CardInfoBean infoBean = mDataBean.extra.extra;
            // 跳转到回帖页面, 并引用本楼内容
            Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(mView.getContext(),
                    mDataBean.tid, infoBean.getTitle(), infoBean.getFid(), infoBean.getTclass(),
                    false, getAdduction());
            ((Activity) mView.getContext()).startActivityForResult(intent, 200);
        } else if (name.equals(ResourceUtils.getString(R.string.card_menu_view_post))) {
            // Broadcasts this floor's pid so listeners can filter the thread to it.
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", mDataBean.extra.pid);
        } else if (name.equals(ResourceUtils.getString(R.string.card_menu_view_all))) {

            // The same broadcast with an empty pid, which the view-all label uses to clear the
            // filter.
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
        } else if (name.equals(ResourceUtils.getString(R.string.card_report_abuse))) { // 举报

            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                return;
            }

            // Passes the thread id, floor pid, floor number, forum id, the reporter's current mask
            // id and the floor author's mask id.
            Intent intent = ActivitySkipUtils.getBBSInformIntent(mView.getContext(), mDataBean.tid,
                    mDataBean.extra.pid,
                    mDataBean.extra.follor, mDataBean.extra
                            .extra.getFid(),
                    NickInfo.getMaskId(), mDataBean.extra.maskId);
            mView.getContext().startActivity(intent);
        } else if (name.equals(ResourceUtils.getString(R.string.card_menu_show_chinese_content))) { // 显示中文
            showChineseContent();
        } else if (name.equals(ResourceUtils.getString(R.string.card_menu_hide_chinese_content))) { // 隐藏中文
            hideChineseContent();
        } else if (name.equals(ResourceUtils.getString(R.string.card_menu_admin_delete))) {
            // The dialog also supplies punishType, but only the reason code and reason text go on
            // to the delete request.
            DeleteDialog.SubmitListener deleteListener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String reasonCode,String reason,String punishType) {
                    deleteStrore(reasonCode,reason);
                }
            };
            DeleteDialog dialog = new DeleteDialog(mView.getContext(), deleteListener);
            dialog.show();

        } else if (name.equals(ResourceUtils.getString(R.string.label_setting))) {
            openMarkManageActivity();
        }
    }

    /**
     * 设置 标签管理页面消息
     */
    private void openMarkManageActivity() {
        Context context = mView.getContext();
        String tid = mDataBean.tid;
        // An empty or null gid marks the card as a forum card; otherwise it is a group card.
        // extra_cid is empty because the target is a floor, not a comment.
        String source = TextUtils.isEmpty(mDataBean.getGid()) ? "forum" : "group";
        String pid = mDataBean.getPid();
        Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.Public.MARK_MANAGE_ACTIVITY);
        intent.putExtra("extra_source", source);
        intent.putExtra("extra_pid", pid);
        intent.putExtra("extra_tid", tid);
        intent.putExtra("extra_cid", "");
        context.startActivity(intent);
    }

    /**
     * 管理员删除楼层
     */
    private void deleteStrore(String reasonCode,String reason) {
        // The progress shown here is hidden only in onRequestAfter.
        mView.showProgress();
        // Sends the floor pid with the fixed values "setUp", 0 and "", plus the code and reason
        // chosen in the dialog.
        ManagerRequest.requestManagerDeletePid(mView.getContext(), mDataBean.getPid(), "setUp", 0, "", reasonCode,reason,
                new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int errorCode, String errorMessage) {
                super.onErrorResponse(errorCode, errorMessage);
                mView.showTip(errorMessage);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                // replycount is stored as a string and must hold a decimal integer for parseInt;
                // "12" becomes "11". The local rows are removed only after this count is updated.
                mDataBean.extra.extra.setReplycount(String.valueOf(Integer.parseInt(
                        mDataBean.extra.extra.getReplycount()) - 1));
                deleteLocalStoreData();
                mView.showTip(ResourceUtils.getString(R.string.card_menu_admin_delete_success));
            }
        });
    }

    /**
     * 删除本地楼层的数据
     */
    private void deleteLocalStoreData() {
        // Removes this floor's rows in two passes around the index where the backward pass stops.
        // With type-1 rows at 1 and 4 and positionZ 4, the first loop removes rows 3, 2 and 1 and
        // stops at i = 1. The second loop then meets the former row 4 at once and removes nothing.
        List<BasePartDefinition> datasource = mView.getAdapater().getData();
        int i;
        // 向前删除直到遇到楼层 footer(viewType 1)
        for (i = mView.getPositionZ() - 1; i > 0; i--) {
            BasePartDefinition partDefinition = datasource.get(i);
            int viewType = partDefinition.getViewType();
            datasource.remove(i);
            if (1 == viewType) {
                break;
            }
        }
        int size = datasource.size();
        // 再从该位置向后删除, 直到下一个楼层 footer
        for (int removed = 0; i < size - removed; removed++) {
            BasePartDefinition partDefinition = datasource.get(i);
            int viewType = partDefinition.getViewType();
            if (1 == viewType) {
                break;
            }
            datasource.remove(i);
        }
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * 显示中文内容
     */
    private void showChineseContent() {
        // Cached path: the translated rows are put back at the current positionZ with no network
        // call.
        if (mChineseList != null) {
            int pz = mView.getPositionZ();
            // addAll shifts the row at pz and every later row right by mChineseList.size().
            // parseTranslateComment relies on that offset.
            mView.getAdapater().getData().addAll(pz, mChineseList);
            if (commentArray != null) {
                try {
                    parseTranslateComment(commentArray, pz);
                } catch (JSONException e) {
                    Logger2.debug("---Exception------" + e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            mDataBean.isShowChinese = true;
        } else { // 请求翻译服务器
            mView.showProgress();
            // The translate request is sent with an empty argument and "2". A failure leaves
            // mChineseList null, so the next pick tries the request again.
            CardRequest.reqForumTranslate(ThreadUtils.getContext(), mDataBean.tid, mDataBean.extra.pid,
                    "", "2", new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject response) {
                    super.onResponseClass(response);
                    mView.hideProgress();
                    JSONObject result = response.optJSONObject("result");
                    // With no result object the progress is already hidden and nothing is
                    // inserted. The cache stays null and isShowChinese is left unchanged.
                    if (result == null) {
                        return;
                    }
                    String content = result.optString("content", "");
                    // The returned index is where the translated block starts. The comment
                    // insertion uses it as its anchor.
                    int positionZ = parseTranslateContent(content);
                    // 翻译评论
                    commentArray = result.optJSONArray("comment");
                    if (commentArray != null) {
                        try {
                            parseTranslateComment(commentArray, positionZ);
                        } catch (JSONException e) {
                            Logger2.debug("Exception: " + e.getMessage());
                        }
                    }
                    mDataBean.isShowChinese = true;
                    mView.getAdapater().notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(int errorCode, String errorMsg) {
                    super.onErrorResponse(errorCode, errorMsg);
                    mView.hideProgress();
                    mView.showTip(errorMsg);
                }
            });
        }
    }

    // 解析翻译中文内容
    private int parseTranslateContent(String content) {
        // Sets the flag before parsing; the response callback sets it again after the comments are
        // inserted.
        mDataBean.isShowChinese = true; // 设置为显示中文
        // 解析字符串
        Bundle bundle = new Bundle();
        bundle.putString("tid", mDataBean.tid);
        bundle.putBoolean("isHost", false);
        bundle.putBoolean("isTranslage", true);
        bundle.putString("content", content);
        bundle.putString("sync_type", ThreadSource.GROUP.value);
        bundle.putString("topic_type", ThreadType.DEBATE.value);
        // The bundle marks the content as a translated, non-host group debate body. The parsed
        // list replaces any earlier cache.
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra, null,
                bundle);
        // 同步原文 中文显示
        CardTranslateHandleBean translateHandleBean = getCardTranslateHandleBean(mDataBean
                .extra.content, content, "2", "");
        // The header row at index 0 holds both the original and the translated body. Because it is
        // part of mChineseList, it counts in every size used later.
        mChineseList.add(0, new CardTranslatePariDefinition(translateHandleBean));
        int positionZ = mView.getPositionZ();
        // The rows are inserted at the current positionZ, which is also the value returned.
        mView.getAdapater().getData().addAll(positionZ, mChineseList);
        return positionZ;
    }

    /**
     * 解析翻译后的评论内容.
     */
    private void parseTranslateComment(JSONArray comment, int positionZ) throws JSONException {
        int length = comment.length();
        // An empty comment array inserts nothing.
        if (length <= 0) {
            return;
        }
        for (int i = 0; i < length; i++) {
            // Each element is cast to JSONObject. A missing cid or content becomes "".
            JSONObject commentJson = (JSONObject) comment.get(i);
            String cid = commentJson.optString("cid", "");
            String cnContent = commentJson.optString("content", "");
            // Each comment is inserted separately, and insertTranslateContent reads the list size
            // again each time, so earlier insertions are included.
            insertTranslateContent(positionZ, cid, cnContent);
        }
    }

    // 插入翻译后的同步评论显示
    private void insertTranslateContent(int positionZ, String cid, String cnContent) {
        List<BasePartDefinition> data = mView.getAdapater().getData();
        int size = data.size();
        // blockEnd is the first index after the translated block. With positionZ 5 and 3 cached
        // rows, rows 5 to 7 are translated, blockEnd is 8, and scanning starts at row 9.
        int blockEnd = positionZ + mChineseList.size();

        // The scan stops at the next type-1 row. Only rows of view type 6, 193 or 194 are checked
        // for a matching cid.
        for (int i = blockEnd + 1; i < size; i++) {
            BasePartDefinition definition = data.get(i);
            // 1: 楼层 footer
            if (definition.getViewType() == 1) {
                break;
            }
            if (definition.getViewType() == 6) {
                CommentPartDefinition commentPartDefinition = (CommentPartDefinition) definition;
                // 小图评论
                if (commentPartDefinition.data.getCid().equals(cid)) {
                    // 添加评论翻译显示内容块
                    CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                    commentTranslateBean.cnContent = cnContent;
                    commentTranslateBean.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl
                            (mView.getContext(), cnContent);
                    // 添加同步评论显示 未翻译
                    CardTranslateHandleBean commentTranslateHandleBean = getCardTranslateHandleBean
                            (commentPartDefinition.data.getEnContent(),
                            cnContent, "3", cid);
                    // The translation header row goes right after the matched comment and the
                    // translated comment after that, so the pair reads below the original.
                    data.add(i + 1, new CardTranslatePariDefinition(commentTranslateHandleBean));
                    data.add(i + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                    // Only the first row with this cid gets rows inserted, and the scan ends
                    // there.
                    return;
                }
            }
            // Same insertion as the type-6 branch, for a comment row backed by
            // CardCommentPartDefinition.
            if (definition.getViewType() == 193) {
                CardCommentPartDefinition commentPartDefinition = (CardCommentPartDefinition) definition;
                // 大图评论
                if (commentPartDefinition.data.getCid().equals(cid)) {
                    // 添加评论翻译显示内容块
                    CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                    commentTranslateBean.cnContent = cnContent;
                    commentTranslateBean.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl
                            (mView.getContext(), cnContent);
                    // 添加同步评论显示 未翻译
                    CardTranslateHandleBean commentTranslateHandleBean = getCardTranslateHandleBean
                            (commentPartDefinition.data.getEnContent(),
                                    cnContent, "3", cid);
                    data.add(i + 1, new CardTranslatePariDefinition(commentTranslateHandleBean));
                    data.add(i + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                    return;
                }
            }
            // Same insertion again, for a comment row backed by CommentDetailPartDefinition.
            if (definition.getViewType() == 194) {
                CommentDetailPartDefinition commentPartDefinition = (CommentDetailPartDefinition) definition;
                // 评论详情
                if (commentPartDefinition.data.getCid().equals(cid)) {
                    // 添加评论翻译显示内容块
                    CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                    commentTranslateBean.pkYesOrNo = mDataBean.pkYesOrNo;
                    commentTranslateBean.cnContent = cnContent;
                    commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl
                            (mView.getContext(), cnContent);
                    // 添加同步评论内容显示情况
                    CardTranslateHandleBean commentTranslateHandleBean = getCardTranslateHandleBean
                            (commentPartDefinition.data.getEnContent(),
                                    cnContent, "3", cid);
                    data.add(i + 1, new CardTranslatePariDefinition(commentTranslateHandleBean));
                    data.add(i + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                    return;
                }
            }
        }
    }

    // 隐藏中文内容
    private void hideChineseContent() {
        // mChineseList must be non-null here. It is filled only after a successful translation
        // response.
        int size = mChineseList.size();
        int positionZ = mView.getPositionZ();
        if (positionZ < 0) {
            return;
        }
        // Removes exactly size rows ending just before positionZ, never touching index 0. With
        // positionZ 8 and size 3, rows 7, 6 and 5 are removed.
        for (int i = positionZ - 1; i >= positionZ - size; i--) {
            if (i > 0) {
                mView.getAdapater().getData().remove(i);
            }
        }
        mDataBean.isShowChinese = false;
        // positionZ - size is where the removed block started, so the scan for comment translation
        // rows begins at the first row that slid into that spot.
        deleteTranslate(positionZ - size);
        mView.getAdapater().notifyDataSetChanged();
    }

    // 移除已经显示的同步翻译和评论翻译内容
    private void deleteTranslate(int positionZ) {
        List<BasePartDefinition> data = mView.getAdapater().getData();
        int size = data.size();
        int removedCount = 0;
        // Removal shifts the list left, so i only advances when nothing was removed. removedCount
        // counts removals to shrink the bound. The floor footer ends the scan.
        for (int i = positionZ; i < size - removedCount; ) {
            BasePartDefinition partDefinition = data.get(i);
            // 1: 楼层 footer
            if (partDefinition.getViewType() == 1) {
                break;
            }
            if (isTranslateType(partDefinition.getViewType())) {
                data.remove(i);
                removedCount++;
                continue;
            }
            i++;
        }
    }

    // 判断是否是翻译类型的一栏
    private boolean isTranslateType(int viewType) {
        // Rows of view type 16 or 17 are the ones deleteTranslate removes.
        return viewType == 17 || viewType == 16;
    }

    @Override
    public void commentHandle(final String maskId, final String maskName, final Nick nick, final String fid,
                              final String tid, final String pid, final String type, final String content) {
        // A second call while a request is pending returns silently, with no tip and no progress.
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        mView.showProgress();
        Map<String, String> parmars = new HashMap<>();
        parmars.put("toMaskId", maskId);
        parmars.put("toMaskName", maskName);
        parmars.put("fid", fid);
        parmars.put("pid", pid);
        // parentId takes the type argument; the floor overload passes "0".
        parmars.put("parentId", type);
        parmars.put("type", "0");
        parmars.put("tid", tid);
        // Only the content is encoded; the mask names and ids are sent as given.
        parmars.put("content", StringUtils.encode(content));
        parmars.put("maskName", nick.getMaskName());
        parmars.put("pk", nick.getPkYesOrNo());
        parmars.put("maskId", nick.getMaskId());

        CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), parmars, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                isCommonRequst = false;
                mView.showTip(errorMsg);
                mView.hideProgress();
                mView.commentfailed(errorMsg);
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                isCommonRequst = false;
                // mDataBean is final and set in the constructor, so this check depends only on the
                // value passed there.
                if (mDataBean != null) {
                    JSONArray medalRecordJsonArray = data.optJSONArray("medalRecord");
                    List<MedalResult> medalResultList =
                            ParseCardData.parseMedalRecord(medalRecordJsonArray);

                    // 解析另一个标签字段
                    JSONArray usedMaskList = data.optJSONArray("usedMaskList");
                    List<NickexposureBean.NickData> mNickDatas =
                            ParseCardData.parserUsedMaskListDataContent(usedMaskList);
                    String cid = data.optString("cid", "");
                    // The new comment's cid from the response goes to the helper through nick.
                    nick.setCid(cid);
                    commentSuccess(mNickDatas, medalResultList, data.optString("result", ""), nick);
                }
                mView.hideProgress();
                // Runs even when mDataBean is null, so the view is always told about success and
                // the progress is hidden.
                mView.commentSuccess(data.optString("desc", ""));
                IntegralManager.toast();
            }
        });
    }

    /**
     * 评论楼层
     */
    @Override
    public void commentHandle(String content, Nick nick) {
        // 锁楼之帖不能回复
        if ("1".equals(mDataBean.extra.extra.getIslock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        int commentPosition = mView.getCommentPosition();
        // The row at the comment position must carry data implementing ICardFooter. The reply
        // target's mask and pid come from that row, while fid and tid come from the card.
        ICardFooter footer = (ICardFooter) mView.getAdapater().getData()
                .get(commentPosition).data;
        commentHandle(footer.getMaskId(), footer.getMaskName(), nick, mDataBean.extra.extra.getFid(),
                mDataBean.tid, footer.getPid(), "0", content);
    }

    /**
     * 点赞处理
     */
    @Override
    public void praiseHandle() {
        // This uses the current pk field, which keeps whatever praiseHandlePk last set. It is null
        // before that call, which sends onRespSuccess to the plain-like branch.
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra
                .istips, false);
    }

    /**
     * 点赞处理
     */
    @Override
    public void praiseHandlePk(String pk) {
        // Sets pk before the request so the response handler sees the same side that was sent.
        this.pk = pk;
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra
                .istips, false);
    }


    /**
     * 点赞处理
     */
    @Override
    public void praiseHandle(String tid, String pid, String istips, boolean isComment) {
        // The side sent is the pk field, not anything from the arguments. The pid and tid
        // arguments identify the target.
        CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), pid, pk, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.showTip(errorMsg);
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                onRespSuccess(data);
            }
        });

    }

    /**
     * Branches on the side: "1" is the yes side, "2" the no side, and anything else a plain like.
     * A like counts only when the server reports likeStatus "1" and the local istips is "0"; every
     * other combination is treated as a cancel and decrements. For example, with pk "1",
     * likeStatus "1", istips "0" and pkTipsYes 4, pkTipsYes becomes 5, istips becomes "1" and
     * ("1", 1, 1) is broadcast.
     */
    private void onRespSuccess(JSONObject data) {
        String likeStatus = data.optString("likeStatus");

        if("1".equals(pk)){
            if("1".equals(likeStatus) && "0".equals(mDataBean.extra.istips)){
                mDataBean.extra.pkTipsYes = CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) + 1;
                mDataBean.extra.istips = "1";
                mView.praiseSuccessPk("1");
                sendBroadCast("1",1,1 );
            }else{
                mDataBean.extra.pkTipsYes = CardDataUtil.stringToInteger(mDataBean.getPkTipsYes()) - 1;
                mDataBean.extra.istips = "0";
                mView.cancelPraisePkSuccess("1");
                sendBroadCast("0",1,1);
            }
        }else if("2".equals(pk)){
            // For the no side, istips becomes "2", so a later plain like sees a non-"0" istips and
            // takes the cancel branch.
            if("0".equals(mDataBean.extra.istips) &&"1".equals(likeStatus) ) {
                mDataBean.extra.pkTipsNO = CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) + 1;
                mDataBean.extra.istips = "2";
                mView.praiseSuccessPk("2");
                sendBroadCast("2",1,2);
            }else{
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsNO = CardDataUtil.stringToInteger(mDataBean.getPkTipsNo()) - 1;
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0",1,2);
            }
        }else{
            if ("1".equals(likeStatus) && "0".equals(mDataBean.extra.istips)) {
                mDataBean.extra.istips = "1";
                // tipscount is kept as a string; "7" becomes "8" here, and the else branch turns
                // "7" into "6".
                mDataBean.extra.tipscount = "" + (CardDataUtil.stringToInteger(mDataBean
                        .extra.tipscount) + 1);
                mView.praiseSuccess();
                sendBroadCast("1",1,0);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.tipscount = "" + (CardDataUtil.stringToInteger(mDataBean
                        .extra.tipscount) - 1);
                mView.cancelPraiseSuccess();
                sendBroadCast("0",1,0);
            }
        }
    }

    /**
     * @return String
     */
    public String getAdduction() {
        // Walks back from positionZ - 1 and stops at a type-1 row or before index 0. Text from
        // rows of type 2 or 2000 is prepended so it keeps top-to-bottom order, and other row types
        // are skipped. Rows "A" at 3 and "B" at 4 with positionZ 5 give "AB".
        StringBuilder adduction = new StringBuilder();
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> basePartDefinitions = mView.getAdapater().getData();
        for (int i = positionZ - 1; i > 0; i--) {
            BasePartDefinition basePartDefinition = basePartDefinitions.get(i);
            // 2 / 2000: 内容块, 1: 楼层 footer
            if (basePartDefinition.getViewType() == 2
                    || basePartDefinition.getViewType() == 2000) {
                CardContentBean bean = (CardContentBean) basePartDefinition.data;
                adduction.insert(0, bean.getSpannable().toString());
            } else if (basePartDefinition.getViewType() == 1) {
                break;
            }
        }

        CardHeaderBean cardHeaderBean = mDataBean.extra;
        // The quote mark is built from the floor number, the author's mask name and the creation
        // time, and is placed before the collected text.
        String quoteInfo = CardDataUtil.getAdductionMark(cardHeaderBean.follor
                , cardHeaderBean.maskName, cardHeaderBean.cTime);

        return quoteInfo + adduction.toString();
    }

    /**
     * syncType "2" with an empty cid is used for the post body, and "3" with the comment's cid for
     * each comment. tid, pid and pkYesOrNo always come from the card.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String cnContent, String syncType,
                                                               String cid) {
        CardTranslateHandleBean cardTranslateHandleBean = new CardTranslateHandleBean();
        cardTranslateHandleBean.cnContent = cnContent;
        cardTranslateHandleBean.enContent = enContent;
        cardTranslateHandleBean.tid = mDataBean.tid;
        cardTranslateHandleBean.pid = mDataBean.extra.pid;
        cardTranslateHandleBean.cid = cid;
        cardTranslateHandleBean.type = syncType;
        cardTranslateHandleBean.pkYesOrNo = mDataBean.extra.pkYesOrNo;
        return cardTranslateHandleBean;
    }

    /**
     * 评论成功 调用所有和回复或者评论有关的逻辑
     */
    private void commentSuccess(List<NickexposureBean.NickData> mNickDatas, List<MedalResult>
            mMedalResultList, String content, Nick nick) {
        // The helper updates the adapter data and returns a position, which the view scrolls to
        // after the refresh.
        int position =
                mCardStoreyHandleHelper.commentSuccess(mView.getContext(), mNickDatas, mMedalResultList,
                        mView.getAdapater().getData(), mView.getCommentPosition(),
                        mDataBean, nick, content);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(position);
    }

    /**
     * Broadcasts only for comment cards. Every call here passes 1 for pk, and yesOrNo is 1 for the
     * yes side, 2 for the no side and 0 for a plain like.
     */
    private void sendBroadCast(String istips,int pk,int yesOrNo){
        if(mDataBean.getIsComment()){
            Intent intent = new Intent();
            intent.putExtra("istips", istips);
            intent.putExtra("pid", mDataBean.getPid());
            intent.putExtra("pk", pk);
            intent.putExtra("yesOrNo",yesOrNo);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }
}
