/*
 * Two-row address field. A tappable row opens SelectCityDialog for the current section and stores
 * the picked City, and an editable row takes the detail address, capped at the field's maxLength
 * when that is positive. getContent writes cityName, cityCode and cityDetailAddress into one JSON
 * object, and setContent reads the same keys back into the City and both rows. Only the city row
 * counts for hasInput, so the detail address may be left empty. create must run first because both
 * rows are only built there.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.Logger2;

import toast.ToastUtils;

public class CityAddressView extends BasePostView {

    private final String TAG = getClass().getSimpleName();
    private LinearLayout AddressContainer;
    private KeyValueView mKeyValueView;
    private EditKeyValueView mEditKeyValueView;
    private City mCity;

    public CityAddressView(PostFragment postFragment, PostTypeBean.FieldsDTO filed) {
        super(postFragment, filed);
    }

    @Override
    public View create() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AddressContainer = new LinearLayout(mContext);
        AddressContainer.setLayoutParams(params);
        AddressContainer.setOrientation(LinearLayout.VERTICAL);

        mKeyValueView = new KeyValueView(mContext);
        mKeyValueView.setLayoutParams(params);
        mKeyValueView.setKey(mField.getFieldName());
        mKeyValueView.setHint("请选择城市");
        AddressContainer.addView(mKeyValueView);
        mKeyValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: mKeyValueView");
                // A new dialog is created on each tap, scoped by the current section id turned
                // into a string.
                SelectCityDialog selectCityDialog = new SelectCityDialog(mContext, false, mPostFragment.mSectionBean.getId() + "",
                        new SelectCityDialog.OnSearchCityClickListener() {
                            @Override
                            public void onSearchCityClick(City city) {
                                // The city is stored and shown before updateSendBtnState is
                                // called, so the fragment's refresh already sees the new pick.
                                mCity = city;
                                mKeyValueView.setValue(city.getName());
                                mPostFragment.updateSendBtnState();
                            }
                        });
                selectCityDialog.show();
            }
        });

        mEditKeyValueView = new EditKeyValueView(mContext);
        mEditKeyValueView.setLayoutParams(params);
        mEditKeyValueView.setKey("详细地址");
        mEditKeyValueView.setHint(mField.getFieldPlaceholder());
        // A maxLength of zero or less applies no limit to the detail address.
        if (mField.getMaxLength() > 0) {
            EditUtils.setMaxLength(mEditKeyValueView.mValue, mField.getMaxLength());
        }
        AddressContainer.addView(mEditKeyValueView);
        return AddressContainer;
    }

    @Override
    public String getContent() {
        // Getting content before any pick stores a blank City in mCity, so this and later calls
        // serialize that same object instead of failing on null.
        if (null == mCity) {
            mCity = new City();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityName", mCity.getName());
            jsonObject.put("cityCode", mCity.getCode());
            jsonObject.put("cityDetailAddress", mEditKeyValueView.getValue());
            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure while building the JSON is rethrown unchecked rather than turned into an
            // empty value.
            throw new RuntimeException(e);
        }
    }

    @Override
    public View getView() {
        return AddressContainer;
    }

    @Override
    public boolean hasInput(boolean alert) {
        // Emptiness is judged by the displayed city name, not by mCity, so restored content with a
        // blank cityName counts as no input.
        boolean empty = TextUtils.isEmpty(mKeyValueView.getValue());

        if (empty && alert) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !empty;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setContent(String content) {
        try {
            // Malformed text fails here, before mCity is replaced, so the previous city and rows
            // stay as they were and only a log line is written. optString gives "" for a missing
            // key, so {"cityName":"X"} leaves the code and the detail address empty.
            JSONObject jsonObject = new JSONObject(content);
            mCity = new City();
            mCity.setCode(jsonObject.optString("cityCode"));
            mCity.setName(jsonObject.optString("cityName"));
            mKeyValueView.setValue(mCity.getName());
            mEditKeyValueView.setValue(jsonObject.optString("cityDetailAddress"));
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }
}
