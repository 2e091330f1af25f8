package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import java.util.List;

/**
 * The older screens' faces: the current version's faces (ExpressionManager) in panel order, a
 * face's code as its picture, and a text's face codes shown as pictures.
 */
public final class ChatEmotion {

    private static final List<Expression> FACES = ExpressionManager.getExpressionList();

    /** The faces' pictures, in panel order. */
    public static final int[] EMO_IMAGES = new int[FACES.size()];

    static {
        for (int i = 0; i < EMO_IMAGES.length; i++) {
            EMO_IMAGES[i] = FACES.get(i).getDrawableId();
        }
    }

    private ChatEmotion() {
    }

    /** The code of face index, shown as its picture. */
    public static SpannableString str2sym(Context context, int index) {
        return new SpannableString(ExpressionManager.handleFaceSpanable(context, FACES.get(index).getCode()));
    }

    /** An HTML text with its face codes shown as pictures at the view's text size. */
    public static SpannableStringBuilder getSpanableString(Context context, String html, TextView textView) {
        return new SpannableStringBuilder(ExpressionManager.handleFaceSpannable(textView, Html.fromHtml(html)));
    }
}
