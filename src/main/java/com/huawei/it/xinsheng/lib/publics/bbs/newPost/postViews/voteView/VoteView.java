/*
 * Post form field for votes. It holds a column of subjects, each a VoteOptionView of text, image
 * or audio options, and converts them to and from a JSON array of VoteSubjectBean. A picture,
 * audio or preview request from an option first records that option in curVoteOptionItem before
 * leaving for another screen. addImages or addAudio later write the result back into that option,
 * so this order must hold. isFromVote marks gallery and preview trips started here and is cleared
 * when an image comes back. Uploading gathers every image and audio path across all subjects,
 * records each local path with its uploaded URL, then asks the fragment to send the post.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.voteView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.utils.JsonUtils;

import z.td.component.utils.Logger2;

/**
 * 投票布局
 */
public class VoteView extends BasePostView {
    private final String TAG = getClass().getSimpleName();
    private VoteViewLayout mVoteViewLayout;

    private LinearLayout subjectContainer;
    /**
     * The option item that the last picture, audio or preview request came from. It stays null
     * until such a request arrives.
     */
    private VoteOptionItem curVoteOptionItem;
    /**
     * Set to true by openGallery(..., true) and by toPreviewPicture, and reset to false by
     * addImages.
     */
    public boolean isFromVote = false;

    /**
     * Creates a new instance of <code>VoteView</code>.
     *
     * @param fragment fragment参数
     * @param field    字段参数
     */
    public VoteView(PostFragment fragment, PostTypeBean.FieldsDTO field) {
        super(fragment, field);
    }

