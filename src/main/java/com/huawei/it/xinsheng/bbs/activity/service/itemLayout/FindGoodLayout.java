/*
 * Form section for a lost-or-found item: time, place, description, contact person and phone. All
 * five fields must be filled. toJson validates first and, on success, copies each field under its
 * own key. setContent parses the same keys back into the fields. The night or day layout is chosen
 * by theme mode when the views are created.
 */
package com.huawei.it.xinsheng.bbs.activity.service.itemLayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.service.baselayout.BaseLayout;
import com.huawei.it.xinsheng.bbs.util.ViewFinder;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.HREditText;

import org.json.JSONException;
import org.json.JSONObject;

public class FindGoodLayout extends BaseLayout {

    private HREditText dropTimeEt, dropWhereEt, dropDetailEt, dropWhoEt, phoneEt;
    private boolean required = true;

    public FindGoodLayout(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        View rootView = null;
        if (ToastUtil.getThemeMode(getContext()).equals("1")) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.find_good_fragment_night_old,
                    this, true);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.find_good_fragment_old, this, true);
        }
        // ViewFinder's result is assigned without casts to each typed field.
        dropTimeEt = ViewFinder.findView(rootView, R.id.drop_time);
        dropWhereEt = ViewFinder.findView(rootView, R.id.drop_where);
        dropDetailEt = ViewFinder.findView(rootView, R.id.drop_detail);
        dropWhoEt = ViewFinder.findView(rootView, R.id.drop_who);
        phoneEt = ViewFinder.findView(rootView, R.id.phone);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public JSONObject toJson(boolean isInit) {
        // Stays null when validation fails or a put throws, so null means there is nothing to
        // submit.
        JSONObject json = null;
        if (validate(isInit)) {
            try {
                json = new JSONObject();
                // These keys match the ones setContent reads back.
                json.put("drop_time", dropTimeEt.getText().toString());
                json.put("drop_where", dropWhereEt.getText().toString());
                json.put("drop_detail", dropDetailEt.getText().toString());
                json.put("drop_who", dropWhoEt.getText().toString());
                json.put("phone", phoneEt.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                json = null;
            }
        }
        return json;
    }

    @Override
    public boolean validate(boolean isInit) {
        // Fields are checked in on-screen order, and the first blank one wins. That field gets
        // focus and, unless isInit, a toast naming it. Focus moves even during silent init checks.
        // For example, with time and place filled but the description blank, the description toast
        // appears and the contact and phone fields are not checked.
        if (TextUtils.isEmpty(dropTimeEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("拾到(丢失)物品时间必填");
            }
            dropTimeEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(dropWhereEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("拾到(丢失)物品地点必填");
            }
            dropWhereEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(dropDetailEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("拾到(丢失)物品描述必填");
            }
            dropDetailEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(dropWhoEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("拾到(丢失)物品联系人必填");
            }
            dropWhoEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("联系方式必填");
            }
            phoneEt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void setContent(String content) {
        try {
            // optString yields an empty string for an absent key, so a missing value clears its
            // field. Malformed content throws before any field is set and leaves all five
            // unchanged.
            JSONObject json = new JSONObject(content);
            dropTimeEt.setText(json.optString("drop_time"));
            dropWhereEt.setText(json.optString("drop_where"));
            dropDetailEt.setText(json.optString("drop_detail"));
            dropWhoEt.setText(json.optString("drop_who"));
            phoneEt.setText(json.optString("phone"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

}
