/*
 * Builds the single-line title editor of a post form. Its text is restored from the preference
 * store under "TitleView"/"titleText" and saved back there on every change, so a title typed
 * earlier reappears when the view is rebuilt. Gaining focus sets up the fragment's keyboard bar
 * for a title: it hides the mention, photo and face tools, shows the topic tool, shows or hides
 * the attach tool by section and template, and binds the bar to this editor. Each change updates
 * the word counter and the send button. Inserting a single character opens a subject search dialog
 * at the insertion point. getContent also writes the fragment's mTitle.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.RefusedEnterKeyEditText;

import toast.ToastUtils;

import java.lang.ref.WeakReference;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

public class TitleView extends BasePostView {
    private RefusedEnterKeyEditText mRefusedEnterKeyEditText;

    public TitleView(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
    }

    @Override
    public View create() {
        // Uses the fragment's context and passes the TitleDay style as the default style resource.
        mRefusedEnterKeyEditText = new RefusedEnterKeyEditText(mPostFragment.getContext(), null, 0, R.style.TitleDay);
        mRefusedEnterKeyEditText.setEnabled(true);
        mRefusedEnterKeyEditText.setFocusable(true);
        mRefusedEnterKeyEditText.setFocusableInTouchMode(true);
        mRefusedEnterKeyEditText.setHint(mField.getFieldPlaceholder());
        mRefusedEnterKeyEditText.setSingleLine();
        // The max length is applied only when it is positive.
        if (mField.getMaxLength() > 0) {
            EditUtils.setMaxLength(mRefusedEnterKeyEditText, mField.getMaxLength());
        }
        // Only a gain of focus is handled; losing focus leaves the keyboard bar as it was.
        mRefusedEnterKeyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mPostFragment.mKeyBoardView.setAtIconVisible(View.GONE);
                    mPostFragment.mKeyBoardView.setPhotoIconVisible(View.GONE);
                    mPostFragment.mKeyBoardView.setFaceIconVisible(View.GONE);
                    mPostFragment.mKeyBoardView.hideFaceView();
                    mPostFragment.mKeyBoardView.setTopicIconVisible(View.VISIBLE);
                    // The attach tool is shown only when the section allows uploads. The template
                    // check below runs after it and hides the tool for template 11 either way.
                    if (mPostFragment.mSectionBean.getAllowUploadAttach() == 1) {
                        mPostFragment.mKeyBoardView.setAttachIconVisible(View.VISIBLE);
                    }
                    if (mPostFragment.mPostBean.getTemplateId() == 11){
                        mPostFragment.mKeyBoardView.setAttachIconVisible(View.GONE);
                    }
                    // The cast holds because this listener is attached only to this editor.
                    mPostFragment.mKeyBoardView.setInputBox((EditText) view);
                    mPostFragment.mKeyBoardView.setWordNumber(mRefusedEnterKeyEditText.length(), mField.getMaxLength());

                }
            }
        });

        // The saved text is set before the watcher is added, so restoring it neither opens the
        // search dialog, re-saves the text nor updates the counter.
        mRefusedEnterKeyEditText.setText(SpUtils.get("TitleView", "titleText", ""));
        mRefusedEnterKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count is the number of characters inserted, so pastes of several characters and
                // deletions (count 0) never open the dialog; start is the index where the new
                // character sits.
                if (count == 1) {
                    WeakReference<Context> contextWeakReference = new WeakReference<>(mContext);
                    SubjectSearchDialog.show(contextWeakReference.get(), mRefusedEnterKeyEditText, start);
                }
                mPostFragment.mKeyBoardView.setWordNumber(charSequence.length(), mField.getMaxLength());
                mPostFragment.updateSendBtnState();
                // Saved on every change, including clearing the field, which stores an empty
                // string.
                SpUtils.put("TitleView", "titleText", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Requests focus at creation; the focus listener above sets up the keyboard bar once focus
        // is actually gained.
        mRefusedEnterKeyEditText.requestFocus();
        return mRefusedEnterKeyEditText;
    }

    @Override
    public View getView() {
        return mRefusedEnterKeyEditText;
    }

    @Override
    public String getContent() {
        // Refreshes the fragment's mTitle on every call before returning it.
        mPostFragment.mTitle = EditUtils.getText(mRefusedEnterKeyEditText);
        return mPostFragment.mTitle;
    }

    @Override
    public void setContent(String content) {
        // setText runs the watcher, so the content is also saved and the counter updated, and a
        // one-character content opens the search dialog. The cursor is then moved to the end.
        mRefusedEnterKeyEditText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            mRefusedEnterKeyEditText.setSelection(content.length());
        }
    }

    @Override
    public boolean hasInput(boolean showTast) {
        // Here emptiness is judged on the text returned by EditUtils rather than on the raw
        // editable.
        boolean empty = TextUtils.isEmpty(EditUtils.getText(mRefusedEnterKeyEditText));
        if (empty && showTast) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !empty;
    }

    @Override
    public void onDestroy() {

    }
}
