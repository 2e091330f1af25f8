/*
 * Shows a dialog fragment for writing a forum comment or reply with mentions, emoji, a chosen nick
 * and optional pictures. The static show methods pack the ids and the starting text into the
 * arguments bundle, and onActivityCreated reads them back, builds the views and wires the
 * listeners. Pressing send passes a fast-click check and an input check, then a server pre-post
 * check. On approval the text goes to the comment listener, either straight away or after the
 * pictures upload, and the dialog closes. mIsDestoryed stops async callbacks that arrive after
 * onDestroy from touching views that are already cleared.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.request.BeforePostRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.BaseKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

public class CardCommentDialog extends AppBaseDialogFragment implements OnMentionInputListener, View.OnTouchListener {
    private MentionEditText mEditText;
    private MyTextWatcher mTextWatcher;
    private XsKeyBoardView keyBoardView;
    private String gid;
    private String fid;
    private String tid, pid;
    private String content;
    private boolean isOnlyRealName;

    private boolean showPhotoIcon;
    private String mPkYesOrNo;
    private FileContainer mFileContainer;

    private OnCommentListener mOnCommentListener;
    /**
     * On success it submits the comment with the uploaded image list. On failure it ends loading
     * and shows the error text. Each photo that finishes uploading is taken out of the container.
     */
    private final BBSFileUploader mBBSFileUploader = new BBSFileUploader() {
        @Override
        public void onUploadedSuccessful(List<String> images, List<JSONObject> attaches) {
            // The upload can finish after onDestroy has nulled the views, so the comment is not
            // submitted and only the dialog and the progress dialog are closed.
            if (mIsDestoryed) {
                MLog.p("CardCommentDialog", "mBBSFileUploader mIsDestoryed: ");
                dismissAllowingStateLoss();
                endLoading();
                return;
            }

            submitComment(images);
        }

        @Override
        public void onUploadedFailed(List<String> errorPhotos, String errorMsg) {
            endLoading();
            ToastUtils.showToast(errorMsg);
        }

        @Override
        public void onAttachUploaded(String path, String outputPath) {

        }

        @Override
        public void onPhotoUploaded(PhotoBean photo, String url) {
            if (mFileContainer != null) {
                mFileContainer.removePhoto(photo);
            }
        }

        @Override
        public void onVideoUploaded(String videoPath, String outputPath) {

        }

        @Override
        public void onUploadStart() {

        }
    };
    private OnLifeListener mOnLifeListener;
    private OnDismissListener mOnDismissListener;
    /**
     * Holds the time of the last accepted send click. It starts at 0, so the first click always
     * passes the two-second check.
     */
    private long lastTimeMillis;
    private XsKeyBoardViewCallBack xsKeyBoardViewCallBack;

    /**
     * Every show overload ends in the eight-argument version below, with a missing cid, pid,
     * content or pkYesOrNo passed as "".
     */
    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyReal) {
        return show(activity, gid, tid, isOnlyReal, "");
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyReal, String content) {
        return show(activity, gid, tid, "", "", isOnlyReal, content, "");
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyReal, String content, String pkYesOrNo) {
        return show(activity, gid, tid, "", "", isOnlyReal, content, pkYesOrNo);
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, String cid, String pid, boolean isOnlyReal, String content) {
        return show(activity, gid, tid, cid, pid, isOnlyReal, content, "");
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyReal,
        OnCommentListener listener) {
        return show(activity, gid, tid, isOnlyReal, "", "", listener);
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyReal, String content,
        OnCommentListener listener) {
        return show(activity, gid, tid, isOnlyReal, content, "", listener);
    }

    /**
     * Only the overloads that take a listener attach one. With the others, setOnCommentListener
     * must be called before sending, or submitComment has no one to pass the text to.
     */
    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyReal, String content,
        String pkYesOrNo, OnCommentListener listener) {
        CardCommentDialog dialog = show(activity, gid, tid, "", "", isOnlyReal, content, pkYesOrNo);
        dialog.setOnCommentListener(listener);
        return dialog;
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, String cid, String pid, boolean isOnlyReal, String content, String pkYesOrNo) {
        CardCommentDialog dialog = new CardCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putBoolean("realNameReply", isOnlyReal);
        bundle.putString("gid", gid);
        bundle.putString("tid", tid);
        bundle.putString("cid", cid);
        bundle.putString("pid", pid);
        // An empty pkYesOrNo leaves the key out, so onActivityCreated falls back to "-1". For
        // example, show(..., "") gives mPkYesOrNo "-1".
        if (!TextUtils.isEmpty(pkYesOrNo)) {
            bundle.putString("PkYesOrNo", pkYesOrNo);
        }
        dialog.setArguments(bundle);
        dialog.show(activity, "dialog");
        return dialog;
    }

    /**
     * A touch-down hides the soft keyboard and closes the dialog, consuming the event; every other
     * action is left to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mEmotionKeyboard.hideSoftInput();
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a network connection. Text that is empty after trimming is refused only while the
     * container holds no images. For example, "   " with no images shows a toast and returns
     * false, and "   " with one image returns true.
     */
    private boolean canSubmit() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(R.string.network_error);
            return false;
        }

        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            if (mFileContainer != null && mFileContainer.getImages().size() == 0) {
                ToastUtils.showToast(R.string.card_comment_empty_data_tip);
                return false;
            }
        }

        return true;
    }

    private void initData() {
        keyBoardView.setNick(NickInfo.getCurNick());
        keyBoardView.requestCommentMask(false, false);
    }

    /**
     * Must run before initData and setListener, which use keyBoardView, mEditText and
     * mEmotionKeyboard set here.
     */
    private void initView(View rootView) {
        mFileContainer = rootView.findViewById(R.id.file_container);
        mFileContainer.setActivity(new WeakReference<Activity>(getActivity()).get());

        keyBoardView = rootView.findViewById(R.id.key_board);
        keyBoardView.setNickReqType(2);
        // showPhotoIcon is read once here, so setShowPhotoIcon only takes effect when called
        // before the view is created.
        keyBoardView.setPhotoIconVisible(showPhotoIcon ? View.VISIBLE : View.GONE);
        keyBoardView.setAtIconVisible(View.VISIBLE);
        keyBoardView.setFaceIconVisible(View.VISIBLE);
        keyBoardView.setForum(gid, tid);

        mEditText = rootView.findViewById(R.id.et_content);
        mEditText.setMentionTextColor(getResources().getColor(R.color.red_dark));
        keyBoardView.setRealComment(isOnlyRealName);
        if (!TextUtils.isEmpty(content))
            mEditText.setText(content);

        // The emotion keyboard is tied to the edit text and opens the soft keyboard by default.
        // onResume and the back-key handler call it without a null check.
        mEmotionKeyboard = EmotionKeyboard.with(requireActivity())
                .bindToEditText(mEditText)
                .setIgnoreRecommendHeight(true)
                .setDefaultShowSoftBoard(true)
                .build(false);

        // The send button is enabled while the trimmed text is non-empty or at least one image is
        // attached, and the image count badge is kept in step.
        mFileContainer.setOnAttachChangeListener(new FileContainer.OnAttachChangeListener() {
            @Override
            public void onAttachChange() {
                if (mFileContainer == null) return;
                boolean enable = !TextUtils.isEmpty(mEditText.getText().toString().trim());
                enable = enable || (mFileContainer.getImages().size() != 0);

                keyBoardView.enableBtnSend(enable);
                keyBoardView.setImageCount(mFileContainer.getImages().size());
            }
        });

    }

    private void setKeyBoardViewListener() {
        keyBoardView.setEditListener(mEditText, 0);
        // This runs before setEditTextListener adds MyTextWatcher, so re-setting the prefilled
        // text here does not open the subject search.
        mEditText.setText(mEditText.getText() + "");
        keyBoardView.setSendListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isChecking blocks a second send while a pre-post check is still in flight, and
                // isFastClick drops clicks within two seconds of the last accepted one.
                if (isFastClick() || isChecking) {
                    MLog.p("CardCommentDialog", "isFastClick or isChecking: ");
                    return;
                }

                if (!canSubmit()) {
                    MLog.p("CardCommentDialog", "can not submit: ");
                    return;
                }

                if (keyBoardView != null && keyBoardView.getNick() != null) {
                    BeforePostRequest.RequestCallback requestCallback = new BeforePostRequest.RequestCallback() {
                        @Override
                        public void onCallback(boolean isCanPost) {
                            // Once the fragment is destroyed, isChecking is left set and nothing
                            // else runs.
                            if (mIsDestoryed) {
                                MLog.p("CardCommentDialog", "setKeyBoardViewListener mIsDestoryed: ");
                                return;
                            }

                            isChecking = false;
                            if (!isCanPost) {
                                return;
                            }

                            if (mFileContainer == null) {
                                MLog.p("CardCommentDialog", "mFileContainer null: ");
                                return;
                            }


                            startLoading(R.string.requesting_data);
                            // With no images the comment is sent at once. Otherwise the images,
                            // attachments and videos go to fid's upload URLs, and the uploader's
                            // success callback calls submitComment(images).
                            if (mFileContainer.getImages().size() == 0) {
                                MLog.p("CardCommentDialog", "submitComment: ");
                                submitComment();
                            } else {
                                MLog.p("CardCommentDialog", "upload: ");
                                mBBSFileUploader.upload("forum_" + fid, mFileContainer.getImages(),
                                        mFileContainer.getAttaches(), mFileContainer.getVideos(), gid,
                                        UrlManager.getImageUploadUrl(fid), UrlManager.getAttachmentUploadUrl(fid));
                            }

                        }
                    };

                    BeforePostRequest beforePostRequest = new BeforePostRequest(getContext());
                    beforePostRequest.setRequestCallback(requestCallback);
                    // Set before the request starts, so clicks made while it runs are ignored
                    // until the callback clears the flag.
                    isChecking = true;
                    // A non-empty pid means a reply to a post, checked by pid. Otherwise the
                    // comment is checked against the thread tid. Both use the selected nick's mask
                    // id.
                    if (!TextUtils.isEmpty(pid)) {
                        beforePostRequest.checkBeforeReply(pid, keyBoardView.getNick().getMaskId());
                    } else {
                        beforePostRequest.checkBeforeComments(tid, keyBoardView.getNick().getMaskId());
                    }
                } else {
                    MLog.p("CardCommentDialog", "keyBoardView null: ");
                }

            }
        });
    }

    // Treats clicks within two seconds of the last accepted one as repeated.
    private boolean isFastClick() {
        long curTimeMillis = System.currentTimeMillis();
        // For example, with last = 10000 and now = 11500 the gap is 1500 ≤ 2000, so the click
        // counts as repeated. lastTimeMillis is not updated, so the window keeps running from the
        // last accepted click.
        if (curTimeMillis - lastTimeMillis <= 2 * 1000) {
            return true;
        }

        this.lastTimeMillis = curTimeMillis;
        return false;
    }

    private void submitComment() {
        submitComment(null);
    }

    /**
     * images is null when nothing was uploaded. The text is passed untrimmed and only reaches the
     * listener when a nick is set. The dialog is closed with state loss allowed because this can
     * run from an async callback after the activity has saved its state.
     */
    private void submitComment(List<String> images) {
        String text = mEditText.getText().toString();
        if (mOnDismissListener != null) {
            mOnDismissListener.initDismiss();
        }
        Nick nick = keyBoardView.getNick();
        if (null != mEmotionKeyboard) {
            mEmotionKeyboard.hideSoftInput();
        }
        if (mOnCommentListener != null && nick != null) {
            mOnCommentListener.onComment(text, nick, images);
        }
        dismissAllowingStateLoss();
        endLoading();
    }


    /**
     * Typing a mention character calls onMentionCharacterInput here, and MyTextWatcher opens the
     * subject search on single-character inserts.
     */
    private void setEditTextListener() {
        mEditText.setOnMentionInputListener(this);
        mTextWatcher = new MyTextWatcher(getContext(), mEditText);
        mEditText.addTextChangedListener(mTextWatcher);
    }

    private void setKeyBoardViewCallBack() {
        // The callback copies showPhotoIcon and fid now, so setFid and setShowPhotoIcon must be
        // called before onActivityCreated for the photo picker to see them.
        xsKeyBoardViewCallBack = new XsKeyBoardViewCallBack(
                keyBoardView,
                showPhotoIcon,
                fid,
                this,
                this.getActivity());
        keyBoardView.setCallBack(xsKeyBoardViewCallBack);
    }

    private void setListener(View rootView) {
        setKeyBoardViewListener();
        setEditTextListener();
        setKeyBoardViewCallBack();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed only when the emotion keyboard asks for it, for example
                // to close its own panel.
                return mEmotionKeyboard.interceptBackPress();
            }
        });
    }

    private ProgressDialog progressDialog;
    private boolean mIsDestoryed;
    boolean isChecking = false;

    /**
     * The progress dialog is created once, on the application context, and reused on later sends.
     */
    private void startLoading(int resId) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(getContext().getApplicationContext());
        }

        progressDialog.setMessage(toString(resId));
        DialogUtil.showDialogSafe(progressDialog);
    }

    /**
     * Overloads Object.toString by argument and only looks up a string resource.
     */
    private String toString(int resId) {
        return ResourceUtils.getString(getActivity(), resId);
    }

    public void endLoading() {
        DialogUtil.closeDialogSafe(progressDialog);
    }

    public void setShowPhotoIcon(boolean showPhotoIcon) {
        this.showPhotoIcon = showPhotoIcon;
    }

    /**
     * Reads the arguments, builds the views, loads the nick, wires the listeners and then reports
     * initFinish. It does nothing when the fragment has no view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        if (null == rootView) return;
        Bundle bundle = getArguments();
        gid = bundle.getString("gid");
        tid = bundle.getString("tid");
        pid = bundle.getString("pid");
        content = bundle.getString("content");
        isOnlyRealName = bundle.getBoolean("realNameReply", false);
        mPkYesOrNo = bundle.getString("PkYesOrNo", "-1");

        initView(rootView);
        initData();

        setListener(rootView);

        if (null != mOnLifeListener) {
            mOnLifeListener.initFinish();
        }
    }

    private EmotionKeyboard mEmotionKeyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_card_comment_dialog, container, false);
    }

    /**
     * mIsDestoryed is set first so that pending pre-post and upload callbacks return early. After
     * that the keyboard and edit text listeners are detached and the references dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestoryed = true;
        mEmotionKeyboard = null;
        mFileContainer = null;
        xsKeyBoardViewCallBack = null;
        keyBoardView.setCallBack(null);
        keyBoardView.setSendListener(null);
        keyBoardView = null;
        mEditText.setOnMentionInputListener(null);
        mEditText.removeTextChangedListener(mTextWatcher);
        mEditText = null;
        ScreenManager.onDismiss(this);
    }

    // Request 5 returns a picked mention name, request 1 returns picked image paths.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                String topicName = data.getStringExtra("maskName");
                StringBuilder builder = new StringBuilder();
                // A leading '@' is added unless the character before the cursor already is one.
                // For example, "hi @" with the cursor at 4 plus "Tom" gives "hi @Tom ", and a
                // cursor at 0 inserts "@Tom ".
                int index = mEditText.getSelectionStart();
                if (index != 0 && mEditText.getText().charAt(index - 1) != '@') {
                    builder.append('@');
                } else if (index == 0) {
                    builder.append('@');
                }
                builder.append(topicName).append(" ");
                mEditText.getText().insert(index, builder.toString());

            } else if (requestCode == 1 && data != null && mFileContainer != null) {
                // Adds the picked photos, then recomputes the send button state and image count
                // the same way onAttachChange does.
                ArrayList<PhotoBean> paths = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                mFileContainer.addImages(paths);
                boolean enable = !TextUtils.isEmpty(mEditText.getText().toString().trim());
                enable = enable || (mFileContainer.getImages().size() != 0);

                keyBoardView.enableBtnSend(enable);
                keyBoardView.setImageCount(mFileContainer.getImages().size());
            }
        }
    }

    @Override
    public void onMentionCharacterInput() {
        ActivitySkipUtils.friendListSkip(this, 3, true);
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setOnCommentListener(OnCommentListener mOnCommentListener) {
        this.mOnCommentListener = mOnCommentListener;
    }

    public void setONLifeListener(OnLifeListener mOnLifeListener) {
        this.mOnLifeListener = mOnLifeListener;
    }

    public interface
            OnLifeListener {
        void initFinish();
    }

    public void setonDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    public interface OnDismissListener {
        void initDismiss();
    }

    /**
     * Gets the comment written: its text, the nick it is sent under and, where the listener takes
     * them, the pictures added.
     */
    public interface OnCommentListener {
        void onComment(String content, Nick nick);

        /**
         * The default delegates to the two-argument form and drops the photo list, so a listener
         * that overrides only that form never sees uploaded images.
         */
        default void onComment(String content, Nick nick, List<String> photos) {
            onComment(content, nick);
        }
    }

    /**
     * The debate side the comment takes ("-1" for none).
     */
    public void setPKState(String pkYesOrNo) {
        mPkYesOrNo = pkYesOrNo;
    }

    /**
     * The soft keyboard is shown again on every resume, and the window's system UI is set visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        mEmotionKeyboard.showSoftInput();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Holds the fragment and activity weakly, so the keyboard view's callback does not keep them
     * alive after onDestroy.
     */
    public static class XsKeyBoardViewCallBack implements BaseKeyBoardView.CallBack {
        private XsKeyBoardView keyBoardView;
        private boolean showPhotoIcon;
        private String fid;
        private WeakReference<Fragment> weakReference;
        private WeakReference<Activity> weakActivity;
        public XsKeyBoardViewCallBack(XsKeyBoardView keyBoardView, boolean showPhotoIcon, String fid, Fragment fragment, Activity activity){
            this.keyBoardView = keyBoardView;
            this.showPhotoIcon = showPhotoIcon;
            this.fid = fid;
            weakReference = new WeakReference<>(fragment);
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onAtClick() {
            // The face panel is hidden before the friend list opens.
            keyBoardView.hideFaceView();
            if (weakActivity.get() != null) {
                ActivitySkipUtils.friendListSkip(weakActivity.get(), 3);
            }
        }

        @Override
        public boolean onAttachClick() {
            return false;
        }

        @Override
        public void onPhotoClick() {
            if (showPhotoIcon) {
                if (weakReference.get() == null) return;

                // The limit comes from the section's attachment maximum, and a value of 0 means 9.
                // For example, a section with attach_maxNum 0 allows 9 photos and one with 4
                // allows 4.
                int photoMaxCount = BbsCache.getAll().getSectionById(fid).getAttach_maxNum();
                if (photoMaxCount == 0) {
                    photoMaxCount = 9;
                }

                GalleryHelper.openGallery(weakReference.get(), 0, photoMaxCount);
            }
        }

        @Override
        public void onVideoClick() {

        }
    }

    /**
     * Each change that inserts exactly one character opens the subject search at that position.
     * For example, typing a letter at index 3 calls show with start 3, while pasting "ab" (count
     * 2) does nothing.
     */
    public static class MyTextWatcher implements TextWatcher {
        Context context;
        MentionEditText mEditText;

        public MyTextWatcher(Context context, MentionEditText mEditText) {
            this.context = context;
            this.mEditText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count == 1) {
                SubjectSearchDialog.show(context, mEditText, start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
