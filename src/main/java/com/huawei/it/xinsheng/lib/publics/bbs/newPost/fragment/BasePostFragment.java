/*
 * Base fragment for composing a post. It inflates the send-post layout and wires the bottom
 * keyboard bar's callbacks. It then lets a subclass add field views through createPostView and
 * appends option switches driven by the section's flags and the post template. Finally it enables
 * or disables the host's send button from required-field validation. initContentView fixes that
 * order, and linearlayout and mLayoutParams must be set there before setAllowdownSwitcher can be
 * used. Field views are found by scanning mPostBean's field list for a field type. The host
 * activity must be an AnswerActivity, since updateSendBtnState casts to it.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.SectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.BaseKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;

import toast.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.utils.SoftKeyboardUtil;

public class BasePostFragment extends SubmitFragment {

    /**
     * Container for both the subclass's field views and the option switches; assigned only in
     * initContentView.
     */
    private LinearLayout linearlayout;
    protected Switcher mGuestVisible;
    protected Switcher mInvisible;
    protected Switcher mForbidComment;
    /**
     * Created in createOtherView for template 11, otherwise lazily by setAllowdownSwitcher when
     * attachments appear.
     */
    public Switcher mDownloadable;
    public SectionBean mSectionBean;
    public PostTypeBean mPostBean;
    /**
     * Shared match-parent width and wrap-content height params; set in createOtherView and reused
     * by setAllowdownSwitcher.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    public NestedScrollView mScrollView;
    public XsKeyBoardView mKeyBoardView;


    /**
     * The no-arg constructor leaves both beans null; createOtherView tolerates a null section, but
     * the field scans dereference mPostBean.
     */
    public BasePostFragment(SectionBean sectionBean, PostTypeBean postBean) {
        mSectionBean = sectionBean;
        mPostBean = postBean;
    }

    /**
     * Hook for subclasses to add field views; it runs before createOtherView, so switches appear
     * below the fields.
     */
    public void createPostView(LinearLayout parent) {

    }

    public BasePostFragment() {
    }


    /**
     * Each switch is added only when its section flag is exactly 1, then a spacer ends the list.
     */
    private void createOtherView(LinearLayout linearLayout) {
        if (mSectionBean == null) {
            return;
        }
        // The keyboard bar is hidden for one named section and shown for every other name,
        // including a null name.
        if (mSectionBean.getSectionName() != null &&
                mSectionBean.getSectionName().equals("行政之窗")) {
            mKeyBoardView.setVisibility(View.GONE);
        } else {
            mKeyBoardView.setVisibility(View.VISIBLE);
        }
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mSectionBean.getGuestVisible() == 1) {//游客不可见
            mGuestVisible = new Switcher(getContext());
            mGuestVisible.setLayoutParams(mLayoutParams);
            mGuestVisible.setKey("游客不可见");
            // The guest switch starts switched on; the other switches keep their default state.
            mGuestVisible.setState(true);
            linearLayout.addView(mGuestVisible);
        }
        if (mSectionBean.getAllowSetInvisible() == 1) {// 发隐藏贴
            mInvisible = new Switcher(getContext());
            mInvisible.setLayoutParams(mLayoutParams);
            mInvisible.setKey("发隐藏帖");
            linearLayout.addView(mInvisible);
        }

        if (mSectionBean.getAllowForbidComment() == 1) {//不可回复
            mForbidComment = new Switcher(getContext());
            mForbidComment.setLayoutParams(mLayoutParams);
            mForbidComment.setKey("不可回复");
            linearLayout.addView(mForbidComment);
        }

        // Template 11 always shows the download switch; for other templates it is added or removed
        // by setAllowdownSwitcher as attachments change.
        if (mPostBean.getTemplateId() == 11) {
            mDownloadable = new Switcher(getContext());
            mDownloadable.setLayoutParams(mLayoutParams);
            mDownloadable.setKey("不允许下载");
            linearLayout.addView(mDownloadable);
        }

        // Fixed 100-pixel-high blank view, so the last switch is not flush with the bottom.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                100);
        View view = new View(getContext());
        view.setLayoutParams(layoutParams);
        linearLayout.addView(view);

    }

    private void initKeyBoardView() {
        mKeyBoardView.setCallBack(new BaseKeyBoardView.CallBack() {
            @Override
            public void onAtClick() {
                openAtFriendList(false);
            }

            @Override
            public boolean onAttachClick() {
                // Works only if the template has a field typed ATTACHMENT; otherwise nothing
                // opens, but the click is still reported as handled.
                BasePostView postView = getPostViewByFieldType("ATTACHMENT");
                if (postView != null) {
                    fileContainer = (FileContainer) postView.getView();
                    fileContainer.openExplorer(9, "jpeg,png,jpg,gif,doc,docx,xls,xlsx,ppt,pptx,pdf,mp3", 10 * 1024L, (long) Integer.MAX_VALUE);
                    fileContainer.setOnAttachChangeListener(new FileContainer.OnAttachChangeListener() {
                        @Override
                        public void onAttachChange() {
                            // Once the last attachment is removed, the download switch is taken
                            // off the screen.
                            if (fileContainer.isEmpty()) {
                                setAllowdownSwitcher(false);
                            }
                        }
                    });
                }
                return true;
            }

            @Override
            public void onPhotoClick() {
                BasePostView postView = getPostViewByFieldType("ATTACHMENT");
                if (postView != null) {
                    fileContainer = (FileContainer) postView.getView();
                    // Passes the current picture count and a total computed by FileContainer with
                    // 9, so the gallery knows the existing selection.
                    openGallery(fileContainer.getCurPictureNum(), fileContainer.getAllPictureNum(9), getImages(0));
                }

            }

            @Override
            public void onVideoClick() {
                FragmentActivity activity = getActivity();
                // Throws if the fragment is no longer attached to an activity.
                Objects.requireNonNull(activity);
                Intent intent = ActivitySkipUtils.getIntent((Context) activity, XsIntent.Video.VIDEO_SELECTVIDEOACTIVITY);
                XsPermission.checkStorage(getActivity(), intent, 8);
            }
        });
    }

    /**
     * Case-insensitive linear scan that returns the first matching field's view, or null when none
     * matches; a field with a null type would throw here.
     */
    public BasePostView getPostViewByFieldType(String fieldType) {
        BasePostView view = null;
        for (int i = 0; i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            if (fieldsDTO.getFieldType().equalsIgnoreCase(fieldType)) {
                return fieldsDTO.basePostView;
            }
        }
        return view;
    }

    @Override
    public void handleVideoSelect(String path) {

    }

    /**
     * Ignored for template 11, whose switch is permanent. Otherwise the switch is built once,
     * starting off, and then shown or hidden.
     */
    @Override
    public void setAllowdownSwitcher(boolean isAllow) {
        if (mPostBean.getTemplateId() != 11) {
            if (mDownloadable == null) {
                mDownloadable = new Switcher(getContext());
                mDownloadable.setLayoutParams(mLayoutParams);
                mDownloadable.setKey("不允许下载");
                mDownloadable.setState(false);
            }
            if (isAllow) {
                // addView on a view that already has a parent throws, so the switch is added only
                // when absent; removeView of a non-child does nothing.
                if (linearlayout.indexOfChild(mDownloadable) == -1) {
                    linearlayout.addView(mDownloadable);
                }
            } else {
                linearlayout.removeView(mDownloadable);
            }
        }
    }

    /**
     * 隐藏表情面板
     */

    public void hideFaceView() {
        if (mKeyBoardView != null) {
            mKeyBoardView.hideFaceView();
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        KeyBoardListenerLinearLayout contentView = (KeyBoardListenerLinearLayout) inflate(R.layout.fragmen_send_post);
        linearlayout = (LinearLayout) contentView.findViewById(R.id.linearlayout);
        mScrollView = (NestedScrollView) contentView.findViewById(R.id.bbs_sv);
        mKeyBoardView = (XsKeyBoardView) contentView.findViewById(R.id.face_layout);
        // The keyboard view must be looked up before this, and createOtherView needs it too for
        // its visibility.
        initKeyBoardView();
        createPostView(linearlayout);
        createOtherView(linearlayout);
        // Runs last so validation sees the field views the subclass just created.
        updateSendBtnState();
        return contentView;
    }

    @Override
    public void requestData(List<String> datas) {

    }

    @Override
    public void selectAudio(AudioBean audioBean) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onSucceed(String data, String action) {

    }

    @Override
    public void onFailed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public Map<String, String> getParams(List<String> imagePaths) {
        // Returns null here; subclasses that submit must override.
        return null;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onFriendSelected(String name, boolean isSecret) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen pauses; needs the fragment to still have an
        // activity.
        SoftKeyboardUtil.hideSoftKeyboard(getActivity(), getActivity().getWindow().getDecorView());
    }

    /**
     * Checks only fields whose required flag is 1 and that have a view. Null entries and fields
     * without a view are skipped, so an empty field list is valid. The first required field
     * without input makes it false.
     */
    public boolean isValid( boolean canbeEmpty) {
        for (int i = 0; i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            if (fieldsDTO == null) {
                continue;
            }
            if (fieldsDTO.getRequired() != 1) {
                continue;
            }
            if (fieldsDTO.basePostView != null && !fieldsDTO.basePostView.hasInput(canbeEmpty)) {
                return false;
            }
        }
        return true;
    }

    public void updateSendBtnState() {
        // Uses canbeEmpty false, so the send button is enabled only when every required field has
        // input.
        boolean isInputVaule = isValid(false);
        ((AnswerActivity) getActivity()).setSendBtnEnabled(isInputVaule);
    }

    /**
     * Looks up cached nick rows by mask id with a bound parameter and returns the first match or
     * null; a null uid becomes the text "null" through String.valueOf.
     */
    public Nick queryBy(String uid) {
        DBService service = DBService.get();
        String whereSql = " where " + NickDao.Properties.MASK_ID.columnName + "=?";
        String[] selectArgs = new String[]{String.valueOf(uid)};
        List<Nick> nicks = service.queryRaw(Nick.class, whereSql, selectArgs);
        return nicks.size() > 0 ? nicks.get(0) : null;
    }
}
