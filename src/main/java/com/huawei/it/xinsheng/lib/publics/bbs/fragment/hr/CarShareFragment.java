/*
 * Implements a car-share post form on top of ServiceWindowFragment, reusing its title, city and
 * detail widgets and giving them car-share labels. Posts are filled from a JSON string by
 * parseJson, and when sent the city and detail fields go both into the request parameters from
 * setParam and into the JSON body from toJson. Drafts store only the detail text.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarShareFragment extends ServiceWindowFragment {

    private static final String CITY = "activity_address";
    private static final String DETAIL = "infoData";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hr_car_share;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mRootView = super.initContentView(savedInstanceState);
        mTitleView.setKey(R.string.title);
        mCity.setKey(R.string.select_city);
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
        // A malformed string is only logged, so the city and detail fields keep whatever they held
        // before; missing keys set them to empty strings through optString.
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
        params.put(CITY, mCity.getValue());
        params.put("content", EditUtils.getText(mDetail));
    }

    @Override
    public String toJson(boolean isSend) {
        // When sending, the body holds the keys "activity_address" and "infoData", the same keys
        // parseJson reads back.
        if (isSend) {
            try {
                JSONObject object = new JSONObject();
                object.put(CITY, mCity.getValue());
                object.put(DETAIL, EditUtils.getText(mDetail));
                return object.toString();
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so callers get no string back on failure.
                throw new IllegalStateException(e);
            }
        }
        // Drafts keep only the plain detail text
        return EditUtils.getText(mDetail);
    }
}
