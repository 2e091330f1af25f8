/*
 * Consent checkbox built from a RadioButton labelled with the field placeholder. getContent
 * returns "0" when unchecked and the placeholder text when checked, and setContent checks the
 * button for any value other than "0". The fragment refreshes the send button on each toggle only
 * when getRequired() is 1.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;

import toast.ToastUtils;

public class PromiseView extends BasePostView {
    private RadioButton mRadioButton;

    public PromiseView(PostFragment postFragment, PostTypeBean.FieldsDTO filed) {
        super(postFragment, filed);
    }

    @Override
    public View create() {
        mRadioButton = new RadioButton(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRadioButton.setLayoutParams(params);
        mRadioButton.setButtonDrawable(R.drawable.hr_checkbox_btn_selector);
        mRadioButton.setText(mField.getFieldPlaceholder());
        // Fields that are not required register no listener, so toggling them does not call
        // updateSendBtnState.
        if (mField.getRequired() == 1) {
            mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mPostFragment.updateSendBtnState();
                }
            });
        }
        return mRadioButton;
    }

    @Override
    public String getContent() {

        if (!mRadioButton.isChecked()) {
            return "0";
        } else {
            return mField.getFieldPlaceholder();
        }

    }

    @Override
    public View getView() {
        return mRadioButton;
    }

    @Override
    public boolean hasInput(boolean alert) {
        // The box must be checked whatever the required flag says; the toast appears only when
        // alert is true.
        if (!mRadioButton.isChecked() && alert) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return mRadioButton.isChecked();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String content) {
        // content must not be null; e.g. "0" unchecks the button, while the placeholder or any
        // other text checks it.
        mRadioButton.setChecked(!content.equals("0"));
    }
}
