/*
 * Runs the forum branch of the post detail screen: it fills the title bar, builds the overflow
 * menu and turns each menu action into a request, a broadcast or a screen jump. Nearly every
 * method reads and updates the card bean returned by mModel.getCardInfor(), then asks mView to
 * redraw or reload, so the menu and the list show the bean's latest flags. firstRequestWork must
 * run before goToList and the menu, because initImportantData fills areName, parentId and mFid and
 * the HR flag. showMoreMenu rebuilds mMenuItems from the current flags on every call, and recycler
 * saves the reading position to history as the screen is torn down.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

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
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import html.HtmlUtils.SimpleSpanDataGetter;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

/**
 * Forum presenter built on BaseCardDetailPresenter, which supplies mModel, mView,
 * mRequestCardParameter, isInvertOrder and the refresh and order helpers used below.
 */
public class CardDetailPresenter extends BaseCardDetailPresenter {
    /**
     * 所在板块名称
     */
    public String areName;
    /**
     * Parent section id copied from the cached section in initImportantData; it stays 0 when the
     * section is not cached, and goToList only swaps it in for the fid when it is above 0.
     */
    public int parentId;

    /**
     * Produces the menu item objects; this presenter decides which items are added and what each
     * click does.
     */
    private CardMoreMenuHelper mMoreMenuHelper = new CardMoreMenuHelper();

    /**
     * Fid of the cached section, used only for the admin check in initImportantData; it stays null
     * when the section lookup finds nothing.
     */
    private String mFid;
    /**
     * Sent as the weekend_photos extra by startReply; it starts as null.
     */
    private ArrayList<PhotoBean> photos = null;
    /**
     * Shared with MoreMenuPopup and refilled by productMenuData before each show, so items reflect
     * the flags at the time the menu opens. The capacity of 10 is only a starting size.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);

    /**
     * Passes everything to the base presenter, which creates the model through createMode.
     */
    public CardDetailPresenter(Context con, String passMeda, CardDetailContract.View view, ThreadParams mThreadParams) {
        super(con, passMeda, view, mThreadParams);
    }

    /**
     * 获取列表第一个显示的卡片的pid
     *
     * @return 找不到时返回空字符串
     */
    private String getFirstVisiblePid() {
        // Stays empty when the walk below finds no header item.
        String pid = "";
        // Adapter items are indexed by list position, so the first visible position can index this
        // list directly.
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        // Walks backward from the first visible position down to index 0 and takes the pid of the
        // nearest header (view type 1) at or above it. The empty string comes back when no header
        // is found in that range.
        for (int i = mView.getFirstVisiblePosition(); i >= 0; i--) {
            // Example: first visible position 7, items 7 and 6 are content, item 5 is a header, so
            // the pid of item 5 is returned.
            BasePartDefinition partDefinition = partDefinitions.get(i);
            // 1 为标题类型
            if (partDefinition.getViewType() == 1) {
                // A view type of 1 is treated as a HeaderPartDefinition, whose data holds the
                // floor pid.
                HeaderPartDefinition in = (HeaderPartDefinition) partDefinition;
                pid = in.data.getPid();
                break;
            }
        }
        return pid;
    }


    @Override
    public BaseCardModel createMode(Context context) {
        // The base presenter stores this model as mModel; the forum screen uses CardDetailModel
        // for its data and requests.
        return new CardDetailModel(context);
    }

    @Override
    public void firstRequestWork() {
        //查出所在分区名称
        initImportantData();
        // initImportantData must run first because it sets areName; when no cached section name is
        // found, the board name from the card is shown instead.
        String nameS = areName;
        if (TextUtils.isEmpty(nameS)) {
            nameS = mModel.getCardInfor().getBoardName();
        }
        // The title shows the area name with the board logo, and the reply counter comes from the
        // loaded card.
        mView.setTitle(nameS, mModel.getCardInfor().getBoardLogo());
        mView.setReplyCount(mModel.getCardInfor().getReplycount());//更新评论数量
    }

