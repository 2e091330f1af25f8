/*
 * Wraps the text in a SpannableString and puts a centered image span over every face token, using
 * RegexUtil to find the tokens.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import com.huawei.it.xinsheng.lib.publics.R;

public class SpannableUtil {
    
    
    public static Spannable faceSpannable(final Context context, final CharSequence sequence){
        final SpannableString spanableString = new SpannableString(sequence);
        RegexUtil.matcherRegexGroups("(\\[face\\:\\d+\\])", sequence, new RegexUtil.MatcherRegexGroupsListener() {
            @Override
            public void onMathcerItem(String key, int start, int end) {
                // key is the whole matched token, for example "[face:12]", looked up to get the
                // drawable id.
                final int faceResId = FaceData.faceDataMap.get(key);
                // Image size is 60% of the face_img_size dimension, in pixels.
                final float size = context.getResources().getDimension(R.dimen.face_img_size) * 0.6f;

                spanableString.setSpan(new CentrerImageSpan(context, faceResId,
                        size),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });

        return spanableString;
    }
}
