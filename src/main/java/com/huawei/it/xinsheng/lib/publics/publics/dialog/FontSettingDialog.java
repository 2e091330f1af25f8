/*
 * A bottom dialog for picking one of three font sizes (standard, big, huge). Each time it is shown
 * it highlights the option matching the current FontMode. A tap passes that mode's value to
 * FontMode.notify, moves the highlight and shows a toast. The three TextView fields are filled by
 * initView, which onCreate calls after setContentView, because findViewById only finds views once
 * the layout is inflated.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;

import toast.ToastUtils;
import app.utils.ResourceUtils;

public class FontSettingDialog extends BottomDialog implements View.OnClickListener {
    /**
     * Null until onCreate has run initView; select dereferences all three, so it must not run
     * before then.
     */
    private TextView tvStandard, tvBig, tvHuge;

    public FontSettingDialog(Context context) {
        super(context, R.style.MyBackDialog);
    }

    private void initView() {
        tvStandard = findViewById(R.id.standard);
        tvStandard.setOnClickListener(this);

        tvBig = findViewById(R.id.big);
        tvBig.setOnClickListener(this);

        tvHuge = findViewById(R.id.huge);
        tvHuge.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_setting);
        initView();
    }

    /**
     * Clears all three options to a transparent background and subtitle text colour first, then
     * paints only the view with viewId. The reset step is what keeps exactly one option
     * highlighted; viewId must be one of the three ids in the font_setting layout.
     */
    private void select(int viewId) {
        int color = ResourceUtils.getColor(R.color.transparent);
        tvStandard.setBackgroundColor(color);
        tvBig.setBackgroundColor(color);
        tvHuge.setBackgroundColor(color);

        color = ResourceUtils.getColor(R.color.subtitle_color);
        tvStandard.setTextColor(color);
        tvBig.setTextColor(color);
        tvHuge.setTextColor(color);

        TextView tv = findViewById(viewId);
        tv.setBackgroundResource(R.drawable.bg_circle_orange);
        tv.setTextColor(ResourceUtils.getColor(R.color.white));
    }

    @Override
    public void show() {
        // super.show() runs first because Dialog.show() triggers onCreate on first display, and
        // select needs the views that onCreate binds.
        super.show();
        if (FontMode.getFontMode() == FontMode.STANDARD) {
            select(R.id.standard);
        } else if (FontMode.getFontMode() == FontMode.BIG) {
            select(R.id.big);
        } else {
            // Any mode other than STANDARD or BIG falls through to the huge option.
            select(R.id.huge);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.standard) {
            // Only the three option views register this listener, so the final else branch can
            // only be the huge option.
            FontMode.notify(FontMode.STANDARD.getValue());
            select(R.id.standard);
            ToastUtils.showToast(R.string.font_small);
        } else if (v.getId() == R.id.big) {
            FontMode.notify(FontMode.BIG.getValue());
            select(R.id.big);
            ToastUtils.showToast(R.string.font_big);
        } else {
            FontMode.notify(FontMode.HUGE.getValue());
            select(R.id.huge);
            ToastUtils.showToast(R.string.font_bigger);
        }
    }
}
