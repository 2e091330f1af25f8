/*
 * Single free-text section whose content is read as a plain string through getValue or getText
 * rather than as JSON. It links its edit box to the host activity's face keyboard. The face and
 * image-action buttons are shown only while the box has focus. Validation rejects blank or
 * whitespace-only text unless setRequired(false) has been called.
 */
package com.huawei.it.xinsheng.bbs.activity.service.itemLayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.service.baselayout.BaseLayout;
import com.huawei.it.xinsheng.circle.activity.HRServiceActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.HREditText;

import org.json.JSONObject;

public class CarShareLayout extends BaseLayout implements View.OnFocusChangeListener {

    private HREditText contentEt;
    private boolean required = true;


    public CarShareLayout(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Theme mode "1" inflates the night variant; the inflated view is attached to this layout.
        View rootView = LayoutInflater.from(getContext()).inflate(ToastUtil.getThemeMode(getContext()).equals("1") ?
                R.layout.car_share_fragment_night_old : R.layout.car_share_fragment_old, this, true);
        contentEt = (HREditText) rootView.findViewById(R.id.hr_content_et);
    }

    @Override
    public void bindListeners() {
        contentEt.setOnFocusChangeListener(this);
        // The keyboard link is skipped when the section is hosted outside an HRServiceActivity.
        if(getContext()!=null && getContext() instanceof HRServiceActivity){
            ((HRServiceActivity)getContext()).getFaceKeyboardView().setEditTextView(contentEt);
        }
    }

    /**
     * Always null; this section exposes its content through getValue and getText instead.
     */
    @Override
    public JSONObject toJson(boolean isInit) {
        return null;
    }

    /**
     * On failure, a non-init call also shows the post-error tip and the empty default from
     * BaseLayout is returned. For example, a body of "   " fails validation and yields "".
     */
    @Override
    public String getValue(boolean isInit) {
        if (validate(isInit)) {
            return contentEt.getText().toString();
        } else {
            if (!isInit) {
                showToast(getResources().getString(R.string.service_wirte_card_post_error_tip));
            }
            return super.getValue(isInit);
        }
    }

    @Override
    public boolean validate(boolean isInit) {
        // Text is trimmed, so spaces alone count as empty; when required is false, empty text
        // passes.
        if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
            if (required) {
                if (!isInit) {
                    showToast("内容不能为空!");
                }
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public void setContent(String content) {
        contentEt.setText(content);
    }

    public String getText() {
        return contentEt.getText().toString();
    }

    public void setCursor(int position) {
        contentEt.setSelection(position);
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change first hides the keyboard panel, and the two buttons then follow the new
        // focus state.
        if(getContext()!=null && getContext() instanceof HRServiceActivity) {
            ((HRServiceActivity) getContext()).getFaceKeyboardView().setLayoutVisiable(View.GONE);
            if (hasFocus) {
                ((HRServiceActivity) getContext()).getFaceKeyboardView().setFaceImageVisible(View.VISIBLE);
                ((HRServiceActivity) getContext()).getFaceKeyboardView().setImageActionVisible(View.VISIBLE);
            } else {
                ((HRServiceActivity) getContext()).getFaceKeyboardView().setFaceImageVisible(View.GONE);
                ((HRServiceActivity) getContext()).getFaceKeyboardView().setImageActionVisible(View.GONE);
            }
        }
    }
}
