/*
 * Shows one hot-recommendation link inside a card detail. The title carries subject decoration and
 * is coloured by whether the linked card has already been browsed, and a tap opens the link.
 * prepare registers a font-size broadcast receiver that resizes the text, and unBind unregisters
 * it, so these two calls must stay paired.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;

import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

public class HotRecommendViewHolder extends BaseCardViewHolder<HotRecommendPartdefinition>
        implements View.OnClickListener {

    private final String TAG = getClass().getName();
    private CardHotRecommendBean mData;

    private float mFontSize;

    /**
     * The receiver reads the current font mode on each broadcast instead of taking a size from the
     * intent.
     */
    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mFontSize = FontMode.getFontMode().getTextFontSize();
            setTextSize(R.id.tv_hot_recommend, mFontSize);
        }
    };

    public HotRecommendViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_hot_recommend);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.tv_hot_recommend, this);
        FontMode.listen(mFontSizeReceiver);
    }

    @Override
    public void unBind() {
        super.unBind();
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public void onBind(HotRecommendPartdefinition partdefinition) {
        mData = partdefinition.data;

        // The title passes through appenXsTitleSubject first, so the TextView receives the
        // decorated builder rather than the raw title.
        SpannableStringBuilder builder = new SpannableStringBuilder(partdefinition.data.title);
        XsViewUtil.appenXsTitleSubject(context, (TextView) retrieveView(R.id.tv_hot_recommend), builder);
        setText(R.id.tv_hot_recommend, builder);

        Uri uri = Uri.parse(partdefinition.data.getUrl());
        // The id comes from the URL query. A query such as id=42&app=bbs gives "42", and a missing
        // parameter gives null.
        String id = uri.getQueryParameter("id");
        String app = uri.getQueryParameter("app");
        // Browsed cards get tips_text_color and all others get gray_light_night, so history shows
        // in the list.
        if (HistoryType.isBrowserCard(id)) {
            setTextColor(R.id.tv_hot_recommend, ResourceUtils.getColor(R.color.tips_text_color));

        } else {
            setTextColor(R.id.tv_hot_recommend, ResourceUtils.getColor(R.color.gray_light_night));
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception from navigation is logged and swallowed, so a bad URL does not crash
            // the tap.
            XsPage.Companion.skip(context, mData.getUrl());
        } catch (Exception e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        }
    }
}
