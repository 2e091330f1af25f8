package com.huawei.it.xinsheng.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.MorePoputWindow;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener;

/**
 * A thread's more menu as a dialog: the author's posts only, share, collect, and day or night
 * mode (the one not shown now). A choice closes the dialog and goes to the listener.
 */
public class MoreMenuDialog extends Dialog {

    public MoreMenuDialog(Context context, final MoreOptionListener listener) {
        super(context);
        final boolean day = ToastUtil.isDayMode(context.getApplicationContext());
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        int[] items = {R.string.xinsheng_dialog_more_lookauthor, R.string.xinsheng_dialog_more_share,
                R.string.str_collection, day ? R.string.slidemenu_right_night_mode : R.string.slidemenu_right_day_mode};
        for (int i = 0; i < items.length; i++) {
            final int item = i;
            TextView text = new TextView(context);
            text.setText(items[i]);
            text.setPadding(40, 30, 40, 30);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (item == 0) {
                        listener.onLookAuthorListener();
                    } else if (item == 1) {
                        listener.onShareListener();
                    } else if (item == 2) {
                        listener.onCollectListener();
                    } else {
                        listener.onDisModeListener(day ? MorePoputWindow.MODE_NIGHT : MorePoputWindow.MODE_DAY);
                    }
                }
            });
            menu.addView(text);
        }
        setContentView(menu);
        setCanceledOnTouchOutside(true);
    }
}
