/*
 * Presents a group (circle) PK-style card detail page on top of BaseCardDetailPresenter, using a
 * PKDetailModel built for the group thread source and tagging requests with mod "Group". Voting
 * has two steps: setPkYesOrNo stores the chosen side, and choosePk sends that choice. A successful
 * vote updates the shared PKHostBean's counts and percents, refreshes the view, then runs the
 * caller's callback. The presenter also gates replies, rebuilds the more-menu on each show,
 * toggles collection, saves browsing history when recycled and builds a short quoted excerpt. Most
 * methods read mModel.getCardInfor() without a null check, so card info must already be loaded;
 * only insertHistorey checks.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.PKDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.android.ThreadUtils;
import html.HtmlUtils.SimpleSpanDataGetter;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

public class CirclePKDetailPresenter extends BaseCardDetailPresenter {

    /**
     * Selected PK side: "1" routes choosePk to the agree request and "2" to the disagree request;
     * any other value makes choosePk do nothing. It is also forwarded to the reply screen.
     */
    private String mPkYesOrNo = "1";
    private String mFid;
    /**
     * Parent section id taken from the cached section in initImportantData; it keeps its previous
     * value when the section is not cached.
     */
    public int parentId;
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();
    /**
     * Reused menu list; productMenuData clears and refills it before every popup, so items never
     * pile up across shows.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);

    @Override
    public BaseCardModel createMode(Context mContext) {
        return new PKDetailModel(mContext, ThreadSource.GROUP.value);
    }

    @Override
    public void recycler() {
        // History is written after the base cleanup. insertHistorey still reads the view's adapter
        // data and first visible position at this point.
        super.recycler();
        insertHistorey();
    }

    /**
     * 获取到列表第一个可见的Pid
     */
    private String getFirstVisiblePid() {
        // Walks backwards from the first visible position to the nearest header item (view type 1)
        // and takes its pid, down to position 0. If no header is found, the result is "".
        List<BasePartDefinition> mData = mView.getCardAdapter().getData();
        String mPid = "";
        // The first visible position must index into the adapter data; an empty list with position
        // 0 would fail on get.
        int index = mView.getFirstVisiblePosition();
        while (index >= 0) {
            BasePartDefinition partDefinition = mData
                    .get(index);
            // Only view type 1 entries are cast to HeaderPartDefinition, so the cast depends on
            // that type-to-class pairing.
            if (partDefinition.getViewType() == 1) {
                mPid = ((HeaderPartDefinition) partDefinition).data.getPid();
                break;
            }
            --index;
        }
        return mPid;
    }

    private void insertHistorey() {
        // Skips saving history when the card was never loaded, for example when the page is closed
        // before the first request returns.
        if (mModel.getCardInfor() == null) {
            return;
        }
        String mPid = getFirstVisiblePid();

        HistoreyDatabean databean;
        // In inverted order a fresh bean is used, so the saved position is the default start
        // rather than the visible item.
        if (isInvertOrder) {
            //倒序模式的历史纪录直接为零
            databean = new HistoreyDatabean();
        } else {
            databean = mView.getFirstVisibleItemIndex();
        }
        if (databean == null) { //用于数据刚加载没有第一个可视的Pid
            return;
        }
        // The pid may be "" when no header is found; it is stored as is.
        databean.setPid(mPid);
        databean.setInvertOrder(isInvertOrder);
        // The record is keyed by the request's tid and carries the card info, so reopening the
        // thread can restore the position and the order mode.
        HistoryType.CIRCLE.setBrowser(PersonalResult.create(mRequestCardParameter.getTid(), mModel.getCardInfor(), databean));
    }

    public CirclePKDetailPresenter(Context mContext, String mPageSource, CardDetailContract.View mView, ThreadParams threadParams) {
        super(mContext, mPageSource, mView, threadParams);
        // The mod is set after super so it overrides whatever the base constructor put in
        // mRequestCardParameter.
        mRequestCardParameter.setMod("Group");
    }

    @Override
    public void spikChapter(String pid) {
    }

    @Override
    public void setPkYesOrNo(String pkYesOrNo) {
        mPkYesOrNo = pkYesOrNo;
    }

    @Override
    public void choosePk(String mPid, final Runnable runnable) {
        // The side must be set through setPkYesOrNo before this call; otherwise the default "1"
        // sends an agree vote.
        if ("1".equals(mPkYesOrNo)) {
            chooseYes(mPid, runnable);
        } else if ("2".equals(mPkYesOrNo)) {
            chooseNo(mPid, runnable);
        }
    }

    /**
     * 同意请求
     */
    private void chooseYes(String mPid, final Runnable runnable) {
        // The bean is captured once, so the success callback updates the same object that the
        // adapter shows.
        final PKHostBean pkBean = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        // Vote value 1 means agree here and 2 in chooseNo; the extra 0 argument is passed
        // unchanged in both.
        CardRequest.pkChoose(ThreadUtils.getContext(), pkBean.tid, 1, 0, mPid, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.hideRequestProgress();
                mView.showToast(message);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // The count is bumped locally by one instead of being reloaded, then the percents
                // are recomputed from the new counts.
                pkBean.setPkYesCount(CardDataUtil.stringNumberAddOne(pkBean.getPkYesCount()));
                // hasChoose is set to "1" for both sides; it only marks that a vote was cast, and
                // the reply intent receives it.
                pkBean.setHasChoose("1");
                updatePercent();
                mView.hideRequestProgress();
                mView.notifyDataSetChanged();
                runnable.run();
            }
        });
    }

    /**
     * 反对请求
     */
    private void chooseNo(String mPid, final Runnable runnable) {
        final PKHostBean pkBean = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        CardRequest.pkChoose(ThreadUtils.getContext(), pkBean.tid, 2, 0, mPid, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.hideRequestProgress();
                mView.showToast(message);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // Same flow as chooseYes but it increments the no count; hasChoose still becomes
                // "1".
                pkBean.setPkNoCount(CardDataUtil.stringNumberAddOne(pkBean.getPkNoCount()));
                pkBean.setHasChoose("1");
                updatePercent();
                mView.hideRequestProgress();
                mView.notifyDataSetChanged();
                runnable.run();
            }
        });
    }

    //重新计算比重
    private void updatePercent() {
        PKHostBean pkBean = mModel.getCardInfor().getpKHostBean();
        // pkAg holds the no count and pkDis the yes count; the names stand as written.
        int pkAg = CardDataUtil.stringToInteger(pkBean.getPkNoCount());//反对
        int pkDis = CardDataUtil.stringToInteger(pkBean.getPkYesCount());//同意

        float total = pkAg + pkDis;
        // Example: no=1, yes=2 gives total 3, percentAgree=(int)33.3=33 and percentFrom=67. The
        // second value is taken as 100 minus the first so both add up to 100.
        int percentAgree = (int) (pkAg * 1.0f / total * 100);
        // When percentAgree is 0 the yes share is computed directly: no=0, yes=3 gives 100. If
        // both counts are 0, 0/0 is NaN in float and the int cast gives 0, so both percents become
        // 0.
        int percentFrom = percentAgree == 0 ? (int) (pkDis * 1.0f / total * 100) : 100 - percentAgree;

        // The yes percent gets percentFrom and the no percent gets percentAgree, matching the
        // count each was derived from.
        pkBean.setPkYesPercent(percentFrom + "");
        pkBean.setPkNoPercent(percentAgree + "");
    }

    @Override
    public void startReply(final Activity mActivity, final Fragment fragment) {
        // Checks run in order: guest login redirect, ban check with toast, then topic lock. Each
        // one stops the reply before any intent is built.
        if (GuestUtil.ifGuestGoToLogin(mActivity)) {
            return;
        }
        //禁言限制
        if (BanInfoManager.checkBannedAndToast(mActivity)) {
            return;
        }
        CardInfoBean info = mModel.getCardInfor();
        //已锁定话题不允许回复
        if ("1".equals(info.getIslock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        startReplyGo(mActivity, fragment);
    }

    private void startReplyGo(Activity mActivity, Fragment fragment) {
        CardInfoBean cardBean = mModel.getCardInfor();
        // Real-name mode is passed only when the card's flag is exactly "1".
        boolean isTransTrueName = "1".equals(cardBean.getIsTrueName());
        // The PK side and the current hasChoose state go to the reply screen, so a reply can carry
        // the vote.
        Intent intent = ActivitySkipUtils.getCircleReplyCardIntent(mActivity, cardBean, mPkYesOrNo, cardBean.getpKHostBean().getHasChoose(), isTransTrueName);
        intent.putExtra("PkYesOrNo", mPkYesOrNo);
        // Launched from the fragment with request code 200, so the result comes back to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 200);
    }

    @Override
    public void firstRequestWork() {
        // The admin check runs first so the HR flag is set on the card info before any menu is
        // built from it.
        initImportantData();
        mView.setTitle(mModel.getCardInfor().getGroupName(), mModel.getCardInfor().getLogoSmall());
        // Both opinion labels get one padding space, before the first and after the second, for
        // the button text.
        mView.setPkButtonValue(" " + mModel.getCardInfor().getpKHostBean().getOpinion1(), "" + mModel.getCardInfor().getpKHostBean().getOpinion2() + " ");
    }

    @Override
    public void showMoreMenu(Activity activity, View container) {
        productMenuData(activity);
        // Only the font-size callback is handled here; the other items act through the listeners
        // set in productMenuData.
        MoreMenuPopup.show(activity, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int level) {
                FontMode.notify(level);
            }
        });
    }

    private void productMenuData(final Activity activity) {
        mMenuItems.clear();
        // A locked card passes locked=true to the collection and share items, which the helper
        // uses when building them.
        final boolean locked = "1".equals(mModel.getCardInfor().getIslock());

        // Item order: collection, share only when the card's isShare is "1", night mode, report
        // only for non-authors, then font size.
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), locked, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                handleCollection(activity, mModel.getCardInfor());
            }
        }));
        if ("1".equals(mModel.getCardInfor().getIsShare())) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(locked, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String data) {
                    mCardDetailDataHelper.handleShare(activity, mModel.getCardInfor(), ShareType.FORUM);
                }
            }));
        }
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                handleNightMode(activity, mModel.getCardInfor());
            }
        }));
        String author = mModel.getCardInfor().getMaskName();
        // Authorship is first judged by mask name. For HR cards it is replaced by a
        // case-insensitive compare against the login user name, using the default locale.
        boolean isAuthor = author.equals(NickInfo.getMaskName());
        if (mModel.getCardInfor().isHR()) {
            isAuthor = author.toLowerCase(Locale.getDefault()).equals(UserInfo.getUserName().toLowerCase(Locale.getDefault()));
        }
        if (!isAuthor) {
            mMenuItems.add(mMoreMenuHelper.produceReportItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String data) {
                    // The guest check runs on click rather than when the menu is built, so guests
                    // still see the report item.
                    if (GuestUtil.ifGuestGoToLogin(activity)) {
                        return;
                    }

                    // The two "" arguments are passed as given. The report ties the thread, forum
                    // id, reporter mask id and topic author mask id together.
                    Intent intent = ActivitySkipUtils.getBBSInformIntent(activity, mRequestCardParameter.getTid(), "", "", mModel.getCardInfor().getFid(), NickInfo.getMaskId(), mModel.getCardInfor().getCardTopic().getMaskId());
                    activity.startActivity(intent);
                }
            }));
        }
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                new FontSettingDialog(activity).show();
            }
        }));
    }

    private void handleCollection(final Activity activity, final CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }

        // The same request serves as add and cancel; the server's haveCollection value decides the
        // resulting state.
        CardRequest.reqAddCollection(mCardInfor.getTid(), NickInfo.getMaskId(), "group", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.showToast(message);
            }

            @Override
            public void onResponseClass(JSONObject forumResult) {
                super.onResponseClass(forumResult);
                // A missing field defaults to "0", so it is treated as not collected and the
                // cancel toast is shown.
                String haveCollection = forumResult.optString("haveCollection", "0");
                mCardInfor.setHaveCollection(haveCollection);
                if ("0".equals(haveCollection)) {
                    mView.showToast(ResourceUtils.getString(R.string.cancel_collection_scuccess));
                } else {
                    mView.showToast(ResourceUtils.getString(R.string.collection_scuccess));
                }
                // The card info is updated before the refresh so the redrawn views show the new
                // collection state.
                mView.notifyDataSetChanged();
            }
        });
    }

    private void handleNightMode(Activity activity, CardInfoBean data) {
        ((NewCardDetailActivity) activity).changeDayNightMode();
    }

    private void handlePraise(final Activity activity, final CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        if ("1".equals(mCardInfor.getIstips())) {
            mView.showToast(ResourceUtils.getString(R.string.has_praise));
            return;
        }

        CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(), "", "", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.showToast(message);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                mCardInfor.setIstips("1");
                if (TextUtils.isEmpty(mCardInfor.getDing())) {
                    mCardInfor.setDing("1");
                } else {
                    mCardInfor.setDing("" + (CardDataUtil.stringToInteger(mCardInfor.getDing()) + 1));
                }
                mView.showToast(ResourceUtils.getString(R.string.card_praise_success));
                mView.notifyDataSetChanged();
            }
        });
    }

    private void handleAdminGuest(Activity activity, final CardInfoBean cardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(activity, cardInfor.getTid(), doing, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.hideRequestProgress();
                ToastUtils.showToast(message + " ");
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                mView.hideRequestProgress();
                cardInfor.setHide("setup".equals(doing) ? "1" : "0");
                ToastUtils.showToast(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }
        });
    }

    private void handleAdminLock(Activity activity, final CardInfoBean cardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(activity, cardInfor.getTid(), doing, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.hideRequestProgress();
                ToastUtils.showToast(message);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                mView.hideRequestProgress();
                if (doing.equals("setup")) {
                    cardInfor.setIslock("1");
                } else {
                    cardInfor.setIslock("0");
                }
                ToastUtils.showToast(R.string.card_handle_success);
            }
        });
    }

    private void handleAdminRecommend(Activity activity, CardInfoBean bean) {
        SkipAdminRecommendParam param = new SkipAdminRecommendParam();
        param.setTid(bean.getTid());
        param.setCategory(bean.getBoardName());
        param.setTclassName(bean.getTclassName());
        param.setReplyCount(bean.getReplycount());
        param.setType("forum");
        param.setViewCount(bean.getViewCount());
        param.setTitle(bean.getTitle());
        String url = UrlManager.phpUrlNoUser("forum", "Detail", "index", "id", bean.getTid());
        String cateLink = UrlManager.phpUrlForum("List", "index", "class", bean.getFid());
        String content = bean.getCardTopic().getContent();
        param.setUrl(url);
        param.setCateLink(cateLink);
        param.setDesc(content);
        ActivitySkipUtils.recommendArticleSkip(activity, param);
    }

    private void handleAdminShare(Activity activity, final CardInfoBean cardInfor, final String doing) {
        mView.showProgress();
        ManagerRequest.requestForumShareManager(activity, cardInfor.getTid(), doing, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.hideRequestProgress();
                ToastUtils.showToast(message);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                mView.hideRequestProgress();
                if (doing.equals("setup")) {
                    cardInfor.setIsShare("1");
                } else {
                    cardInfor.setIsShare("0");
                }
                ToastUtils.showToast(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 查询是否有管理员权限
     */
    private void initImportantData() {
        //用于提前判断是否有管理员权限
        BbsSectionBean sectionBean = BbsCache.getAll().getSectionById(mModel.getCardInfor().getFid());
        // When the section is not cached, parentId and mFid keep their earlier values; the first
        // time mFid is still null when isAdmin is called.
        if (sectionBean != null) {
            parentId = sectionBean.getParent_id();
            mFid = sectionBean.getFid();
        }
        //直接查询本地管理员权限
        if (ConfigInfoManager.Companion.isAdmin(mFid)) {
            mModel.getCardInfor().setHR(true);
            // Also stored as temporary shared data under "isHR" so other screens can read the
            // admin state.
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
    }

    public String getAdduction(Context mContext) {
        StringBuilder mAddStrBuild = new StringBuilder();

        // The topic body is split into typed parts, using the current font size as the text size
        // argument.
        List<ContentHandleManager.TextMediaDataBean> beanList = ContentHandleManager.handleXsContentAll(mContext, mModel.getCardInfor().getCardTopic().getContent(), new SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle mBundle = new Bundle();
                mBundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return mBundle;
            }
        });

        for (ContentHandleManager.TextMediaDataBean mDataBean : beanList) {
            // Only type 0 parts (text) are collected; other part types are skipped.
            if (mDataBean.type == 0) {
                String mStr = mDataBean.data.toString();
                // Example: parts of 200 and 250 chars are both added (450 total) because neither
                // is over 300. A 400-char part is cut to 300 and stops the loop.
                if (mStr.length() < 300) {
                    mAddStrBuild.append(mStr);
                } else {
                    mAddStrBuild.append(mStr.substring(0, 300));
                }
                if (mStr.length() > 300) {
                    break;
                }
            }
        }
        // The final cut keeps at most 300 chars, so the 450-char example becomes 300.
        int len = Math.min(mAddStrBuild.length(), 300);
        //前面标记
        String markStr = CardDataUtil.getAdductionMark("1", mModel.getCardInfor().getMaskName(), mModel.getCardInfor().getCardTopic().getcTime());
        return markStr + mAddStrBuild.substring(0, len);
    }

    @Override
    public void goToList(View view) {
        // The area info is set before the skip so the target list can read the board name.
        ForumInfo.setAreaInfo(mModel.getCardInfor().getBoardName());
        // The module info is built from the card's group name and gid, so the skip opens the
        // group's content list.
        ModuleInfo moduleInfo = XsPage.GROUP_CONTENT.toModuleInfo(mModel.getCardInfor().getGroupName(), mModel.getCardInfor().getGid());
        ModuleManager.skip(view.getContext(), moduleInfo);
    }
}
