/*
 * Builds the vote form of the circle post editor: a stack of vote subjects, each a VoteOptionView
 * inside subjectContainer, plus a voting duration picked in a time dialog. Sending first checks
 * the base form and then every subject. It then uploads all subject images and audio paths through
 * a BBSFileUploader whose success callback sends the post, and getParams adds the serialized
 * subjects and a deadline in epoch seconds. curVoteOptionItem and isFromVote are shared between
 * the picker launches and their result callbacks, so a picked image or audio file reaches the
 * option that asked for it rather than the post body. Drafts keep the subjects and the duration in
 * the draft's ext JSON, and fillExtView rebuilds the form from it.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteSelectTimeDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;
import app.utils.JsonUtils;
import app.utils.NetworkUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * Reuses the base post editor's title, keyboard, gallery and sending flow, adding vote subjects on
 * top.
 */
public class CircleVoteFragment extends CircleSendPostFragment {
    /**
     * Used as a key both in the request parameters and in the draft's ext JSON.
     */
    private static final String VOTE_DATA = "vote_data";
    private static final String DEADLINE = "deadline";
    private static final String VOTE_TYPE_TEXT = "TEXT";
    private static final String VOTE_TYPE_IMAGE = "IMAGE";
    private static final String VOTE_TYPE_AUDIO = "AUDIO";
    private static final int SELECT_AUDIO = 0;
    private VoteSelectTimeDialog voteSelectTimeDialog;
    /**
     * Holds the chosen voting length; getParams turns it into an absolute deadline and saveExtTo
     * stores it as seconds.
     */
    private VoteSelectTimeDialog.TimeDuration duration = new VoteSelectTimeDialog.TimeDuration(1, 0, 0);
    private LinearLayout subjectContainer;
    private ImageView addSubject;
    private LinearLayout selectTimeLL;
    private TextView durationTV;
    /**
     * Set by each pick or preview callback just before leaving the screen, so the later result can
     * be applied to that option.
     */
    private VoteOptionItem curVoteOptionItem;
    /**
     * True only between a vote-triggered gallery or preview launch and the next addImages or
     * replaceImages call, which resets it.
     */
    private boolean isFromVote = false;

