/*
 * Builds a vote-post editor on top of BBSSendPostFragment: a container of VoteOptionView subjects,
 * each of which can switch between text, image and audio options, plus a deadline picked in
 * VoteSelectTimeDialog. Picking an image or audio goes through the shared curVoteOptionItem field.
 * Option callbacks set it before the gallery, image pager or audio activity opens, and addImages,
 * replaceImages and onActivityResult read it when results come back. On confirm, the title and
 * every subject are validated, all vote images and audio paths are uploaded through
 * BBSFileUploader, and the post is sent once uploads succeed. Drafts keep the subject JSON and the
 * duration, and fillExtView rebuilds the subjects from them.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteSelectTimeDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteSelectTimeDialog.TimeDuration;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import toast.ToastUtils;
import app.utils.JsonUtils;
import z.td.component.utils.Logger2;
import app.utils.NetworkUtils;
import framework.base.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BBSVoteFragment extends BBSSendPostFragment {
    private static final String TAG = BBSVoteFragment.class.getSimpleName();

    private static final String VOTE_DATA = "vote_data";
    private static final String DRAFT_DEADLINE = "deadline";
    private static final int SELECT_AUDIO = 0;

    /**
     * Starts as TimeDuration(1, 0, 0) and is replaced by the dialog's choice or a restored draft;
     * toSecond turns it into seconds for both drafts and posts.
     */
    private TimeDuration duration = new TimeDuration(1, 0, 0);

    private LinearLayout subjectContainer;
    private ImageView addSubject;

    private LinearLayout selectTimeLL;
    private TextView durationTV;

    private VoteSelectTimeDialog voteSelectTimeDialog;

    //the subject option which addImage or addAudio
    private VoteOptionItem curVoteOptionItem;

    /**
     * Sets the inherited ttype to 5 before any view is built.
     */
    public BBSVoteFragment() {
        ttype = 5;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        root = (KeyBoardListenerLinearLayout) super.initContentView(savedInstanceState);

        subjectContainer = FindViewUtil.findViewById(root, R.id.subject_container);
        addSubject = FindViewUtil.findViewById(root, R.id.add_subject);

        selectTimeLL = FindViewUtil.findViewById(root, R.id.select_time);
        durationTV = FindViewUtil.findViewById(root, R.id.duration);

        // The first subject gets no delete listener, so the user cannot remove it with its delete
        // button.
        addSubject(null, false);

        titleInput.requestFocus();

        return root;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bbs_vote;
    }

    @Override
    public void initViewData() {
        super.initViewData();

        durationTV.setText(duration.toString());

        titleInput.requestFocus();

        keyBoardView.setTopicIconVisible(View.VISIBLE);
        keyBoardView.setInputBox(titleInput);
    }

    @Override
    public void initViewListener() {
        super.initViewListener();

        setTimeListener();

        addSubject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: addSubject");
                addSubject(null, true);
            }
        });
    }

    //add a subject to container
    private void addSubject(VoteSubjectBean subject, boolean canDeleted) {
        final int childCount = subjectContainer.getChildCount();
        final VoteOptionView voteOptView = new VoteOptionView(getContext());

        setVoteTypeChangeListener(voteOptView);
        // Serial numbers count from 1 using the current child count; with two subjects present,
        // the new one gets 3.
        voteOptView.setSubjectSn(childCount + 1);
        // Every subject starts as a TEXT type; the type-change listener set just above calls init
        // again when the user switches type.
        initVoteItem("TEXT", voteOptView);

        // Only restored drafts pass a subject; the add button passes null, so new subjects start
        // empty.
        if (subject != null) {
            voteOptView.setValue(subject);
        }

        if (canDeleted) {
            // The deleting click removes only this view from the container, and the remaining
            // subjects keep their serial numbers.
            voteOptView.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.info(TAG, "View onClick: voteOptView");
                    subjectContainer.removeView(voteOptView);
                }
            });
        }

        subjectContainer.addView(voteOptView);
    }

    //init option item of subject
    private void initVoteItem(final String voteType, final VoteOptionView voteOptionView) {
        // Each selection callback stores the item that raised it in curVoteOptionItem before
        // leaving the fragment, so the later result can be applied to that item.
        voteOptionView.init(voteType, new OnEditListener() {
            @Override
            public void onPreviewPicture(VoteImageOptionItemView curVoteOptionItem) {
                BBSVoteFragment.this.curVoteOptionItem = curVoteOptionItem;
                toPreviewPicture();
            }

            @Override
            public void onSelectAudio(VoteOptionItem curVoteOptionItem, String audioPath) {
                BBSVoteFragment.this.curVoteOptionItem = curVoteOptionItem;
                toSelectAudio(audioPath);
            }

            @Override
            public void onSelectPicture(VoteOptionItem curVoteOptionItem) {
                BBSVoteFragment.this.curVoteOptionItem = curVoteOptionItem;
                // The true flag makes addImages and replaceImages send the gallery result to this
                // option instead of the post's own image list.
                openGallery(0, 1, true);
            }

            @Override
            public void onSendBtnUpdate() {
                updateSendBtnState();
            }

            @Override
            public void onWordNumberShow(int currentNum, int totalNum) {
                // A total of 0 or less hides the word counter instead of showing it.
                if (totalNum > 0) {
                    keyBoardView.setWordNumber(currentNum, totalNum);
                } else {
                    keyBoardView.hideWordNumber();
                }
            }
        });
    }

    @Override
    public boolean isValid(boolean showToast) {
        // Short-circuit evaluation: subject checks, and any toasts they show, run only when the
        // title is valid.
        return isTitleValid(showToast) && isAllSubjectValid(showToast);
    }

    private boolean isAllSubjectValid(boolean showToast) {
        final int childCount = subjectContainer.getChildCount();

        // Stops at the first invalid subject, so at most one subject's problem is reported per
        // check.
        for (int i = 0; i < childCount; i++) {
            // The cast holds because addSubject is the only code here that adds children to the
            // container.
            final VoteOptionView optv = (VoteOptionView) subjectContainer.getChildAt(i);
            if (!optv.isInputValid(showToast)) {
                return false;
            }
        }

        return true;
    }


    @Override
    public void onConfirm() {
        if (isValid(true)) {
            // The section key is "forum_" plus the section's fid; for example, fid 12 gives
            // "forum_12".
            sendPost("forum_" + getSection().getFid());
        }
    }

    @Override
    public Map<String, String> getParams(List<String> attach) {
        Map<String, String> params = super.getParams(attach);

        // The post data is passed through StringUtils.encode, while the draft in saveExtTo keeps
        // the raw JSON.
        params.put(VOTE_DATA, StringUtils.encode(JsonUtils.toJsonGson(getSubjectList())));
        // The deadline sent is absolute epoch seconds: for example, a 3600 s duration at a current
        // time of 1,000,000 s gives 1,003,600.
        params.put(DRAFT_DEADLINE, String.valueOf(duration.toSecond() + System.currentTimeMillis() / 1000));

        return params;
    }

    //表示 是否从投票选项中打开图库
    private boolean isFromVote = false;
    /**
     * Stores the flag before delegating; addImages or replaceImages reads it and then clears it.
     */
    public void openGallery(int arrayToAdd, int mode, boolean isFromVote) {
        this.isFromVote = isFromVote;
        super.openGallery(arrayToAdd, mode);
    }

    @Override
    public void replaceImages(ArrayList<PhotoBean> photoBeans) {
        // For a vote preview, photos never reach the post's image list; an empty list means the
        // picture was removed in the pager, and a non-empty list leaves the option unchanged.
        if (isFromVote) {
            //把在预览中移除的图片从选项中移除
            if (photoBeans.isEmpty()) {
                curVoteOptionItem.removeImage();
            }
        } else {
            super.replaceImages(photoBeans);
        }
        // Reset after every callback, so the next gallery result from the post's own image button
        // goes to super again.
        isFromVote = false;
    }

    @Override
    public void addImages(ArrayList<PhotoBean> photoBeans, int itemSelected) {
        if (isFromVote) {
            // Only the first photo is used, so the list is expected to hold at least one.
            PhotoBean photoBean = photoBeans.get(0);
            curVoteOptionItem.setImage(photoBean);
        } else {
            super.addImages(photoBeans, itemSelected);
        }
        isFromVote = false;
    }

    //选择投票截至时间的监听器
    private void setTimeListener() {
        selectTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: selectTimeLL");
                // The dialog is created once and then reused; its listener updates both the label
                // and the duration field.
                if (voteSelectTimeDialog == null) {
                    voteSelectTimeDialog = new VoteSelectTimeDialog(getActivity(),
                            R.style.MyBackDialog, duration,
                            new VoteSelectTimeDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(TimeDuration duration) {
                                    durationTV.setText(duration.toString());
                                    BBSVoteFragment.this.duration = duration;
                                }
                            });
                }
                voteSelectTimeDialog.show();
            }
        });
    }

    private void toSelectAudio(String audioPath) {
        // SELECT_AUDIO is the request code that onActivityResult matches; the option's current
        // audio path is passed along to the audio screen.
        ActivitySkipUtils.startActivityForResult(this, XsIntent.Public.SELECT_AUDIO_ACTIVITY,
                SELECT_AUDIO, audioPath);
    }

    private void setVoteTypeChangeListener(final VoteOptionView voteOptionView) {
        voteOptionView.setVoteTypeChangeListener(new VoteTypeChangeListener() {
            @Override
            public void selectImageVote() {
                // Switching type calls init again on the same view with the new type string and
                // installs a fresh edit listener.
                initVoteItem("IMAGE", voteOptionView);
            }

            @Override
            public void selectAudioVote() {
                initVoteItem("AUDIO", voteOptionView);
            }

            @Override
            public void selectTextVote() {
                initVoteItem("TEXT", voteOptionView);
            }
        });
    }

    private void toPreviewPicture() {
        //让addImages和replaceImages方法处理选项中的图片
        isFromVote = true;

        ArrayList<PhotoBean> photos = new ArrayList<>();
        // The pager gets a single photo built from the option's image URL; addImages and
        // replaceImages then handle whatever comes back.
        photos.add(new PhotoBean(curVoteOptionItem.getValue().getImageUrl()));

        GalleryHelper.openImagePagerActivity(this, -1, photos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so the base fragment can handle its own request codes; this override
        // acts only on RESULT_OK for SELECT_AUDIO and ignores a null bean.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_AUDIO:
                    AudioBean audioBean = (AudioBean) data.getSerializableExtra("selectAudio");
                    if (audioBean != null) {
                        curVoteOptionItem.setAudio(audioBean);
                    }
                    break;
            }
        }
    }

    @Override
    public void saveExtTo(DraftResult draftResult) {
        // Unlike getParams, the draft keeps the subject JSON unencoded and stores the duration in
        // seconds rather than an absolute deadline; fillExtView reads both back in this form.
        JSONObject extObj = new JSONObject();

        try {
            extObj.put(VOTE_DATA, JsonUtils.toJsonGson(getSubjectList()));
            extObj.put(DRAFT_DEADLINE, duration.toSecond());
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so a failure here stops the draft
            // save instead of storing a partial ext.
            throw new IllegalStateException(e);
        }

        draftResult.setExt(extObj.toString());
    }

    @Override
    public void fillExtView(String ext) {
        // A null or empty ext leaves the default duration and the single initial subject in place.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject extObj = new JSONObject(ext);
                // optInt gives 0 when the key is absent, so the duration is then built from 0
                // seconds.
                duration = TimeDuration.valueOf(extObj.optInt(DRAFT_DEADLINE));
                durationTV.setText(duration.toString());

                final List<VoteSubjectBean> voteSubjects = JsonUtils.parseArray(extObj.optString(VOTE_DATA), VoteSubjectBean.class);
                // Clears the default subject added in initContentView before rebuilding; the first
                // restored subject is again non-deletable (i == 0).
                subjectContainer.removeAllViews();
                for (int i = 0; i < voteSubjects.size(); i++) {
                    addSubject(voteSubjects.get(i), i != 0);
                }

            } catch (Exception e) {
                Logger2.error(TAG, "---fillExtView Exception---" + e.getMessage());
            }
        }
    }

    private List<VoteSubjectBean> getSubjectList() {
        // Subjects come out in container order, which is the order shown on screen.
        final List<VoteSubjectBean> subjectList = new ArrayList<>();
        final int childCount = subjectContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final VoteOptionView v = (VoteOptionView) subjectContainer.getChildAt(i);
            subjectList.add(v.getValue());
        }
        return subjectList;
    }

    @Override
    public void sendPost(String curSection) {
        // With no network, the user gets a toast and no loading indicator or upload starts.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }

        startLoading(R.string.requesting_data);
        // Collects every subject's images and audio paths and uploads them together; the callbacks
        // below finish the post or report the failure.
        getFileUploader(curSection, "").upload(curSection, getAllVoteImages(), getAllAudioPaths(), null, "");
    }

    private BBSFileUploader getFileUploader(final String curSection, final String filelist) {
        return new BBSFileUploader() {
            @Override
            public void onPhotoUploaded(PhotoBean photo, String picture_id) {
                // Records each uploaded photo path, or attachment name, against the id returned
                // for it.
                VoteItemBean.save(photo.path, picture_id);
            }

            @Override
            public void onAttachUploaded(String fileName, String fileIds) {
                VoteItemBean.save(fileName, fileIds);
            }

            @Override
            public void onUploadedSuccessful(List<String> allPictureIds, List<JSONObject> allFileIds) {
                // Calls the two-argument sendPost, not this one-argument override, and passes the
                // empty filelist captured above.
                BBSVoteFragment.this.sendPost(curSection, filelist);
            }

            @Override
            public void onUploadedFailed(List<String> failedPictureIds, String picture_id) {
                // Passes the failing picture_id to handleFailed; the list of failed ids is not
                // used here.
                BBSVoteFragment.this.handleFailed(picture_id);
            }
        };
    }

    private List<PhotoBean> getAllVoteImages() {
        final List<VoteSubjectBean> subjects = getSubjectList();
        final List<PhotoBean> allVoteImages = new ArrayList<>();
        for (VoteSubjectBean subject : subjects) {
            // Flattens images across subjects in subject order; getAllAudioPaths below does the
            // same for audio paths.
            allVoteImages.addAll(subject.voteImages());
        }
        return allVoteImages;
    }

    private List<String> getAllAudioPaths() {
        final List<VoteSubjectBean> subjects = getSubjectList();
        final List<String> allAudioPaths = new ArrayList<>();
        for (VoteSubjectBean subject : subjects) {
            allAudioPaths.addAll(subject.audioPaths());
        }
        return allAudioPaths;
    }
}
