/*
 * Drives the detail screen for a circle (group) post: it fills the header, manages joining the
 * circle and enrolling in an attached activity, builds the "more" menu, and records browsing
 * history. Each action checks guest login where needed and sends a CardRequest call. Its callbacks
 * then change the shared CardInfoBean from mModel and refresh the view through mView. Enrollment
 * and reply screens return through onActivityResult with request codes 300 and 200. The enroll
 * button comes from handleJoinView and is kept in a field, and every later handleActivityEnroll
 * call relies on it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CircleDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;

import java.util.ArrayList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import html.HtmlUtils.SimpleSpanDataGetter;
import toast.ToastUtils;
import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

/**
 * 圈子详情
 *
 */
public class CircleDetailPresenter extends BaseCardDetailPresenter {
    /**
     * Builds the individual menu entries, each given the lock state and a click listener, so that
     * this class only decides which entries appear and what they do.
     */
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Cleared and rebuilt on every showMoreMenu call, so entries always reflect the current
     * collection, praise, lock and sort state instead of building up across openings.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);


    /**
     * Passes everything to the base presenter, which owns mModel, mView and mRequestCardParameter,
     * used throughout this class.
     */
    public CircleDetailPresenter(Context context, String mTid, CardDetailContract.View mView, ThreadParams params) {
        super(context, mTid, mView, params);
    }

    /**
     * Gives the base presenter a CircleDetailModel, so the mModel used below loads circle data.
     */
    @Override
    public BaseCardModel createMode(Context context) {
        return new CircleDetailModel(context);
    }

    /**
     * Runs once the first detail response is in the model. A true-name post ("1") stores an isHR
     * temp flag. The title comes from group name and logo. A post with question info is shown
     * newest first, with load-more turned off. The reply count is then pushed to the view.
     */
    @Override
    public void firstRequestWork() {
        if ("1".equals(mModel.getCardInfor().getIsTrueName())) {
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
        doHwaOnRequested();
        if (mModel.getCardInfor() != null)
            mView.setTitle(mModel.getCardInfor().getGroupName(), mModel.getCardInfor().getLogoSmall());
        if (mModel.getCardInfor().getCardQuestionInfor() != null) { //提问的信息排序改为倒序
            isInvertOrder = true;
            mView.setEnableLoardMore(false);
        }
        mView.setReplyCount(mModel.getCardInfor().getReplycount());
    }

    private void doHwaOnRequested() {
    }

    /**
     * Jumps to the reply with the given pid. If a content row (view type 2) with that pid is
     * already in the adapter, it just scrolls there. Otherwise it clears the book paging cache and
     * sets pid as the serialized, first and last pid, so the reload starts at that reply.
     */
    @Override
    public void spikChapter(String pid) {
        List<BasePartDefinition> datas = mView.getCardAdapter().getData();
        for (int index = 0, z = datas.size(); index < z; index++) {
            BasePartDefinition partDefinition = datas.get(index);
            if (partDefinition.getViewType() == 2
                    && pid.equals(((ContentPartDefinition) partDefinition).data.getPid())) {
                mView.scrollViewToCid(index);
                return;
            }
        }
        mRequestCardParameter.cleanBookItemCacheData();
        mRequestCardParameter.setSerializedPid(pid);
        mRequestCardParameter.setBookCurrFirstPid(pid);
        mRequestCardParameter.setBookCurrLastPid(pid);
        refreshDatas(false);
    }

    /**
     * Lets the base class release its resources first, then saves the reading position into circle
     * browse history.
     */
    @Override
    public void recycler() {
        super.recycler();
        insertHistorey();
    }

    /**
     * Shows the join button only if there is no activity card or the activity status is "3". Join
     * state "0" means not a member, so the button is shown and wired to handleJoinCircle. State
     * "2" shows the joined label instead. The enroll view must be stored before
     * handleActivityEnroll runs, since that method and the later join callback use the field.
     */
    @Override
    public void handleJoinView(final View llAttantion, final TextView tvActivityEnroll, final View tvJoined) {
        if (mModel.getCardInfor().getActivityCardBean() == null
                || (mModel.getCardInfor().getActivityCardBean() != null && "3".equals(mModel.getCardInfor().getActivityCardBean().getStatus()))) {
            if ("0".equals(mModel.getCardInfor().getJoinGroup())) {//不是圈子成员
                llAttantion.setVisibility(View.VISIBLE);
                llAttantion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleJoinCircle(llAttantion, (Activity) llAttantion.getContext(), mModel.getCardInfor());
                    }
                });
            } else if ("2".equals(mModel.getCardInfor().getJoinGroup())) {
                tvJoined.setVisibility(View.VISIBLE);
            }
        }
        this.tvActivityEnroll = tvActivityEnroll;
        handleActivityEnroll();
    }

    /**
     * 处理加入圈子
     */
    private void handleJoinCircle(final View view, final Activity activity, final CardInfoBean mCardinfor) {
        // Guests are sent to login and no request is made.
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }

        // Sends the current join state, so one call covers both joining and leaving.
        CardRequest.reqCircleJoin(activity, mCardinfor.getGid(), mCardinfor.getJoinGroup(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errno, String errmsg) {
                super.onErrorResponse(errno, errmsg);
                mView.showToast(errmsg);
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);

                // Flips the local state: "1" (member) becomes "0" after leaving, and any other
                // value becomes "1" after joining. The success toast and the is_join_group temp
                // flag follow the same branch.
                if ("1".equals(mCardinfor.getJoinGroup())) { // 已加入
                    mCardinfor.setJoinGroup("0");
                    mView.showToast(ResourceUtils.getString(R.string.xinsheng_exit_group_success));
                    AppPublicsManager.get().addTempData("is_join_group", false);
                } else {
                    mView.showToast(ResourceUtils.getString(R.string.xinsheng_join_group_success));
                    AppPublicsManager.get().addTempData("is_join_group", true);
                    mCardinfor.setJoinGroup("1");
                }
                // Notifies other screens of the membership change, hides the clicked button, and
                // re-evaluates the enroll button, whose setup may depend on the new state.
                Broadcast.IN_OUT_CIRCLE.send();
                view.setVisibility(View.GONE);
                handleActivityEnroll();

                // 更新缓存中的圈子信息
                JSONObject result = object.optJSONObject("result");
                // Only updates the cached circle if one exists for this gid. Attention status
                // falls back to "2" when the response has no status, and permissions are re-parsed
                // from the popedoms string.
                CircleInfoBean.CircleInfoWarpperBean beanWarp = CircleInfoManager.get().getCircleInfo(mCardinfor.getGid());
                if (beanWarp != null) {
                    CircleInfoBean groupBean = beanWarp.getResult();
                    groupBean.getInfo().setIsAttention(result.optString("status", "2"));
                    groupBean.setPopedoms(
                            JsonUtils.parseArray(result.optString("popedoms"), CirclePopedomsResult.class)
                    );
                }
            }
        });
    }

    /**
     * Set by handleJoinView and read by handleActivityEnroll, the enroll callbacks and the click
     * listeners. It is the single enroll button this presenter controls.
     */
    private TextView tvActivityEnroll;

    /**
     * Cancels this user's enrollment for the current tid while a progress indicator shows. Both
     * outcomes hide the progress.
     */
    private void cancleEnroll(Context context) {
        mView.showProgress();
        CardRequest.reqCancelRegistration(context, mRequestCardParameter.getTid(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errno, String errmsg) {
                super.onErrorResponse(errno, errmsg);
                mView.hideRequestProgress();
                mView.showToast(errmsg);
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                mView.hideRequestProgress();
                // On success, marks the user as cancelled (signed "3"), reopens the activity
                // (status "1"), and sets the entry count from "num", using 0 when it is missing.
                // The list and the enroll button are then redrawn.
                mModel.getCardInfor().getActivityCardBean().setSigned("3");//取消报名
                mModel.getCardInfor().getActivityCardBean().setStatus("1");
                mModel.getCardInfor().getActivityCardBean().setNum_entry("" + object.optInt("num", 0));//报名人数
                mView.getCardAdapter().notifyDataSetChanged();
                handleActivityEnroll();
            }
        });
    }

    /**
     * Decides the enroll button from the card state, checked in this order. A locked post hides
     * it, as does a missing activity card or status "3". Signed "1" shows a cancel button. Status
     * "2" (full) hides it. Anything else shows an enroll button. Because signed is checked before
     * full, an enrolled user can still cancel when the activity is full.
     */
    private void handleActivityEnroll() {
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            tvActivityEnroll.setVisibility(View.GONE);
            return;
        }
        // Made visible first, so the later branches only need to hide it or set its background and
        // listener.
        if (mModel.getCardInfor().getActivityCardBean() != null) {
            tvActivityEnroll.setVisibility(View.VISIBLE);
            final ActivityCardBean bean = mModel.getCardInfor().getActivityCardBean();
            if ("3".equals(bean.getStatus())) {
                tvActivityEnroll.setVisibility(View.GONE);
                return;
            }
            if ("1".equals(bean.getSigned())) {
                tvActivityEnroll.setBackgroundResource(R.drawable.icon_pzm_cancel_normal);
                // Cancelling needs confirmation: only onConfirm in the query dialog calls
                // cancleEnroll.
                tvActivityEnroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QueryDialog.Companion.show(view.getContext()
                                , R.string.card_cancel_enroll
                                , new QueryDialog.OnQueryListener() {
                            @Override
                            public void onConfirm() {
                                cancleEnroll(view.getContext());
                            }
                        });
                    }
                });
            } else if ("2".equals(bean.getStatus())) {//人满
                tvActivityEnroll.setVisibility(View.GONE);
            } else {
                tvActivityEnroll.setBackgroundResource(R.drawable.icon_pzm_play_normal);
                // Guests are sent to login before the enroll screen opens.
                tvActivityEnroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GuestUtil.ifGuestGoToLogin(tvActivityEnroll.getContext())) {
                            return;
                        }
                        startEnroll((Activity) view.getContext());
                    }
                });
            }
        } else {
            tvActivityEnroll.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the enrollment screen for this tid with request code 300, which onActivityResult
     * handles here instead of in the base class.
     */
    private void startEnroll(Activity activity) {
        Intent intent = ActivitySkipUtils.getCircleActivityIntent(activity);
        intent.putExtra("tid", mRequestCardParameter.getTid());
        activity.startActivityForResult(intent, 300);
    }

    /**
     * Request code 300 means enrollment finished. The user is marked signed "1" and the entry
     * count comes from the PeopleNum extra, or 0 if missing. When a capacity is set and the count
     * string equals it, for example PeopleNum 50 with Full_entry "50", the status becomes "2", so
     * handleActivityEnroll then shows the cancel button because signed wins. All other request
     * codes go to the base presenter.
     */
    @Override
    public void onActivityResult(Activity
                                         activity, Intent data, int requestCode) {
        if (requestCode == 300) {
            ActivityCardBean bean = mModel.getCardInfor().getActivityCardBean();
            bean.setSigned("1");//已报名
            bean.setNum_entry("" + data.getIntExtra("PeopleNum", 0));//报名人数
            if (!TextUtils.isEmpty(bean.getFull_entry()) && bean.getNum_entry().equals(bean.getFull_entry())) {
                bean.setStatus("2");
            }
            mView.getCardAdapter().notifyDataSetChanged();
            handleActivityEnroll();
        } else {
            super.onActivityResult(activity, data, requestCode);
        }
    }

    @Override
    public void choosePk(String bandedit, Runnable runnable) {

    }

    /**
     * The popup gets a freshly built item list. Font size changes from the popup go straight to
     * FontMode, which broadcasts the new mode.
     */
    @Override
    public void showMoreMenu(Activity activity, View clickView) {
        mMenuItems.clear();
        productMenuData(activity);

        MoreMenuPopup.show(activity, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int textSizeMode) {
                FontMode.notify(textSizeMode);
            }
        });
    }

    /**
     * Adds items in a fixed order. View-author, collection and praise are always added. Share is
     * added only when isShare is "1", and sort only when getIsAuthor() is 0. Night mode, quote and
     * font size come last. isLock is computed once and passed to each producer that takes it.
     */
    private void productMenuData(final Activity activity) {
        mMenuItems.clear();
        final boolean isLock = "1".equals(mModel.getCardInfor().getIslock());

        // One entry switches between "view post author only" and "view all". The handler compares
        // the clicked label with the localized strings to pick the action, so the labels the
        // helper produces must match these resources.
        mMenuItems.add(mMoreMenuHelper.produceViewAuthoryItem(isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                if (label.equals(ResourceUtils.getString(R.string.card_menu_view_post))) {
                    handleViewAuthorOnly(activity, mModel.getCardInfor());
                } else if (label.equals(ResourceUtils.getString(R.string.card_menu_view_all))) {
                    handleViewAll(activity, mModel.getCardInfor());
                }
            }
        }));
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                handleCollection(activity, mModel.getCardInfor());
            }
        }));
        if ("1".equals(mModel.getCardInfor().getIsShare())) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(isLock, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String label) {
                    mCardDetailDataHelper.handleShare(activity, mModel.getCardInfor(), ShareType.CIRCLE);
                }
            }));
        }
        mMenuItems.add(mMoreMenuHelper.producePraiseItem(mModel.getCardInfor().getIstips(), isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                handlePraise(activity, mModel.getCardInfor());
            }
        }));
        if (mRequestCardParameter.getIsAuthor() == 0) {
            CardMenuItem.OnItemClickListener onItemClickListener = new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String label) {
                    handleOrder(activity, mModel.getCardInfor());
                }
            };
            mMenuItems.add(mMoreMenuHelper.produceSortItem(isInvertOrder, onItemClickListener));
        }
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                handleNightMode(activity, mModel.getCardInfor());
            }
        }));
        // Quoting opens the circle reply screen with up to 300 characters of the topic as the
        // quoted excerpt. Request code 200 is the same one startReply uses, so both reply paths
        // return the same way.
        mMenuItems.add(mMoreMenuHelper.produceQuoteItem(isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                final CardInfoBean cardInfoBean = mModel.getCardInfor();
                if (GuestUtil.ifGuestGoToLogin(activity)) {
                    return;
                }
                Intent intent = ActivitySkipUtils.getCircleReplyCardIntent(activity, cardInfoBean, getAdduction(activity));
                activity.startActivityForResult(intent, 200);
            }
        }));
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String label) {
                FontSettingDialog fontSettingDialog = new FontSettingDialog(activity);
                fontSettingDialog.show();
            }
        }));
    }

    /**
     * Sends a toggle request for this tid with the "group" type. The server's haveCollection
     * decides the new state and the toast: "0", or a missing field, means the post was removed
     * from favourites, and any other value means it was added.
     */
    private void handleCollection(final Activity activity, final CardInfoBean mCardinfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        CardRequest.reqAddCollection(mCardinfor.getTid(), NickInfo.getMaskId(), "group", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errno, String errmsg) {
                super.onErrorResponse(errno, errmsg);
                mView.showToast(errmsg);
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                String haveCollection = object.optString("haveCollection", "0");//是否收藏 0 否 1 收藏
                mCardinfor.setHaveCollection(haveCollection);
                int tipRes = "0".equals(haveCollection) ? R.string.cancel_collection_scuccess : R.string.collection_scuccess;
                mView.showToast(ResourceUtils.getString(tipRes));
                mView.notifyDataSetChanged();
            }
        });

    }

    /**
     * Opens the report screen for the topic post, passing tid, topic pid, fid, the current user's
     * mask id and the author's mask id.
     */
    private void handleReport(Activity activity, CardInfoBean mCardinfor) {
        Intent intent = ActivitySkipUtils.getBBSInformIntent(activity, mCardinfor.getTid(),
                mCardinfor.getCardTopic().getPid(), "", mCardinfor.getFid()
                , NickInfo.getMaskId(), mCardinfor.getCardTopic().getMaskId());
        activity.startActivity(intent);
    }


    /**
     * Sets the author-only temp flag and broadcasts the topic pid so the list shows only the
     * author's posts. handleViewAll clears the flag and sends an empty pid to undo this.
     */
    private void handleViewAuthorOnly(Activity activity, CardInfoBean mModelCardinfor) {
        AppPublicsManager.get().addTempData("view_author_only", Boolean.TRUE);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", mModelCardinfor.getCardTopic().getPid());
    }

    private void handleViewAll(Activity activity, CardInfoBean mModelCardinfor) {
        AppPublicsManager.get().addTempData("view_author_only", Boolean.FALSE);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
    }

    /**
     * Marks the loaded data to be cleared before asking the base class to change the order, so old
     * rows in the previous order are not kept.
     */
    private void handleOrder(Activity activity, CardInfoBean mModelCardinfor) {
        mRequestCardParameter.setClearData(true);
        changeOrder(1, false);
    }

    /**
     * Builds the recommend parameters with category "圈子-" plus group name, title, reply count,
     * type "circle", the post detail URL, a link to the group's plugin page and the topic content
     * as description, then opens the recommend screen.
     */
    private void handleAdminRecommend(Activity activity, CardInfoBean mModelCardinfor) {
        SkipAdminRecommendParam skipAdminRecommendParam = new SkipAdminRecommendParam();
        skipAdminRecommendParam.setTid(mModelCardinfor.getTid());
        skipAdminRecommendParam.setCategory("圈子-" + mModelCardinfor.getGroupName());
        skipAdminRecommendParam.setTitle(mModelCardinfor.getTitle());
        skipAdminRecommendParam.setReplyCount(mModelCardinfor.getReplycount());
        skipAdminRecommendParam.setType("circle");
        String url = UrlManager.phpUrlNoUser("group", "Bbs", "detail", "tid", mModelCardinfor.getTid());
        String gotoUrl = UrlManager.phpUrl("group", "index", "plug", "plid", "0", "gid", mModelCardinfor.getGid());
        String content = mModelCardinfor.getCardTopic().getContent();
        skipAdminRecommendParam.setCateLink(gotoUrl);
        skipAdminRecommendParam.setUrl(url);
        skipAdminRecommendParam.setDesc(content);
        ActivitySkipUtils.recommendArticleSkip(activity, skipAdminRecommendParam);
    }

    /**
     * The toggle direction comes from local istips before the request. On success "0" becomes "1"
     * and the like count rises: empty becomes "1", "7" becomes "8". Otherwise istips becomes "0"
     * and the count drops by one.
     */
    private void handlePraise(Activity activity, final CardInfoBean mCardinfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        CardRequest.reqCircleClickALike(mCardinfor.getTid(), NickInfo.getMaskId(), "", "", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errno, String errmsg) {
                super.onErrorResponse(errno, errmsg);
                mView.showToast(errmsg);
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                if ("0".equals(mCardinfor.getIstips())) { // 没有赞过
                    mCardinfor.setIstips("1");
                    if (TextUtils.isEmpty(mCardinfor.getDing())) {
                        mCardinfor.setDing("1");
                    } else {
                        mCardinfor.setDing(CardDataUtil.stringToInteger(mCardinfor.getDing()) + 1 + "");
                    }
                    mView.showToast(ResourceUtils.getString(R.string.card_praise_success));
                } else { // 已赞
                    mCardinfor.setIstips("0");
                    mCardinfor.setDing(CardDataUtil.stringToInteger(mCardinfor.getDing()) - 1 + "");
                    mView.showToast(ResourceUtils.getString(R.string.card_cancel_praise_success));
                }
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * Assumes the hosting activity is NewCardDetailActivity, which owns the day/night switch.
     */
    private void handleNightMode(Activity activity, final CardInfoBean mCardinfor) {
        ((NewCardDetailActivity) activity).changeDayNightMode();
    }

    /**
     * Writes a circle browse history entry only once card data exists. With inverted order a fresh
     * bean is used instead of the view's first visible item, and a null from the view skips the
     * write. The pid and order flag are stored so reopening can restore the position.
     */
    private void insertHistorey() {
        if (mModel.getCardInfor() == null) {
            return;
        }
        String pid = getFirstVisiblePid();
        HistoreyDatabean data = isInvertOrder ? new HistoreyDatabean() : mView.getFirstVisibleItemIndex();
        if (data == null) {
            return;
        }
        data.setPid(pid);
        data.setInvertOrder(isInvertOrder);
        HistoryType.CIRCLE.setBrowser(PersonalResult.create(mRequestCardParameter.getTid(), mModel.getCardInfor(), data));
    }

    /**
     * Walks back from the first visible row to the nearest header row (view type 1) and returns
     * its pid. For example, with the first visible index 5 and a header at 3, it returns row 3's
     * pid. It returns "" if no header comes before it.
     */
    private String getFirstVisiblePid() {
        String pid = "";
        List<BasePartDefinition> datas = mView.getCardAdapter().getData();
        int firstVisibleItemIndex = mView.getFirstVisiblePosition();
        while (firstVisibleItemIndex >= 0) {
            BasePartDefinition partDefinition = datas.get(firstVisibleItemIndex);
            if (partDefinition.getViewType() == 1) {
                pid = ((HeaderPartDefinition) partDefinition).data.getPid();
                break;
            }
            firstVisibleItemIndex--;
        }
        return pid;
    }

    /**
     * Opens the group's content list, built from the group name and gid of the current card.
     */
    @Override
    public void goToList(View view) {
        ModuleInfo moduleInfo = XsPage.GROUP_CONTENT.toModuleInfo(mModel.getCardInfor().getGroupName(), mModel.
                getCardInfor().getGid());
        ModuleManager.skip(view.getContext(), moduleInfo);
    }

    /**
     * Checks run in order: guest login, ban status (which shows its own toast), then the lock
     * flag. Only then does the reply screen open without a quoted excerpt, with the true-name flag
     * set. It is started from the fragment, so the fragment receives result 200.
     */
    @Override
    public void startReply(Activity activity, Fragment fragment) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        if (BanInfoManager.checkBannedAndToast(activity)) return;
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        CardInfoBean mCardinfor = mModel.getCardInfor();
        Intent intent = ActivitySkipUtils.getCircleReplyCardIntent(activity, mCardinfor, null);
        intent.putExtra("isTrueName", "1".equals(mCardinfor.getIsTrueName()));
        fragment.startActivityForResult(intent, 200);
    }

    /**
     * Builds the quote excerpt: a prefix from CardDataUtil made from the author's mask name and
     * topic time, then at most 300 characters of the topic's text. Content is parsed with the
     * current font size, and only text pieces (type 0) are kept.
     */
    public String getAdduction(Context context) {
        StringBuilder adduction = new StringBuilder();
        List<ContentHandleManager.TextMediaDataBean> dataBeans = ContentHandleManager.handleXsContentAll(
                context,
                mModel.getCardInfor().getCardTopic().getContent(),
                new SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle bundle = new Bundle();
                        bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                        return bundle;
                    }
                });
        for (ContentHandleManager.TextMediaDataBean dataBean : dataBeans) {
            // 只取文本内容，最多 300 字
            if (dataBean.type == 0) {
                String piece = dataBean.data.toString();
                // Each piece is cut to 300 characters, and a longer piece ends the loop. Short
                // pieces can still add up past 300, for example 120 + 250 = 370, so the final
                // substring cuts to 300.
                if (piece.length() < 300) {
                    adduction.append(piece);
                } else {
                    adduction.append(piece, 0, 300);
                }
                if (piece.length() > 300) {
                    break;
                }

            }
        }
        int min = Math.min(adduction.length(), 300);
        return CardDataUtil.getAdductionMark("1", mModel.getCardInfor().getMaskName(), mModel.getCardInfor().getCardTopic().getcTime())
                + adduction.substring(0, min);
    }
}
