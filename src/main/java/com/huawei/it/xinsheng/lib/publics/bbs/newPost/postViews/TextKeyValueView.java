/*
 * Shows one form field as a labelled key/value row, with the field name as the key and the hint
 * and length cap taken from the field. Edits are reported to the fragment, so it can recheck its
 * send button, only for fields marked as required. getContent also copies the value into the
 * fragment's mTitle when the field type is TITLE, so reading content has that side effect.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import toast.ToastUtils;

public class TextKeyValueView extends BasePostView {
    private EditKeyValueView mEditKeyValueView;

    public TextKeyValueView(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
    }

    @Override
    public View create() {
        mEditKeyValueView = new EditKeyValueView(mContext);
        mEditKeyValueView.setKey(mField.getFieldName());
        mEditKeyValueView.setHint(mField.getFieldPlaceholder());
        if (mField.getMaxLength() > 0) {
            // The cap goes on the row's inner value editor and is applied only when it is
            // positive.
            EditUtils.setMaxLength(mEditKeyValueView.mValue, mField.getMaxLength());
        }

        // Fields that are not required register no edit listener, so typing in them never
        // refreshes the send button state.
        if (mField.getRequired() == 1) {
            mEditKeyValueView.setEditListener(new EditKeyValueView.OnEditListener() {
                @Override
                public void onEdit() {
                    mPostFragment.updateSendBtnState();
                }
            });
        }
        return mEditKeyValueView;
    }

    @Override
    public View getView() {
        return mEditKeyValueView;
    }

    @Override
    public String getContent() {
        // Only the exact type string "TITLE" triggers the copy, and the value is read twice: once
        // for the fragment and once for the return.
        if (mField.getFieldType().equals("TITLE")) {
            mPostFragment.mTitle = mEditKeyValueView.getValue();
        }
        return mEditKeyValueView.getValue();
    }

    @Override
    public void setContent(String content) {
        mEditKeyValueView.setValue(content);
    }

    @Override
    public boolean hasInput(boolean showTast) {
        // Emptiness is judged on the row's value alone, so the label never counts as input.
        boolean empty = TextUtils.isEmpty(mEditKeyValueView.getValue());
        if (empty && showTast) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !empty;
    }

    @Override
    public void onDestroy() {
    }
}
