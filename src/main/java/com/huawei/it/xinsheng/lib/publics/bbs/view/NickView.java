/*
 * Sender view that adds a drop-down arrow, visible by default, whose image shows whether an
 * attached popup is open.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

public class NickView extends SendByView {
    private ImageView mArrow;

    public NickView(Context context) {
        super(context);
    }

    public NickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);

        // The layout from layoutId, including any subclass override, must contain R.id.arrow,
        // because it is used right away.
        mArrow = (ImageView) findViewById(R.id.arrow);
        mArrow.setVisibility(VISIBLE);
    }

    @Override
    public int layoutId() {
        return R.layout.nick;
    }

    public void setArrowVisibility(int visibility) {
        mArrow.setVisibility(visibility);
    }

    public void setPopup(boolean popup) {
        // true shows the up arrow and false shows the down arrow.
        mArrow.setImageResource(popup ? R.drawable.arrow_up : R.drawable.arrow_down);
    }
}
