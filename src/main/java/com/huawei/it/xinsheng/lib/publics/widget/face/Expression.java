/*
 * Pairs an emoticon code string with a drawable resource id, and turns the code into text whose
 * characters are shown as that drawable.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import app.utils.ResourceUtils;

public class Expression {

    public int drawableId;
    public String code;

    public Expression() {
    }

    public Expression(int drawableId, String code) {
        super();
        this.drawableId = drawableId;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public SpannableString getSpannableString() {
        // 用表情图片替换表情代码文字
        Drawable drawable = ResourceUtils.getDrawable(drawableId);
        // Bounds are scaled to 6/5 of the intrinsic size, multiplying before dividing: a 21-pixel
        // icon becomes 126 / 5 = 25 pixels.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 6 / 5,
                drawable.getIntrinsicHeight() * 6 / 5);
        ImageSpan imageSpan = new ImageSpan(drawable);
        SpannableString spannableString = new SpannableString(code);

        // The span covers the whole code, so the code characters are drawn as the image while the
        // underlying text stays the code.
        spannableString.setSpan(imageSpan, 0, code.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

}
