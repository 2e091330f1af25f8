/*
 * Implements a lost-and-found post form whose two tabs switch between a lost item and a found
 * item, shown through the boolean isClaim. The flag can be preset through setClaim(boolean) before
 * the view is built. initContentView applies it, and the tab clicks, parseJson and the private
 * setFind/setClaim keep the flag and the tab colours in step. toJson writes the mode as the
 * specialShowType key, and parseJson reads that key back to choose the tab. The same flag also
 * tags saved drafts through saveExtTo.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;

import z.td.component.utils.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LostFoundFragment extends ServiceWindowFragment implements View.OnClickListener {

    private static final String TYPE = "specialShowType";
    private static final String CITY = "activity_address";
    private static final String ADDRESS = "drop_address";
    private static final String TIME = "drop_time";
    private static final String CONTACT = "phone";
    private static final String EXPIRE_TIME = "expire_type";
    private static final String DETAIL = "48";

    private TextView mFind;
    private TextView mClaim;
    private EditKeyValueView mTime;
    /**
     * False selects the lost tab and true the found tab, which changes the time label and the type
     * value written by toJson.
     */
    private boolean isClaim = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hr_lostfound;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mRootView = super.initContentView(savedInstanceState);
        mFind = FindViewUtil.findViewById(mRootView, R.id.find);
        mClaim = FindViewUtil.findViewById(mRootView, R.id.claim);
        mTime = FindViewUtil.findViewById(mRootView, R.id.time);
        mTime.setKey("丢失时间");
        mTime.setRequired(false);
        // Applies any mode preset through setClaim(boolean) now that the tab views exist.
        if (isClaim) {
            setClaim();
        } else {
            setFind();
        }
        return mRootView;
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        mFind.setOnClickListener(this);
        mClaim.setOnClickListener(this);
    }

    @Override
    public void selectAudio(AudioBean audio) {

    }

    @Override
    public void handleVideoSelect(String name) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find) {
            setFind();
            Logger2.debug(TAG, "View onClick: find");
        } else if (v.getId() == R.id.claim) {
            setClaim();
            Logger2.debug(TAG, "View onClick: claim");
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            mCity.setValue(object.optString(CITY));
            mAddress.setValue(object.optString(ADDRESS));
            mTime.setValue(object.optString(TIME));
            mContact.setValue(object.optString(CONTACT));
            // optInt gives 0 when the expiry key is missing or not numeric.
            mValidTime.setValue(object.optInt(EXPIRE_TIME));
            mDetail.setText(object.optString(DETAIL));
            // Only the value "1" selects the lost tab; any other value, including a missing key
            // read as "", selects the found tab.
            if ("1".equals(object.optString(TYPE))) {
                setFind();
            } else {
                setClaim();
            }
        } catch (JSONException e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    @Override
    public void saveExtTo(DraftResult draft) {
        // Draft tag is "claim" in found mode and "found" in lost mode.
        draft.setExt2(isClaim ? "claim" : "found");
    }

    @Override
    public void setParam(Map<String, String> params) {
        params.put(CITY, mCity.getValue());
        params.put(ADDRESS, mAddress.getValue());
    }

    /**
     * Sets only the flag and returns this for chaining; the tab colours and label change only when
     * initContentView runs afterwards.
     */
    public LostFoundFragment setClaim(boolean claim) {
        isClaim = claim;
        return this;
    }

    @Override
    public String toJson(boolean isSend) {
        try {
            JSONObject object = new JSONObject();
            // Writes "1" for the lost tab, the value parseJson maps back to setFind, and "claim"
            // otherwise.
            object.put(TYPE, isClaim ? "claim" : "1");
            if (isSend) {
                object.put(CITY, mCity.getValue());
                object.put(ADDRESS, mAddress.getValue());
            } else {
                // Drafts merge city and address into one address value, for example city "A" and
                // address "B" become "A, B", and no separate city key is written.
                object.put(ADDRESS, mCity.getValue() + ", " + mAddress.getValue());
            }
            object.put(TIME, mTime.getValue());
            object.put(CONTACT, mContact.getValue());
            object.put(DETAIL, EditUtils.getText(mDetail));
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each mode setter updates the flag, highlights its own tab, greys the other and relabels the
     * time field, so the visible state never disagrees with isClaim.
     */
    private void setFind() {
        isClaim = false;
        mFind.setTextColor(getColorZ(R.color.card_post_enable));
        mClaim.setTextColor(getColorZ(R.color.gray));
        mTime.setKey("丢失时间");
    }

    private void setClaim() {
        isClaim = true;
        mFind.setTextColor(getColorZ(R.color.gray));
        mClaim.setTextColor(getColorZ(R.color.card_post_enable));
        mTime.setKey("拾到时间");
    }
}
