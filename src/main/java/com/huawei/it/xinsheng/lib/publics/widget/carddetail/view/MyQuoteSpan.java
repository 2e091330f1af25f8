package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.style.QuoteSpan;

public class MyQuoteSpan extends QuoteSpan {


    public static final Parcelable.Creator<MyQuoteSpan> CREATOR = new Parcelable.Creator<MyQuoteSpan>() {
        @Override
        public MyQuoteSpan createFromParcel(Parcel in) {
            return new MyQuoteSpan(in);
        }

        @Override
        public MyQuoteSpan[] newArray(int size) {
            return new MyQuoteSpan[size];
        }
    };

    public MyQuoteSpan(int color) {
        super(color);
    }

    public MyQuoteSpan(Parcel src) {
        super(src);
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        p.setStrokeCap(Paint.Cap.ROUND);
        // Draws the quote stripe with round caps, passes dir 3 higher, and shortens the stripe.
        // Top moves down and bottom moves up by 15% of the line height. For example, top 0 and bottom
        // 100 give a stripe from 15 to 85.
        super.drawLeadingMargin(c, p, x, dir + 3, (int)(top + (bottom - top) * 0.15f), baseline, (int)(bottom - (bottom - top) * 0.15f), text, start, end, first, layout);
    }
}
