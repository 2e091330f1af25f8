package com.huawei.safebrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.safebrowser.R;

/**
 * The page shown when a page can't be loaded: what went wrong, and buttons to check the network
 * and to load the page again.
 */
public class WebViewErrorPage extends LinearLayout {
    private final TextView promptLabel;
    private OnWebViewErrorPageClickEvent clickEvent;

    public interface OnWebViewErrorPageClickEvent {
        void onCheckNetwork();

        void onRefreshWebPage();
    }

    public WebViewErrorPage(Context context) {
        this(context, null);
    }

    public WebViewErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        promptLabel = new TextView(context);
        promptLabel.setGravity(Gravity.CENTER);
        promptLabel.setText(R.string.browser_errorprompt);
        addView(promptLabel);
        Button checkNet = new Button(context);
        checkNet.setText(R.string.browser_network_status);
        checkNet.setOnClickListener(v -> {
            if (clickEvent != null) {
                clickEvent.onCheckNetwork();
            }
        });
        addView(checkNet);
        Button refresh = new Button(context);
        refresh.setText(R.string.browser_refresh);
        refresh.setOnClickListener(v -> {
            if (clickEvent != null) {
                clickEvent.onRefreshWebPage();
            }
        });
        addView(refresh);
    }

    public void setOnWebViewErrorPageClickEvent(OnWebViewErrorPageClickEvent event) {
        clickEvent = event;
    }

    public void setErrorPromptLabel(String text) {
        promptLabel.setText(text);
    }

    /**
     * 2 fades the page in; 3 slides the prompt in from the top, as after a network check.
     */
    public void showAnimation(int type) {
        Animation animation;
        if (type == 3) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0);
        } else {
            animation = new AlphaAnimation(0f, 1f);
        }
        animation.setDuration(300);
        promptLabel.startAnimation(animation);
    }
}
