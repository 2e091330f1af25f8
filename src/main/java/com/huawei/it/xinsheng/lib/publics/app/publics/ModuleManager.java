/*
 * Maps a ModuleInfo entry either to a direct navigation or to a Fragment. skip switches on the
 * lowercase type and calls per-type helpers, which start an activity or web page and return
 * whether they did. When a helper returns false, handleSkip asks getAppModuleFragmentByData for a
 * Fragment, which switches on uppercase types, and hosts it through ActivitySkipUtils.
 * doDelErrorModuleData separately prunes a list of entries whose type and subType pair is not
 * supported. The static newTitle is cleared at the start of each skip and read in handleSkip as a
 * title override.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

public final class ModuleManager {
    private static final String TAG = "ModuleManager";

    /**
     * Title override read by handleSkip. It is static, so one value is shared by all callers, and
     * skip resets it to empty at the start of each call.
     */
    private static String newTitle;

    /**
     * Builds the Fragment for one module entry; url is forwarded to the section and video
     * builders. A null bean type throws in the string switch. Any case that yields null, including
     * every unlisted type such as lowercase "forum", ends in getHomeFragment, so the result is
     * null only when that route also returns null.
     */
    public static Fragment getAppModuleFragmentByData(Context context, ModuleInfo bean, String url) {
        // h5预留接口
        if (bean.isEnableH5()) {
            return ShowWebFragment.newInstance(bean.getUrl(), bean.getTitle(), "webview_common", true);
        }
        Fragment fragment = null;
        switch (bean.getType()) {
            case "SPECIAL_SUBJECT": {
                // subType is compared with equals, so it must be non-null for this type.
                String subType = bean.getSubType();
                if (subType.equals("HUAWEIER") || subType.equals("HUAWEI_PEOPLE") || subType.equals("MANAGE_OPTIMIZE")) {
                    // paper content type: HUAWEIER -> 1, HUAWEI_PEOPLE -> 4, MANAGE_OPTIMIZE -> 2
                    String paperType = "1";
                    if (subType.equals("HUAWEI_PEOPLE")) {
                        paperType = "4";
                    } else if (subType.equals("MANAGE_OPTIMIZE")) {
                        paperType = "2";
                    }
                    fragment = PaperInfoManager.getPaperContentFragment(context, paperType);
                } else if (subType.equals("VIDEO")) {
                    fragment = getVideoFragment(bean, context, url);
                } else {
                    // Any other subtype is treated as a general subject id and routed, with the
                    // param's cate and plid, to the circle module's SpecialFragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("generalSubjectId", subType);
                    bundle.putString("categoryId", bean.getParam().cate);
                    bundle.putString("gName", bean.getTitle());
                    bundle.putString("plid", bean.getParam().plid);
                    bundle.putBoolean("isSingleType", true);
                    fragment = ARouterHelper.getFragment(context, "circle", "SpecialFragment", "", bundle);
                }
                break;
            }
            case "SECTION":
                fragment = getBBSFragment(bean, context, url);
                break;
            case "GROUP": {
                Bundle bundle = new Bundle();
                // For groups, the subType carries the group id rather than a variant name.
                bundle.putString("groupId", bean.getSubType());
                bundle.putString("categoryId", bean.getParam().cate);
                bundle.putString("gName", bean.getTitle());
                bundle.putString("plid", bean.getParam().plid);
                bundle.putBoolean("isSingleType", true);
                fragment = ARouterHelper.getFragment(context, "circle", "CircleForumFragment", "", bundle);
                break;
            }
            case "CUSTOM":
                // Custom entries show their URL with an empty title, unlike the H5 path, which
                // passes the entry title.
                fragment = ShowWebFragment.newInstance(bean.getUrl(), "", "webview_common", true);
                break;
            case "INDEX":
                fragment = getHomeFragment(bean, context);
                break;
            default:
                break;
        }
        // Covers the default case and any router lookup that returned null. For example, a "GROUP"
        // entry whose route is not found falls back to the recommended-forum fragment.
        if (fragment == null) {
            fragment = getHomeFragment(bean, context);
        }
        return fragment;
    }

    /**
     * Routes to the publics module's ForumCommendFragment. It passes the param's sectionId as
     * "domain" and sets hasFromRecom to true.
     */
    private static Fragment getHomeFragment(ModuleInfo bean, Context context) {
        Fragment fragment;
        Bundle bundle = new Bundle();

        bundle.putString("domain", bean.getParam().sectionId);
        bundle.putBoolean("hasFromRecom", true);
        fragment = ARouterHelper.getFragment(context, "publics", "ForumCommendFragment", "", bundle);
        return fragment;
    }

    /**
     * 添加过滤点错的数据
     */
    public static void doDelErrorModuleData(List<com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo> datas) {
        List<com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo> delDatas = new ArrayList<>();
        for (ModuleInfo headBean : datas) {
            String type = headBean.getType();
            String subType = headBean.getSubType();
            String sectionId = headBean.getParam().sectionId;
            // Of the index type, only headline survives; index entries with any other subtype are
            // dropped.
            if ("index".equals(type) && !"headline".equals(subType)) {
                delDatas.add(headBean);
                continue;
            }
            // handleTypeData returns true once it has queued the entry. This skips the whitelist
            // checks, so the entry is not queued again.
            if (handleTypeData(type, subType, sectionId, delDatas, headBean)) continue;
            addOtherBean2List(delDatas, headBean, type, subType);
        }
        // removeAll drops every element equal to a queued one.
        datas.removeAll(delDatas);
    }

    /**
     * List-style forum, paper and video entries need a sectionId to open. For example,
     * paper/paper_list with an empty or null sectionId is queued. The same pair with sectionId
     * "12" returns false and continues to addOtherBean2List.
     */
    private static boolean handleTypeData(String type, String subType, String sectionId, List<com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo> delDatas, ModuleInfo headBean) {
        if ("forum".equals(type) && "forum_list".equals(subType) && TextUtils.isEmpty(sectionId)) {
            delDatas.add(headBean);
            return true;
        }
        if ("paper".equals(type) && "paper_list".equals(subType) && TextUtils.isEmpty(sectionId)) {
            delDatas.add(headBean);
            return true;
        }
        if ("video".equals(type) && "video_list".equals(subType) && TextUtils.isEmpty(sectionId)) {
            delDatas.add(headBean);
            return true;
        }
        return false;
    }

    /**
     * Applies the subtype whitelists for group, post, subject and space. The four type tests
     * exclude each other, so an entry is queued at most once here.
     */
    private static void addOtherBean2List(List<com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo> delDatas, com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo headBean, String type, String subType) {
        if (isRightBean(type, subType)) {
            delDatas.add(headBean);
        }
        if ("post".equals(type) && !"post_card".equals(subType) && !"post_video".equals(subType)) {
            delDatas.add(headBean);
        }
        if ("subject".equals(type) && !"subject_square".equals(subType) && !"subject_content".equals(subType) && !"subject_content_name".equals(subType)) {
            delDatas.add(headBean);
        }
        if (isaBoolean(type, subType)) {
            delDatas.add(headBean);
        }
    }

    /**
     * Space whitelist, split across this method and isaBooleanPart, keeps fourteen subtypes in
     * all. For example, space_wall fails one of the inequality tests and is kept. An unlisted
     * space subtype makes the whole expression true and is queued.
     */
    private static boolean isaBoolean(String type, String subType) {
        return "space".equals(type) && !"space_index".equals(subType) && !"space_dynamic".equals(subType) && !"space_news".equals(subType) && !"space_sign".equals(subType) && !"space_bbs_post".equals(subType) && !"space_bbs_reply".equals(subType) && !"space_circle_post".equals(subType) && isaBooleanPart(subType);
    }

    private static boolean isaBooleanPart(String subType) {
        return !"space_circle_reply".equals(subType) && !"space_video".equals(subType) && !"space_collect".equals(subType) && !"space_wall".equals(subType) && !"space_medal".equals(subType) && !"space_medal_detail".equals(subType) && !"space_masklist".equals(subType);
    }

    /**
     * Group whitelist of six subtypes. Any other group subtype returns true and is queued for
     * removal.
     */
    private static boolean isRightBean(String type, String subType) {
        return "group".equals(type) && !"group_my".equals(subType) && !"group_topic".equals(subType) && !"group_square".equals(subType) && !"group_content".equals(subType) && !"group_album_detail".equals(subType) && !"group_details".equals(subType);
    }

    private static Fragment getCircleFragment(ModuleInfo bean, Context context, String url) {
        Fragment fragment;
        boolean isHideTitle;
        switch (bean.getSubType()) {
            case "group_square":
            case "group_my":
            case "group_topic":
            case "group_content":
                isHideTitle = bean.getParam().hideOpView == 1;
                fragment = ShowWebFragment.newInstance(bean.getUrl(), "", "webview_common", isHideTitle);
                break;
            default:
                fragment = null;
        }
        return fragment;
    }

    private static Fragment getPublicFragment(Context context, ModuleInfo bean, Fragment fragment) {
        switch (bean.getSubType()) {
            case "love_channel":
            case "webview_common":
                fragment = ShowWebFragment.newInstance(bean.getUrl(), "", "webview_common", bean.getParam().hideOpView == 1);
                break;
            default:
                break;
        }
        return fragment;
    }

    private static Fragment getVideoFragment(ModuleInfo bean, Context context, String url) {
        Log.e("getVideoFragment", "bean.getSubType() = " + bean.getSubType());
        return VideoInfoManager.getVideoListFragment(context, null);
    }

    private static Fragment getSpecial(Context context, ModuleInfo bean, String url, Fragment fragment) {
        switch (bean.getSubType()) {
            case "Special":
            case "special_list":
                ShowWebActivity.start(context, bean.getUrl());
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Opens the forum for the param's sectionId, passing its default sort when known. The section
     * is read from BbsCache.getAll but is looked up only when BbsCache.getPost reports the id.
     * Otherwise, or when the section is absent, sortId stays empty.
     */
    private static Fragment getBBSFragment(ModuleInfo bean, Context context, String url) {
        String sectionId = bean.getParam().sectionId;
        String fid = sectionId;
        String sortId = "";
        if (BbsCache.getPost().isExist(fid)) {
            BbsSectionBean bbsSectionBean = BbsCache.getAll().getSectionById(fid);
            if (bbsSectionBean != null) {
                sortId = bbsSectionBean.getDefaultSort();
            }
        }
        String cityId = bean.getParam().cityId;
        String cityName = bean.getParam().cityName;
        String adminBoard = bean.getParam().adminBoard;
        String cate = bean.getParam().cate;
        // All of these are read from the entry's param and passed unchanged, with url, to
        // BbsInfoManager.
        String platform = bean.getParam().platform; boolean isBox = bean.getParam().isBox;
        return BbsInfoManager.initBbsFragment4AppSkip(context, fid, cate, cityId, cityName, url, adminBoard, platform, isBox, sortId);
    }

    /**
     * Navigates for one tapped entry. Helpers return true when they opened something themselves.
     * Cases that do not assign jump (post, search, public, webview) leave it true, so handleSkip
     * does nothing for them even when no subtype matched. Only unknown types and helpers that
     * return false reach the fragment fallback.
     */
    public static void skip(Context context, ModuleInfo bean) {
        // Cleared so that a title left by an earlier call cannot reach this call's handleSkip.
        newTitle = "";
        boolean jump = true;
        String type = bean.getType();
        String subType = bean.getSubType();
        String sectionId = bean.getParam().sectionId;
        Logger2.debug("-----skip-----", "---type = " + type);
        switch (type) {
            case "space":
                // skipSpace always returns true, so space entries never reach the fragment
                // fallback.
                jump = skipSpace(context, bean, subType, sectionId);
                break;
            case "forum":
                jump = skipBBS(context, bean, false, subType, sectionId);
                break;
            case "group":
                jump = skipCircle(context, bean, false, subType, sectionId);
                break;
            case "post":
                skipPost(context, bean, subType, sectionId);
                break;
            case "subject":
                // For example, subject/subject_content with an empty sectionId returns false, so
                // handleSkip hosts the home fragment instead.
                jump = skipSubject(context, false, subType, sectionId);
                break;
            case "search":
                ActivitySkipUtils.searchSkip(context, sectionId);
                break;
            case "paper":
                jump = skipPaper(context, bean, false, subType, sectionId);
                break;
            case "public":
                if ("public_faq".equals(subType)) {
                    ActivitySkipUtils.feedbackSkip(context);
                }
                break;
            case "webview":
                XsPage.Companion.skip(context, bean.getUrl());
                break;
            default:
                jump = false;
                break;
        }
        // Runs for every type but acts only when jump is false.
        handleSkip(context, bean, jump, type, sectionId);
    }

    /**
     * Hosts the module fragment in a generic container activity. The launcher receives the
     * fragment's canonical class name and argument bundle rather than the instance. Existing
     * arguments are reused, and isOpenMiniAppSkip is set to false on them.
     */
    private static void handleSkip(Context context, ModuleInfo bean, boolean jump, String type, String sectionId) {
        if (!jump) {
            Fragment fragment = getAppModuleFragmentByData(context, bean, "");
            if (fragment == null) {
                return;
            }
            // newTitle overrides the entry title only when it is non-empty.
            String title = TextUtils.isEmpty(newTitle) ? bean.getTitle() : newTitle;
            String name = fragment.getClass().getCanonicalName();
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("isOpenMiniAppSkip", false);
            // Passes sectionId, the resolved title and the original lowercase type to the
            // container launcher, with its flag set to true.
            ActivitySkipUtils.appFragmentActivitySkip(context, sectionId, title, type, true, name, bundle);
        }
    }

    private static void skipPost(Context context, ModuleInfo bean, String subType, String sectionId) {
        switch (subType) {
            case "post_card":
                // post_card starts ThreadActivity.post with BbsThreadType.NORMAL, the sectionId
                // and the param's cate. Other post subtypes do nothing, yet jump stays true in
                // skip.
                ThreadActivity.post(BbsThreadType.NORMAL, context, sectionId, bean.getParam().cate);
                break;
            case "post_video":
                ThreadActivity.postVideo(context);
                break;
            default:
                break;

        }
    }

    /**
     * Only forum_details navigates directly. It opens ThreadParams built from sectionId, adding
     * the param's pid when that is non-empty. For example, forum/forum_list returns the incoming
     * false and is hosted as the home fragment.
     */
    private static boolean skipBBS(Context context, ModuleInfo bean, boolean jump, String subType, String sectionId) {
        if ("forum_details".equals(subType)) {
            ThreadParams params = new ThreadParams(sectionId);
            if (!TextUtils.isEmpty(bean.getParam().pid)) {
                params.setPid(bean.getParam().pid);
            }
            params.open(context);
            jump = true;
        }
        return jump;
    }

    /**
     * subject_square always opens the web page. The two content subtypes open it only when
     * sectionId is non-empty; otherwise jump stays false.
     */
    private static boolean skipSubject(Context context, boolean jump, String subType, String sectionId) {
        switch (subType) {
            case "subject_square":
                ShowWebActivity.start(context, "https://www.baidu.com/");
                jump = true;
                break;
            case "subject_content_name":
                if (!TextUtils.isEmpty(sectionId)) {
                    ShowWebActivity.start(context, "https://www.baidu.com/");
                    jump = true;
                }
                break;
            case "subject_content":
                if (!TextUtils.isEmpty(sectionId)) {
                    ShowWebActivity.start(context, "https://www.baidu.com/");
                    jump = true;
                }
                break;
            default:
                break;
        }
        return jump;
    }

    /**
     * paper_list starts the paper intent with the title as sort name and sectionId as sort id.
     * paper_details passes infoId and cate after ParseUtils.parseInt. Other paper subtypes return
     * false.
     */
    private static boolean skipPaper(Context context, ModuleInfo bean, boolean jump, String subType, String sectionId) {
        Intent intent;
        switch (subType) {
            case "paper_list":
                intent = ActivitySkipUtils.getPaperIntent(context);
                PaperListIntentBean paperListIntentBean = new PaperListIntentBean();
                paperListIntentBean.setSortName(bean.getTitle());
                paperListIntentBean.setSortId(sectionId);
                intent.putExtra("paperSkipParam", paperListIntentBean);
                intent.putExtra("isOpenMiniAppSkip", false);
                context.startActivity(intent);
                jump = true;
                break;
            case "paper_details":
                ActivitySkipUtils.paperCardDetailSkip(context, sectionId, ParseUtils.parseInt(bean.getParam().infoId), ParseUtils.parseInt(bean.getParam().cate));
                jump = true;
                break;
            default:
                break;
        }
        return jump;
    }

    /**
     * These four group subtypes open the entry's own URL in ShowWebActivity. Others, such as
     * group_my, return false and fall back to a hosted fragment.
     */
    private static boolean skipCircle(Context context, ModuleInfo bean, boolean jump, String subType, String sectionId) {
        switch (subType) {
            case "group_square":
            case "group_content":
            case "group_details":
            case "group_album_detail":
                ShowWebActivity.start(context, bean.getUrl());
                jump = true;
                break;
            default:
                break;
        }
        return jump;
    }

    /**
     * Returns true even for subtypes with no case here, such as space_sign, so handleSkip builds
     * no fragment for them.
     */
    private static boolean skipSpace(Context context, ModuleInfo bean, String subType, String sectionId) {
        switch (subType) {
            case "space_index":
                ActivitySkipUtils.friendSpaceSkip(context, sectionId);
                break;
            case "space_dynamic":
                ActivitySkipUtils.spacedSkip(context, sectionId);
                break;
            case "space_news":
                ActivitySkipUtils.spaceNewsSkip(context, sectionId);
                break;
            case "space_collect":
                ShowWebActivity.start(context, ConfigInfoManager.Companion.getMyFavoriteUrl());
                break;
            case "space_masklist":
                ActivitySkipUtils.nickNameSkipX(context);
                break;
            case "space_bbs_post":
            case "space_bbs_reply":
            case "space_circle_post":
            case "space_circle_reply":
                circleReply(context, subType, sectionId);
                break;
            case "space_wall":
                ActivitySkipUtils.spaceMessageSkip(context, sectionId);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Opens the post page or the comment page only when sectionId is empty or equals
     * NickInfo.getMaskId(); for any other id nothing opens. The bbs and circle variants map to the
     * same two pages.
     */
    private static void circleReply(Context context, String subType, String sectionId) {
        if (TextUtils.isEmpty(sectionId) || sectionId.equals(NickInfo.getMaskId())) {
            switch (subType) {
                case "space_bbs_post":
                case "space_circle_post":
                    ShowWebActivity.start(context, ConfigInfoManager.Companion.getMyPostUrl());
                    break;
                case "space_bbs_reply":
                case "space_circle_reply":
                    ShowWebActivity.start(context, ConfigInfoManager.Companion.getMyCommentUrl());
                    break;
                default:
                    break;

            }

        }
    }

}
