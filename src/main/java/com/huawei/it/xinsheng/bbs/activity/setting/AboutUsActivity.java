/*
 * Builds the about page: initContent picks a theme from the night-mode flag, inflates the layout,
 * shows the stored version name, and reports a page view to the tracker. initListeners then hooks
 * this activity up as the signature text's click handler. Each time the title bar theme is
 * applied, the title is reset to the about string.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.os.Looper;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener
{

    private final int dayMode = 0;
    private final int nightMode = 1;
    TextView signatureText;
    private Handler handler;
    private TextView versionText;

    public AboutUsActivity()
    {
        this.handler = new ActivityHandler(this);
    }


    @Override
    public void onClick(View v)
    {
        v.getId();
    }

    @Override
    protected void applyTitleBarTheme(boolean isDay)
    {
        super.applyTitleBarTheme(isDay);
        setLeftClickListener(null);
        setTitleText(getResources().getString(R.string.module_setting_about1));
    }

    @Override
    protected void initLayout()
    {
    }

    @Override
    protected void initListeners()
    {
        // Depends on initContent having run first, since signatureText is only assigned there.
        signatureText.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState)
    {

        if (!isNightMode())
        {
            // The theme is set before setContentView so the inflated views pick it up.
            setTheme(R.style.NightTheme);
        }
        else
        {
            setTheme(R.style.DayTheme);

        }
        setContentView(R.layout.about_us_layout);
        signatureText = (TextView) findViewById(R.id.tv_about_signatrue);
        versionText = (TextView) findViewById(R.id.tv_version_code);
        String versionName = AppInfo.getString(this, AppConfig.VERSION_NAME_KEY);
        // The label string and version name are joined directly, with no separator added here.
        versionText.setText(getResources().getString(R.string.current_versionname) + versionName);
        HwaTracker.getInstance().onPageShow(R.id.aboutme_us_tok, new String[0]);
    }


    /** The page's handler on the main thread. */
    static class ActivityHandler extends Handler
    {
        ActivityHandler(AboutUsActivity activity)
        {
            // Bound to the main looper, so messages run on the UI thread; the activity argument is
            // not kept.
            super(Looper.getMainLooper());
        }
    }
}
