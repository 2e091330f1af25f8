/*
 * Drives the detail screen of a forum PK post, where readers vote for one of two opinions, on top
 * of BaseCardDetailPresenter and a PKDetailModel whose card info every method reads.
 * firstRequestWork must run first: it resolves the post's section from BbsCache into parentId,
 * mFid and areName, which goToList and the reply permission check then use. The view sets the
 * chosen side through setPkYesOrNo. choosePk then sends the vote, updates the local counts and
 * percentages, and runs the caller's follow-up. The more-menu is rebuilt from the card's current
 * flags on each open, and admin actions update those flags when their requests succeed. recycler
 * saves a browsing-history entry.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard;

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
import toast.ToastUtils;
import html.HtmlUtils.SimpleSpanDataGetter;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class PKDetailPresenter extends BaseCardDetailPresenter {
    private String mFid;// 帖子所属板块的fid
    /**
     * Section name shown as the screen title. initImportantData fills it from BbsCache, and it is
     * replaced by the parent section's name when that parent is an admin section.
     */
    public String areName;
    /**
     * Parent section id from BbsCache. It stays 0 when the section is not cached. A value above 0
     * makes list navigation and the reply permission check use the parent instead of the post's
     * own fid.
     */
    public int parentId;

    /**
     * Side chosen for the vote: "1" votes for opinion 1 and "2" for opinion 2. It is passed into
     * the reply intent, and choosePk reads it.
     */
    private String mPkYesOrNo = "1";
    private CardMoreMenuHelper mMoreMenuHelper  = new CardMoreMenuHelper();
    /**
     * Reused across menu openings. productMenuData clears it before refilling, so the popup shows
     * only the current items.
     */
    private List<ICardMenuItem> mMenuItems = new ArrayList<>(10);

    /**
     * Marks every card request of this presenter with the "forum" module.
     */
    public PKDetailPresenter(Context mContext, String type, CardDetailContract.View view, ThreadParams mThreadParams) {
        super(mContext, type, view, mThreadParams);
        mRequestCardParameter.setMod("forum");
    }




    @Override
    public BaseCardModel createMode(Context mContext) {
        // The model is created with the forum thread source, so card data is loaded as a forum
        // post.
        return new PKDetailModel(mContext, ThreadSource.FORUM.value);
    }

    @Override
    public void firstRequestWork() {
        // Must come before the title lookup, because areName is only set inside initImportantData.
        initImportantData();
        String title = areName;
        // Falls back to the board name carried by the card when the section was not found in the
        // cache.
        if (TextUtils.isEmpty(areName)) {
            title = mModel.getCardInfor().getBoardName();
        }
        mView.setTitle(title, mModel.getCardInfor().getBoardLogo());
        // Pads opinion 1 with a leading space and opinion 2 with a trailing space for the two vote
        // buttons.
        mView.setPkButtonValue(" "+mModel.getCardInfor().getpKHostBean().getOpinion1(), mModel.getCardInfor().getpKHostBean().getOpinion2()+" ");
    }

    @Override
    public void goToList(View v) {
        // Records the card's board name in ForumInfo before the navigation, even when that name is
        // empty and the fallback below is used.
        ForumInfo.setAreaInfo(mModel.getCardInfor().getBoardName());
        // This local shadows the field. The card's board name is preferred, and the cached section
        // name is used only when the card has none.
        String areName = mModel.getCardInfor().getBoardName();
        if (TextUtils.isEmpty(areName)) {
            areName = this.areName;
        }
        String searchParentId = mModel.getCardInfor().getFid();
        // A known parent section replaces the post's own fid as the list to open. For example,
        // parentId 12 gives searchParentId "12".
        if (parentId > 0) {
            searchParentId = parentId + "";
        }
        ModuleInfo moduleInfo = XsPage.FORUM_LIST.toModuleInfo(areName, searchParentId, parentId);
        ModuleManager.skip(v.getContext(), moduleInfo);
    }

    /**
     * Builds a quote text for the post: CardDataUtil's mark built from publisher, mask name and
     * topic time, followed by at most 300 characters of the topic's plain text.
     */
    public String getAdduction(Context mContext) {
        // 发布者
        String publisher = "1";
        // 发布者昵称
        String nick = mModel.getCardInfor().getMaskName();
        // 发布时间
        String publishTime = mModel.getCardInfor().getCardTopic().getcTime();
        // Splits the topic content into text and media segments. The current font size is passed
        // in the argument bundle so text spans are sized to match the reader's setting.
        List<ContentHandleManager.TextMediaDataBean> list = ContentHandleManager.handleXsContentAll(mContext, mModel.getCardInfor().getCardTopic().getContent(), new SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });
        int max = 300;
        StringBuilder sb = new StringBuilder();
        // Only text segments (type 0) are concatenated. A segment longer than 300 characters
        // contributes its first 300 and ends the loop. For example, segments of 100 and 250
        // characters build 350 characters, which the final substring cuts to 300.
        for (ContentHandleManager.TextMediaDataBean textMediaDataBean : list) {
            // 只取文本内容
            if (textMediaDataBean.type != 0) {
                continue;
            }
            String content = textMediaDataBean.data.toString();
            if (content.length() < max) {
                sb.append(content);
            } else {
                sb.append(content.substring(0, max));
            }
            if (content.length() > max) {
                break;
            }
        }
        String result = sb.toString();
        // Caps the joined text at 300, since several shorter segments can add up to more than
        // that.
        int length = Math.min(result.length(), max);
        return CardDataUtil.getAdductionMark(publisher, nick, publishTime) + result.substring(0, length);
    }

    @Override
    public void spikChapter(String st) {

    }


    /**
     * Copies section data from the cached BbsSectionBean into the fields. When the section is not
     * cached, parentId, mFid and areName keep their previous values.
     */
    private void initImportantData() {
        BbsSectionBean bbsSectionBean = BbsCache.getAll().getSectionById(mModel.getCardInfor().getFid());
        if (bbsSectionBean != null) {
            parentId = bbsSectionBean.getParent_id();
            mFid = bbsSectionBean.getFid();
            areName = bbsSectionBean.getName();
            // When the parent is an admin section, its name is shown instead of the child
            // section's name.
            if (ConfigInfoManager.Companion.isAdmin(parentId)) {
                areName = BbsCache.getAll().getSectionNameById(parentId + "");
            }
        }
        // An admin fid marks the card as HR. It also publishes the "isHR" temp flag app-wide, and
        // the menu later uses the HR flag to decide how authorship is compared.
        if (ConfigInfoManager.Companion.isAdmin(mFid)) {
            mModel.getCardInfor().setHR(true);
            AppPublicsManager.get().addTempData("isHR", new Boolean(true));
        }
    }

    @Override
    public void recycler() {
        // After the base cleanup, the reading position is stored as browsing history.
        super.recycler();
        insertHistorey();
    }

    /**
     * Saves where the reader was, using the pid of the nearest floor header and a scroll-state
     * bean, under the FORUM history type keyed by thread id.
     */
    private void insertHistorey() {
        if (mModel.getCardInfor() == null) {
            return;
        }
        String pid = getFirstVisiblePid();
        HistoreyDatabean historeyDatabean;
        // In inverted order a fresh bean is used, so only the pid and the order flag are saved.
        // Otherwise the view supplies the first visible item state. If that state is null, nothing
        // is recorded.
        if (isInvertOrder) {
            historeyDatabean = new HistoreyDatabean();
        } else {
            historeyDatabean = mView.getFirstVisibleItemIndex();
        }
        if (historeyDatabean == null) {
            return;
        }
        historeyDatabean.setPid(pid);
        historeyDatabean.setInvertOrder(isInvertOrder);
        //浏览历史
        HistoryType.FORUM.setBrowser(PersonalResult.create(mRequestCardParameter.getTid(), mModel.getCardInfor(), historeyDatabean));
    }

    private String getFirstVisiblePid() {
        String pid = "";
        int position = mView.getFirstVisiblePosition();
        List<BasePartDefinition> partDefinitions = mView.getCardAdapter().getData();
        // Walks back from the first visible row to the nearest header row (view type 1) and takes
        // its pid. The loop includes index 0. If no header is found, the empty pid is kept.
        for (; position >= 0; position--) {
            BasePartDefinition partDefinition = partDefinitions.get(position);
            if (partDefinition.getViewType() == 1) {
                pid = ((HeaderPartDefinition) partDefinition).data.getPid();
                break;
            }
        }
        return pid;
    }

    @Override
    public void startReply(Activity activity, Fragment fragment) {
        // Checks run in order: a guest is sent to login, a banned user gets a toast, and a locked
        // post (islock "1") refuses replies. Only when all pass does the permission check and
        // launch follow.
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        if (BanInfoManager.checkBannedAndToast(activity)) {
            return;
        }
        if ("1".equals(mModel.getCardInfor().getIslock())) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        startReplyGo(activity, fragment);
    }

    private void startReplyGo(Activity activity, Fragment fragment) {
        // 有上级板块时用上级板块做权限判断
        String tempFid = mModel.getCardInfor().getFid();
        // Reply rights are checked against the parent section when one is known. For example,
        // parentId 12 checks fid "12" together with the post's tclass.
        if (parentId > 0) {
            tempFid = parentId + "";
        }
        if (!BbsAuthority.REPLY.isAllowable(tempFid, mModel.getCardInfor().getTclass())) {
            // 无权回复
            ToastUtils.showToast(R.string.card_no_reply_card);
            return;
        }
        CardInfoBean cardInfoBean = mModel.getCardInfor();
        // The reply screen receives the chosen side and whether the user already voted. Request
        // code 200 delivers the result to the fragment's onActivityResult rather than the
        // activity's.
        Intent intent = ActivitySkipUtils.getBBSReplyPkCardIntent(activity, cardInfoBean, mPkYesOrNo, cardInfoBean.getpKHostBean().getHasChoose());
        fragment.startActivityForResult(intent, 200);
    }

    @Override
    public void showMoreMenu(Activity activity, View settingImageView) {
        // Rebuilds the items from the current card state before showing, so toggles such as lock,
        // hide and share reflect the latest successful admin action.
        productMenuData(activity);
        MoreMenuPopup.show(activity, mMenuItems, new MoreMenuPopup.OnMenuClickListener() {
            @Override
            public void onChangeFontSizeClick(int position) {
                // The popup reports the chosen font-size position, and FontMode.notify applies it.
                FontMode.notify(position);
            }
        });
    }

    /**
     * Fills mMenuItems in display order. Listeners read mModel.getCardInfor() when clicked, but
     * isLock and isOpenAdmin are fixed when the menu is built. Paired admin items such as
     * lock/unlock, hide/show and share/unshare are chosen by the card's current flag, so only one
     * of each pair appears.
     */
    private void productMenuData(Activity activity) {
        mMenuItems.clear();

        boolean isLock = "1".equals(mModel.getCardInfor().getIslock());
        // 收藏
        mMenuItems.add(mMoreMenuHelper.produceCollectionItem(mModel.getCardInfor().getHaveCollection(), isLock, new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                handleCollection(activity, mModel.getCardInfor());
            }
        }));
        // 转发
        if ("1".equals(mModel.getCardInfor().getIsShare())) {
            mMenuItems.add(mMoreMenuHelper.produceShareItem(isLock, new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    mCardDetailDataHelper.handleShare(activity, mModel.getCardInfor(), ShareType.FORUM);
                }
            }));
        }

        // 夜间模式
        mMenuItems.add(mMoreMenuHelper.produceNightModeItem(new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                handleNightMode(activity, mModel.getCardInfor());
            }
        }));

        // 举报：不是自己的帖子才显示，guest 点击需先登录
        boolean isMine;
        // For HR cards the mask name is compared with the login user name, ignoring case.
        // Otherwise it must equal the current mask name exactly. A match hides the report item.
        if (mModel.getCardInfor().isHR()) {
            isMine = mModel.getCardInfor().getMaskName().toLowerCase(Locale.getDefault()).equals(UserInfo.getUserName().toLowerCase(Locale.getDefault()));
        } else {
            isMine = mModel.getCardInfor().getMaskName().equals(NickInfo.getMaskName());
        }
        if (!isMine) {
            mMenuItems.add(mMoreMenuHelper.produceReportItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    if (GuestUtil.ifGuestGoToLogin(activity)) {
                        return;
                    }
                    // The report intent is sent with an empty pid, so it targets the thread rather
                    // than a floor.
                    Intent intent = ActivitySkipUtils.getBBSInformIntent(activity, mRequestCardParameter.getTid(), "", "", mModel.getCardInfor().getFid(),
                            NickInfo.getMaskId(), mModel.getCardInfor().getCardTopic().getMaskId());
                    activity.startActivity(intent);
                }
            }));
        }

        // Admin items require both admin rights and the admin switch being on. Either one alone
        // shows none of them.
        boolean isOpenAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch();
        // 管理员推荐
        if (isOpenAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceAdminRecommendItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminRecommend(activity, mModel.getCardInfor());
                }
            }));
        }

        // 删除
        boolean isHavePermission = BbsAuthority.DELETE.isAllowable(mModel.getCardInfor().getFid(), mModel.getCardInfor().getTclass()) &&
                String.valueOf(UserInfo.getUserId()).equals(mModel.getCardInfor().getCardTopic().getUid());
        if (isOpenAdmin || isHavePermission) {
            mMenuItems.add(mMoreMenuHelper.produceAdminDeleteCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    // Passes isOpenAdmin so deleteCard can tell an admin deletion from an author
                    // deleting their own post.
                    deleteCard(activity, isOpenAdmin);
                }
            }));
        }

        // Lock and unlock depend on islock "1": an unlocked post offers lock ("setup") and a
        // locked one offers unlock ("cancel").
        if (isOpenAdmin && !"1".equals(mModel.getCardInfor().getIslock())) {
            mMenuItems.add(mMoreMenuHelper.produceLockCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminLock(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }
        if (isOpenAdmin && "1".equals(mModel.getCardInfor().getIslock())) {
            mMenuItems.add(mMoreMenuHelper.produceNotLockCardItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminLock(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }
        // A hidden post (hide "1") offers making it visible to guests ("cancel"), and any other
        // value offers hiding it ("setup").
        if (isOpenAdmin && "1".equals(mModel.getCardInfor().getHide())) {
            mMenuItems.add(mMoreMenuHelper.produceGuestVisibleItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }
        if (isOpenAdmin && !"1".equals(mModel.getCardInfor().getHide())) {

            mMenuItems.add(mMoreMenuHelper.produceGuestNotVisibleItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminGuest(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }
        // Share permission follows the same pattern: isShare not "1" offers enabling ("setup"),
        // and "1" offers disabling ("cancel").
        if (isOpenAdmin && !"1".equals(mModel.getCardInfor().getIsShare())) {
            mMenuItems.add(mMoreMenuHelper.produceAdminShareItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminShare(activity, mModel.getCardInfor(), "setup");
                }
            }));
        }
        if (isOpenAdmin && "1".equals(mModel.getCardInfor().getIsShare())) {
            mMenuItems.add(mMoreMenuHelper.produceAdminNotShareItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminShare(activity, mModel.getCardInfor(), "cancel");
                }
            }));
        }

        if (isOpenAdmin) {
            // 设置精彩评论
            mMenuItems.add(mMoreMenuHelper.produceAdminSetHotComments(mModel.getCardInfor().getNohot(), new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminSetHotComments(mModel.getCardInfor());
                }
            }));
        }

        if (isOpenAdmin) {
            // 24小时排行榜
            mMenuItems.add(mMoreMenuHelper.produceAdminSet24HourRanking(mModel.getCardInfor().getDisableTop(), new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    handleAdminSet24HourRanking(mModel.getCardInfor());
                }
            }));
        }
        if (isOpenAdmin) {
            // 巡逻状态
            mMenuItems.add(mMoreMenuHelper.produceAdminSetPatrol(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    // One item serves both patrol actions. The click is dispatched by comparing
                    // the shown title with the two string resources, and any other title does
                    // nothing.
                    if (title.equals(ResourceUtils.getString(R.string.card_menu_view_patrol))) {
                        handleAdminPatrol();
                    } else if (title.equals(ResourceUtils.getString(R.string.card_menu_view_patrol_close))) {
                        handleAdminPatrolClose();
                    }
                }
            }));
        }

        CardMenuItem.OnItemClickListener listener = new CardMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(String title) {
                // The font dialog is opened for every user. Picking a size from the popup's own
                // control goes through FontMode.notify instead.
                FontSettingDialog dialog = new FontSettingDialog(activity);
                dialog.show();
            }
        };
        mMenuItems.add(mMoreMenuHelper.produceFontSizeSetting(listener));

        if (isOpenAdmin) {
            mMenuItems.add(mMoreMenuHelper.produceSetLabelItem(new CardMenuItem.OnItemClickListener() {
                @Override
                public void onItemClick(String title) {
                    CardInfoBean cardInfoBean = mModel.getCardInfor();
                    // A card with a gid opens label management for its group, and one without
                    // opens it for the forum. Both are keyed by tid.
                    if (!TextUtils.isEmpty(cardInfoBean.getGid())) {
                        MarkManageActivity.startFromGroup(activity, cardInfoBean.getTid());
                    } else {
                        MarkManageActivity.startFromForum(activity, cardInfoBean.getTid());
                    }
                }
            }));
        }
    }

    /**
     * Toggles the bookmark. The server's haveCollection value decides the toast, and a missing
     * value counts as "0", which shows the cancel message.
     */
    private void handleCollection(Activity activity, CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        CardRequest.reqAddCollection(mCardInfor.getTid(), NickInfo.getMaskId(), "forum", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                String value = response.optString("haveCollection", "0");
                // Stores the server's state instead of flipping the local flag, so the next menu
                // shows the right collection item.
                mCardInfor.setHaveCollection(value);
                if (value.equals("0")) {
                    mView.showToast(ResourceUtils.getString(R.string.cancel_collection_scuccess));
                } else {
                    mView.showToast(ResourceUtils.getString(R.string.collection_scuccess));
                }
                mView.notifyDataSetChanged();
            }
        });
    }

    private void handleNightMode(Activity activity, CardInfoBean bean) {
        // Requires the hosting activity to be a NewCardDetailActivity. Any other activity makes
        // this cast throw ClassCastException.
        NewCardDetailActivity cardDetailActivity = (NewCardDetailActivity) activity;
        cardDetailActivity.changeDayNightMode();
    }

    /**
     * Fills the recommend form from the card: board name as category, reply and view counts, the
     * topic content as description, a detail-page URL by tid and a list link by fid. It then opens
     * the recommend screen.
     */
    private void handleAdminRecommend(Activity activity, CardInfoBean cardInfoBean) {
        SkipAdminRecommendParam param = new SkipAdminRecommendParam();
        param.setTid(cardInfoBean.getTid());
        param.setCategory(cardInfoBean.getBoardName());
        param.setTclassName(cardInfoBean.getTclassName());
        param.setTitle(cardInfoBean.getTitle());
        param.setReplyCount(cardInfoBean.getReplycount());
        param.setType("forum");
        param.setViewCount(cardInfoBean.getViewCount());
        String url = UrlManager.phpUrlNoUser("forum", "Detail", "index", "id", cardInfoBean.getTid());
        String cateLink = UrlManager.phpUrlForum("List", "index", "class", cardInfoBean.getFid());
        String desc = cardInfoBean.getCardTopic().getContent();
        param.setCateLink(cateLink);
        param.setUrl(url);
        param.setDesc(desc);
        ActivitySkipUtils.recommendArticleSkip(activity, param);
    }

    private void handleReport(Activity activity, CardInfoBean mCardInfor) {
        Intent intent = ActivitySkipUtils.getBBSInformIntent(activity, mCardInfor.getTid(), mCardInfor.getCardTopic().getPid(),
                "", mCardInfor.getFid(), NickInfo.getMaskId(), mCardInfor.getCardTopic().getMaskId());
        activity.startActivity(intent);
    }

    private void handlePraise(Activity activity, CardInfoBean mCardInfor) {
        if (GuestUtil.ifGuestGoToLogin(activity)) {
            return;
        }
        if (mCardInfor.getIstips().equals("1")) {
            mView.showToast(ResourceUtils.getString(R.string.has_praise));
            return;
        }
        CardRequest.reqForumClickALike(mCardInfor.getTid(), NickInfo.getMaskId(), "", "", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                mCardInfor.setIstips("1");
                if (TextUtils.isEmpty(mCardInfor.getDing())) {
                    mCardInfor.setDing("1");
                } else {
                    String value = CardDataUtil.stringToInteger(mCardInfor.getDing()) + 1 + "";
                    mCardInfor.setDing(value);
                }
                mView.showToast(ResourceUtils.getString(R.string.card_praise_success));
                mView.notifyDataSetChanged();
            }
        });
    }

    //管理员相关
    private void handleAdminShare(Activity activity, CardInfoBean cardInfoBean, final String operation) {
        mView.showProgress();
        ManagerRequest.requestForumShareManager(activity, cardInfoBean.getTid(), operation, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.hideRequestProgress();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                // Any operation other than "setup" is stored as isShare "0".
                if ("setup".equals(operation)) {
                    cardInfoBean.setIsShare("1");
                } else {
                    cardInfoBean.setIsShare("0");
                }
                ToastUtils.showToast(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same flow as share management but for locking. Success only updates islock and shows a toast
     * without refreshing the list; the next menu build picks up the new flag.
     */
    private void handleAdminLock(Activity activity, CardInfoBean cardInfoBean, final String operation) {
        mView.showProgress();
        ManagerRequest.requestForumLockCardManager(activity, cardInfoBean.getTid(), operation, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.hideRequestProgress();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                if ("setup".equals(operation)) {
                    cardInfoBean.setIslock("1");
                } else {
                    cardInfoBean.setIslock("0");
                }
                ToastUtils.showToast(R.string.card_handle_success);
            }
        });
    }

    private void handleOrder(Activity activity, CardInfoBean mCardInfor) {
        mRequestCardParameter.setClearData(true);
        changeOrder(1, false);
    }

    private void handleViewAuthorOnly(Activity activity, CardInfoBean mCardInfor) {
        AppPublicsManager.get().addTempData("view_author_only", Boolean.TRUE);
        // 楼主
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", mCardInfor.getCardTopic().getPid());
    }

    private void handleViewAll(Activity activity, CardInfoBean mCardInfor) {
        // 所有人
        AppPublicsManager.get().addTempData("view_author_only", Boolean.FALSE);
        Broadcast.VIEW_ONLY_AUTHOR.send("pid", "");
    }

    private void handleAdminPatrol() {
        // Stores the patrol-only flag app-wide and broadcasts adminCheck "1".
        // handleAdminPatrolClose below stores false and sends "0".
        AppPublicsManager.get().addTempData("view_patrol_only", Boolean.TRUE);
        //编辑巡逻状态
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(1));
    }

    private void handleAdminPatrolClose() {
        AppPublicsManager.get().addTempData("view_patrol_only", Boolean.FALSE);
        Broadcast.VIEW_ONLY_PATROL.send("adminCheck", String.valueOf(0));
    }

    /**
     * Hides the post from guests ("setup") or shows it again ("cancel"). The hide flag is set to
     * "1" or "0" to match once the server confirms.
     */
    private void handleAdminGuest(Activity activity, CardInfoBean mCardInfor, final String operation) {
        mView.showProgress();
        ManagerRequest.requestForumGuestHideManager(activity, mCardInfor.getTid(), operation, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.hideRequestProgress();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                mView.hideRequestProgress();
                mCardInfor.setHide("setup".equals(operation) ? "1" : "0");
                ToastUtils.showToast(R.string.card_handle_success);
                mView.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the inverse of the current nohot flag: "1" sends "0" and anything else sends "1".
     * Progress is hidden in onRequestAfter, which covers both the error and the success path.
     */
    private void handleAdminSetHotComments(CardInfoBean mCardInfor) {
        mView.showProgress();
        CardRequest.reqAdminSetHotComments(mCardInfor.getTid(), "1".equals(mCardInfor.getNohot()) ? "0" : "1", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideRequestProgress();
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // Trusts the server's nohot value, defaulting to "0", then reloads all data with
                // refreshDatasAll.
                String nohot = response.optString("nohot", "0");
                mCardInfor.setNohot(nohot);
                if ("0".equals(nohot)) {
                    mView.showToast(ResourceUtils.getString(R.string.cancel_hot_comments_scuccess));
                } else {
                    mView.showToast(ResourceUtils.getString(R.string.hot_comments_scuccess));
                }
                refreshDatasAll();
            }
        });
    }

    private void handleAdminSet24HourRanking(CardInfoBean mCardInfor) {
        mView.showProgress();
        // A disableTop of "1" sends "cancel" and any other value sends "setup". The new flag is
        // read from the response's data object, and it is left unchanged when that object is
        // absent.
        CardRequest.reqAdminSet24Hour(mCardInfor.getTid(), "1".equals(mCardInfor.getDisableTop()) ? "cancel" : "setup", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showToast(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideRequestProgress();
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    String disableTop = data.optString("disableTop", "0");
                    mCardInfor.setDisableTop(disableTop);
                }
                mView.showToast(ResourceUtils.getString(R.string.card_handle_success));
                refreshDatasAll();
            }
        });
    }

    /**
     * Votes for opinion 2 (choice code 2, matching mPkYesOrNo "2"). On success it adds one to the
     * local no count, marks the user as having voted, recomputes percentages and refreshes the
     * list before running successor. On error successor is never run.
     */
    private void chooseNo(final String replyContent, final Runnable successor) {
        final PKHostBean pKHostBean = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        CardRequest.pkChoose(ThreadUtils.getContext(), pKHostBean.tid, 2, 0, replyContent, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.hideRequestProgress();
                mView.showToast(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                pKHostBean.setPkNoCount(CardDataUtil.stringNumberAddOne(pKHostBean.getPkNoCount()));
                pKHostBean.setHasChoose("1");
                updatePercent();
                mView.hideRequestProgress();
                mView.notifyDataSetChanged();
                successor.run();
            }
        });
    }

    /**
     * Mirror of chooseNo for opinion 1 (choice code 1). Only the yes count is incremented.
     */
    private void chooseYes(final String replyContent, final Runnable successor) {
        final PKHostBean pKHostBean = mModel.getCardInfor().getpKHostBean();
        mView.showProgress();
        CardRequest.pkChoose(ThreadUtils.getContext(), pKHostBean.tid, 1, 0 , replyContent, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.hideRequestProgress();
                mView.showToast(msg);
            }

            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                pKHostBean.setPkYesCount(CardDataUtil.stringNumberAddOne(pKHostBean.getPkYesCount()));
                pKHostBean.setHasChoose("1");
                updatePercent();
                mView.hideRequestProgress();
                mView.notifyDataSetChanged();
                successor.run();
            }
        });
    }

    /**
     * Recomputes both percentages from the counts. The no share is truncated, and yes normally
     * gets the remainder, so the two add up to 100. For example, no 1 and yes 2 give 33 and 67.
     */
    private void updatePercent() {
        PKHostBean pKHostBean = mModel.getCardInfor().getpKHostBean();
        int pkNoCount = CardDataUtil.stringToInteger(pKHostBean.getPkNoCount());
        int pkYesCount = CardDataUtil.stringToInteger(pKHostBean.getPkYesCount());
        int pkNoPercent = (int) (100 * ((float) pkNoCount * 1.0f / (pkNoCount + pkYesCount)));
        // When the no share truncates to 0, yes is computed on its own instead of as 100. For
        // example, no 1 and yes 300 give 0 and 99, while no 0 and yes 5 give 0 and 100.
        if (pkNoPercent == 0) {
            int pkYesPercent = (int) (100 * ((float) pkYesCount * 1.0f / (pkNoCount + pkYesCount)));
            pKHostBean.setPkYesPercent(pkYesPercent + "");
        } else {
            pKHostBean.setPkYesPercent(100 - pkNoPercent + "");
        }
        pKHostBean.setPkNoPercent(pkNoPercent + "");
    }



    @Override
    public String getPkYesOrNo() {
        return mPkYesOrNo;
    }


    @Override
    public void setPkYesOrNo(String mPkYesOrNo) {
        this.mPkYesOrNo = mPkYesOrNo;
    }

    @Override
    public void choosePk(String replyContent, Runnable successor) {
        // Only "1" and "2" send a vote. Any other value does nothing, and successor is not run.
        if ("1".equals(mPkYesOrNo)) {
            chooseYes(replyContent, successor);
        } else if ("2".equals(mPkYesOrNo)) {
            chooseNo(replyContent, successor);
        }
    }


}
