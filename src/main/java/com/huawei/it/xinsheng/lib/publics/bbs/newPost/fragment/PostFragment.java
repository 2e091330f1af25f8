/*
 * Builds and submits a forum post from a list of typed fields, and saves or restores it as a local
 * draft. createPostView turns each field of the post type into an input view and stores it on the
 * field, and the other methods find those views again by field type or field id. Submitting runs
 * checkBeforePost, then onConfirm, which either starts one pending upload or calls sendPost;
 * requestData serialises every field with getItem and posts the JSON. Going back runs getItem and
 * saveToDraftBox, which compares the draft with the SHA-256 taken in restoreFromDraft to decide
 * whether to ask about saving. The draft record, the draft flag and that hash are shared by these
 * paths.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.draft.DraftContentBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.OptionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.SectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.AttachmentView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.CityAddressView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.CityView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.HouseTypeView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.MaskView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.PromiseView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.RentTypeSelectView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.RichContentView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.TextAreaView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.TextKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.TitleView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.ValidityPeriodView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.VideoSelectView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.contentView.IntroductionView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.periodCustomizedView.ValidityPeriodCustomizedView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.pictureView.PictureView;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.voteView.VoteView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.request.BeforePostRequest;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import http.MediaTypes;
import http.RequestParams;

import app.utils.AndroidUtils;
import app.utils.DigestUtils;
import app.utils.FileUtil;
import app.utils.JsonUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

import app.android.ThreadUtils;
import toast.ToastUtils;
import protocol.ProtocolFactory;
import listener.HttpListener;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class PostFragment extends BasePostFragment {
    private static final String TAG = PostFragment.class.getSimpleName();

    /**
     * Nick last passed to handleMyNickListReturn; after a successful post updateNickName switches
     * the active mask to it, and does nothing while it is null.
     */
    private Nick selectNick;
    /**
     * Draft record that saveToDraftBox fills and writes; when opened from the draft box it is the
     * record passed to restoreFromDraft.
     */
    private DraftResult mDraftResult = new DraftResult();
    /**
     * Set only by restoreFromDraft. It makes saving update the existing row, deletes that row
     * after a successful post, and keeps attachment files when the user declines to save.
     */
    private boolean isFromDraftBox;
    /**
     * SHA-256 of the draft as it was restored, with cTime blanked; isSaveToDraftBox compares
     * against it to spot unchanged drafts.
     */
    private String draftMD5 = "";
    /**
     * Row id of the restored draft, deleted after a successful post.
     */
    private int mDraftId;
    /**
     * Written into the draft title by saveToDraftBox; this class never assigns it.
     */
    public String mTitle;
    /**
     * Weak handle to this fragment, passed to every field view; onDestroy clears it.
     */
    private WeakReference<PostFragment> postFragmentWeakReference;

    /**
     * Serialises the form into the JSON body used both for posting and as draft content. It
     * returns an empty string when a custom validity period lies in the past; onBack then closes
     * without saving and requestData shows a toast instead of posting.
     */
    private String getItem() {
        DraftContentBean itemObject = new DraftContentBean();
        itemObject.setTemplateId(mPostBean.getTemplateId());
        itemObject.setSectionId(mSectionBean.getId());
        // With a group id the tag becomes the group category; without one it becomes a plain
        // resource id.
        if (mGroupId != null) {
            itemObject.setGroupId(mGroupId);
            itemObject.setGroupCategoryId(mTagId);
        } else {
            itemObject.setResourceId(mTagId);
        }
        itemObject.setResourceType("TAG");
        itemObject.setClientType(AndroidUtils.isHarmonyOs() ? "7" : "4");

        //组合其他字段
        if (mSectionBean.getGuestVisible() == 1) {
            if (mGuestVisible != null) itemObject.setIsHide(mGuestVisible.getState() ? 1 : 0);
        }
        if (mSectionBean.getAllowSetInvisible() == 1) {
            if (mInvisible != null) itemObject.setIsInvisible(mInvisible.getState() ? 1 : 0);
        }
        if (mSectionBean.getAllowForbidComment() == 1) {
            if (mForbidComment != null)
                itemObject.setIsForbidComment(mForbidComment.getState() ? 1 : 0);
        }
        if (mDownloadable != null) {
            itemObject.setAllowDownload(mDownloadable.getState() ? 0 : 1);
        }
        //时区
        getTimeZone();
        itemObject.setTimeZone(-480);
        //字段实体拼接
        setMaskIdByPolicy(itemObject);

        for (int i = 0; i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            String content = null;
            if (fieldsDTO.basePostView != null) {
                content = fieldsDTO.basePostView.getContent();
            }
            // Fields with no view, or whose view returns null content, are left out of the JSON
            // entirely.
            if (content == null) continue;

            DraftContentBean.FieldBean fieldsBean = new DraftContentBean.FieldBean();
            fieldsBean.setFieldId(fieldsDTO.getFieldId());
            fieldsBean.setFieldValue(content);
            fieldsBean.setFieldType(fieldsDTO.getFieldType());

            if (fieldsDTO.getFieldType().equals("MASK")) {
                itemObject.setMaskId(fieldsBean.getFieldValue());
            }

            if (fieldsDTO.getFieldType().equals("VALIDITY_PERIOD_CUSTOMIZED")) {
                OptionBean option = ((ValidityPeriodCustomizedView) fieldsDTO.basePostView).getOption();

                try {
                    // The option value is read as epoch milliseconds. For example, "1000" is
                    // earlier than now, so the whole item becomes "". A value that cannot be
                    // parsed is ignored and the option is still attached.
                    if (!TextUtils.isEmpty(option.getOptionValue()) && Long.parseLong(option.getOptionValue()) < System.currentTimeMillis()) {
                        //显示已退出发帖界面时间不能早于当前时间
                        return "";
                    }
                } catch (NumberFormatException numberFormatException) {
                }
                fieldsBean.getOptions().add(option);
            }
            itemObject.getFields().add(fieldsBean);
        }
        Gson gson = new Gson();
        return gson.toJson(itemObject);
    }

    private String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        String id = tz.getID();
        System.out.println("当前时区 ID: " + id);
        return id;
    }

    /**
     * Decides whether to offer saving a draft. The loop stops at the first listed text or media
     * field that has input. A field whose type is not listed never changes the result.
     */
    private boolean isSaveToDraftBox() {
        boolean isNeedSave = false;
        String[] keys = new String[]{"TITLE_HASHTAG", "TITLE",
                "TEXTAREA", "CONTENT", "INTRODUCTION", "ATTACHMENT", "VIDEO", "PICTURE"};
        for (int i = 0; i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            if (fieldsDTO.basePostView == null) continue;
            String fieldType = fieldsDTO.getFieldType();
            for (int j = 0; j < keys.length; j++) {
                if (fieldType.equals(keys[j])) {
                    isNeedSave = fieldsDTO.basePostView.hasInput(false);
                    break;
                }
            }
            if (isNeedSave) {
                break;
            }
        }

        if (isFromDraftBox) {
            // A restored draft is offered for saving only when it has input and its hash differs
            // from draftMD5. Both hashes are taken with cTime set to "", so an untouched draft
            // compares equal.
            if (draftMD5.equals(DigestUtils.stringSha256(JsonUtils.toJsonFast(mDraftResult))) || !isNeedSave) {
                return false;
            } else {
                return true;
            }
        } else {
            return isNeedSave;
        }
    }

    /**
     * Applies the restored "1"/"0" switch strings to the switch views, under the same section
     * permissions that getItem checks.
     */
    private void restoreSwitcher() {
        if (mSectionBean.getGuestVisible() == 1) {
            if (mGuestVisible != null && mDraftResult.getHide() != null) {
                mGuestVisible.setState(mDraftResult.getHide().equals("1"));
            }
        }
        if (mSectionBean.getAllowSetInvisible() == 1) {
            if (mInvisible != null && mDraftResult.getConceal() != null) {
                mInvisible.setState(mDraftResult.getConceal().equals("1"));
            }
        }
        if (mSectionBean.getAllowForbidComment() == 1) {
            if (mForbidComment != null && mDraftResult.getForbidComment() != null) {
                mForbidComment.setState(mDraftResult.getForbidComment().equals("1"));
            }
        }

    }

    /**
     * Copies the current form into mDraftResult, then either finishes at once or asks whether to
     * save. cTime is cleared before isSaveToDraftBox so the hash comparison ignores the timestamp.
     */
    private void saveToDraftBox(String content) {
        mDraftResult.setTitle(mTitle);
        mDraftResult.setContent(content);
        mDraftResult.setMaskId(NickInfo.getMaskId());
        mDraftResult.setMaskName(NickInfo.getMaskName());
        mDraftResult.setType(String.valueOf(0));
        mDraftResult.setExt(mPostBean.getTypeName());
        mDraftResult.setcTime("");
        mDraftResult.setUid(UserInfo.getUserId());
        mDraftResult.setMarkType("0");
        if (fileContainer != null) {
            fileContainer.saveAttachPaths(mDraftResult);
        }
        if (mInvisible != null)
            mDraftResult.setConceal(mInvisible.getState() ? "1" : "0");
        if (mGuestVisible != null)
            mDraftResult.setHide(mGuestVisible.getState() ? "1" : "0");
        if (mForbidComment != null)
            mDraftResult.setForbidComment(mForbidComment.getState() ? "1" : "0");
        // Nothing worth saving, or an unchanged restored draft: close without asking.
        if (!isSaveToDraftBox()) {
            finish();
            return;
        }
        SingleDialog singleDialog = new SingleDialog(mContext);
        singleDialog.setOptions(R.string.nosave, R.string.save_in_draftbox)
                .setOnSelectListener(new SingleDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Option 1 saves the draft. A restored draft updates its own row. A new
                        // one replaces the oldest row once more than 50 drafts with mask type "0"
                        // exist for this mask, and is inserted otherwise.
                        if (1 == position) {
                            if (isFromDraftBox) {
                                mDraftResult.setcTime(String.valueOf(new Date().getTime()));
                                DraftAdapter.updateDataById(mDraftResult, mDraftResult.getId());
                            } else if (DraftAdapter.getCountByMaskId(mDraftResult.getMaskId(), "0") > 50) {
                                DraftAdapter.replaceEarlistRecord(mDraftResult.getMaskId(), "0", mDraftResult);
                            } else {
                                mDraftResult.setcTime(String.valueOf(new Date().getTime()));
                                long insert = DraftAdapter.insert(mDraftResult);
                                MLog.p(TAG, "mDraftResult: " + mDraftResult.toString() + ",inserted: " + insert);
                            }
                            //保存到本地草稿箱
                        } else if (position == 0) {
                            //清理图片资源释放空间
                            if (!isFromDraftBox) {
                                if (fileContainer != null && fileContainer.getAttaches() != null) {
                                    for (String path : fileContainer.getAttaches()) {
                                        FileUtil.deleteFile(path);
                                    }
                                }
                            }
                        }
                        // The page closes after either choice.
                        finish();
                    }
                }).show();
    }

    @Override
    public void onFailed(String failed) {
        // Stops the loading indicator before the base class handles the failure.
        this.endLoading();
        super.onFailed(failed);
    }

    @Override
    public void onFriendSelected(String userId, boolean add) {
        // Forwards friend selection to the rich content view, if the form has one.
        BasePostView postData = getPostViewByFieldType("CONTENT");
        if (postData != null) {
            RichContentView richContentView = (RichContentView) (postData);
            richContentView.friendSelected(userId, add);
        }
    }

    /**
     * Clears the remembered title, marks the rich content view as saving a draft, and then either
     * offers to save or closes when getItem returns empty.
     */
    @Override
    public void onBack() {
        SpUtils.put("TitleView", "titleText", "");
        BasePostView view = getPostViewByFieldType("CONTENT");
        if (view != null) {
            RichContentView richContentView = (RichContentView) view;
            richContentView.setSaveDraft(true);
        }
        String jsonItem = getItem();
        if (!TextUtils.isEmpty(jsonItem)) {
            saveToDraftBox(jsonItem);
        } else {
            this.finish();
        }
    }

    /**
     * Pre-post check for the section and the chosen mask id. onConfirm runs only when the check
     * succeeds; otherwise the loading indicator is closed.
     */
    public void checkBeforePost() {
        BeforePostRequest.RequestCallback callback = new BeforePostRequest.RequestCallback() {
            @Override
            public void onCallback(boolean isOk) {
                if (!isOk) {
                    endLoading();
                } else {
                    onConfirm();
                }
            }
        };
        BeforePostRequest beforePostRequest = new BeforePostRequest(getContext());
        beforePostRequest.setRequestCallback(callback);
        String maskId;
        // The mask id comes from the MASK field's picker if there is one. Otherwise a section that
        // only allows real names uses the real-name nick, and any other section uses the current
        // mask.
        if (getPostViewByFieldType("MASK") != null) {
            SendByView sendByView = (SendByView) getPostViewByFieldType("MASK").getView();
            maskId = sendByView.getMaskId();
        } else {
            if (mSectionBean != null && mSectionBean.getUserNamePolicy() == 1 && BbsPostDataManger.getsRealNick() != null) {
                maskId = BbsPostDataManger.getsRealNick().getMaskId();
            } else {
                maskId = NickInfo.getMaskId();
            }
        }
        startLoading(R.string.requesting_data);
        beforePostRequest.checkBeforePost(mSectionBean.getId() + "", maskId);
    }

    /**
     * Checks the network and validates the form. It then starts at most one upload, checking
     * pictures, vote, video and rich content in that order, and returns. sendPost is reached only
     * when none of those branches applies.
     */
    @Override
    public void onConfirm() {
        boolean connected = AndroidUtils.isNetworkConnected(getContext());
        if (!connected) {
            this.endLoading();
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        if (!isValid(true)) {
            this.endLoading();
            return;
        }
        PictureView view = (PictureView) getPostViewByFieldType("PICTURE");
        if (view != null) {
            startLoading();
            view.uploadFile();
            return;
        }

        VoteView vote = (VoteView) getPostViewByFieldType("VOTE");
        if (vote != null && vote.getContent() != null) {
            startLoading();
            vote.uploadFile();
            return;
        }

        VideoSelectView videoView = (VideoSelectView) getPostViewByFieldType("VIDEO");
        // The video is uploaded only while it has no uuid, so a video that is already uploaded
        // does not block posting.
        if (videoView != null && videoView.getContent() != null && TextUtils.isEmpty(videoView.getVideoUuid())) {
            startLoading(R.string.file_upload_check_loading);
            videoView.uploadFile();
            return;
        }

        // Only the post type with this exact type name sends its rich content through an upload
        // step.
        if (mPostBean.getTypeName().equals("普通帖")) {
            RichContentView richView = (RichContentView) getPostViewByFieldType("CONTENT");
            if (richView != null) {
                startLoading(R.string.requesting_data);
                richView.uploadFile();
                return;
            }
        }

        String id = mSectionBean.getId() + "";
        String imageUploadUrl = UrlManager.getImageUploadUrl(id);
        String attachmentUploadUrl = UrlManager.getAttachmentUploadUrl(id);
        sendPost("", id, imageUploadUrl, attachmentUploadUrl);
    }

    /**
     * Posts the form JSON to the group or section endpoint. If the real-name nick is not loaded
     * yet, it requests the nick list and stops, and the user has to submit again.
     */
    @Override
    public void requestData(List<String> imageIds) {
        if (BbsPostDataManger.getsRealNick() == null) {
            BbsPostDataManger.reqMyNickList(mContext.getApplicationContext());
            this.endLoading();
            return;
        }

        BasePostView view = getPostViewByFieldType("CONTENT");
        if (view != null) {
            RichContentView richContentView = (RichContentView) (view);
            // Tells the content view the content is being posted rather than saved as a draft, the
            // opposite of onBack.
            richContentView.setSaveDraft(false);
        }
        String item = getItem();
        String sectionUrl = UrlManager.getSectionPostUrl();
        if (TextUtils.isEmpty(item)) {
            ToastUtils.showToast("请选择正确时间");
            this.endLoading();
            return;
        }
        String url = mGroupId != null ? UrlManager.groupPostUrl() : sectionUrl;
        ProtocolFactory.getInstance().createProtocol(mContext)
                .setMethod(1)
                .addParam("device", String.valueOf(4))
                .addParam("version", String.valueOf(AndroidUtils.getVersionCode()))
                .setParams(RequestParams.create(MediaTypes.parse("application/json; charset=utf-8"), item))
                .setUrl(url)
                .setListener(new HttpResponseCallback<String>() {
                    @Override
                    public void onResponseClass(String string) {
                        super.onResponseClass(string);
                        endLoading();
                        PostRespBean postRespBean = JsonUtils.parseObject(string, PostRespBean.class);
                        // A status of "0" means success. The remembered title is cleared; the nick
                        // switch, draft deletion, post page and finish only happen when the
                        // response carries data.
                        if (postRespBean.getStatus() != null && postRespBean.getStatus().equals("0")) {
                            ToastUtils.showToast("发帖成功");
                            SpUtils.put("TitleView", "titleText", "");
                            if (postRespBean.getData() != null) {
                                updateNickName();
                                if (isFromDraftBox) {
                                    DraftAdapter.deleteDataById(String.valueOf(mDraftId));
                                }
                                z.td.component.utils.Logger2.verbose("--发帖--", "url = " + postRespBean.getData().getUrl());
                                ShowWebActivity.start(mContext, postRespBean.getData().getUrl(), postRespBean.getData().getUrl(), "");
                                // Finishes the host activity 100 ms after opening the post page.
                                ThreadUtils.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requireActivity().finish();
                                    }
                                }, 100);
                            }
                        } else {
                            // On a failed status the server message is shown, or a generic text
                            // when there is none.
                            if (postRespBean.getMessage() == null) {
                                ToastUtils.showToast("发帖异常");
                            } else {
                                ToastUtils.showToast(postRespBean.getMessage());
                            }
                            z.td.component.utils.Logger2.info(TAG, "requestData error = " + postRespBean.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(int i, String s) {
                        super.onErrorResponse(i, s);
                        endLoading();
                        ToastUtils.showToast(s);
                    }
                }).execute();

    }

    @Override
    public void selectAudio(AudioBean audioInfo) {
        BasePostView view = getPostViewByFieldType("VOTE");
        if (view != null) {
            VoteView voteView = (VoteView) (view);
            voteView.addAudio(audioInfo);
        }
    }

    @Override
    public void hideFaceView() {
        if (mKeyBoardView != null) {
            mKeyBoardView.hideFaceView();
        }
    }

    /**
     * Group id set by the host. When non-null, getItem sends group fields and requestData posts to
     * the group endpoint.
     */
    private String mGroupId;

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Tag id that getItem sends as the group category or as the resource id.
     */
    private String mTagId;

    public void setTagId(String tagId) {
        this.mTagId = tagId;
    }

    public void finishLoading() {
        this.endLoading();
    }

    /**
     * @param type fieldId
     */
    @Override
    public List<PhotoBean> getImages(int type) {
        // Images are routed to the field whose id equals type, then to the rich content view for
        // the matching post type name, then to the base class.
        for (int i = 0; i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            if (fieldsDTO.getFieldId() == type) {
                return fieldsDTO.basePostView.getImages();
            }
        }
        if (mPostBean.getTypeName().equals("普通帖")) {
            BasePostView richView = getPostViewByFieldType("CONTENT");
            if (richView != null) {
                return richView.getImages();
            }
        }
        return super.getImages(type);
    }

    /**
     * No-argument constructor; mPostBean is not set here, and createPostView skips its loop while
     * it is null.
     */
    public PostFragment() {

    }

    /**
     * Topic text that pre-fills the title fields instead of the remembered title.
     */
    private String mTopicName;

    public PostFragment(SectionBean postBean, PostTypeBean typeBean) {
        super(postBean, typeBean);
    }

    public PostFragment(SectionBean postBean, PostTypeBean typeBean, String topic) {
        super(postBean, typeBean);
        mTopicName = topic;
    }

    /**
     * @param type fieldId
     */
    @Override
    public void setImages(List<PhotoBean> list, int type) {
        // Same routing as getImages; the last fallback is the attachment container, and nothing
        // happens when there is none.
        for (int i = 0; i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            if (fieldsDTO.getFieldId() == type) {
                fieldsDTO.basePostView.setImageList(list);
                return;
            }
        }
        if (mPostBean.getTypeName().equals("普通帖")) {
            BasePostView richView = getPostViewByFieldType("CONTENT");
            if (richView != null) {
                richView.setImageList(list);
                return;
            }
        }
        if (fileContainer != null) {
            fileContainer.setImageList(list);
        }
    }

    @Override
    public void addImages(ArrayList<PhotoBean> list, int type) {

        // Same routing as setImages, but it appends images instead of replacing them.
        for (int i = 0; i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            if (fieldsDTO.getFieldId() == type) {
                fieldsDTO.basePostView.addImages(list);
                return;
            }
        }
        if (mPostBean.getTypeName().equals("普通帖")) {
            BasePostView view = getPostViewByFieldType("CONTENT");
            if (view != null) {
                view.addImages(list);
                return;
            }
        }
        if (fileContainer != null) {
            fileContainer.addImages(list);
        }
    }

    /**
     * Creates one view per field type, in field order, and adds it to the parent; unknown types
     * get no view. The ATTACHMENT case also stores its view as fileContainer, which the draft code
     * uses.
     */
    @Override
    public void createPostView(LinearLayout mLlParent) {
        for (int i = 0; this.mPostBean != null && i < mPostBean.getFields().size(); i++) {
            PostTypeBean.FieldsDTO fieldsDTO = mPostBean.getFields().get(i);
            String fieldType = fieldsDTO.getFieldType();
            postFragmentWeakReference = new WeakReference<>(this);
            switch (fieldType) {
                case "TEXT": {
                    View textView = new TextKeyValueView(postFragmentWeakReference.get(), fieldsDTO).create();
                    mLlParent.addView(textView);
                }
                break;
                case "TITLE": {
                    View titleView = new TextKeyValueView(postFragmentWeakReference.get(), fieldsDTO).create();
                    if (titleView instanceof EditKeyValueView) {
                        ((EditKeyValueView) titleView).setValue(TextUtils.isEmpty(mTopicName) ? SpUtils.get("TitleView", "titleText", "") : mTopicName);
                    }
                    mLlParent.addView(titleView);
                }
                break;
                case "TITLE_HASHTAG": {
                    TitleView titleView = new TitleView(postFragmentWeakReference.get(), fieldsDTO);
                    View view = titleView.create();
                    mLlParent.addView(view);
                    String strValue = TextUtils.isEmpty(mTopicName) ? SpUtils.get("TitleView", "titleText", "") : mTopicName;
                    titleView.setContent(strValue);

                }
                break;
                case "ITEM_DESCRIPTION": {
                    TextKeyValueView mDescription = new TextKeyValueView(postFragmentWeakReference.get(), fieldsDTO);
                    View mDescriptionView = mDescription.create();
                    mLlParent.addView(mDescriptionView);
                }
                break;
                case "TEXTAREA": {
                    TextAreaView mTextArea = new TextAreaView(postFragmentWeakReference.get(), fieldsDTO);
                    View mTextAreaView = mTextArea.create();
                    mLlParent.addView(mTextAreaView);
                }
                break;
                case "INTRODUCTION": {
                    IntroductionView mIntroduction = new IntroductionView(postFragmentWeakReference.get(), fieldsDTO);
                    View mIntroductionView = mIntroduction.create();
                    mLlParent.addView(mIntroductionView);
                }
                break;
                case "CONTENT": {
                    RichContentView mRichContentView = new RichContentView(postFragmentWeakReference.get(), fieldsDTO);
                    View richContentView = mRichContentView.create();
                    mLlParent.addView(richContentView);
                }
                break;
                case "SINGLE_SELECT": {
                    HouseTypeView mHouseType = new HouseTypeView(postFragmentWeakReference.get(), fieldsDTO);
                    View mHouseTypeView = mHouseType.create();
                    mLlParent.addView(mHouseTypeView);
                }
                break;
                case "MASK": {
                    MaskView maskView = new MaskView(postFragmentWeakReference.get(), fieldsDTO);
                    View view = maskView.create();
                    mLlParent.addView(view);
                }
                break;
                case "RADIO_BUTTON": {
                    RentTypeSelectView rentTypeSelectView = new RentTypeSelectView(postFragmentWeakReference.get(), fieldsDTO);
                    View view = rentTypeSelectView.create();
                    mLlParent.addView(view);
                }
                break;
                case "CITY": {
                    CityView mCityView = new CityView(postFragmentWeakReference.get(), fieldsDTO);
                    View view = mCityView.create();
                    mLlParent.addView(view);
                }
                break;
                case "CITY_ADDRESS": {
                    CityAddressView mCityAddress = new CityAddressView(postFragmentWeakReference.get(), fieldsDTO);
                    View mCityAddressView = mCityAddress.create();
                    mLlParent.addView(mCityAddressView);
                }
                break;
                case "ATTACHMENT": {
                    AttachmentView attachView = new AttachmentView(postFragmentWeakReference.get(), fieldsDTO);
                    fileContainer = (FileContainer) attachView.create();
                    mLlParent.addView(fileContainer);
                }
                break;
                case "VALIDITY_PERIOD": {
                    ValidityPeriodView mValidityPeriod = new ValidityPeriodView(postFragmentWeakReference.get(), fieldsDTO);
                    View mValidityPeriodView = mValidityPeriod.create();
                    mLlParent.addView(mValidityPeriodView);
                }
                break;
                case "VALIDITY_PERIOD_CUSTOMIZED": {
                    ValidityPeriodCustomizedView mCustomized = new ValidityPeriodCustomizedView(postFragmentWeakReference.get(), fieldsDTO);
                    View mCustomizedView = mCustomized.create();
                    mLlParent.addView(mCustomizedView);
                }
                break;
                case "PROMISE": {
                    PromiseView promiseView = new PromiseView(postFragmentWeakReference.get(), fieldsDTO);
                    View promiseViewView = promiseView.create();
                    mLlParent.addView(promiseViewView);
                }
                break;
                case "PICTURE": {
                    PictureView mPicture = new PictureView(postFragmentWeakReference.get(), fieldsDTO);
                    View mPictureView = mPicture.create();
                    mLlParent.addView(mPictureView);
                    break;
                }
                case "VOTE": {
                    VoteView mVoteView = new VoteView(postFragmentWeakReference.get(), fieldsDTO);
                    View voteView = mVoteView.create();
                    mLlParent.addView(voteView);
                    break;
                }
                case "VIDEO": {
                    VideoSelectView mVideoView = new VideoSelectView(postFragmentWeakReference.get(), fieldsDTO);
                    View voteView = mVideoView.create();
                    mLlParent.addView(voteView);
                }
                break;
            }
        }
        // Real-name-only sections preset the mask picker with the real-name nick, or with an empty
        // Nick if it is not loaded yet.
        if (mSectionBean != null && mSectionBean.getUserNamePolicy() == 1) {
            Nick nick = BbsPostDataManger.getsRealNick();
            if (nick == null) {
                nick = new Nick();
            }
            handleMyNickListReturn(nick);
        }
    }

    /**
     * Records the nick for updateNickName and shows it in the MASK picker. Without a MASK field,
     * nothing is recorded.
     */
    @Override
    public void handleMyNickListReturn(Nick nick) {
        if (getPostViewByFieldType("MASK") == null) return;
        selectNick = nick;
        SendByView sendByView = (SendByView) getPostViewByFieldType("MASK").getView();
        if (sendByView != null) {
            sendByView.setValue(nick);
        }
    }

    /**
     * Policy 1 allows only the real-name nick; its mask id is set only if that nick is loaded. Any
     * other policy uses the current mask id.
     */
    private void setMaskIdByPolicy(DraftContentBean files) {
        if (mSectionBean != null && mSectionBean.getUserNamePolicy() == 1) {// 0 可以任意修改休闲昵称，1只有实名昵称
            Nick nick = BbsPostDataManger.getsRealNick();
            if (nick != null) {
                files.setMaskId(nick.getMaskId());
            }
        } else {
            files.setMaskId(NickInfo.getMaskId());
        }
    }

    /**
     * After a successful post, makes the selected nick's mask the active one on the server and
     * then in the local nick table.
     */
    private void updateNickName() {
        if (selectNick == null) {
            z.td.component.utils.Logger2.warn(TAG, "selectNick == null:");
            return;
        }
        String strMaskId = selectNick.getMaskId();
        try {
            JSONObject object = new JSONObject();
            object.put("maskId", strMaskId);
            z.td.component.utils.Logger2.debug(TAG, "updateNickName reqChangeNick:");
            reqChangeNick(getActivity(), strMaskId, new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject object) {
                    super.onResponseClass(object);
                    z.td.component.utils.Logger2.debug(TAG, "updateNickName reqChangeNick onResponseClass:");
                    if (object.optString("status", "").equals("0")) {
                        ContentValues contentValues = new ContentValues();
                        //设置所有逻辑为“1”的逻辑为“0”
                        contentValues.put(NickDao.Properties.RECENTLY_USED.columnName, 0);
                        DBService.get().updateRaw(Nick.class, contentValues, NickDao.Properties.RECENTLY_USED.columnName + "= ?", new String[]{"1"});
                        contentValues.clear();
                        //切换新的休闲角色为逻辑“1”
                        contentValues.put(NickDao.Properties.RECENTLY_USED.columnName, 1);
                        DBService.get().updateRaw(Nick.class, contentValues, NickDao.Properties.MASK_ID.columnName + "= ?", new String[]{strMaskId});
                        // Runs after the local table changes, once the new mask is marked as
                        // recently used.
                        HistoryType.init();
                    } else {
                        ToastUtils.showToast(object.optString("message", ""));
                    }
                }

                @Override
                public void onErrorResponse(int status, String error) {
                    super.onErrorResponse(status, error);
                    z.td.component.utils.Logger2.info(TAG, "updateNickName onErrorResponse:" + error);
                    ToastUtils.showToast(error);
                }

            });
        } catch (JSONException e) {
            z.td.component.utils.Logger2.error(TAG, "updateNickName JSONException:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Sends {"maskId": nick} as JSON to the mask-change URL. A JSON error is printed and no
     * request is sent.
     */
    public void reqChangeNick(Context context, String nick, HttpListener listener) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("maskId", nick);
            Requester.reqJson(context, UrlManager.changeMaskUrl(), MediaTypes.JSON, jo.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeImage(VideoBean videoBean) {
        BasePostView postData = getPostViewByFieldType("CONTENT");
        if (postData != null) {
            RichContentView richContentView = (RichContentView) (postData);
            richContentView.changeImage(videoBean);
        }
    }

    @Override
    public void handleVideoSelect(String videoPath) {
        Logger2.info(TAG, "videoPath = " + videoPath);
        BasePostView videoPostData = getPostViewByFieldType("VIDEO");
        if (videoPostData != null) {
            videoPostData.setContent(videoPath);
        } else {
            if (mPostBean.getTypeName().equals("普通帖")) {
                RichContentView richView = (RichContentView) getPostViewByFieldType("CONTENT");
                if (richView != null) {
                    richView.handleVideoSelect(videoPath);
                    return;
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared weak handle before the base class tears down, so field views holding
        // it no longer reach this fragment.
        if (postFragmentWeakReference != null) {
            postFragmentWeakReference.clear();
        }
        super.onDestroy();

    }

    /**
     * Loads a stored draft into the form. It needs the views from createPostView, because fields
     * without a view and a missing attachment container are skipped.
     */
    public void restoreFromDraft(DraftResult result, int draftId) {
        mDraftId = draftId;
        isFromDraftBox = true;
        this.mDraftResult = result;
        // cTime is cleared before hashing so it matches the blank cTime that saveToDraftBox sets
        // before comparing.
        mDraftResult.setcTime("");
        draftMD5 = DigestUtils.stringSha256(JsonUtils.toJsonFast(mDraftResult));
        if (fileContainer != null) {
            fileContainer.initData(mDraftResult);
            fileContainer.update();
        }
        restoreSwitcher();
        DraftContentBean content = JsonUtils.parseObject(result.getContent(), DraftContentBean.class);
        // Each stored field goes to the first form field with the same id. Stored fields with no
        // matching id are dropped.
        for (DraftContentBean.FieldBean field : content.getFields()) {
            for (PostTypeBean.FieldsDTO fieldsDTO : mPostBean.getFields()) {
                if (field.getFieldId() == fieldsDTO.getFieldId()) {
                    if (fieldsDTO.basePostView != null && field.getFieldValue() != null) {
                        fieldsDTO.basePostView.setContent(field.getFieldValue());
                    }
                    break;
                }
            }
        }
        updateSendBtnState();
    }
}
