/*
 * Form section for transferring goods: name, location, standard, original price, purchase date,
 * transfer price, contact and phone, plus a promise checkbox and its label. After validate passes,
 * toJson writes these under keys that are partly numeric (45, 48, 49, 30, 51), and setContent
 * reads the same keys back. Validation requires name, transfer price, contact, phone and a ticked
 * promise box, in that order.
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

public class TransGoodLayout extends BaseLayout {
    private CheckBox promiseCheck;
    private TextView promiseText;
    private HREditText objectNameEt, goodsWhereEt, standardEt, sourceMoneyEt, buyDateEt, transferMoneyEt,
            contactPersonEt, phoneEt;
    private int selectedType = 0;
    private boolean required = true;
    private Context context;

    public TransGoodLayout(Context context) {
        super(context);
        // Kept alongside getContext(); it is set only after initView and bindListeners have
        // already run in the base constructor.
        this.context = context;
    }

    @Override
    public void initView() {
        View rootView = null;
        if (ToastUtil.getThemeMode(getContext()).equals("1")) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.trans_good_fragment_night_old, this,
                    true);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.trans_good_fragment_old, this, true);
        }
        // The label id promiss2 is also the JSON key for the label's text.
        promiseCheck = ViewFinder.findView(rootView, R.id.radio_promise);
        promiseText = ViewFinder.findView(rootView, R.id.promiss2);
        objectNameEt = ViewFinder.findView(rootView, R.id.obj_name);
        goodsWhereEt = ViewFinder.findView(rootView, R.id.goods_where_45);
        standardEt = ViewFinder.findView(rootView, R.id.standard_module_48);
        sourceMoneyEt = ViewFinder.findView(rootView, R.id.src_money_49);
        buyDateEt = ViewFinder.findView(rootView, R.id.buydate);
        transferMoneyEt = ViewFinder.findView(rootView, R.id.transfer_money_30);
        contactPersonEt = ViewFinder.findView(rootView, R.id.phone_person_51);
        phoneEt = ViewFinder.findView(rootView, R.id.phone);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public JSONObject toJson(boolean isInit) {
        // Null when validation fails or a put throws.
        JSONObject json = null;
        if (validate(isInit)) {
            try {
                json = new JSONObject();
                // The promise label's text is stored, not the checkbox state.
                json.put("promiss2", promiseText.getText().toString());
                json.put("obj_name", objectNameEt.getText().toString());
                json.put("45", goodsWhereEt.getText().toString());
                json.put("48", standardEt.getText().toString());
                json.put("49", sourceMoneyEt.getText().toString());
                json.put("buydate", buyDateEt.getText().toString());
                json.put("30", transferMoneyEt.getText().toString());
                json.put("51", contactPersonEt.getText().toString());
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
        // isInit is not consulted here, so each failing check shows its toast on every call. When
        // required is false, the first blank field returns true at once and later checks are
        // skipped. For example, a blank name with required false passes even if the phone is empty
        // too.
        if (TextUtils.isEmpty(objectNameEt.getText().toString().trim())) {
            if (required) {
                showToast("名称必填");
                objectNameEt.requestFocus();
                return false;
            }
            return true;
        }
        if (TextUtils.isEmpty(transferMoneyEt.getText().toString().trim())) {
            if (required) {
                showToast("转让价格必填");
                transferMoneyEt.requestFocus();
                return false;
            }
            return true;
        }
        if (TextUtils.isEmpty(contactPersonEt.getText().toString().trim())) {
            if (required) {
                showToast("联系人必填");
                contactPersonEt.requestFocus();
                return false;
            }
            return true;
        }
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            if (required) {
                showToast("联系电话必填");
                phoneEt.requestFocus();
                return false;
            }
            return true;
        }
        // The promise box is checked last and, unlike the text fields, is not given focus.
        if (!promiseCheck.isChecked()) {
            if (required) {
                showToast("承诺必选");
                return false;
            }
            return true;
        }
        return true;

    }

    @Override
    public void setContent(String content) {
        try {
            // optString gives empty text for an absent key, and malformed content leaves all
            // fields unchanged. The checkbox is not restored from the content.
            JSONObject json = new JSONObject(content);
            promiseText.setText(json.optString("promiss2"));
            objectNameEt.setText(json.optString("obj_name"));
            goodsWhereEt.setText(json.optString("45"));
            standardEt.setText(json.optString("48"));
            sourceMoneyEt.setText(json.optString("49"));
            buyDateEt.setText(json.optString("buydate"));
            transferMoneyEt.setText(json.optString("30"));
            contactPersonEt.setText(json.optString("51"));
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
