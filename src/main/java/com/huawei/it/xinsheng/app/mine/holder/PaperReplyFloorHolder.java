/*
 * Shows a reply as a single line: the author name tinted with the secondary text colour, then ": "
 * and the title. initView must run before refreshView, because refreshView writes into titleView.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.PaperReplyDispBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class PaperReplyFloorHolder extends BaseHolder<PaperReplyDispBean> {

    public TextView titleView;
    public PaperReplyDispBean data;

    public PaperReplyFloorHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View converView = inflate(R.layout.paper_reply_floor_holder_layout);
        titleView = converView.findViewById(R.id.tv_title);
        // The size is read from the global font mode once, at inflation, so a later font change
        // only applies to newly inflated rows.
        titleView.setTextSize(FontMode.getFontMode().getListFontSize());
        return converView;
    }

    @Override
    public void refreshView() {
        data = getData();
        SpannableString spanString = new SpannableString(data.getName());//我发现这里测试的时候中文字符也是只占一个索引的位置的。
        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.common_secondarytext_round));
        // The span covers the whole name. EXCLUSIVE_EXCLUSIVE stops text added at either edge from
        // taking the colour, so the ": " and the title stay untinted.
        spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder(": " + data.getTitle());
        // Inserting the spanned name at index 0 keeps its span. For name "Li" and title "Hi" the
        // result is "Li: Hi" with only indices 0–2 coloured.
        builder.insert(0, spanString);
        titleView.setText(builder);
    }
}
