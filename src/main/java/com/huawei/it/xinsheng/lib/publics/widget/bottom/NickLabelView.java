/*
 * Text label for one nickname in the picker. Its constructors share init, which sets size, color,
 * background and padding. setValue shows the name and, for the REALNAME or ORGANIZATION mask
 * types, a badge on the right.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import app.utils.ResourceUtils;

public class NickLabelView extends AppCompatTextView {
    public NickLabelView(Context context) {
        super(context);
        init();
    }

    public NickLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NickLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to the
     * drawable's minimum size.
     */
    private Drawable getDrawable(int resId) {
        Drawable drawable = ResourceUtils.getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private void init() {
        setTextSize(14);
        // The text color comes from ModeInfo.isDay().
        setTextColor(getResources().getColor(ModeInfo.isDay() ? R.color.common_title_night : R.color.gray_night));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.nickname_label_bg);

        // 10 dp horizontal and 5 dp vertical padding, converted to pixels.
        int padding = ResourceUtils.dpToPx(10);
        int vPadding = ResourceUtils.dpToPx(5);
        setPadding(padding, vPadding, padding, vPadding);
    }

    private void setOrgAccountName() {
        Drawable drawableRight = getDrawable(R.drawable.authentication_publish);
        setCompoundDrawables(null, null, drawableRight, null);
    }

    private void setRealName() {
        Drawable drawableRight = getDrawable(R.drawable.truename);
        setCompoundDrawables(null, null, drawableRight, null);
        // Only the real-name badge gets a 3 dp gap from the text.
        setCompoundDrawablePadding(ResourceUtils.dpToPx(3));
    }

    /**
     * Other mask types add no badge and leave any badge already on the view as it is.
     */
    public void setValue(Nick nick) {
        setText(nick.getMaskName());
        if ("REALNAME".equals(nick.getMaskType())) {
            setRealName();
        } else if ("ORGANIZATION".equals(nick.getMaskType())) {
            setOrgAccountName();
        }

    }
}
