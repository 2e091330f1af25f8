/*
 * Builds a multi-line text box for one post-form field, taking its hint and length cap from the
 * field description, and serves it through the shared post-view methods. create must run before
 * getView, getContent, setContent or hasInput, since each of them reads the edit text that create
 * assigns. Each change to the text pushes the current length and the field's cap to the fragment's
 * keyboard bar and asks the fragment to recheck its send button.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.CopyNoSpaceEditText;

import toast.ToastUtils;

import app.utils.ResourceUtils;

public class TextAreaView extends BasePostView {
    /**
     * Assigned only in create and null until then.
     */
    private CopyNoSpaceEditText mCopyNoSpaceEditText;

    public TextAreaView(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
    }

    @Override
    public View create() {
        mCopyNoSpaceEditText = new CopyNoSpaceEditText(mContext);

        // Weight 1 lets the box take the spare height when its parent is a vertical LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.TOP;

        mCopyNoSpaceEditText.setGravity(Gravity.TOP);
        mCopyNoSpaceEditText.setLayoutParams(layoutParams);
        // The later setMinHeight call with 174dp overrides this value, so 174dp is the floor that
        // takes effect.
        mCopyNoSpaceEditText.setMinHeight(5);
        mCopyNoSpaceEditText.setPadding(ResourceUtils.dpToPx(15), ResourceUtils.dpToPx(10), ResourceUtils.dpToPx(15), ResourceUtils.dpToPx(10));
        mCopyNoSpaceEditText.setBackground(null);
        mCopyNoSpaceEditText.setHintTextColor(ResourceUtils.getColor(R.color.hint));
        mCopyNoSpaceEditText.setTextColor(ResourceUtils.getColor(R.color.common_title));
        mCopyNoSpaceEditText.setTextSize(14);
        String fieldPlaceholder = mField.getFieldPlaceholder();
        // Opening paragraph tags are dropped and each closing tag becomes a line break, so
        // "<p>a</p><p>b</p>" is shown as "a\n\rb\n\r".
        fieldPlaceholder = fieldPlaceholder.replace("<p>", "");
        fieldPlaceholder = fieldPlaceholder.replace("</p>", "\n\r");
        mCopyNoSpaceEditText.setHint(fieldPlaceholder);
        // A cap of zero or less sets no length limit.
        if (mField.getMaxLength() > 0) {
            EditUtils.setMaxLength(mCopyNoSpaceEditText, mField.getMaxLength());
        }

        mCopyNoSpaceEditText.setMinHeight(ResourceUtils.dpToPx(174));
        mCopyNoSpaceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Passes the length of the whole text after the change, not the inserted count:
                // typing one character into "ab" reports 3, together with the field's cap, which
                // may be 0 when no cap is set.
                mPostFragment.mKeyBoardView.setWordNumber(charSequence.length(), mField.getMaxLength());
                mPostFragment.updateSendBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return mCopyNoSpaceEditText;
    }

    @Override
    public View getView() {
        return mCopyNoSpaceEditText;
    }

    @Override
    public String getContent() {
        return EditUtils.getText(mCopyNoSpaceEditText);
    }

    @Override
    public void setContent(String content) {
        mCopyNoSpaceEditText.setText(content);
    }

    @Override
    public boolean hasInput(boolean showTast) {
        // Checks the raw text length, so a box holding only spaces counts as filled.
        boolean empty = TextUtils.isEmpty(mCopyNoSpaceEditText.getText());
        if (empty && showTast) {
            // Only when showTast is true and the box is empty, a toast joins the field name with a
            // "cannot be empty" message.
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !empty;
    }

    @Override
    public void onDestroy() {

    }
}
