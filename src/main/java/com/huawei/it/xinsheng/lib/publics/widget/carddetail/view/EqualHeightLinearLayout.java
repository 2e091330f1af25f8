/*
 * Measures children normally, then measures each direct TextView child again at its own measured
 * width and the tallest TextView height, so those children share one height. Children that are not
 * TextViews keep their sizes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EqualHeightLinearLayout extends LinearLayout {
    public EqualHeightLinearLayout(Context context) {
        super(context);
    }

    public EqualHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own measured size comes from this call and is not updated after the
        // children grow.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int maxHeight = 0;
        View view = null;
        for (int index =0; index < childCount ; index ++){
            view = getChildAt(index);
            if (view instanceof  TextView){
                int height = view.getMeasuredHeight();
                if (height > maxHeight) maxHeight = height;
            }
        }

        // With TextView heights 40 and 60, both are measured again at exactly 60 while each keeps
        // its width.
        for (int index =0; index < childCount ; index ++){
            view = getChildAt(index);
            if (view instanceof  TextView){
                int width = view.getMeasuredWidth();
                view.measure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.EXACTLY));

            }
        }
    }
}