    @Override
    public View create() {
        mVoteViewLayout = new VoteViewLayout(mContext);
        subjectContainer = mVoteViewLayout.findViewById(R.id.subject_container);

        // The first subject gets no delete listener, so it cannot be removed unless setContent
        // rebuilds the list.
        addSubject(null, false);
        ImageView optionAdd = mVoteViewLayout.findViewById(R.id.add_subject);
        optionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: addSubject");
                addSubject(null, true);
            }
        });
        return mVoteViewLayout;
    }

    @Override
    public View getView() {
        return mVoteViewLayout;
    }

    @Override
    public boolean hasInput(boolean needToast) {
        // Valid only when every subject passes its own check.
        return isAllSubjectValid(needToast);
    }

    @Override
    public String getContent() {
        // Serializes the subjects in on-screen order. setContent reads this same shape back.
        return JsonUtils.toJsonFast(getSubjectList());
    }

    @Override
    public void setContent(String content) {
        try {
            // Parsing happens before removeAllViews, so content that fails to parse leaves the
            // current subjects in place. Any exception is swallowed.
            List<VoteSubjectBean> subjectBeans = JsonUtils.parseArray(content, VoteSubjectBean.class);
            subjectContainer.removeAllViews();
            for (int i = 0; i < subjectBeans.size(); i++) {
                // As in create, only the first restored subject has no delete action.
                addSubject(subjectBeans.get(i), i != 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setImageList(List<PhotoBean> imageList) {
        // Copies the list into an ArrayList to fit addImages, which uses only the first photo.
        addImages(new ArrayList<>(imageList));
    }

    @Override
    public void addImages(ArrayList<PhotoBean> images) {
        // Expects at least one photo, since an empty list throws IndexOutOfBoundsException.
        // curVoteOptionItem must already be set, for example by onSelectPicture.
        PhotoBean photoBean = images.get(0);
        curVoteOptionItem.setImage(photoBean);
        isFromVote = false;
    }

    /**
     * 上传附件
     */
    public void uploadFile() {
        String channelId = "" + mPostFragment.mSectionBean.getId();
        // A fresh uploader is built on each call. Images and audio files go to the section's image
        // and attachment upload URLs.
        getFileUploader().upload("", getAllVoteImages(), getAllAudioPaths(), null, channelId,
                UrlManager.getImageUploadUrl(channelId),
                UrlManager.getAttachmentUploadUrl(channelId));
    }

    private BBSFileUploader getFileUploader() {
        return new BBSFileUploader() {
            @Override
            public void onPhotoUploaded(PhotoBean photoBean, String imgUrl) {
                // Records the local path together with its uploaded URL in VoteItemBean's store.
                VoteItemBean.save(photoBean.path, imgUrl);
            }

            @Override
            public void onAttachUploaded(String fileName, String attachUrl) {
                // Audio files pass through as attachments, so they are recorded by file name in
                // the same store.
                VoteItemBean.save(fileName, attachUrl);
            }

            @Override
            public void onUploadedFailed(List<String> sourceFiles, String msg) {
                mPostFragment.handleFailed(msg);
            }

            @Override
            public void onUploadedSuccessful(List<String> sourceFiles, List<JSONObject> list) {
                String channelId = "" + mPostFragment.mSectionBean.getId();
                // Proceeds to sending the post only after the uploader reports overall success.
                mPostFragment.sendPost("", channelId, UrlManager.getImageUploadUrl(channelId),
                        UrlManager.getAttachmentUploadUrl(channelId));
            }
        };
    }

    /**
     * 添加选项
     *
     * @param subjectBean 数据
     * @param delete      删除属性
     */
    private void addSubject(VoteSubjectBean subjectBean, boolean delete) {
        // Numbers the new subject one past the current child count. With two subjects shown, the
        // new one becomes number 3.
        int subjectSn = subjectContainer.getChildCount();
        VoteOptionView subjectView = new VoteOptionView(mContext);
        setVoteTypeChangeListener(subjectView);
        subjectView.setSubjectSn(subjectSn + 1);
        if (subjectBean != null) {
            // A restored subject is initialised with its saved type before its values are filled
            // in. New subjects start as TEXT.
            initVoteItem(subjectBean.getType(), subjectView);
            subjectView.setValue(subjectBean);
        } else {
            initVoteItem("TEXT", subjectView);
        }
        if (delete) {
            subjectView.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "View onClick: OnDeleteListener");
                    // Removing the view is enough to drop the subject, since content, validation
                    // and upload all read the container's children.
                    subjectContainer.removeView(subjectView);
                }
            });
        }
        subjectContainer.addView(subjectView);
    }

    /**
     * 按投票类型初始化题目
     */
    private void initVoteItem(String voteType, VoteOptionView subjectView) {
        // Also called on every type switch, with a new listener each time.
        subjectView.init(voteType, new OnEditListener() {
            @Override
            public void onWordNumberShow(int currentNum, int maxNum) {
                // A positive limit shows the counter on the fragment's keyboard view. Zero or less
                // hides it.
                if (maxNum > 0) {
                    mPostFragment.mKeyBoardView.setWordNumber(currentNum, maxNum);
                } else {
                    mPostFragment.mKeyBoardView.hideWordNumber();
                }
            }

            @Override
            public void onSelectAudio(VoteOptionItem voteOptionItem, String audioPath) {
                curVoteOptionItem = voteOptionItem;
                toSelectAudio(audioPath);
            }

            @Override
            public void onSelectPicture(VoteOptionItem voteOptionItem) {
                curVoteOptionItem = voteOptionItem;
                if (curVoteOptionItem instanceof VoteImageOptionItemView) {
                    VoteImageOptionItemView optionItemView = (VoteImageOptionItemView) voteOptionItem;
                    List<PhotoBean> list = new ArrayList<>();
                    if (optionItemView.getImage() != null) {
                        list.add(optionItemView.getImage());
                    }
                    // One picture per option. The option's current image, if any, is passed as
                    // already selected.
                    int maxNum = 1;
                    openGallery(0, maxNum, list, true);
                } else {
                    // Only image items can pick pictures. A call from any other item is logged and
                    // nothing else happens.
                    XLog.e(TAG, "Invalid callback —— onSelectPicture ——, from : "
                            + voteOptionItem.getClass().getName());
                }
            }

            @Override
            public void onSendBtnUpdate() {
                mPostFragment.updateSendBtnState();
            }

            @Override
            public void onPreviewPicture(VoteImageOptionItemView voteOptionItem) {
                curVoteOptionItem = voteOptionItem;
                toPreviewPicture();
            }
        });
    }

    private void toPreviewPicture() {
        isFromVote = true;
        // Opens the pager at position -1 with a one-item list built from the option's image URL.
        int position = -1;
        ArrayList<PhotoBean> photoList = new ArrayList<>();
        photoList.add(new PhotoBean(curVoteOptionItem.getValue().getImageUrl()));
        GalleryHelper.openImagePagerActivity(mPostFragment, position, photoList);
    }

    /**
     * 跳转音频选择界面
     *
     * @param audioPath 音频路径
     */
    private void toSelectAudio(String audioPath) {
        // Request code 7 tags the audio pick result. The current audio path is passed along.
        int requestCode = 7;
        ActivitySkipUtils.startActivityForResult(mPostFragment,
                XsIntent.Public.SELECT_AUDIO_ACTIVITY,
                requestCode, audioPath);
    }

    public void addAudio(AudioBean audioBean) {
        // Applies the picked audio to the option recorded by onSelectAudio.
        curVoteOptionItem.setAudio(audioBean);
    }

    /**
     * 设置监听器
     *
     * @param subjectView VoteOptionView
     */
    private void setVoteTypeChangeListener(VoteOptionView subjectView) {
        subjectView.setVoteTypeChangeListener(new VoteTypeChangeListener() {
            @Override
            public void selectTextVote() {
                // Each switch re-initialises the same subject view with the new type.
                initVoteItem("TEXT", subjectView);
            }

            @Override
            public void selectImageVote() {
                initVoteItem("IMAGE", subjectView);
            }

            @Override
            public void selectAudioVote() {
                initVoteItem("AUDIO", subjectView);
            }
        });
    }

    /**
     * 选择图片
     *
     * @param startPos   当前的数量
     * @param maxNum     最大数量
     * @param photos     已选择的列表
     * @param isFromVote 是否来自投票选项
     */
    public void openGallery(int startPos, int maxNum, List<PhotoBean> photos, boolean isFromVote) {
        this.isFromVote = isFromVote;
        mPostFragment.openGallery(startPos, maxNum, mField.getFieldId(), photos);
    }

    private boolean isAllSubjectValid(boolean needToast) {
        int count = subjectContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            VoteOptionView child = (VoteOptionView) subjectContainer.getChildAt(i);
            // Stops at the first invalid subject, so later subjects are not checked.
            boolean inputValid = child.isInputValid(needToast);
            if (!inputValid) {
                return false;
            }
        }
        return true;
    }

    private List<VoteSubjectBean> getSubjectList() {
        List<VoteSubjectBean> subjects = new ArrayList<>();
        int count = subjectContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            VoteOptionView child = (VoteOptionView) subjectContainer.getChildAt(i);
            subjects.add(child.getValue());
        }
        return subjects;
    }

    private List<String> getAllAudioPaths() {
        List<String> audios = new ArrayList<>();
        List<VoteSubjectBean> subjects = getSubjectList();
        for (VoteSubjectBean subjectBean : subjects) {
            // Rebuilds the subject list on each call and concatenates every subject's audio paths
            // in order.
            audios.addAll(subjectBean.audioPaths());
        }
        return audios;
    }

    private List<PhotoBean> getAllVoteImages() {
        List<PhotoBean> imgUrls = new ArrayList<>();
        List<VoteSubjectBean> subjects = getSubjectList();
        for (VoteSubjectBean subjectBean : subjects) {
            // Like getAllAudioPaths, this collects every subject's vote images into one list, in
            // subject order.
            imgUrls.addAll(subjectBean.voteImages());
        }
        return imgUrls;
    }
}
