/*
 * A progress dialog that replaces SDKDialog's body with an inflated horizontal progress layout and
 * hides the standard title and separator. Both constructors run setupDialog, which caches the bar,
 * title and percentage views. setProgress, getProgress, setMax and setTitleText then work on those
 * cached views instead of the parent's own widgets.
 */
package com.huawei.mobile.idesk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.mobile.idesk.R;
import com.huawei.mobile.idesk.SDK;

public class SDKHorizontalProgressDialog extends SDKDialog {
    private ProgressBar progressBar;
    private TextView titleTextView;
    private TextView progressNumTv;

    public SDKHorizontalProgressDialog(Context context) {
        super(context);
        setupDialog();
    }

    public SDKHorizontalProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupDialog();
    }

    private void setupDialog() {
        // The layout is inflated with the application context and no parent, so its layout params
        // must be supplied explicitly when the view is handed to the body.
        Context context = SDK.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.sdk_dialog_horizontal_progress_layout, null);
        super.setBodyContentView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setTitleVisibility(View.GONE);
        getBodyLayout().setPadding(Utils.dip2px(context, 1), 0, Utils.dip2px(context, 1), 0);
        // This replaces the body's layout params entirely, dropping any margins the parent had
        // set, and uses a zero top margin so no gap remains above the body.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 0;
        getBodyLayout().setLayoutParams(layoutParams);
        // These lookups run only after the custom view is attached to the body, because
        // findViewById searches the dialog's view hierarchy.
        progressBar = (ProgressBar) findViewById(R.id.number_progress);
        titleTextView = (TextView) findViewById(R.id.tv_title_text);
        progressNumTv = (TextView) findViewById(R.id.tv_progress_num);
        setSeparatorLineVisibility(View.GONE);
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The label is the raw value with a percent sign, so 45 becomes "45%". The following
            // setMax(100) resets the maximum on every call, overriding any earlier setMax.
            progressNumTv.setText(progress + "%");
            setMax(100);
        }
    }

    public int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        // Falls back to 0 when the bar was not found in the layout.
        return 0;
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    @Override
    public SDKDialog setTitleText(CharSequence text) {
        // Writes to the layout's own title view, not the hidden parent title. Null or empty text
        // is ignored, so the previous title stays.
        if (!TextUtils.isEmpty(text)) {
            titleTextView.setText(text);
        }
        return this;
    }
}
