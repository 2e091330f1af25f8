package com.huawei.anyoffice.sdk.web;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The page-load bar of the web app container: shown from the start of a load to its end.
 */
public class WebLoadProgressBar extends ProgressBar {
    public WebLoadProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void beginLoad() {
        setProgress(0);
        setVisibility(View.VISIBLE);
    }

    public void setProgressValue(int progress) {
        setProgress(Math.max(getProgress(), progress));
    }

    public void endLoad() {
        setProgress(100);
        setVisibility(View.GONE);
    }
}
