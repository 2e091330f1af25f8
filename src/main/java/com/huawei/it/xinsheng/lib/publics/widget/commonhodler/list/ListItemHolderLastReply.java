/*
 * Renders an item's latest reply as one styled line. A gray label comes first, then the author in
 * the title color, then " time: " in gray, then the reply body processed by ContentHandleManager.
 * ExpressionManager puts the whole line into a SelectableTextView. Items whose isValidData is
 * false hide the row, and tapping the row hands the text view to the item's onClick.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

/**
 * [最新回复]
 */
public class ListItemHolderLastReply extends BaseHolder<ListItemHolderLastReply.ListHolderReply> {

    private final String TAG = getClass().getSimpleName();
    private   SelectableTextView tv_last_replied;

    public ListItemHolderLastReply(Context mContext) {
        super(mContext);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_list_last_reply);
        tv_last_replied = (SelectableTextView) view.findViewById(R.id.last_replied);
        tv_last_replied.setOnTouchListener(new TextViewLinkTouchListener());//让最新回复中的链接可点击
        return view;
    }

    @Override
    public void refreshView() {
           final ListHolderReply reply = getData();
        String replyStr = mContext.getString(R.string.last_replied);
        String author = reply.getAuthor();
        String createTime = reply.getCreateTime();
        String content= reply.getContent();

        SpannableStringBuilder ret = new SpannableStringBuilder(replyStr);
        // The gray span covers the whole label string.
        ret.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.push_msg_gray_text_color)), 0, replyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable contentSpannable = ContentHandleManager.handleXsContentAtFaceUrl(mContext, tv_last_replied, content);

        // An invalid item hides the row and returns before the text or click listener are set, so
        // the hidden view keeps whatever it showed before.
        if (!reply.isValidData()) {
            mRootViewZ.setVisibility(View.GONE);
            return;
        }
        mRootViewZ.setVisibility(View.VISIBLE);

        // The author must not be null, since both the SpannableString and the length call need it;
        // a null createTime would be appended as the text null.
        ret.append(buildSpannable(new SpannableString(author), new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_title)), author.length()));

        // Example: createTime "10:30" gives " 10:30: ", 8 characters, and the gray span covers all
        // 8.
        String time = new StringBuilder(" ").append(createTime).append(": ").toString();
        ret.append(buildSpannable(new SpannableString(time), new ForegroundColorSpan(mContext.getResources().getColor(R.color.push_msg_gray_text_color)), time.length()));

        ret.append(contentSpannable);
        ExpressionManager.setText(mContext, tv_last_replied, ret);

        // Replaced on every refresh, so a tap always reaches the item bound last.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: getRootView");
                reply.onClick(tv_last_replied);
            }
        });
    }

    /**
     * Applies the span from 0 to len only when len fits within the text; otherwise the text is
     * returned without styling. Both callers pass the full length.
     */
    private Spannable buildSpannable(Spannable charSequence, ParcelableSpan what, int len) {
        if (len <= charSequence.length()) {
            charSequence.setSpan(what, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return charSequence;
    }

    /**
     * Contract for an item that can show a latest reply: its validity, the three text parts and a
     * click handler.
     */
    public interface ListHolderReply extends BaseBeanAble {
        void onClick(View view);
        boolean isValidData();

        String getAuthor();
        String getCreateTime();
        String getContent();
    }
}