    public CircleVoteFragment() {
        // Type 5 matches the "5" that fillExtView requires before restoring a draft's vote data.
        ttype = 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_vote;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        root = (LinearLayout) super.initContentView(savedInstanceState);
        subjectContainer = (LinearLayout) FindViewUtil.findViewById(root, R.id.subject_container);
        addSubject = (ImageView) FindViewUtil.findViewById(root, R.id.add_subject);
        selectTimeLL = (LinearLayout) FindViewUtil.findViewById(root, R.id.select_time);
        durationTV = (TextView) FindViewUtil.findViewById(root, R.id.duration);
        // The first subject gets no delete listener, so its delete button cannot remove it.
        addSubject(null, false);
        keyBoardView.setAtIconVisible(View.GONE);
        titleInput.requestFocus();
        return root;
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        addSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.info(TAG, "View onClick: addSubject");
                addSubject(null, true);
            }
        });
        selectTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.info(TAG, "View onClick: selectTimeLL");
                // The dialog is built on the first tap with the duration current at that moment,
                // then reused for later taps.
                if (voteSelectTimeDialog == null) {
                    voteSelectTimeDialog =
                            new VoteSelectTimeDialog(getActivity(), R.style.MyBackDialog, duration, new VoteSelectTimeDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(VoteSelectTimeDialog.TimeDuration timeDuration) {
                                    durationTV.setText(timeDuration.toString());
                                    // The new duration is used by the next getParams or saveExtTo
                                    // call.
                                    duration = timeDuration;
                                }
                            });
                }
                voteSelectTimeDialog.show();
            }
        });
    }

    @Override
    public boolean isValid(boolean isToast) {
        // The && short-circuits, so subjects are checked and may toast only when the base form is
        // already valid.
        return super.isValid(isToast) && isAllSubjectValid(isToast);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            sendPost("group");
        }
    }

    @Override
    public void sendPost(String rule) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            startLoading(R.string.requesting_data);
            // The subjects' images and audio are uploaded first; the uploader then sends the post.
            getFileUploader(rule, "").upload(rule, getAllVoteImages(), getAllAudioPaths(), null, "");
            // Returning here skips the no-connection toast; the loading state stays until the
            // uploader's callbacks finish.
            return;
        }
        ToastUtils.showToast(R.string.no_connection_prompt);
    }

    /**
     * 如果全部上传则调用发帖
     *
     * @param rule 发帖规则
     * @param extra 发帖时一并传递的参数
     */
    private BBSFileUploader getFileUploader(final String rule, final String extra) {
        // The uploader records each uploaded file against its local path, then sends the post or
        // reports failure once all uploads are done.
        return new BBSFileUploader() {
            @Override
            public void onAttachUploaded(String fileId, String filePath) {
                VoteItemBean.save(fileId, filePath);
            }

            @Override
            public void onPhotoUploaded(PhotoBean photoBean, String filePath) {
                // Photos are recorded by the PhotoBean's path paired with the path the uploader
                // reports.
                VoteItemBean.save(photoBean.path, filePath);
            }

            @Override
            public void onUploadedSuccessful(List imageIds, List fileIds) {
                // Delegates to the base sendPost overload that takes the extra parameter; the
                // upload id lists are not passed on.
                sendPost(rule, extra);
            }

            @Override
            public void onUploadedFailed(List errorMsg, String errorCode) {
                handleFailed(errorCode);
            }
        };
    }

    @Override
    public Map<String, String> getParams(List<String> imageIds) {
        Map<String, String> params = super.getParams(imageIds);
        params.put("vote", "1");
        params.put(VOTE_DATA, JsonUtils.toJsonFast(getSubjectList()));
        // Integer division drops the milliseconds. For example, toSecond() of 3600 at a current
        // time of 1,700,000,000,123 ms gives 1,700,000,000 + 3600 = 1,700,003,600.
        params.put(DEADLINE, String.valueOf(duration.toSecond() + System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * Gathers the images of every subject in container order into one list, so a single upload
     * call covers all of them.
     */
    private List<PhotoBean> getAllVoteImages() {
        List<PhotoBean> images = new ArrayList<>();
        for (VoteSubjectBean voteSubjectBean : getSubjectList()) {
            images.addAll(voteSubjectBean.voteImages());
        }
        return images;
    }

    private List<String> getAllAudioPaths() {
        List<String> paths = new ArrayList<>();
        for (VoteSubjectBean voteSubjectBean : getSubjectList()) {
            paths.addAll(voteSubjectBean.audioPaths());
        }
        return paths;
    }

    @Override
    public void requestData(List<String> imageIds) {
        // Posts to the group post URL with the vote parameters; a non-empty JSON reply is passed
        // to handleSuccess as text.
        Requester.reqJson(getContext(), UrlManager.groupPostUrl(), getParams(imageIds), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                final String resultData = data.toString();
                if (!TextUtils.isEmpty(resultData)) {
                    handleSuccess(resultData);
                }
            }

            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                super.onErrorResponse(errCode, errMsg);
                // Network errors pass the message text to handleFailed, while upload failures pass
                // the error code.
                handleFailed(errMsg);
            }
        });
    }

    /**
     * Snapshots every subject's current value in on-screen order; each child is cast to
     * VoteOptionView, which holds because addSubject is the only code shown that adds children.
     */
    private List<VoteSubjectBean> getSubjectList() {
        List<VoteSubjectBean> list = new ArrayList<>();
        final int count = subjectContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            list.add(((VoteOptionView) subjectContainer.getChildAt(i)).getValue());
        }
        return list;
    }

    @Override
    public void addImages(ArrayList<PhotoBean> photoBeans, int requestCode) {
        if (!isFromVote) {
            super.addImages(photoBeans, requestCode);
        } else {
            // Vote pictures are picked with a limit of one image, so only the first returned photo
            // is applied to the current option.
            PhotoBean photoBean = photoBeans.get(0);
            curVoteOptionItem.setImage(photoBean);
        }
        // Clearing the flag keeps a later gallery result for the post body from being routed to a
        // vote option.
        isFromVote = false;
    }

    @Override
    public void replaceImages(ArrayList<PhotoBean> images) {
        if (!isFromVote) {
            super.replaceImages(images);
        } else {
            // An empty list from the preview removes the option's image; a non-empty list leaves
            // the option as it was.
            if (images.isEmpty()) {
                curVoteOptionItem.removeImage();
            }
        }
        isFromVote = false;
    }

    /**
     * The flag must be set before the gallery opens, because addImages reads it when the result
     * comes back.
     */
    public void openGallery(int requestCode, int imageNum, boolean isFromVote) {
        this.isFromVote = isFromVote;
        super.openGallery(requestCode, imageNum);
    }

    /**
     * Each of the three type choices re-initializes the same view with the matching type string.
     */
    private void setVoteTypeChangeListener(final VoteOptionView voteOptionView) {
        voteOptionView.setVoteTypeChangeListener(new VoteTypeChangeListener() {
            @Override
            public void selectTextVote() {
                initVoteItem(VOTE_TYPE_TEXT, voteOptionView);
            }

            @Override
            public void selectImageVote() {
                initVoteItem(VOTE_TYPE_IMAGE, voteOptionView);
            }

            @Override
            public void selectAudioVote() {
                initVoteItem(VOTE_TYPE_AUDIO, voteOptionView);
            }
        });
    }

    /**
     * The listener forwards option events to the fragment: send-button refresh, audio and picture
     * picking, previews and word counts on the keyboard view.
     */
    private void initVoteItem(String voteType, VoteOptionView voteOptionView) {
        voteOptionView.init(voteType, new OnEditListener() {
            @Override
            public void onSendBtnUpdate() {
                updateSendBtnState();
            }

            @Override
            public void onSelectAudio(VoteOptionItem selectedItem, String audioPath) {
                curVoteOptionItem = selectedItem;
                toSelectAudio(audioPath);
            }

            @Override
            public void onSelectPicture(VoteOptionItem selectedItem) {
                curVoteOptionItem = selectedItem;
                // Opens the gallery with request code 0 and room for one image, marked as coming
                // from a vote.
                openGallery(0, 1, true);
            }

            @Override
            public void onPreviewPicture(VoteImageOptionItemView selectedItem) {
                curVoteOptionItem = selectedItem;
                toPreviewPicture(true);
            }

            @Override
            public void onWordNumberShow(int currentWordLength, int totalLength) {
                keyBoardView.setWordNumber(currentWordLength, totalLength);
            }
        });
    }

    private void toPreviewPicture(boolean fromVote) {
        isFromVote = fromVote;
        ArrayList<PhotoBean> images = new ArrayList<>();
        // Wraps the option's current image URL as the only page of the image pager, opened with
        // request code -1.
        images.add(new PhotoBean(curVoteOptionItem.getValue().getImageUrl()));
        GalleryHelper.openImagePagerActivity(this, -1, images);
    }

    private void toSelectAudio(String audioPath) {
        // The selected audio comes back in onActivityResult under request code SELECT_AUDIO.
        ActivitySkipUtils.startActivityForResult(this, XsIntent.Public.SELECT_AUDIO_ACTIVITY, SELECT_AUDIO, audioPath);
    }

    private void addSubject(VoteSubjectBean voteSubjectBean, boolean isAllowDelete) {
        // The number is taken from the child count before adding, so a container holding two
        // subjects numbers the new one 3.
        final int subjectSn = subjectContainer.getChildCount();
        final VoteOptionView voteOptionView = new VoteOptionView(getContext());
        setVoteTypeChangeListener(voteOptionView);
        voteOptionView.setSubjectSn(subjectSn + 1);
        // A new subject starts as a text vote; setValue below may then fill it from a saved bean.
        initVoteItem(VOTE_TYPE_TEXT, voteOptionView);
        if (voteSubjectBean != null) {
            voteOptionView.setValue(voteSubjectBean);
        }
        if (isAllowDelete) {
            voteOptionView.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UemTracker.trackEvent(v);
                    Logger2.info(TAG, "View onClick: optionView");
                    subjectContainer.removeView(voteOptionView);
                }
            });
        }
        subjectContainer.addView(voteOptionView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first; audio is applied only on RESULT_OK with the
        // audio request code and a non-null bean.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_AUDIO) {
                AudioBean audioBean = (AudioBean) data.getSerializableExtra("selectAudio");
                if (audioBean != null) {
                    curVoteOptionItem.setAudio(audioBean);
                }
            }
        }
    }

    private boolean isAllSubjectValid(boolean isToast) {
        final int count = subjectContainer.getChildCount();
        // Stops at the first invalid subject, so at most one subject shows its toast.
        for (int i = 0; i < count; i++) {
            if (!((VoteOptionView) subjectContainer.getChildAt(i)).isInputValid(isToast)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void saveExtTo(final DraftResult draft) {
        try {
            JSONObject object = new JSONObject();
            object.put(VOTE_DATA, JsonUtils.toJsonFast(getSubjectList()));
            // The duration length is stored rather than an absolute deadline, so a restored draft
            // gets the same voting length counted from the next send.
            object.put(DEADLINE, duration.toSecond());
            draft.setExt(object.toString());
        } catch (JSONException e) {
            Logger2.error(TAG, "---saveExtTo Exception---" + e.getMessage());
        }
    }

    @Override
    public void fillExtView(String ext) {
        if (!TextUtils.isEmpty(ext)) {
            // Only drafts of type "5", the vote type, have their ext parsed here.
            if (result.getType().equals("5")) {
                try {
                    final JSONObject object = new JSONObject(ext);
                    // optInt yields 0 when the deadline key is missing.
                    duration = VoteSelectTimeDialog.TimeDuration.valueOf(object.optInt(DEADLINE));
                    durationTV.setText(duration.toString());
                    List<VoteSubjectBean> subjects = JsonUtils.parseArray(object.optString(VOTE_DATA), VoteSubjectBean.class);
                    // The initial undeletable subject is dropped, and every restored subject is
                    // added as deletable.
                    subjectContainer.removeAllViews();
                    for (VoteSubjectBean subject : subjects) {
                        addSubject(subject, true);
                    }
                } catch (JSONException e) {
                    Logger2.error(TAG, "---fillExtView Exception---" + e.getMessage());
                }
            }
        }
    }
}
