/*
 * Shows a centred prompt, three quarters of the screen width, saying the account signed in
 * elsewhere, with buttons to relogin or exit. The static isShowing flag is raised when the content
 * view is set up and lowered on a click or finish. ImBroadcastReceiver reads this flag so it does
 * not send a connect command while the prompt is up. Exit logs out and sends messenger command 6
 * before releasing components; relogin sends command 2. initViewData and initViewListener use the
 * views looked up in initContentView, so that method must run first.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ComponentInitializer;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppConfig3;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntentUtils;

public class DialogActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Process-wide flag shared with ImBroadcastReceiver; true from initContentView until a button
     * click or finish clears it.
     */
    public static boolean isShowing = false;

    private Button cancelButton;
    private Button confirmButton;
    private TextView contentText;

    /**
     * Empty override makes the back key do nothing, so the prompt can only be left through its two
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public int getContentLayoutId() {
        // Chooses the day or night layout on each call, based on NightModeHelper.
        return NightModeHelper.isDayMode(this) ? R.layout.dialog_dialog_layout : R.layout.dialog_dialog_layout_night;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

        isShowing = true;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = getContentView().getLayoutParams();
        if (null != params) {

            // Only FrameLayout params are resized and centred, because gravity exists only on that
            // type; any other params keep the sizes from the layout.
            if (params instanceof FrameLayout.LayoutParams) {

                // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
                // 1080 * 3 / 4 = 810 px.
                params.width = (metrics.widthPixels * 3 / 4);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            }

        }

        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        confirmButton = (Button) findViewById(R.id.dialog_confirm);
        contentText = (TextView) findViewById(R.id.dialog_content);
    }

    @Override
    public void initViewData() {
        contentText.setText(getString(R.string.elsewhere_sign_in));
        confirmButton.setText(getString(R.string.login_auto_otherlogin_relogin));
        cancelButton.setText(getString(R.string.exit));
    }

    @Override
    public void initViewListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The exit path closes the prompt, opens login, clears the login state, sends command 6 to
        // the messenger and then releases the shared components.
        if (id == R.id.dialog_cancel) {
            finish();
            XsIntentUtils.toLogin(this);
            AppConfig3.logout(this);

            ImMessenger.ImCommand cmd = new ImMessenger.ImCommand();
            cmd.type = 6;
            ImMessenger.getInstance().send(cmd, null);

            ComponentInitializer.getInstance().release();

        } else if (id == R.id.dialog_confirm) {
            finish();
            ImMessenger.ImCommand cmd = new ImMessenger.ImCommand();
            // Command 2 is the same command that IMService.connect and the connectivity branch of
            // ImBroadcastReceiver send.
            cmd.type = 2;
            ImMessenger.getInstance().send(cmd, null);
        }
        isShowing = false;
    }

    @Override
    public void finish() {
        // Lowers the flag on every exit that goes through finish, including both button paths.
        super.finish();
        isShowing = false;
    }


}
