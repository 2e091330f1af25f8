/*
 * Renders an event card with end time, address, an optional money row and a count shown as
 * lackNum/totalNum, all in fixed black text with the normal icons. Each onBind registers a
 * receiver for WEEKEND_NUM_REFRESH and then sends WEEKEND_LOAD_DATA_COMPLETED. When the refresh
 * broadcast arrives, getCardDetailData requests card detail for a tid read from shared
 * preferences. cardDetailListener then writes the returned counts into the view and into mData.
 * unBind unregisters the receiver, and view references are looked up once in the constructor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardWeekBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardWeekContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardWeekDifinition;

import app.android.ThreadUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class CardWeekViewHolder  extends BaseCardViewHolder<CardWeekDifinition> implements CardWeekContract.View {
    private TextView mTvTime, mTvAddress, mTvNum,mTvMoney,mTvContent;
    private ImageView mIv1, mIv2, mIv3,mIv4;
    private TextView msg1,msg2,msg3;
    private View line_1,line_2,line_3,line_4;
    private RelativeLayout llMoney;
    private boolean isDay;
    /**
     * Set from ThreadUtils.getContext() on each refresh request, not from the constructor context.
     */
    private Context mContext;
    private BroadcastReceiver mWeekendNumRefreshReceiver;
    /**
     * Replaced on each bind and updated by cardDetailListener, so a later rebind shows the
     * refreshed counts.
     */
    private CardWeekBean mData;

    private HttpResponseCallback<JSONObject> cardDetailListener = new HttpResponseCallback<JSONObject>() {
        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
        }

        @Override
        public void onResponseClass(JSONObject jObject) {
            super.onResponseClass(jObject);
            // Reads the "activity" object: num_entry becomes the first number and full_entry the
            // second. For example, "3" and "10" give "3/10".
            JSONObject responseJObject = jObject.optJSONObject("activity");
            String lackNum = responseJObject.optString("num_entry");
            String totalNum = responseJObject.optString("full_entry");
            String numText = lackNum + "/" + totalNum;
            mTvMoney.setText(numText);
            mData.setLackNum(lackNum);
            mData.setTotalNum(totalNum);
            IntegralManager.toast();
        }
    };

    public CardWeekViewHolder(Context context, ViewGroup group) {
        super(context, group, R.layout.card_week);

        // Looked up in the constructor so every view field is set before the first onBind.
        initViews();
    }

    private void getCardDetailData() {
        mContext = ThreadUtils.getContext();
        showUpd(R.string.on_loading);
        // The tid comes from the "week_forum_info" preferences, with "" as the default when no tid
        // is stored.
        String mTid = mContext.getSharedPreferences("week_forum_info", Context.MODE_PRIVATE).getString("tid", "");
        RequestCardParameter mCardParam = new RequestCardParameter(mTid);
        mCardParam.setStartPageNum(Integer.MAX_VALUE);
        mCardParam.setIsAuthor(1);
        mCardParam.setShowTopic("0");
        mCardParam.setIsBrowse("false");
        CardRequest.reqCardDetail(mContext, mCardParam, cardDetailListener);
    }

    private void initViews(){
        mTvTime = retrieveView(R.id.card_week_id1);
        mTvAddress = retrieveView(R.id.card_week_id2);
        mTvNum = retrieveView(R.id.card_week_id3);
        mTvMoney = retrieveView(R.id.card_week_id4);
        llMoney = retrieveView(R.id.ll_money);
        mTvContent = retrieveView(R.id.card_week_id5);
        mIv1 = retrieveView(R.id.card_week_iv_1);
        mIv2 = retrieveView(R.id.card_week_iv_2);
        mIv3 = retrieveView(R.id.card_week_iv_3);
        mIv4 = retrieveView(R.id.card_week_iv_4);
        msg1 = retrieveView(R.id.card_week_iv_msg_1);
        msg2 = retrieveView(R.id.card_week_iv_msg_2);
        msg3 = retrieveView(R.id.card_week_iv_msg_3);
        line_1 = retrieveView(R.id.line_1);
        line_2 = retrieveView(R.id.line_2);
        line_3 = retrieveView(R.id.line_3);
        line_4 = retrieveView(R.id.line_4);
    }

    @Override
    public void prepare(){
       super.prepare();
    }

    @Override
    public void onBind(CardWeekDifinition cardWeekDifinition) {
        mData = cardWeekDifinition.data;
        mTvTime.setText(mData.getEndTime());
        mTvAddress.setText(mData.getAddress());
        // A null or empty money value hides the whole money row. Note that the money goes into
        // mTvNum while the count goes into mTvMoney.
        if(mData.getMoney() == null || mData.getMoney().equals("")){
            llMoney.setVisibility(View.GONE);
        }else {
            llMoney.setVisibility(View.VISIBLE);
            mTvNum.setText(String.valueOf(mData.getMoney()));
        }
        // String concatenation writes "null" for either count that is missing.
        String numText = mData.getLackNum() + "/" + mData.getTotalNum();
        mTvMoney.setText(numText);
        isDay = ModeInfo.isDay();

        // Every text is set to black and every icon to its normal drawable, whatever isDay holds.
        mTvTime.setTextColor(Color.BLACK);
        mTvAddress.setTextColor(Color.BLACK);
        mTvNum.setTextColor(Color.BLACK);
        mTvMoney.setTextColor(Color.BLACK);
        mTvContent.setTextColor(Color.BLACK);
        mIv1.setImageResource(R.drawable.icon_pzm_time_normal);
        mIv2.setImageResource(R.drawable.icon_pzm_address_normal);
        mIv3.setImageResource(R.drawable.icon_pzm_money_normal);
        mIv4.setImageResource(R.drawable.icon_pzm_deadline_normal);
        msg1.setTextColor(Color.BLACK);
        msg2.setTextColor(Color.BLACK);
        msg3.setTextColor(Color.BLACK);
        line_1.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp));
        line_2.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp));
        line_3.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp));
        line_4.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp));

        // registerReceiver replaces the field, so unBind unregisters only the receiver from the
        // latest bind.
        registerReceiver();
        // Sent after registration, so any refresh broadcast that follows reaches this holder.
        Broadcast.WEEKEND_LOAD_DATA_COMPLETED.send();
    }

    @Override
    public void unBind() {
        super.unBind();
        if (mWeekendNumRefreshReceiver != null) {
            Broadcast.unregisterReceiver(mWeekendNumRefreshReceiver);
            mWeekendNumRefreshReceiver = null;
        }
    }

    private void registerReceiver() {
        mWeekendNumRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the refresh action triggers a new detail request, and other actions are
                // ignored.
                if (intent.getAction().equals(Broadcast.WEEKEND_NUM_REFRESH.action)) {
                    getCardDetailData();
                }
            }
        };
        Broadcast.WEEKEND_NUM_REFRESH.registerReceiver(mWeekendNumRefreshReceiver);
    }

    /**
     * The presenter is ignored, and getView returns null, so this holder takes no presenter
     * callbacks.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public BaseView getView() {
        return null;
    }

    public void showUpd(int msgId) {

    }

    public void dismissUpd() {

    }
}
