/*
 * Form for a transfer post that works in either a sell mode or a buy mode, held in isBuy. setSell
 * and setBuy switch the mode and show or hide the pictures, purchase time, transfer price and
 * promise checkbox. toJson and parseJson use the same mode to decide which price keys are written
 * and read. setBuy(boolean) can be called before the view is built, so initContentView opens in
 * the chosen mode. In sell mode, posting also requires the promise checkbox to be ticked.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferFragment extends ServiceWindowFragment implements View.OnClickListener {

    private static final String TYPE = "specialShowType";
    private static final String CITY = "activity_address";
    private static final String ADDRESS = "wupin_city";
    private static final String ORIGINAL_PRICE = "49";
    private static final String TIME_BUYING = "buydate";
    private static final String TRANSFER_PRICE = "30";
    private static final String CONTACT = "phone";
    private static final String EXPIRE_TIME = "expire_type";
    private static final String DETAIL = "48";
    private static final String PROMISS = "promiss2";

    private TextView mSell;
    private TextView mBuy;
    /**
     * Defaults to sell mode and is changed only through setBuy, setSell and setBuy(boolean).
     */
    private boolean isBuy = false;
    private EditKeyValueView mBuyTime;
    private EditKeyValueView mBuyPrice;
    private EditKeyValueView mSellPrice;
    private RadioButton mPromise;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hr_transfer;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // The super call must come first, because it inflates mRootView and binds mPicLayout,
        // which are used below.
        mRootView = super.initContentView(savedInstanceState);
        mPicLayout.setVisibility(View.VISIBLE);

        mSell = FindViewUtil.findViewById(mRootView, R.id.sell);
        mBuy = FindViewUtil.findViewById(mRootView, R.id.buy);
        mBuyTime = FindViewUtil.findViewById(mRootView, R.id.buy_time);
        if (mBuyTime != null) {
            mBuyTime.setKey("购买时间");
            mBuyTime.setRequired(false);
        }
        mBuyPrice = FindViewUtil.findViewById(mRootView, R.id.buy_price);
        if (mBuyPrice != null) {
            mBuyPrice.setKey("原价");
            mBuyPrice.setRequired(false);
        }
        mSellPrice = FindViewUtil.findViewById(mRootView, R.id.sell_price);
        if (mSellPrice != null) {
            mSellPrice.setKey("转让价");
            mSellPrice.setRequired(false);
        }
        mPromise = FindViewUtil.findViewById(mRootView, R.id.radio_promise);
        mPromise.setText(ResourceUtils.getString(R.string.promise) + ResourceUtils.getString(R.string.mine_promise));
        // Applies the mode chosen through setBuy(boolean) before the view existed.
        if (isBuy)
            setBuy();
        else
            setSell();
        return mRootView;
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        mSell.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        mPromise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
            }
        });
    }

    @Override
    public boolean isValid(boolean showToast) {
        // The promise checkbox is required only in sell mode. In buy mode the base title and city
        // checks are enough.
        return super.isValid(showToast) &&
                (isBuy || InputChecker.isChecked(mPromise, R.string.promise_essential, showToast));
    }

    @Override
    public void handleVideoSelect(String path) {
        //do nothing
    }

    @Override
    public void selectAudio(AudioBean audioBean) {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sell) {
            setSell();
            Logger2.debug(TAG, "View onClick: sell");
        } else if (v.getId() == R.id.buy) {
            setBuy();
            Logger2.debug(TAG, "View onClick: buy");
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            mCity.setValue(jsonObject.optString(CITY));
            mAddress.setValue(jsonObject.optString(ADDRESS));
            // The price fields are filled using the mode in effect before this draft's TYPE is
            // read.
            if (isBuy)
                mBuyPrice.setValue(jsonObject.optString(TRANSFER_PRICE));
            else {
                mBuyPrice.setValue(jsonObject.optString(ORIGINAL_PRICE));
                mBuyTime.setValue(jsonObject.optString(TIME_BUYING));
                mSellPrice.setValue(jsonObject.optString(TRANSFER_PRICE));
            }
            mContact.setValue(jsonObject.optString(CONTACT));
            // optInt yields 0 when the key is missing.
            mValidTime.setValue(jsonObject.optInt(EXPIRE_TIME));
            mDetail.setText(jsonObject.optString(DETAIL));
            // A TYPE of "1" means sell, as written by toJson. Any other value, including "buy" or
            // a missing key, switches to buy mode.
            if ("1".equals(jsonObject.optString(TYPE))) {
                setSell();
            } else
                setBuy();
        } catch (JSONException e) {
            // A malformed draft is only logged, and fields not yet set keep their current values.
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    @Override
    public void saveExtTo(DraftResult draft) {
        // Stores the mode as "buy" or "sell", which differs from the "buy"/"1" values toJson
        // writes under TYPE.
        draft.setExt2(isBuy ? "buy" : "sell");
    }

    private void setBuy() {
        isBuy = true;
        mSell.setTextColor(getColorZ(R.color.gray));
        mBuy.setTextColor(getColorZ(R.color.card_post_enable));
        mPicLayout.setVisibility(View.GONE);
        // In buy mode the single remaining price field is relabelled and later saved under
        // TRANSFER_PRICE.
        mBuyPrice.setKey("价格");
        mBuyTime.setVisibility(View.GONE);
        mSellPrice.setVisibility(View.GONE);
        mPromise.setVisibility(View.GONE);
    }

    private void setSell() {
        isBuy = false;
        mSell.setTextColor(getColorZ(R.color.card_post_enable));
        mBuy.setTextColor(getColorZ(R.color.gray));
        mPicLayout.setVisibility(View.VISIBLE);
        mBuyPrice.setKey("原价");
        mBuyTime.setVisibility(View.VISIBLE);
        mSellPrice.setVisibility(View.VISIBLE);
        mPromise.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the flag and returns this for chaining; the views follow when initContentView
     * runs.
     */
    public TransferFragment setBuy(boolean buy) {
        isBuy = buy;
        return this;
    }

    @Override
    public void setParam(Map<String, String> params) {
        // Adds the raw city and address to the request alongside the combined address inside the
        // template.
        params.put(CITY, mCity.getValue());
        params.put(ADDRESS, mAddress.getValue());
    }

    @Override
    public String toJson(boolean forDraft) {
        try {
            JSONObject extJson = new JSONObject();
            extJson.put(TYPE, isBuy ? "buy" : "1");//1出售，buy购买
            // Drafts keep the city and address apart so parseJson can restore each field. The
            // posted template joins them instead, for example city "Wuhan" and address "Gate 3"
            // become "Wuhan, Gate 3".
            if (forDraft) {
                extJson.put(CITY, mCity.getValue());
                extJson.put(ADDRESS, mAddress.getValue());
            } else {
                extJson.put(ADDRESS, mCity.getValue() + ", " + mAddress.getValue());
            }
            if (isBuy) {
                extJson.put(TRANSFER_PRICE, mBuyPrice.getValue());
            } else {
                extJson.put(ORIGINAL_PRICE, mBuyPrice.getValue());
                extJson.put(TIME_BUYING, mBuyTime.getValue());
                extJson.put(TRANSFER_PRICE, mSellPrice.getValue());
            }
            extJson.put(CONTACT, mContact.getValue());
            extJson.put(DETAIL, EditUtils.getText(mDetail));
            // The promise text is included only for a sale, matching the sell-only checkbox rule
            // in isValid.
            if (!isBuy)
                extJson.put(PROMISS, ResourceUtils.getString(R.string.mine_promise));
            return extJson.toString();
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers of toJson never handle it.
            throw new IllegalStateException(e);
        }
    }
}
