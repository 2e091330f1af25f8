/*
 * Form section for a detailed statement with a promise checkbox. validate requires the box to be
 * ticked and then a non-blank statement. On success, toJson writes the statement and the promise
 * label's text, and setContent restores those two texts. The checkbox state itself is neither
 * written nor restored.
 */
package com.huawei.it.xinsheng.bbs.activity.service.itemLayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.service.baselayout.BaseLayout;
import com.huawei.it.xinsheng.bbs.util.ViewFinder;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.HREditText;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoLayout extends BaseLayout {

    private HREditText infoEt;
    private CheckBox promiseCheck;
    private TextView promiseText;

    private boolean required = true;


    public PersonInfoLayout(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        View rootView = null;
        if (ToastUtil.getThemeMode(getContext()).equals("1")) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.person_info_fragment_night_old,
                    this, true);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.person_info_fragment_old, this, true);
        }
        infoEt = ViewFinder.findView(rootView, R.id.infoData);
        promiseCheck = ViewFinder.findView(rootView, R.id.radio_promise);
        promiseText = ViewFinder.findView(rootView, R.id.promise);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public JSONObject toJson(boolean isInit) {
        // Null when validation fails; if a put throws, the object is still returned as filled so
        // far.
        JSONObject json = null;
        if (validate(isInit)) {
            json = new JSONObject();
            try {
                json.put("infoData", infoEt.getText().toString());
                // Stores the label's text, not whether the box is ticked.
                json.put("promise", promiseText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }
        return json;
    }

    @Override
    public boolean validate(boolean isInit) {

        // The checkbox is checked first. When unticked, it fails if required; if not required, it
        // returns true without looking at the statement.
        if (!promiseCheck.isChecked()) {
            if (required) {
                if (!isInit) {
                    showToast("承诺必选");
                }
                return false;
            }
            return true;
        }
        // A blank or whitespace-only statement takes focus and, unless isInit, shows a toast.
        if (TextUtils.isEmpty(infoEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("详细说明必填");
            }
            infoEt.requestFocus();
            return false;
        }
        return true;

    }

    @Override
    public void setContent(String content) {
        try {
            // Malformed content is logged and leaves both fields unchanged; an absent key sets
            // empty text.
            JSONObject json = new JSONObject(content);
            infoEt.setText(json.optString("infoData"));
            promiseText.setText(json.optString("promise"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

}
