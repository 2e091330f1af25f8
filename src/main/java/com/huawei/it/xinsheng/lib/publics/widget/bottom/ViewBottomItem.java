/*
 * A FrameLayout that inflates the bottom-item layout into itself and keeps references to its image
 * and text views.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;


public class ViewBottomItem extends FrameLayout{

    private ImageView icon;

    private TextView label;

    public ViewBottomItem(Context context) {
        super(context);
        initViews();
    }

    /**
     * This delegates to the three-argument constructor with style 0, so XML inflation also runs
     * initViews exactly once.
     */
    public ViewBottomItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewBottomItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, the inflated layout becomes a child of this frame. The lookups
        // below return null if the layout lacks these ids.
        LayoutInflater.from(getContext()).inflate(R.layout.xinsheng_item_bottom_view, this, true);
        icon = (ImageView) findViewById(R.id.item_image);
        label = (TextView) findViewById(R.id.item_text);
    }



}
