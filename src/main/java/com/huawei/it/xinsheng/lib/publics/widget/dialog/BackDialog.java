/*
 * A dialog pinned to the bottom of the screen and stretched to the display width, with three
 * buttons whose optional listeners get which = 1, 2 or 3. The layout follows NightModeHelper and
 * is read once, in the constructor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;

public class BackDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private DialogInterface.OnClickListener firstClickListener;
    private DialogInterface.OnClickListener secondClickListener;
    private DialogInterface.OnClickListener thirdClickListener;
    private boolean nightMode;


    public BackDialog(Context context) {
        super(context, R.style.BackDialog);
        this.context = context;

        // Stored when the dialog is constructed, so a mode change before onCreate runs is not
        // picked up.
        nightMode = NightModeHelper.isDayMode(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When NightModeHelper reports day mode the dialog_back layout is used; otherwise
        // dialog_back_night is used.
        if (nightMode)
            setContentView(R.layout.dialog_back);
        else
            setContentView(R.layout.dialog_back_night);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The width is set to the full display width in pixels, so the bottom sheet spans the
        // screen in every orientation present at creation.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        win.setAttributes(lp);

        // The buttons are looked up after setContentView, because findViewById returns nothing
        // before a layout is set.
        initButtons();
    }

    private void initButtons() {
        Button btn1 = (Button) findViewById(R.id.btn1);
        Button btn2 = (Button) findViewById(R.id.btn2);
        Button btn3 = (Button) findViewById(R.id.btn3);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button dismisses the dialog first and then calls its listener, if one is set; a
        // null listener only closes the dialog.
        int id = v.getId();
        if (id == R.id.btn1) {
            dismiss();
            if (firstClickListener != null) {
                firstClickListener.onClick(this, 1);
            }
        } else if (id == R.id.btn2) {
            dismiss();
            if (secondClickListener != null) {
                secondClickListener.onClick(this, 2);
            }
        } else if (id == R.id.btn3) {
            dismiss();
            if (thirdClickListener != null) {
                thirdClickListener.onClick(this, 3);
            }
        }
    }
}
