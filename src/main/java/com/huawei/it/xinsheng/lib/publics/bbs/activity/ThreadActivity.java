/*
 * Starts the thread-compose screen through static launchers and chooses which editor it shows.
 * Each launcher first stops visitors, who are sent to login, and banned users who are not
 * organizations. It then builds an intent whose extras tell the editor what to compose: card_type,
 * fid, tclass, share_data, topic, draft markers, or a section or group id. Section state lives in
 * static fields that setFidClassId and setModule write and that the SECTION launch path reads, so
 * the caller has to record the current section before launching. The group path opens the screen
 * only after GroupPostDataManger reports success.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.ThreadFragmentNew;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.GroupPostDataManger;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class ThreadActivity extends AnswerActivity {
    /**
     * Extra key that carries the value of BbsThreadType.getType().
     */
    private static final String CARD_TYPE = "card_type";
    /**
     * Static state shared across launches for the life of the process. curFid is the section id
     * sent by the SECTION launch path.
     */
    static private String curFid;
    static private String curClassId;
    static private boolean isHomePage = true;

    static private Intent getIntent(Context context) {
        Intent intent = new Intent(context, ThreadActivity.class);
        return intent;
    }

    private static Intent getIntent(BbsThreadType bbsThreadType, Context context) {
        Intent intent = new Intent(context, ThreadActivity.class);
        intent.putExtra(CARD_TYPE, bbsThreadType.getType());
        return intent;
    }

    private static Intent getIntent(BbsThreadType bbsThreadType, Context context, String fid) {
        Intent intent = getIntent(bbsThreadType, context);
        // A null or empty fid is left out rather than stored as an empty extra, and tclass below
        // is treated the same way.
        if (!TextUtils.isEmpty(fid)) {
            intent.putExtra("fid", fid);
        }
        return intent;
    }

    private static Intent getIntent(BbsThreadType bbsThreadType, Context context, FromShareDataBean fromShareDataBean) {
        Intent intent = getIntent(bbsThreadType, context);
        intent.putExtra("share_data", fromShareDataBean);
        return intent;
    }

    private static Intent getIntent(BbsThreadType bbsThreadType, Context context, String fid, String tclass) {
        Intent intent = getIntent(bbsThreadType, context, fid);
        if (!TextUtils.isEmpty(tclass)) {
            intent.putExtra("tclass", tclass);
        }
        return intent;
    }

    /**
     * Draft launches carry from_draft_box=true plus the draft id. This variant adds no card_type.
     */
    private static Intent getIntent(Context context, int draftId){
        Intent intent = getIntent(context);
        intent.putExtra("from_draft_box", true);
        intent.putExtra("draftId", draftId);
        return intent;
    }
    private static Intent getIntent(BbsThreadType bbsThreadType, Context context, int draftId){
        Intent intent = getIntent(bbsThreadType,context);
        intent.putExtra("from_draft_box", true);
        intent.putExtra("draftId", draftId);
        return intent;
    }

    /**
     * Every launcher runs the same gate before starting the activity: the visitor check first,
     * then the ban check.
     */
    public static void post(Context context) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Intent intent = getIntent(context);
        context.startActivity(intent);
    }

    public static void post(Context context, int draftId) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Intent intent = getIntent(context, draftId);
        context.startActivity(intent);
    }

    public static void postPoll(Context context, int draftId){
        post(BbsThreadType.POLL, context, draftId);
    }

    public static void postVideo(Context context) {
        post(BbsThreadType.VIDEO, context);
    }

    public static void postVideo(Context context, FromShareDataBean fromShareDataBean) {
        post(BbsThreadType.VIDEO, context, fromShareDataBean);
    }

    public static void postVideo(Context context, int draftId){
        post(BbsThreadType.VIDEO, context, draftId);
    }

    public static void postNormal(Context context, FromShareDataBean fromShareDataBean) {
        post(BbsThreadType.NORMAL, context, fromShareDataBean);
    }

    public static void postNormal(Context context, String fid, String tclass) {
        post(BbsThreadType.NORMAL, context, fid, tclass);
    }

    private static void post(BbsThreadType bbsThreadType, Context context) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Intent intent = getIntent(bbsThreadType, context);
        context.startActivity(intent);

    }

    private static void post(BbsThreadType bbsThreadType, Context context, int draftId) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Intent intent = getIntent(bbsThreadType, context, draftId);
        context.startActivity(intent);
    }

    public static void post(BbsThreadType bbsThreadType, Context context, String fid, String tclass) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Intent intent = getIntent(bbsThreadType, context, fid, tclass);
        context.startActivity(intent);
    }

    private static void post(BbsThreadType bbsThreadType, Context context, FromShareDataBean fromShareDataBean) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Intent intent = getIntent(bbsThreadType, context, fromShareDataBean);
        context.startActivity(intent);
    }

    private static boolean checkBanned(Context context) {
        Nick nick = NickInfo.getCurNick();
        // A nick whose mask type is ORGANIZATION skips BanInfoManager entirely. Everyone else,
        // including the case where there is no current nick, goes through its check.
        if (nick != null && nick.getMaskType().equals("ORGANIZATION")) {
            //org默认是不禁言的
            return false;
        }
        return BanInfoManager.checkBannedAndToast(context);
    }

    public static void post(Context context, String topicName, String id, String type) {
        // -1 means no draft, because the draft extras are added only when draftId > 0.
        post(context, topicName, id, type, -1);
    }

    public static void post(Context context, String topicName, String id, String type, int draftId) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Logger2.debug("--发帖--", "2---");
        // SECTION launches at once and sends curFid as the section id, so setFidClassId or
        // setModule must have run before. The id argument is used only for groups.
        if (type.equals("SECTION")) {
            Intent intent = new Intent(context, ThreadActivity.class);
            intent.putExtra("post_section_id", curFid);
            intent.putExtra("post_topic_name", topicName);
            if (draftId>0){
                intent.putExtra("from_draft_box", true);
                intent.putExtra("draftId", draftId);
            }
            context.startActivity(intent);
        } else {
            // Group posting first loads the group's post data. The editor is opened only from the
            // callback on success, so a failed request opens nothing.
            GroupPostDataManger.requestBBsPostData(context, id, new GroupPostDataManger.RequestCallback() {
                @Override
                public void onCallback(boolean isSuc) {
                    if (isSuc) {
                        Intent intent = new Intent(context, ThreadActivity.class);
                        intent.putExtra("post_group_id", id);
                        if (draftId>0) {
                            intent.putExtra("from_draft_box", true);
                            intent.putExtra("draftId", draftId);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    public static void postTopic(Context context, String topic) {
        if (isVisitor(context)) {
            return;
        }
        if (checkBanned(context)) {
            return;
        }
        Intent intent = getIntent(BbsThreadType.NORMAL, context);
        // Topic launches are always NORMAL threads that carry the topic name as an extra.
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    private static boolean isVisitor(Context context) {
        if (UserInfo.isVisitor()) {
            // Visitors are sent on to login and the caller's launch is abandoned.
            ActivitySkipUtils.customerLoginSkipVisitor(context);
            return true;
        }
        return false;
    }

    @Override
    public String getRightText() {
        return getString(R.string.confirm_publish);
    }

    @Override
    public String getAnswerTitle() {
        return ResourceUtils.getString(R.string.post_card);
    }

    /**
     * The section and group launchers (post with a topic name) name the template editor's section
     * or group; the others hand card_type, fid, tclass, share_data or a draft to the thread-type
     * editor.
     */
    @Override
    public AppBaseFragment getFragment() {
        // getIntent() here is Activity's instance method that returns the launching intent. It is
        // not one of the static builders above, which all take a Context.
        Intent intent = getIntent();
        if (intent.hasExtra("post_section_id") || intent.hasExtra("post_group_id")) {
            return new ThreadFragmentNew();
        }
        return new ThreadFragment();
    }

    public static void setCurClassID(String classId) {
        curClassId = classId;
    }

    private static void setCurFid(String fid, String classId) {
        curFid = fid;
        curClassId = classId;
    }

    public static void setFidClassId(String type, String fid, String classId) {
        // Every call resets the home-page flag to true before it updates the section state.
        setHomePage(true);
        if ("SECTION".equals(type)) {
            setCurFid(fid, classId);
            return;
        }
        // Only video gets a fixed section id, with an empty class. index, paper, group and any
        // other type clear both values, so a later SECTION launch sends an empty section id.
        switch (type) {
            case "video":
                setCurFid(BbsSectionBean.Companion.getVIDEO_ID(), "");
                return;
            case "index":
            case "paper":
            case "group":
            default:
                setCurFid("", "");
                return;
        }
    }

    public static void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    public static void setModule(ModuleInfo moduleInfo) {
        // The module type picks the branch in setFidClassId. The param's sectionId and cate become
        // the fid and class id that SECTION modules keep.
        ModuleInfo.Param param = moduleInfo.getParam();
        setFidClassId(moduleInfo.getType(), param.sectionId, param.cate);
    }
}
