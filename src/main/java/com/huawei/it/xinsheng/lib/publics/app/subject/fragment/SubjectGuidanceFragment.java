/*
 * Edits the guidance text of a subject. The screen is created with a serializable setting
 * parameter, which fills the input when it already has guidance. Tapping post checks that the
 * input is not empty and submits the subject id, the text and the current mask id. A loading state
 * is shown between the request's pre and after callbacks. On success, the activity returns the
 * text as the "content" extra with RESULT_OK and closes.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SubjectGuidanceFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Bundle key for the setting parameter, written in newInstance and read back in initViewData.
     */
    private static final String PARAMKEY = "key";
    private EditText etGuidance;
    private SkipSubjectSettingParam mSettingParam;
    private Button btnPost;

    /**
     * 返回实例对象
     *
     * @param param 数据对象
     * @return 实例
     */
    public static Fragment newInstance(SkipSubjectSettingParam param) {
        Fragment fragment = new SubjectGuidanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMKEY, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean checkDataValidity() {
        // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces still
        // passes.
        if (TextUtils.isEmpty(etGuidance.getText().toString())) {
            ToastUtils.showToast(R.string.subject_please_input_guidance);
            return false;
        }
        return true;
    }

    private void commitData(final String strGuidance) {
        // The map holds three form fields: the subject id, the text and the mask id.
        Map<String, String> map = new HashMap<>(5);
        map.put("id", mSettingParam.getSubjectId());
        map.put("content", strGuidance);
        map.put("maskId", NickInfo.getMaskId());
        SubjectRequest.submitGuidance(getActivity(), map, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int errorTye, String message) {
                super.onErrorResponse(errorTye, message);
                // The server message is shown with the special-character hint appended.
                ToastUtils.showToast(message + ResourceUtils.getString(R.string.subject_special_char));
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                ToastUtils.showToast(R.string.subject_submit_guidance_success);
                // The calling activity receives the submitted text under the "content" extra.
                Intent later = new Intent();
                later.putExtra("content", strGuidance);
                getActivity().setResult(Activity.RESULT_OK, later);
                getActivity().finish();
            }
        });
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View rootView = inflate(R.layout.fragment_subject_guidance);
        etGuidance = (EditText) rootView.findViewById(R.id.et_guidance);
        btnPost = (Button) rootView.findViewById(R.id.btn_post);
        // Input passes StringUtils's filter and is capped at 140 characters, so longer pasted text
        // is cut.
        etGuidance.setFilters(new InputFilter[]{StringUtils.createFilter(),
                new InputFilter.LengthFilter(140)});
        return rootView;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Reads the parameter that newInstance stored. etGuidance must already exist from
        // initContentView. Existing guidance is prefilled with the cursor placed at its end.
        mSettingParam = (SkipSubjectSettingParam) getArguments().getSerializable(PARAMKEY);
        String guidance = mSettingParam.getGuidance();
        if (!TextUtils.isEmpty(guidance)) {
            etGuidance.setText(guidance);
            etGuidance.setSelection(etGuidance.getText().length());
        }
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        btnPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the post button is registered, so every click here is a submit attempt. Empty input
        // shows a toast and stops.
        if (!checkDataValidity()) return;
        commitData(etGuidance.getText().toString());
    }
}
