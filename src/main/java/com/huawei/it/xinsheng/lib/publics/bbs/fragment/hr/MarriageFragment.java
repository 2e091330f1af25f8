/*
 * Implements a marriage post form that adds a required promise checkbox to the base title, city
 * and detail fields. A change to the checkbox re-runs isValid without messages and passes the
 * result to the hosting AnswerActivity's send button. isValid wraps the base validation and adds
 * the promise check. toJson always records the city, the detail and the promise text, whether
 * sending or drafting.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;

import app.utils.ResourceUtils;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MarriageFragment extends ServiceWindowFragment {

    private static final String CITY = "in_city";
    private static final String DETAIL = "infoData";
    private static final String PROMISE = "promise";

    private RadioButton mPromise;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hr_marriage;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mRootView = super.initContentView(savedInstanceState);
        mTitleView.setKey(R.string.title);
        mCity.setKey(R.string.hope_ta_is);
        mDetail.setHint(R.string.detail_description_marriage);

        mPromise = FindViewUtil.findViewById(mRootView, R.id.radio_promise);
        mPromise.setText(ResourceUtils.getString(R.string.promise) + ResourceUtils.getString(R.string.promiss_msg_desc));
        // Keeps the send button in step with the form: ticking or clearing the box recomputes
        // validity silently, so the button enables only when the base fields pass and the box is
        // checked.
        mPromise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FragmentActivity activity = getActivity();
                // Throws if the fragment is detached; the cast assumes the host is an
                // AnswerActivity.
                Objects.requireNonNull(activity);
                ((AnswerActivity) activity).setSendBtnEnabled(isValid(false));
            }
        });
        return mRootView;
    }

    @Override
    public void selectAudio(AudioBean audio) {
    }

    @Override
    public void handleVideoSelect(String name) {
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            mCity.setValue(object.optString(CITY));
            mDetail.setText(object.optString(DETAIL));
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    @Override
    public void setParam(Map<String, String> params) {
        // Only the city goes into the request parameters; the detail and promise travel in the
        // JSON body.
        params.put(CITY, mCity.getValue());
    }

    @Override
    public String toJson(boolean isSend) {
        try {
            JSONObject object = new JSONObject();
            object.put(CITY, mCity.getValue());
            object.put(DETAIL, EditUtils.getText(mDetail));
            // The promise description string is written on every call and ignores isSend, so
            // drafts also carry it.
            object.put(PROMISE, ResourceUtils.getString(R.string.promiss_msg_desc));
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The base checks run first and short-circuit, so the promise check, and any message for it,
     * comes only after they pass.
     */
    @Override
    public boolean isValid(boolean message) {
        return super.isValid(message) && InputChecker.isChecked(mPromise, R.string.promise_essential, message);
    }
}
