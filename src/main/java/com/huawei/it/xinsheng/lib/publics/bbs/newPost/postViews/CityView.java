/*
 * Single-row city picker field. Tapping the row opens SelectCityDialog for the current section,
 * and the chosen City is kept in mCity while its name is shown in the row. The value travels as a
 * JSON object with cityCode and cityName, written by getContent and read back by setContent.
 * hasInput checks only the shown name. create must run before the other methods, as it builds the
 * row they use.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.Logger2;

import toast.ToastUtils;

public class CityView extends BasePostView {
    private final String TAG = getClass().getSimpleName();
    private KeyValueView mKeyValueView;
    private City mCity;

    public CityView(PostFragment postFragment, PostTypeBean.FieldsDTO filed) {
        super(postFragment, filed);
    }

    @Override
    public View create() {
        mKeyValueView = new KeyValueView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeyValueView.setLayoutParams(params);
        mKeyValueView.setKey(mField.getFieldName());
        // The field name doubles as the hint, so the row reads as its label until a city is
        // chosen.
        mKeyValueView.setHint(mField.getFieldName());
        mKeyValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: mKeyValueView");

                SelectCityDialog selectCityDialog = new SelectCityDialog(mContext, false, mPostFragment.mSectionBean.getId() + "",
                        new SelectCityDialog.OnSearchCityClickListener() {

                            @Override
                            public void onSearchCityClick(City city) {
                                // The name is shown before updateSendBtnState is called, so any
                                // check of this row's text made there already sees the pick.
                                mKeyValueView.setValue(city.getName());
                                mCity = city;
                                mPostFragment.updateSendBtnState();
                            }
                        });
                selectCityDialog.show();

            }
        });
        return mKeyValueView;
    }

    @Override
    public String getContent() {
        // With no pick yet, a blank City is stored and serialized rather than failing on a null
        // mCity.
        if (null == mCity) {
            mCity = new City();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityCode", mCity.getCode());
            jsonObject.put("cityName", mCity.getName());
            return jsonObject.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public View getView() {
        return mKeyValueView;
    }

    @Override
    public boolean hasInput(boolean alert) {
        // Judged by the row text, so restored content with an empty cityName counts as missing.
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
            // Unparseable content is only logged; mCity and the row keep their previous state
            // because the parse fails first. Missing keys become empty strings.
            JSONObject jsonObject = new JSONObject(content);
            mCity = new City();
            mCity.setCode(jsonObject.optString("cityCode"));
            mCity.setName(jsonObject.optString("cityName"));
            mKeyValueView.setValue(mCity.getName());
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }
}
