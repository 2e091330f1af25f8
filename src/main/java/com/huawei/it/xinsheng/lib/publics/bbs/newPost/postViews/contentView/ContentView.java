/*
 * Handles the body-text field of a post form. create inflates a ContentLayout, takes its edit
 * text, registers it with the fragment's keyboard view and attaches listeners. Gaining focus shows
 * the face, at, attach, photo and topic icons and the word counter. Each text change refreshes the
 * counter and the send button. A single inserted character opens the subject search dialog and, if
 * that character is '@', the friend list. friendSelected feeds chosen nicknames back into the
 * text.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.contentView;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.BasePostView;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.CopyNoSpaceEditText;

import toast.ToastUtils;

import app.utils.ResourceUtils;

public class ContentView extends BasePostView {
    private CopyNoSpaceEditText mCopyNoSpaceEditText;

    public ContentView(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
    }

    @Override
    public View create() {
        ContentLayout inputContentView = new ContentLayout(mContext);
        mCopyNoSpaceEditText = inputContentView.findViewById(R.id.post_input_content);
        mCopyNoSpaceEditText.setMinHeight(ResourceUtils.dpToPx(174.0F));
        // The edit text is registered with the keyboard view before any listener is attached.
        mPostFragment.mKeyBoardView.setEditTextView(mCopyNoSpaceEditText);
        setListener();
        return inputContentView;
    }

    public void friendSelected(String nickname, boolean add) {
        Editable editable = mCopyNoSpaceEditText.getEditableText();
        if (add) {
            String insertStr = nickname + " ";
            int selectionStart = mCopyNoSpaceEditText.getSelectionStart();
            editable.insert(selectionStart, insertStr);
            selectionStart += insertStr.length();
            mCopyNoSpaceEditText.setSelection(selectionStart);
        } else {
            editable.append("@" + nickname + " ");
            mCopyNoSpaceEditText.setSelection(editable.length());
        }
    }

    @Override
    public String getContent() {
        return EditUtils.getText(mCopyNoSpaceEditText);
    }

    @Override
    public View getView() {
        return mCopyNoSpaceEditText;
    }

    @Override
    public boolean hasInput(boolean warning) {
        // Emptiness is judged on the raw editor text, while getContent goes through EditUtils.
        boolean isEmpty = TextUtils.isEmpty(mCopyNoSpaceEditText.getText());
        if (isEmpty && warning) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !isEmpty;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String input) {
        // The input is turned into a face-expression spannable before it is shown, so stored text
        // becomes rendered expressions.
        mCopyNoSpaceEditText.setText(ExpressionManager.handleFaceSpannable(mCopyNoSpaceEditText, input));
    }

    public void setListener() {
        mCopyNoSpaceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The face panel is hidden on every focus change, whether focus is gained or lost.
                // The icons and counter are updated only on gain.
                mPostFragment.mKeyBoardView.hideFaceView();
                if (hasFocus) {
                    mPostFragment.mKeyBoardView.setInputBox((EditText) v);
                    mPostFragment.mKeyBoardView.setFaceIconVisible(View.VISIBLE);
                    mPostFragment.mKeyBoardView.setAtIconVisible(View.VISIBLE);
                    mPostFragment.mKeyBoardView.setAttachIconVisible(View.VISIBLE);
                    mPostFragment.mKeyBoardView.setPhotoIconVisible(View.VISIBLE, false);
                    mPostFragment.mKeyBoardView.setTopicIconVisible(View.VISIBLE);
                    // The counter starts from the current text length as soon as the field is
                    // focused, not only after typing.
                    mPostFragment.mKeyBoardView.setWordNumber(mCopyNoSpaceEditText.length(), mField.getMaxLength());
                }
            }
        });
        /*
            新输入
         */
        mCopyNoSpaceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPostFragment.mKeyBoardView.setWordNumber(s.length(), mField.getMaxLength());
                mPostFragment.updateSendBtnState();

                // A count of 1 means exactly one character was inserted by this change, so pastes
                // of several characters and deletions skip this block. Typing '@' at position 3
                // gives start 3 and count 1, and s.charAt(3) is '@', which opens the friend list.
                if (count == 1) {
                    mPostFragment.mKeyBoardView.hideFaceView();
                    SubjectSearchDialog.show(mContext, mCopyNoSpaceEditText, start);
                    // The bounds check keeps charAt from throwing if start falls outside the
                    // current text.
                    if (start >= 0 && start < s.length()) {
                        if (s.charAt(start) == '@') {
                            mPostFragment.openAtFriendList(true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
