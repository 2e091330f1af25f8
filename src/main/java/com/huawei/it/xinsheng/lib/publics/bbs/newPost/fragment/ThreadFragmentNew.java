/*
 * Hosts the new-post screen as a fragment: onCreate reads the group id, section id, topic name and
 * an optional draft from the activity intent, and initViewData works out the section, post type
 * and tag. That lookup comes from either forum data (BbsPostDataManger) or group data
 * (GroupPostDataManger). It shows the result in the SendOptionWidget and puts a PostFragment child
 * into fragment_container. Widget callbacks open drop-down menus that change the section, tag or
 * post type, and some choices replace the child fragment. Posting and back handling go to
 * whichever child is current. initViewListener and initViewData both use mSendOption, which
 * initContentView assigns, so initContentView has to run first.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.android.ThreadUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.draft.DraftContentBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.GroupInfoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.GroupPostDataManger;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.SectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendOptionWidget;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownDoubleMenu;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.utils.JsonUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

public class ThreadFragmentNew extends AppBaseFragment {
    /**
     * Starts from the intent extra, then initViewData replaces it with the draft's section id when
     * a draft is parsed.
     */
    long mSectionId = 0;
    private String mGroupId;
    private String mTopicName = "";

    private SectionBean mSectionBean;
    private PostTypeBean mPostTypeBean;
    private GroupInfoBean.CategoryBean mCategory;
    private IdNameBean mTag;
    private PostFragment childFragment;
    private SendOptionWidget mSendOption;

    private DraftResult mDraftResult;
    /**
     * Stays 0 unless the screen was opened from the draft box; then it is the intent's draftId, or
     * -1 when that extra is missing.
     */
    private int draftId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = Objects.requireNonNull(getActivity()).getIntent();
        mGroupId = intent.getStringExtra("post_group_id");
        mSectionId = ParseUtils.parseLong(intent.getStringExtra("post_section_id"));
        mTopicName = intent.getStringExtra("post_topic_name");

        // Drafts are loaded only when from_draft_box is true, so mDraftResult stays null otherwise
        // and initViewData skips every draft step.
        boolean fromDraftBox = intent.getBooleanExtra("from_draft_box", false);
        if (fromDraftBox) {
            draftId = intent.getIntExtra("draftId", -1);
            mDraftResult = DraftAdapter.getDataById(draftId);
        }
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        setSendOptionListener();
    }

    @Override
    public void initViewData() {
        int templateId = 0;
        String tagId = "";
        if (mDraftResult != null) {
            // Draft values override what onCreate took from the intent. The tag id is the group
            // category id when the draft's group id is non-null, even if it is empty, and the
            // resource id otherwise.
            DraftContentBean draft = JsonUtils.parseObject(mDraftResult.getContent(), DraftContentBean.class);//解析草稿
            if (draft != null) {
                mSectionId = draft.getSectionId();
                templateId = draft.getTemplateId();
                mGroupId = draft.getGroupId();
                tagId = mGroupId != null ? draft.getGroupCategoryId() : draft.getResourceId();
            }
        }

        // An empty or null group id picks the forum path, and any other value picks the group
        // path, which reads its section and categories from GroupPostDataManger.
        if (TextUtils.isEmpty(mGroupId)) { // no group
            mSectionBean = BbsPostDataManger.getSectionById(mContext, mSectionId);
            if (mSectionBean == null) {
                // The section is missing from the cached forum data, so a fresh request is started
                // and the screen closes; no child fragment is created.
                BbsPostDataManger.requestBBsPostData(mContext.getApplicationContext());//重新请求版块信息
                this.finish();
                return;
            }

            BbsPostDataManger.reqMyNickList(mContext.getApplicationContext());
            // templateId is still 0 when there is no draft, and that 0 is passed as the template
            // to look up.
            mPostTypeBean = mSectionBean.getPostTypeBytemplateId(templateId);

            mSendOption.setSection(mSectionBean.getIdNameBean());
            mTag = mSectionBean.getTagById(tagId);
        } else { //group
            mSectionBean = GroupPostDataManger.getSection();
            if (mSectionBean == null) {
                // Returns before any PostFragment is added, so childFragment stays unset on this
                // path.
                return;
            }
            mPostTypeBean = mSectionBean.getPostTypeBytemplateId(templateId);

            mCategory = GroupPostDataManger.getCategoryBySubCategoryId(tagId);//根据tag，获取category
            if (mCategory != null) {
                mSendOption.setSection(mCategory.getIdNameBean());
                // The sub-category is looked up by the tag id. When there is no match or the match
                // has no id, the tag becomes the category id with an empty name.
                GroupInfoBean.CategoryBean.SubCategoryBean subCategory = mCategory.getSubCategoryById(tagId);
                if (subCategory == null || subCategory.getId() == null) {
                    mTag = new IdNameBean(mCategory.getId(), "");
                } else {
                    mTag = subCategory.getIdNameBean();
                }
            } else {
                mSendOption.setNoSection();
            }
        }

        if (mTag != null) {
            mSendOption.setType(mTag);
        }
        // mPostTypeBean is dereferenced here, so both lookups above must have produced a post
        // type.
        mSendOption.setCardType(mPostTypeBean.getTypeName());
        // Only this first child gets the topic name; children created later from the menus use the
        // two-argument constructor.
        replaceFragment(new PostFragment(mSectionBean, mPostTypeBean, mTopicName));

        if (mDraftResult != null) {
            // The restore waits 200 ms. The runnable reads the childFragment field when it runs,
            // so if the child was replaced within that time the newer child receives the draft.
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    childFragment.restoreFromDraft(mDraftResult, draftId);
                }
            }, 200);
        }
    }

    /**
     * Keeping the reference lets post, back, face-view and tag changes reach the current child.
     * Tag id and group id are set before the transaction is committed.
     */
    private void replaceFragment(PostFragment postFragment) {
        childFragment = postFragment;
        if (mTag != null) childFragment.setTagId(mTag.id);
        childFragment.setGroupId(mGroupId);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, postFragment);
        transaction.commit();
    }

    /**
     * 恢复第一行标题
     */
    private static void setTitleText() {
        // Keeps the stored title only up to and including its last '#'. For example, "a#b#c"
        // becomes "a#b#" and "abc" becomes "". The result is written back under the same
        // preference file and key.
        String lastText = SpUtils.getString("TitleView", "titleText", "");
        if (lastText.contains("#")) {
            lastText = lastText.substring(0, lastText.lastIndexOf("#") + 1);
        } else {
            lastText = "";
        }
        SpUtils.putString("TitleView", "titleText", lastText);
    }

    /**
     * 发帖
     */
    public void post() {
        // The child runs its own checks before posting.
        childFragment.checkBeforePost();
    }

    public void handleBackEvent() {
        childFragment.onBack();
    }

    public void setSendOptionListener() {
        mSendOption.setCallBack(new SendOptionWidget.CallBack() {
            @Override
            public void onCardTypeChanged() {
                // The keyboard and the face panel are closed first, and the menu opens 100 ms
                // later so it is anchored after the layout settles.
                SoftKeyboardUtil.hideSoftKeyboard(getActivity(), Objects.requireNonNull(getActivity()).getWindow().getDecorView());
                childFragment.hideFaceView();
                mSendOption.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showThreadTypeDropDownMenu();
                    }
                }, 100);//1、先收起软键盘，2、再显示界面
            }

            @Override
            public void onSinkChanged() {
                SoftKeyboardUtil.hideSoftKeyboard(getActivity(), Objects.requireNonNull(getActivity()).getWindow().getDecorView());
                childFragment.hideFaceView();
                mSendOption.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDropDownDoubleMenu();
                    }
                }, 100);//1、先收起软键盘，2、再显示界面
            }
        });
    }

    /**
     * Builds a two-level menu of sections and tags, or of group categories and sub-categories, and
     * highlights the current pair. On the group path nothing is highlighted when no category was
     * resolved.
     */
    private void showDropDownDoubleMenu() {
        DropDownDoubleMenu menu;
        if (TextUtils.isEmpty(mGroupId)) {// no group
            menu = new DropDownDoubleMenu(getActivity(), BbsPostDataManger.getSectionItemIdNames(), BbsPostDataManger.getTagItemIdNames());
            menu.setFocusItem(mSectionBean.getIdNameBean(), mTag);
        } else {
            menu = new DropDownDoubleMenu(getActivity(), GroupPostDataManger.getCategoryIdNames(), GroupPostDataManger.getSubCategoryIdNames());
            if (mCategory != null) {
                menu.setFocusItem(mCategory.getIdNameBean(), mTag);
            }
        }
        menu.setOnItemSelectListener(new DropDownDoubleMenu.OnItemSelectListener() {
            @Override
            public void onItemSelected(int section, int tag) {
                onSectionChange(section, tag);
            }
        });
        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the widget's open-popup state however the menu is closed.
                mSendOption.setSectionPopup(false);
            }
        });
        // Marked open before show so the widget reflects the popup while it is visible.
        mSendOption.setSectionPopup(true);
        menu.show(mSendOption);
    }

    /**
     * Both indexes come from the menu's own lists, in the same order as the data manager lists
     * used to build it.
     */
    private void onSectionChange(int section, int tag) {
        if (TextUtils.isEmpty(mGroupId)) { // no group
            mSectionBean = BbsPostDataManger.getSectionByIndex(section);
            mSendOption.setSection(mSectionBean.getIdNameBean());

            mTag = mSectionBean.getTagByIndex(tag);
            mSendOption.setType(mTag);

            // A new forum section always starts on its first post type (index 0), and the child is
            // replaced to match.
            mPostTypeBean = mSectionBean.getPostTypeByIndex(0);
            mSendOption.setCardType(mPostTypeBean.getTypeName());
            replaceFragment(new PostFragment(mSectionBean, mPostTypeBean));
        } else { //in group
            mCategory = GroupPostDataManger.getCategoryByIndex(section);
            mSendOption.setSection(mCategory.getIdNameBean());

            // When the category has no sub-categories or the index is past the end, the category
            // itself becomes the tag. For example, with three sub-categories, index 3 selects the
            // category. In that case the widget's type label is not updated.
            if (mCategory.getCategories() == null || tag >= mCategory.getCategories().size()) {
                mTag = mCategory.getIdNameBean();
            } else {
                mTag = mCategory.getCategories().get(tag).getIdNameBean();
                mSendOption.setType(mTag);
            }
            // The group path keeps the existing child and only changes the tag id it will post
            // with.
            childFragment.setTagId(mTag.id);
        }
    }

    /**
     * 展示帖子类型菜单
     */
    private void showThreadTypeDropDownMenu() {
        // Names are added in list order, so a selected position indexes straight back into
        // getPostTypeList.
        List<String> typeString = new ArrayList<>(mSectionBean.getPostTypeList().size());
        for (PostTypeBean bean : mSectionBean.getPostTypeList()) {
            typeString.add(bean.getTypeName());
        }
        View threadTypeView = mSendOption.getThreadTypeView();
        DropDownMenu menu = new DropDownMenu(getActivity(), typeString);
        menu.setFocusItem(mPostTypeBean.getTypeName());
        menu.setOnItemSelectListener(new DropDownMenu.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Trims the saved title before the new type's fragment is created.
                setTitleText();//切换帖子类型时，删掉上一类型中跟帖的text
                mPostTypeBean = mSectionBean.getPostTypeList().get(position);
                mSendOption.setCardType(mPostTypeBean.getTypeName());
                replaceFragment(new PostFragment(mSectionBean, mPostTypeBean));
            }
        });
        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSendOption.setCardTypePopup(false);
            }
        });
        mSendOption.setCardTypePopup(true);
        // The menu is given the anchor view's width.
        menu.show(threadTypeView, threadTypeView.getWidth());
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View rootView = inflate(R.layout.fragment_post);
        mSendOption = FindViewUtil.findViewById(rootView, R.id.send_option);
        View dividerLine = FindViewUtil.findViewById(rootView, R.id.divider_line);

        mSendOption.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        dividerLine.setBackgroundColor(ResourceUtils.getColor(R.color.list_subline_color));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The loop condition checks mPostTypeBean on each pass, so a null post type skips the
        // loop. Each field's view is destroyed once and its reference is cleared, so a later pass
        // over the same fields does not destroy it again.
        for (int i = 0; mPostTypeBean != null && i < mPostTypeBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO dto = mPostTypeBean.getFields().get(i);
            if (dto.basePostView != null) {
                dto.basePostView.onDestroy();
                dto.basePostView = null;
            }
        }
        // Dropped before the base class finishes destroying the fragment.
        mSectionBean = null;
        mPostTypeBean = null;
        super.onDestroy();
    }
}
