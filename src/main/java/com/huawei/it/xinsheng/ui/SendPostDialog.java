package com.huawei.it.xinsheng.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

import java.util.Locale;

/**
 * The poll composer's end-date picker: a date and an OK button. OK writes the date (yyyy-MM-dd)
 * into the composer's custom end-date text (bbs_vote_limit_define_tv), then runs the listener.
 */
public class SendPostDialog extends Dialog {

    public SendPostDialog(final Context context, int theme, final View.OnClickListener listener, String themeMode) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker picker = new DatePicker(context);
        layout.addView(picker);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    View text = ((Activity) context).findViewById(R.id.bbs_vote_limit_define_tv);
                    if (text instanceof TextView) {
                        ((TextView) text).setText(String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(),
                                picker.getMonth() + 1, picker.getDayOfMonth()));
                    }
                }
                listener.onClick(v);
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
