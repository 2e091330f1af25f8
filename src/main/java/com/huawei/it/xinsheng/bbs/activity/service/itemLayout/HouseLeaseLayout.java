/*
 * Form section for a rental listing. The lease kind comes from a radio group and the house type
 * from a picker dialog, alongside several free-text fields, a contact person and a phone. The
 * radio listener keeps leaseType in step with the checked button's text. The house-type row opens
 * a ChoiceDialog, whose choice arrives through setHouseType. toJson and setContent share one key
 * set, including C1, C2 and 51. Validation covers only house type, rent, contact, location and
 * phone.
 */
package com.huawei.it.xinsheng.bbs.activity.service.itemLayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.service.baselayout.BaseLayout;
import com.huawei.it.xinsheng.bbs.util.ViewFinder;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.ChoiceDialog;
import com.huawei.it.xinsheng.ui.HREditText;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseLeaseLayout extends BaseLayout implements ChoiceDialog.ChoiceListener {
    private RadioGroup radioGroup;
    private LinearLayout houseTypeLayout;
    private TextView houseTypeText;
    private HREditText houseAreaEt, houseWhereEt, houseWhatEt, rentMoneyEt, adminMoneyEt, houseTimeEt,
            extraEt, contactPersonEt, phoneEt;
    private int selectedType = 0;
    /**
     * Initial lease kind. This initializer runs after the base constructor, so the value holds
     * until a radio check or setContent changes it.
     */
    String leaseType = "整房招租";
    private boolean required = true;
    private Context context;

    public HouseLeaseLayout(Context context) {
        super(context);
        this.context = context;
        // Created after super returns, so it is ready only once construction ends; the click
        // listener reads it later, when the row is tapped.
        choiceDialog = new ChoiceDialog(context, R.style.MyBackDialog, this, ToastUtil.getDialogOption(getContext()), null);
    }

    @Override
    public void initView() {
        View rootView = null;
        if (ToastUtil.getThemeMode(getContext()).equals("1")) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.house_lease_fragment_night_old,
                    this, true);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.house_lease_fragment_old, this, true);
        }
        radioGroup = ViewFinder.findView(rootView, R.id.C1);
        houseTypeLayout = ViewFinder.findView(rootView, R.id.house_type_ll);
        houseTypeText = ViewFinder.findView(rootView, R.id.house_type);
        houseAreaEt = ViewFinder.findView(rootView, R.id.house_area);
        houseWhereEt = ViewFinder.findView(rootView, R.id.house_where);
        houseWhatEt = ViewFinder.findView(rootView, R.id.house_what);
        rentMoneyEt = ViewFinder.findView(rootView, R.id.house_money);
        adminMoneyEt = ViewFinder.findView(rootView, R.id.house_admin_money);
        houseTimeEt = ViewFinder.findView(rootView, R.id.house_cTime);
        extraEt = ViewFinder.findView(rootView, R.id.C2);
        contactPersonEt = ViewFinder.findView(rootView, R.id.phone_person_51);
        phoneEt = ViewFinder.findView(rootView, R.id.phone);
    }

    @Override
    public void bindListeners() {
        // Both listeners are inner classes that reach this layout's fields directly; the layout
        // argument passed to them is not stored.
        this.radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
        houseTypeLayout.setOnClickListener(new HouseTypeClickListener(this));
    }

    @Override
    public JSONObject toJson(boolean isInit) {
        JSONObject json = null;
        // Both branches build the same object, so a snapshot is returned whether or not validation
        // passes, and null only when a put throws. Validation still runs for its toasts and focus
        // changes.
        if (validate(isInit)) {
            try {
                json = new JSONObject();
                json.put("C1", leaseType);
                json.put("house_type", houseTypeText.getText().toString());
                json.put("house_area", houseAreaEt.getText().toString());
                json.put("house_where", houseWhereEt.getText().toString());
                json.put("house_what", houseWhatEt.getText().toString());
                json.put("house_money", rentMoneyEt.getText().toString());
                json.put("house_admin_money", adminMoneyEt.getText().toString());
                json.put("house_cTime", houseTimeEt.getText().toString());
                json.put("C2", extraEt.getText().toString());
                // The contact person is stored under the key "51", matching setContent.
                json.put("51", contactPersonEt.getText().toString());
                json.put("phone", phoneEt.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                json = null;
            }
        } else {
            try {
                json = new JSONObject();
                json.put("C1", leaseType);
                json.put("house_type", houseTypeText.getText().toString());
                json.put("house_area", houseAreaEt.getText().toString());
                json.put("house_where", houseWhereEt.getText().toString());
                json.put("house_what", houseWhatEt.getText().toString());
                json.put("house_money", rentMoneyEt.getText().toString());
                json.put("house_admin_money", adminMoneyEt.getText().toString());
                json.put("house_cTime", houseTimeEt.getText().toString());
                json.put("C2", extraEt.getText().toString());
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

        // A blank house type fails when required. When not required, it returns true at once, so
        // rent, contact, location and phone are not checked.
        if (TextUtils.isEmpty(houseTypeText.getText().toString().trim()) || houseTypeText.getText()
                .equals("选择户型")) {
            if (required) {
                if (!isInit) {
                    showToast("户型必选");
                }
                return false;
            }
            return true;
        }

        // The remaining fields are checked in this order, and the first blank one takes focus and,
        // unless isInit, shows a toast. For example, with rent filled and the contact blank, the
        // contact toast appears and location and phone are not checked.
        if (TextUtils.isEmpty(rentMoneyEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("租金必填");
            }
            rentMoneyEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(contactPersonEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("联系人必填");
            }
            contactPersonEt.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(houseWhereEt.getText().toString().trim())) {
            if (!isInit) {
                showToast("位置必填");
            }
            houseWhereEt.requestFocus();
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
            JSONObject json = new JSONObject(content);
            // The lease kind is restored only into leaseType; the radio group's checked button is
            // not changed here.
            leaseType = json.optString("C1");
            houseTypeText.setText(json.optString("house_type"));
            houseAreaEt.setText(json.optString("house_area"));
            houseWhereEt.setText(json.optString("house_where"));
            houseWhatEt.setText(json.optString("house_what"));

            rentMoneyEt.setText(json.optString("house_money"));
            adminMoneyEt.setText(json.optString("house_admin_money"));
            houseTimeEt.setText(json.optString("house_cTime"));

            extraEt.setText(json.optString("C2"));
            contactPersonEt.setText(json.optString("51"));
            phoneEt.setText(json.optString("phone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the house type picked in the ChoiceDialog and shows it in the house-type row.
     */
    @Override
    public void setHouseType(String houseType) {
        houseTypeText.setText(houseType);
    }

    public void reset() {

    }

    ChoiceDialog choiceDialog;

    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }


    /** The lease kind is the checked button's text. */
    class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
        RadioCheckedListener(HouseLeaseLayout layout) {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked id is looked up within the group; when it does not resolve to a
            // RadioButton, leaseType keeps its previous value.
            View checked = group.findViewById(checkedId);
            if (checked instanceof RadioButton) {
                leaseType = ((RadioButton) checked).getText().toString();
            }
        }
    }

    /** The house-type row opens the type picker. */
    class HouseTypeClickListener implements View.OnClickListener {
        HouseTypeClickListener(HouseLeaseLayout layout) {
        }

        @Override
        public void onClick(View v) {
            // Shows the dialog that was built in the outer constructor.
            choiceDialog.show();
        }
    }
}
