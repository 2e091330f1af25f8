/*
 * Handles an introduction field built like ContentView on the same ContentLayout, but with a hint
 * and an optional length limit taken from the field config, and no '@' handling. Gaining focus
 * shows the topic icon, hides the attach icon, points the keyboard view at this editor and sets
 * the word counter. Text changes refresh the counter and the send button. Single-character inserts
 * hide the face panel and show the subject search dialog.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.contentView;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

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

public class IntroductionView extends BasePostView {
    private CopyNoSpaceEditText mCopyNoSpaceEditText;

    public IntroductionView(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
    }

    @Override
    public View create() {
        ContentLayout inputContentView = new ContentLayout(mContext);
        mCopyNoSpaceEditText = inputContentView.findViewById(R.id.post_input_content);
        mCopyNoSpaceEditText.setHint(mField.getFieldPlaceholder());
        // The limit is applied only when it is positive. A zero or negative value leaves the
        // editor without a limit set by this code.
        if(mField.getMaxLength() > 0) {
            EditUtils.setMaxLength(mCopyNoSpaceEditText, mField.getMaxLength());
        }
        mCopyNoSpaceEditText.setMinHeight(ResourceUtils.dpToPx(174.0F));
        setListener();
        return inputContentView;
    }

    @Override
    public String getContent() {
        // The raw editor text is returned, while hasInput judges emptiness on EditUtils text, so
        // the two can disagree.
        return mCopyNoSpaceEditText.getText().toString();
    }

    @Override
    public View getView() {
        return mCopyNoSpaceEditText;
    }

    @Override
    public boolean hasInput(boolean warning) {
        // A toast is shown only when warning is true, and the result does not depend on the
        // warning.
        boolean isEmpty = TextUtils.isEmpty(EditUtils.getText(mCopyNoSpaceEditText));
        if(isEmpty && warning) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !isEmpty;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String input) {
        mCopyNoSpaceEditText.setText(ExpressionManager.handleFaceSpannable(mCopyNoSpaceEditText,input));
    }

    public void setListener() {

        mCopyNoSpaceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Nothing happens on focus loss, and unlike ContentView the face panel is not
                // hidden here.
                if (hasFocus) {
                    mPostFragment.mKeyBoardView.setTopicIconVisible(View.VISIBLE);
                    mPostFragment.mKeyBoardView.setAttachIconVisible(View.GONE);
                    // Setting the input box makes the keyboard view's face and topic actions
                    // target this editor rather than the body field.
                    mPostFragment.mKeyBoardView.setInputBox(mCopyNoSpaceEditText);
                    mPostFragment.mKeyBoardView.setWordNumber(mCopyNoSpaceEditText.length(),mField.getMaxLength());
                }
            }
        });
        /*
        输入时
         */
        mCopyNoSpaceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the full current length against the field's maximum, so it
                // matches the limit set in create.
                mPostFragment.mKeyBoardView.setWordNumber(s.length(),mField.getMaxLength());
                mPostFragment.updateSendBtnState();
                // Only a single inserted character triggers the dialog. Pastes and deletions
                // change the counter but do not open it.
                if (count == 1) {
                    mPostFragment.mKeyBoardView.hideFaceView();
                    SubjectSearchDialog.show(mContext,mCopyNoSpaceEditText,start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
