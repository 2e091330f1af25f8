package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.FaceData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.ResourceUtils;

/**
 * The face (emoji) table: the "[face:N]" codes the text carries, their pictures, the pages of the
 * face panels, and the laying of the pictures into a text.
 */
public final class ExpressionManager {

    /**
     * Faces per row of a face panel page.
     */
    public static int columns = 7;

    /**
     * Rows of a face panel page; the last cell of a page is the delete key.
     */
    public static int rows = 3;

    /**
     * drawableId of the delete key, and of an empty cell that pads the last page.
     */
    public static final int ID_DELETE = -1;
    public static final int ID_BLANK = -2;

    private static final Pattern FACE = Pattern.compile("\\[face:[1-9][0-9]?\\]");

    private ExpressionManager() {
    }

    public static List<Expression> getExpressionList() {
        return getExpressionList(false);
    }

    /**
     * All faces in panel order. Live rooms use the same faces.
     */
    public static List<Expression> getExpressionList(boolean isLive) {
        List<Expression> list = new ArrayList<>(FaceData.faceDataMap.size());
        for (Map.Entry<String, Integer> entry : FaceData.faceDataMap.entrySet()) {
            list.add(new Expression(entry.getValue(), entry.getKey()));
        }
        return list;
    }

    /**
     * Cuts the faces into panel pages: each page holds columns * rows - 1 faces, the last page
     * padded with empty cells, and ends with the delete key.
     */
    public static List<List<Expression>> initGridViewData(List<Expression> expressions) {
        List<List<Expression>> pages = new ArrayList<>();
        int perPage = columns * rows - 1;
        for (int start = 0; start < expressions.size(); start += perPage) {
            List<Expression> page = new ArrayList<>(expressions.subList(start, Math.min(start + perPage, expressions.size())));
            while (page.size() < perPage) {
                page.add(new Expression(ID_BLANK, ""));
            }
            page.add(new Expression(ID_DELETE, ""));
            pages.add(page);
        }
        return pages;
    }

    /**
     * Lays the face pictures over their codes, sized to the text view's text. A Spannable passed
     * in is changed in place and returned.
     */
    public static Spannable handleFaceSpannable(TextView textView, CharSequence text) {
        int size = textView != null ? (int) (textView.getTextSize() * 1.2f)
            : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                ResourceUtils.getResources().getDisplayMetrics());
        return handleFace(text, size);
    }

    /**
     * As handleFaceSpannable, at the default text size.
     */
    public static Spannable handleFaceSpanable(Context context, CharSequence text) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
            context.getResources().getDisplayMetrics());
        return handleFace(text, size);
    }

    public static void setText(Context context, TextView textView, CharSequence text) {
        textView.setText(handleFaceSpannable(textView, text));
    }

    private static Spannable handleFace(CharSequence text, int size) {
        Spannable spannable = text instanceof Spannable ? (Spannable) text
            : new SpannableString(text == null ? "" : text);
        Matcher matcher = FACE.matcher(spannable);
        while (matcher.find()) {
            Integer drawableId = FaceData.faceDataMap.get(matcher.group());
            if (drawableId == null) {
                continue;
            }
            Drawable drawable = ResourceUtils.getDrawable(drawableId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