    /**
     * Builds the quote text for a quoted reply: a header from CardDataUtil with the author's mask
     * name and creation time, followed by at most 300 characters taken from text segments of the
     * topic body.
     */
    public String getAdduction(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // Splits the topic content into typed segments; the bundle passes the current font size to
        // the span builder.
        List<ContentHandleManager.TextMediaDataBean> listMedia = ContentHandleManager.handleXsContentAll(context, mModel.getCardInfor().getCardTopic().getContent(), new SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });
        for (ContentHandleManager.TextMediaDataBean bean : listMedia) {
            // 只引用文字内容（类型 0）
            if (bean.type != 0) {
                continue;
            }
            String content = bean.data.toString();
            // Trace: segments of 120 and 250 characters are both appended whole, giving 370, and
            // the cap below cuts that to 300. A 400-character segment has only its first 300
            // characters appended.
            if (content.length() < 300) {
                stringBuilder.append(content);
            } else {
                String finalString = content.substring(0, 300);
                stringBuilder.append(finalString);
            }
            // A segment longer than 300 already fills the limit, so the loop stops. One of exactly
            // 300 is copied whole and the loop continues.
            if (content.length() > 300) {
                break;
            }
        }
        // Several short segments can add up to more than 300, so the total is cut again here.
        int end = Math.min(stringBuilder.length(), 300);
        return CardDataUtil.getAdductionMark("1", mModel.getCardInfor().getMaskName(), mModel.getCardInfor().getCardTopic().getcTime()) + stringBuilder.substring(0, end);
    }

    @Override
    public void startReply(Activity activity, Fragment context) {
        // Each check returns early: a guest is sent to login, a banned user gets a toast, and a
        // locked post (islock "1") refuses replies.
        if (GuestUtil.ifGuestGoToLogin(activity)) return;
        if (BanInfoManager.checkBannedAndToast(activity)) return;
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }

        // Reply permission depends on both the section fid and the post's class.
        String tClassId = mModel.getCardInfor().getFid();
        if (!BbsAuthority.REPLY.isAllowable(tClassId, mModel.getCardInfor().getTclass())) {
            ToastUtils.showToast(R.string.card_no_reply_card);
            return;
        }
        // A null quote argument opens a plain reply. Request code 200 goes through the fragment,
        // so the result comes back to that fragment.
        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(activity, mModel.getCardInfor(), null);
        intent.putExtra("weekend", "1");
        intent.putExtra("weekend_photos", photos);
        context.startActivityForResult(intent, 200);
    }

    /**
     * Does nothing for forum posts; the runnable is never run.
     */
    @Override
    public void choosePk(String pid, Runnable runnable) {
    }

    @Override
    public void goToList(View view) {
        // Stores the board name in ForumInfo before the list screen opens.
        ForumInfo.setAreaInfo(mModel.getCardInfor().getBoardName());
        //点击“分区”，跳转到分区列表页面
        String areaName = mModel.getCardInfor().getBoardName();

        //判断是否官方账号
        if (ConfigInfoManager.Companion.isAdmin(parentId)) {
            // When the parent section counts as admin, areName already holds the parent's name,
            // set by initImportantData.
            areaName = areName;
        }

        String fid = mModel.getCardInfor().getFid();
        // A known parent wins. Example: parentId 12 opens the list for fid "12"; parentId 0 keeps
        // the post's own fid.
        if (parentId > 0) {
            fid = parentId + "";
        }
        ModuleInfo moduleInfo = XsPage.FORUM_LIST.toModuleInfo(areaName, fid, parentId);
        ModuleManager.skip(view.getContext(), moduleInfo);

    }

    @Override
    public void showMoreMenu(Activity activity, View anchor) {
        // Rebuilds the items each time so lock, collection, share and order states match the
        // current card.
        productMenuData(activity);
        MoreMenuPopup.show(activity, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int value) {
                //值改变了,通知
                FontMode.notify(value);
            }
        });
    }

    /**
     * 定位到指定pid的楼层
     *
     * @param pid
     */
    @Override
    public void spikChapter(String pid) {
        // Looks for a content item (view type 2) whose pid matches and scrolls to its position. On
        // a match the method returns at once.
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        boolean searched = false;
        for (int i = 0; i < partDefinitions.size(); i++) {
            BasePartDefinition partDefinition = partDefinitions.get(i);
            // 2 为内容类型
            if (partDefinition.getViewType() == 2) {
                ContentPartDefinition in = (ContentPartDefinition) partDefinition;
                if (pid.equals(in.data.getPid())) {
                    mView.scrollViewToCid(i);
                    return;
                }
            }
            // Set after each item that is not a match, so any non-empty list with no match falls
            // through to the reload.
            searched = true;
        }
        //没数据，或者找不到，就重新加载
        if (partDefinitions.size() == 0 || searched) {
            // Cached page data is dropped, and the target pid becomes the serialized, first and
            // last pid, so the reload starts at that floor.
            mRequestCardParameter.cleanBookItemCacheData();
            mRequestCardParameter.setSerializedPid(pid);
            mRequestCardParameter.setBookCurrFirstPid(pid);
            mRequestCardParameter.setBookCurrLastPid(pid);
            refreshDatas(false);
        }
    }

    @Override
    public void recycler() {
        // The base cleanup runs first, then the history record is written.
        super.recycler();
        insertHistory();
    }

    /**
     * 记录访问历史
     */
    private void insertHistory() {
        // Without loaded card info there is nothing to record.
        if (mModel.getCardInfor() == null) return;
        String pid = getFirstVisiblePid();
        HistoreyDatabean historeyDatabean;
        //如果倒序，使用空的位置信息
        if (isInvertOrder) {
            // In reversed order a blank position record is stored. Otherwise the view supplies the
            // position, and a null from it skips the save.
            historeyDatabean = new HistoreyDatabean();
        } else {
            historeyDatabean = mView.getFirstVisibleItemIndex();
        }
        if (historeyDatabean == null) {
            return;
        }
        // The record keeps the pid of the nearest header above the first visible row and the order
        // flag, so a later visit can restore both.
        historeyDatabean.setPid(pid);
        historeyDatabean.setInvertOrder(isInvertOrder);
        // Saved as forum history, keyed with the thread tid and the card info.
        HistoryType.FORUM.setBrowser(PersonalResult.create(mRequestCardParameter.getTid(), mModel.getCardInfor(), historeyDatabean));
    }

    /**
     * 获取所在分区，以及是不是HR认证的人
     */
    private void initImportantData() {
        // Looks up the post's section in the forum cache by fid; bean is null when the section is
        // not cached.
        BbsSectionBean bean = BbsCache.getAll().getSectionById(mModel.getCardInfor().getFid());
        if (bean != null) {
            parentId = bean.getParent_id();
            areName = bean.getName();
            mFid = bean.getFid();
            if (ConfigInfoManager.Companion.isAdmin(parentId)) {
                // For an admin parent, the displayed area name becomes the parent section's name
                // instead of the child's.
                areName = BbsCache.getAll().getSectionNameById(parentId + "");
            }
        }
        if (ConfigInfoManager.Companion.isAdmin(mFid)) {
            // Marks the card as HR and stores an isHR flag in shared temp data; productMenuData
            // later uses isHR to choose how to compare authors.
            mModel.getCardInfor().setHR(true);
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
    }


    /**
     * 产生菜单项数据，可见的
     *
     * @param activity
     */
    private void productMenuData(Activity activity) {
        // Cleared first so repeated opens don't pile up duplicate items.
        mMenuItems.clear();

        // Many items take the lock state; a post counts as locked only when islock is exactly "1".
        boolean isLock = "1".equals(mModel.getCardInfor().getIslock());
        // One item serves both modes; the click is routed by comparing the shown title with the
        // localized strings.
        mMenuItems.add(mMoreMenuHelper.produceViewAuthoryItem(isLock, new CardMenuItem.OnItemClickListener() {

            @Override
            public void onItemClick(String menuTitle) {
                CardInfoBean cardInfo = mModel.getCardInfor();
                if (menuTitle.equals(ResourceUtils.getString(R.string.card_menu_view_post))) {
                    //只看楼主
                    handleViewAuthorOnly(activity, cardInfo);
                } else if (menuTitle.equals(ResourceUtils.getString(R.string.card_menu_view_all))) {
                    //查看全帖
                    handleViewAll(activity, cardInfo);
                }
            }
        }));

        // Toggles collection; the item shows the current haveCollection value.
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), isLock, new CardMenuItem.OnItemClickListener() {

            @Override
            public void onItemClick(String menuTitle) {
                handleCollection(activity, mModel.getCardInfor());
            }
        }));

        // The share item appears only when sharing is enabled ("1") for this post.
        if ("1".equals(mModel.getCardInfor().getIsShare())) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(isLock, new CardMenuItem.OnItemClickListener() {

                @Override
                public void onItemClick(String menuTitle) {
                    mCardDetailDataHelper.handleShare(activity, mModel.getCardInfor(), ShareType.FORUM);
                }
            }));
        }

        mMenuItems.add(mMoreMenuHelper.producePraiseItem(mModel.getCardInfor().getIstips(), isLock, new CardMenuItem.OnItemClickListener() {

            @Override
            public void onItemClick(String menuTitle) {
                handlePraise(activity, mModel.getCardInfor());
            }
        }));

        //只看楼主或admin巡查时不显示排序
        if (mRequestCardParameter.getIsAuthor() == 0 && !mRequestCardParameter.getIsAdminCheck()) {
            // Sorting appears only in the full view (isAuthor 0) outside patrol mode.
            mMenuItems.add(mMoreMenuHelper.produceSortItem(isInvertOrder, new CardMenuItem.OnItemClickListener() {

                @Override
                public void onItemClick(String menuTitle) {
                    handleOrder(activity, mModel.getCardInfor());
                }
            }));
        }

        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {

            @Override
            public void onItemClick(String menuTitle) {
                handleNightMode(activity, mModel.getCardInfor());
            }
        }));

        // The report item is hidden for the author. Normally the mask names are compared; for HR
        // posts the mask name is compared with the account user name, ignoring case in the default
        // locale.
        boolean isSelf = mModel.getCardInfor().getMaskName().equals(NickInfo.getMaskName());
        //判断是否HR
        if (mModel.getCardInfor().isHR()) {
            isSelf = mModel.getCardInfor().getMaskName().toLowerCase(Locale.getDefault()).equals(UserInfo.getUserName().toLowerCase(Locale.getDefault()));
        }
        if (!isSelf) {
            mMenuItems.add(mMoreMenuHelper.produceReportItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    if (GuestUtil.ifGuestGoToLogin(activity)) return;
                    // The report intent gets the thread tid, the host floor pid, an empty string,
                    // the fid, the reporter's mask id and the topic author's mask id.
                    Intent intent = ActivitySkipUtils.getBBSInformIntent(activity, mRequestCardParameter.getTid(),mModel.getCardInfor().getHostPid(),
                            "",mModel.getCardInfor().getFid(), NickInfo.getMaskId(),mModel.getCardInfor().getCardTopic().getMaskId());
                    activity.startActivity(intent);
                }
            }));
        }

        mMenuItems.add(mMoreMenuHelper.produceQuoteItem(isLock, new CardMenuItem.OnItemClickListener() {

            @Override
            public void onItemClick(String menuTitle) {
                CardInfoBean mCardInfor = mModel.getCardInfor();
                if (GuestUtil.ifGuestGoToLogin(activity)) return;
                // A quoted reply passes the text from getAdduction, and the activity receives the
                // result for request code 200.
                Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(activity, mCardInfor, CardDetailPresenter.this.getAdduction(activity));
                activity.startActivityForResult(intent, 200);
            }
        }));
        //是否是管理员
        boolean isAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();

        // Admin items need both the admin role and the admin switch turned on.
        if (isAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceAdminRecommendItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    handleAdminRecommend(activity, mModel.getCardInfor());
                }
            }));
        }

        //判断是否删除贴子菜单
        boolean isOwn = BbsAuthority.DELETE.isAllowable(mModel.getCardInfor().getFid(), mModel.getCardInfor().getTclass())
                && (String.valueOf(UserInfo.getUserId()).equals(mModel.getCardInfor().getCardTopic().getUid()));

        // Delete appears for an author who also holds delete permission in this section, or for
        // any admin; deleteCard is told which case applies.
        if (isOwn || isAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceAdminDeleteCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    deleteCard(activity, isAdmin);
                }
            }));
        }

        if (isAdmin) {
            // Lock and unlock depend on islock, so only one of the two is added; "setup" locks and
            // "cancel" unlocks.
            if (!"1".equals(mModel.getCardInfor().getIslock())) {
                mMenuItems.add(mMoreMenuHelper.produceLockCardItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String menuTitle) {
                        handleAdminLock(activity, mModel.getCardInfor(), "setup");
                    }
                }));
            }
        }

        if (isAdmin) {
            if ("1".equals(mModel.getCardInfor().getIslock())) {
                mMenuItems.add(mMoreMenuHelper.produceNotLockCardItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String menuTitle) {
                        handleAdminLock(activity, mModel.getCardInfor(), "cancel");
                    }
                }));
            }
        }


        if (isAdmin) {
            // Hidden-from-guests state is read from hide: "1" offers making the post visible again
            // ("cancel"), anything else offers hiding it ("setup").
            if ("1".equals(mModel.getCardInfor().getHide())) {
                mMenuItems.add(mMoreMenuHelper.produceGuestVisibleItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String menuTitle) {
                        handleAdminGuest(activity, mModel.getCardInfor(), "cancel");
                    }
                }));
            }
        }

        if (isAdmin) {
            if (!"1".equals(mModel.getCardInfor().getHide())) {
                mMenuItems.add(mMoreMenuHelper.produceGuestNotVisibleItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String menuTitle) {
                        handleAdminGuest(activity, mModel.getCardInfor(), "setup");
                    }
                }));
            }
        }

        if (isAdmin) {
            // The admin share toggle is the mirror of isShare: not "1" offers enabling sharing,
            // "1" offers disabling it.
            if (!"1".equals(mModel.getCardInfor().getIsShare())) {
                mMenuItems.add(mMoreMenuHelper.produceAdminShareItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String menuTitle) {
                        handleAdminShare(activity, mModel.getCardInfor(), "setup");
                    }
                }));
            }
        }

        if (isAdmin) {
            if ("1".equals(mModel.getCardInfor().getIsShare())) {
                mMenuItems.add(mMoreMenuHelper.produceAdminNotShareItem(new CardMenuItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(String menuTitle) {
                        //点击管理员“取消分享”菜单
                        handleAdminShare(activity, mModel.getCardInfor(), "cancel");
                    }
                }));
            }
        }

        boolean isCurrentUser = false;
        // Without a topic the user is not treated as the author.
        if (mModel.getCardInfor().getCardTopic() != null) {
            isCurrentUser = mModel.getCardInfor().getCardTopic().getUid().equals(String.valueOf(UserInfo.getUserId()));
        }
        // Job posts and talent recommendation posts are the two kinds that can be finished.
        boolean isJob = mModel.isJob();
        boolean isRecommend = mModel.isTalentedPerson();

        //判断下如果职位下线，则不能显示关闭职位菜单
        boolean isJobClose = "2".equals(mModel.getCardInfor().getExpireDataBean().getExpire_status());

        //判断是否关闭求推荐菜单
        if ((isAdmin || isCurrentUser) && (isJob || isRecommend) && !isJobClose) {
            // Shown to an admin or the author of a job or talent post whose expire status is not
            // "2". The type argument is "1" for a job and "2" for a talent recommendation.
            mMenuItems.add(mMoreMenuHelper.produceFinishRecommendItem(!mModel.isJob() ? "2" : "1", new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    //点击求推荐完结
                    handleFinishJob(activity, mModel.getCardInfor());
                }
            }));
        }

        // The hot-reply and 24-hour items show the card's current nohot and disableTop values; the
        // patrol item routes by its title.
        if (isAdmin) {
            //点击“设置热点回复”
            mMenuItems.add(mMoreMenuHelper.produceAdminSetHotComments(mModel.getCardInfor().getNohot(), new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    handleAdminSetHotComments(mModel.getCardInfor());
                }
            }));
            //点击菜单 【设置24小时内热门】
            mMenuItems.add(mMoreMenuHelper.produceAdminSet24HourRanking(mModel.getCardInfor().getDisableTop(), new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    //点击管理员菜单 【设置24小时内热门】
                    handleAdminSet24HourRanking(mModel.getCardInfor());
                }
            }));
            //点击巡逻模式
            mMenuItems.add(mMoreMenuHelper.produceAdminSetPatrol(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    if (menuTitle.equals(ResourceUtils.getString(R.string.card_menu_view_patrol))) {
                        //巡逻模式
                        handleAdminPatrol();
                    } else if (menuTitle.equals(ResourceUtils.getString(R.string.card_menu_view_patrol_close))) {
                        //巡逻模式(关闭)
                        handleAdminPatrolClose();
                    }
                }
            }));
        }

        //字体
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String menuTitle) {
                // Font size is set in a dialog here; the popup's own slider goes through
                // FontMode.notify in showMoreMenu.
                new FontSettingDialog(activity).show();
            }
        }));

        // The label item is added last and skipped for posts of type "circle", so the early return
        // drops nothing else.
        if(isAdmin) {
            CardInfoBean mCardInfor = mModel.getCardInfor();
            if (mCardInfor != null && TextUtils.equals("circle", mCardInfor.getType())) {
                return;
            }
            mMenuItems.add(mMoreMenuHelper.produceSetLabelItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String menuTitle) {
                    CardInfoBean mCardInfor = mModel.getCardInfor();
                    // A post with a group id opens label management for groups; otherwise the
                    // forum version opens.
                    if (!TextUtils.isEmpty(mCardInfor.getGid())) {
                        MarkManageActivity.startFromGroup(activity, mCardInfor.getTid());
                    } else {
                        MarkManageActivity.startFromForum(activity, mCardInfor.getTid());
                    }
                }
            }));
        }
    }

    /**
     * 收藏请求
     */
    private void handleCollection(Activity activity, CardInfoBean mCardInfor) {
        // The server decides the new state: haveCollection "0" (also the default when the key is
        // missing) means removed, anything else means collected.
        if (GuestUtil.ifGuestGoToLogin(activity)) return;
        CardRequest.reqAddCollection(mCardInfor.getTid(), NickInfo.getMaskId(), "forum", new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.showToast(describe);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                String result = response.optString("haveCollection", "0");
                mCardInfor.setHaveCollection(result);
                int toastRes = "0".equals(result) ? R.string.cancel_collection_scuccess : R.string.collection_scuccess;
                mView.showToast(ResourceUtils.getString(toastRes));
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 结束求推荐
     */
    private void handleFinishJob(Activity activity, CardInfoBean mCardInfor) {
        // Guests are sent to login before the request.
        if (GuestUtil.ifGuestGoToLogin(activity)) return;

        CardRequest.reqForumFinishRecommend(mCardInfor.getTid(), new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.showToast(describe);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // A code of "0", or no code, counts as failure. On success the expire status
                // becomes "2", which hides the finish item the next time the menu is built.
                String result = response.optString("code", "0");
                if ("0".equals(result)) {
                    mView.showToast(ResourceUtils.getString(R.string.finish_recommend_fail));
                } else {
                    mView.showToast(ResourceUtils.getString(R.string.finish_recommend_success));
                    mCardInfor.getExpireDataBean().setExpire_status("2");
                }
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点赞请求
     */
    private void handlePraise(Activity activity, CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) return;

        CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(), "", "", new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.showToast(describe);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);

                // The server call toggles the like; the local count follows. Example: ding "5"
                // becomes "6", and an empty ding becomes "1".
                if ("0".equals(mCardInfor.getIstips())) {
                    mCardInfor.setIstips("1");
                    if (TextUtils.isEmpty(mCardInfor.getDing())) {
                        mCardInfor.setDing("1");
                    } else {
                        int numNow = CardDataUtil.stringToInteger(mCardInfor.getDing());
                        numNow++;
                        mCardInfor.setDing(String.valueOf(numNow));
                    }
                    mView.showToast(ResourceUtils.getString(R.string.card_praise_success));
                } else {
                    mCardInfor.setIstips("0");
                    // Undoing a like lowers the count by one. Example: "6" becomes "5".
                    int numNow = CardDataUtil.stringToInteger(mCardInfor.getDing());
                    numNow--;
                    mCardInfor.setDing(String.valueOf(numNow));
                    mView.showToast(ResourceUtils.getString(R.string.card_cancel_praise_success));
                }
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 举报帖子
     */
    private void handleReport(Activity activity, CardInfoBean bean) {
        // Opens the report screen for the topic's own floor pid and mask id.
        activity.startActivity(ActivitySkipUtils.getBBSInformIntent(activity, bean.getTid(),
                bean.getCardTopic().getPid(), "", bean.getFid(), NickInfo.getMaskId(), bean.getCardTopic().getMaskId()));
    }

    /**
     * 只看楼主
     */
    private void handleViewAuthorOnly(Activity activity, CardInfoBean mCardInfor) {
        // Sets the author-only flag in temp data and broadcasts the topic pid. View all clears the
        // flag and sends an empty pid.
        AppPublicsManager.get().addTempData("view_author_only", true);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", mCardInfor.getCardTopic().getPid());
    }

    /**
     * 查看全帖
     */
    private void handleViewAll(Activity activity, CardInfoBean mCardInfor) {
        AppPublicsManager.get().addTempData("view_author_only", false);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
    }

    /**
     * 切换排序
     */
    private void handleOrder(Activity activity, CardInfoBean mCardInfor) {
        // Clears the loaded list before the order flips, so floors from the old order are not
        // mixed in.
        mRequestCardParameter.setClearData(true);
        changeOrder(1, false);
    }

    /**
     * 点击夜间模式按钮
     */
    private void handleNightMode(Activity activity, CardInfoBean mCardInfor) {
        ((NewCardDetailActivity) activity).changeDayNightMode();
    }

    /**
     * 点击 admin菜单 【解锁帖子】 或者 【锁定帖子】
     */
    private void handleAdminLock(Activity activity, CardInfoBean bean, String doing) {
        // The progress indicator is hidden in both callbacks. The lock state is set only on
        // success: "setup" sets "1" and anything else sets "0". A LOCK_CARD broadcast then goes
        // out.
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(activity, bean.getTid(), doing, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.hideRequestProgress();
                ToastUtils.showToast(describe);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                if ("setup".equals(doing)) {
                    bean.setIslock("1");
                } else {
                    bean.setIslock("0");
                }
                ToastUtils.showToast(R.string.card_handle_success);
                Broadcast.LOCK_CARD.send();
            }
        });
    }

    /**
     * 点击 admin菜单 【对游客隐藏】 或者 【对游客开放】
     */
    private void handleAdminGuest(Activity activity, CardInfoBean bean, String doing) {
        // Same flow as locking, but it updates hide and redraws the list directly.
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(activity, bean.getTid(), doing, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.hideRequestProgress();
                ToastUtils.showToast(describe);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                if ("setup".equals(doing)) {
                    bean.setHide("1");
                } else {
                    bean.setHide("0");
                }
                ToastUtils.showToast(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点击 admin菜单 【设置分享】 或者 【取消分享】
     */
    private void handleAdminShare(Activity activity, CardInfoBean bean, String doing) {
        mView.showProgress();
        ManagerRequest.requestForumShareManager(activity, bean.getTid(), doing, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.hideRequestProgress();
                ToastUtils.showToast(describe);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                // isShare is changed only when an action was given: "setup" gives "1", any other
                // value gives "0".
                if (doing != null) {
                    if ("setup".equals(doing)) {
                        bean.setIsShare("1");
                    } else {
                        bean.setIsShare("0");
                    }
                }
                ToastUtils.showToast(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点击 admin菜单 【推荐】
     */
    private void handleAdminRecommend(Activity activity, CardInfoBean bean) {
        // Gathers the post's fields for the recommend screen: tid, board, class, title, counts,
        // type "forum", the raw topic content as the description and two URLs.
        SkipAdminRecommendParam recommendParam = new SkipAdminRecommendParam();
        recommendParam.setTid(bean.getTid());
        recommendParam.setCategory(bean.getBoardName());
        recommendParam.setTclassName(bean.getTclassName());
        recommendParam.setTitle(bean.getTitle());
        recommendParam.setReplyCount(bean.getReplycount());
        recommendParam.setType("forum");
        recommendParam.setViewCount(bean.getViewCount());

        // Link to the section list, built from the post fid.
        String cateLink = UrlManager.phpUrlForum("List",
                "index",
                "class",
                bean.getFid());
        // Link to the post detail page, built without user info from the tid.
        String link = UrlManager.phpUrlNoUser("forum",
                "Detail",
                "index",
                "id",
                bean.getTid());

        String desc = bean.getCardTopic().getContent();
        recommendParam.setDesc(desc);
        recommendParam.setCateLink(cateLink);
        recommendParam.setUrl(link);

        ActivitySkipUtils.recommendArticleSkip(activity, recommendParam);
    }

    /**
     * 巡查状态(开启)
     */
    private void handleAdminPatrol() {
        // Stores the patrol flag in temp data and broadcasts adminCheck "1"; closing stores false
        // and sends "0".
        AppPublicsManager.get().addTempData("view_patrol_only", true);
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(1));
    }

    /**
     * 巡查状态(关闭)
     */
    private void handleAdminPatrolClose() {
        AppPublicsManager.get().addTempData("view_patrol_only", false);
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(0));
    }

    /**
     * 点击 admin菜单 【设置热点回复】, 或者 【取消热点回复】
     */
    private void handleAdminSetHotComments(CardInfoBean mCardInfor) {
        mView.showProgress();
        // Sends the opposite of the current state: nohot "1" sends "0", anything else sends "1".
        String core = "1".equals(mCardInfor.getNohot()) ? "0" : "1";
        CardRequest.reqAdminSetHotComments(mCardInfor.getTid(), core, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.showToast(describe);
            }

            @Override
            public void onRequestAfter() {
                // Progress is hidden here after the request finishes, not in the callbacks.
                super.onRequestAfter();
                mView.hideRequestProgress();
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);

                // The server's nohot value (default "0") is stored, the toast matches it, and the
                // whole thread reloads.
                String scuccessCode = response.optString("nohot", "0");
                mCardInfor.setNohot(scuccessCode);

                if ("0".equals(scuccessCode)) {
                    mView.showToast(ResourceUtils.getString(R.string.cancel_hot_comments_scuccess));
                } else {
                    mView.showToast(ResourceUtils.getString(R.string.hot_comments_scuccess));
                }
                refreshDatasAll();
            }
        });
    }

    /**
     * 点击admin菜单 【设置24 小时内热门】
     */
    private void handleAdminSet24HourRanking(CardInfoBean mCardInfor) {
        mView.showProgress();
        // disableTop "1" sends "cancel", anything else sends "setup".
        String doType = "1".equals(mCardInfor.getDisableTop()) ? "cancel" : "setup";
        CardRequest.reqAdminSet24Hour(mCardInfor.getTid(), doType, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String describe) {
                super.onErrorResponse(code, describe);
                mView.showToast(describe);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideRequestProgress();
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // disableTop is updated only when the response has a data object; the thread is
                // reloaded either way.
                JSONObject object = response.optJSONObject("data");
                if (object != null) {
                    String disableTop = object.optString("disableTop", "0");
                    mCardInfor.setDisableTop(disableTop);
                }
                mView.showToast(ResourceUtils.getString(R.string.card_handle_success));
                refreshDatasAll();
            }
        });
    }
}
