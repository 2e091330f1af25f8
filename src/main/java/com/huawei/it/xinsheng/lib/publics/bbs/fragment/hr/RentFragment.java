/*
 * Implements a housing post form with two modes, offering a home or seeking one, held in isRentOut
 * and toggled by the two tab views. The mode controls whether the picture area and rent-type
 * picker show, whether rent type is validated and serialised, and the specialShowType value
 * written by toJson and read back by parseJson. House type is chosen from a one-column wheel
 * dialog that is built lazily on first click and reused afterwards. Choosing an entry stores the
 * text, then re-validates and updates the send button of the hosting AnswerActivity.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.RentTypeView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import app.android.ThreadUtils;
import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RentFragment extends ServiceWindowFragment implements View.OnClickListener {

    private static final String TYPE = "specialShowType";
    private static final String CITY = "activity_address";
    private static final String ADDRESS = "address";
    private static final String CONTACT = "phone";
    private static final String EXPIRE_TIME = "expire_type";
    private static final String HOUSE_TYPE = "house_type";
    private static final String LENT_TYPE = "C1";
    private static final String HOUSE_CTIME = "house_cTime";
    private static final String HOUSE_MONEY = "house_money";
    private static final String DETAIL = "C2";

    private TextView mRentOut;
    private TextView mRent;
    private RentTypeView mRentType;
    private KeyValueView mHouseType;
    private DataPickerDialog houseModelDialog;
    /**
     * Loaded once, at construction, from the application context's resources; the picker's item
     * texts, positions and the stored house type all index into this array.
     */
    private String[] houseModels = ThreadUtils.getContext().getResources().getStringArray(R.array.house_model);
    private EditKeyValueView mAvailableTime;
    private EditKeyValueView mRental;

    /**
     * true 为出租，false 为求租
     */
    private boolean isRentOut = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hr_rent;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mRootView = super.initContentView(savedInstanceState);
        // Shown first as the default, then setRentOut or setRent below sets the visibility the
        // mode needs.
        mPicLayout.setVisibility(View.VISIBLE);

        mRentOut = FindViewUtil.findViewById(mRootView, R.id.rent_out);
        mRent = FindViewUtil.findViewById(mRootView, R.id.rent);
        mHouseType = FindViewUtil.findViewById(mRootView, R.id.house_type);
        mHouseType.setKey(R.string.house_type);
        mRentType = FindViewUtil.findViewById(mRootView, R.id.rent_type);
        mRental = FindViewUtil.findViewById(mRootView, R.id.rental);
        mRental.setKey("租金");
        mRental.setRequired(false);
        mAvailableTime = FindViewUtil.findViewById(mRootView, R.id.available_time);
        mAvailableTime.setKey("可入住时间");
        mAvailableTime.setRequired(false);

        // Applies any mode preset through setRentOut(boolean) once the tab views exist.
        if (isRentOut) {
            setRentOut();
        } else {
            setRent();
        }
        return mRootView;
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        mRentOut.setOnClickListener(this);
        mRent.setOnClickListener(this);
        mHouseType.setOnClickListener(this);
    }

    @Override
    public void selectAudio(AudioBean audio) {

    }

    @Override
    public void handleVideoSelect(String name) {

    }

    @Override
    public boolean isValid(boolean message) {
        // Evaluated left to right with short-circuit, so only the first failing check reports;
        // rent type is required only when offering a home, and house type is always required.
        return super.isValid(message)
                && (!isRentOut || InputChecker.isValid(mRentType.getValue(), "请选择招租类型", message))
                && InputChecker.isValid(mHouseType.getValue(), "请选择户型", message);
    }

    @Override
    public void onClick(View v) {
        String log = "";
        if (v.getId() == R.id.rent_out) {
            setRentOut();
            log = "rent_out";
        } else if (v.getId() == R.id.rent) {
            setRent();
            log = "rent";
        } else if (v.getId() == R.id.house_type) {
            // The dialog is created on the first house-type click and reused afterwards, so its
            // adapter and callback are set up only once.
            if (houseModelDialog == null) {
                initHouseModelDialog();
            }
            houseModelDialog.show(true, (FragmentActivity) getContext(), "housemodel");
            log = "house_type";
        }
        // For a view that matches no branch the logged suffix stays empty.
        Logger2.debug(TAG, "View onClick: " + log);
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            mCity.setValue(object.optString(CITY));
            mAddress.setValue(object.optString(ADDRESS));
            // Rent type is read according to the mode current before this call, because the
            // specialShowType key is only applied at the end.
            if (isRentOut) {
                mRentType.setValue(object.optString(LENT_TYPE));
            }
            mHouseType.setValue(object.optString(HOUSE_TYPE));
            mRental.setValue(object.optString(HOUSE_MONEY));
            mAvailableTime.setValue(object.optString(HOUSE_CTIME));
            mContact.setValue(object.optString(CONTACT));
            // optInt gives 0 when the expiry key is missing or not numeric.
            mValidTime.setValue(object.optInt(EXPIRE_TIME));
            mDetail.setText(object.optString(DETAIL));
            // Only "1" selects offering; any other value, including a missing key, selects
            // seeking.
            if ("1".equals(object.optString(TYPE))) {
                setRentOut();
            } else {
                setRent();
            }
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    @Override
    public void saveExtTo(DraftResult draft) {
        // Draft tag is "lease" when offering and "rent" when seeking.
        draft.setExt2(isRentOut ? "lease" : "rent");
    }

    @Override
    public void setParam(Map<String, String> params) {
        params.put(CITY, mCity.getValue());
        params.put(ADDRESS, mAddress.getValue());
    }

    /**
     * Sets only the flag and returns this for chaining; the UI follows when initContentView runs.
     */
    public RentFragment setRentOut(boolean rentOut) {
        isRentOut = rentOut;
        return this;
    }

    @Override
    public String toJson(boolean isSend) {
        try {
            JSONObject object = new JSONObject();
            // Writes "1" when offering, the value parseJson maps back to setRentOut, and "rent"
            // when seeking.
            object.put(TYPE, isRentOut ? "1" : "rent");
            if (isSend) {
                object.put(CITY, mCity.getValue());
                object.put(ADDRESS, mAddress.getValue());
            } else {
                // Drafts merge city and address into one value, for example "A" and "B" become "A,
                // B", with no separate city key.
                object.put(ADDRESS, mCity.getValue() + ", " + mAddress.getValue());
            }
            // The rent-type key appears only in offering mode, matching the validation rule.
            if (isRentOut) {
                object.put(LENT_TYPE, mRentType.getValue());
            }
            object.put(HOUSE_TYPE, mHouseType.getValue());
            object.put(HOUSE_MONEY, mRental.getValue());
            object.put(HOUSE_CTIME, mAvailableTime.getValue());
            object.put(CONTACT, mContact.getValue());
            object.put(DETAIL, EditUtils.getText(mDetail));
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setRentOut() {
        isRentOut = true;
        mRentOut.setTextColor(getColorZ(R.color.card_post_enable));
        mRent.setTextColor(getColorZ(R.color.gray));
        mPicLayout.setVisibility(View.VISIBLE);
        mRentType.setVisibility(View.VISIBLE);
    }

    private void setRent() {
        isRentOut = false;
        mRentOut.setTextColor(getColorZ(R.color.gray));
        mRent.setTextColor(getColorZ(R.color.card_post_enable));
        // Seeking mode hides both pictures and rent type, which isValid then no longer checks.
        mPicLayout.setVisibility(View.GONE);
        mRentType.setVisibility(View.GONE);
    }

    private void initHouseModelDialog() {
        // Builds a single-column, non-cyclic picker; listener index 0 supplies the first wheel's
        // adapter, and the callback receives the chosen position as first.
        houseModelDialog = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setTitleStringId(ResourceUtils.getString(R.string.select_house_model))
                .setThemeColor(getResources().getColor(R.color.xs_orange))
                .setType(Type.COLUMN_ONE)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12).setUpdateChangeListener(0, new OnUpdateChangeListener() {
                    @Override
                    public DataWheelAdapter onUpdateData(int... position) {
                        return createFirstWheelAdapter();
                    }
                }).setCallBack(new OnDataSetListener() {
                    @Override
                    public void onDateSet(DataPickerDialog dataPickerDialog, int first, int second, int third,
                            int fourth, int fifth) {
                        // first is the index into houseModels, so picking position 2 stores
                        // houseModels[2] as the house-type text.
                        mHouseType.setValue(houseModels[first]);
                        ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
                    }
                }).build();
    }

    private DataWheelAdapter createFirstWheelAdapter() {
        return new DataWheelAdapter(getContext()) {

            @Override
            public int getCurrentShowPosition() {
                // Finds the first array entry equal to the stored house type, so reopening the
                // dialog starts on the current choice; for example a stored value equal to
                // houseModels[1] gives 1.
                String type = mHouseType.getValue();
                int j = 0;
                while (j < houseModels.length
                        && !type.equals(houseModels[j])) {
                    j++;
                }
                return j;
            }

            @Override
            public CharSequence getItemText(int position) {
                // Item texts and count both come from houseModels, so positions line up with the
                // callback's index.
                return houseModels[position];
            }

            @Override
            public int getItemsCount() {
                return houseModels.length;
            }
        };
    }
}
