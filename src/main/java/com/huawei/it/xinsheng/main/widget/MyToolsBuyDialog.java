/*
 * A bottom-aligned dialog that asks the user to confirm buying a tool. A Builder collects the
 * buy-click listener into a BuyParams object, and build() creates the dialog from it. The close
 * icon dismisses the dialog. The buy button only forwards the click to that listener and does not
 * dismiss the dialog itself.
 */
package com.huawei.it.xinsheng.main.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.huawei.it.xinsheng.R;

/**
 * 我的工具购买确认dialog
 */
public class MyToolsBuyDialog extends BaseDialog implements View.OnClickListener {
    private BuyParams buyParams;

    public MyToolsBuyDialog(Context context) {
        // The bottom full-window style, together with the BOTTOM gravity and BaseDialog's
        // full-width ratio, places the dialog along the bottom edge.
        super(context, R.style.diaogBottomFullWindow);
    }

    public MyToolsBuyDialog(Context context, BuyParams params) {
        this(context);
        buyParams = params;
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.my_tools_buy_detail_dialog_layout);
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.my_tools_dialog_delete_iv).setOnClickListener(this);
        findViewById(R.id.my_tools_dialog_tool_buy_btn).setOnClickListener(this);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_tools_dialog_delete_iv:
                dismiss();
                break;
            case R.id.my_tools_dialog_tool_buy_btn:
                if (buyParams != null && buyParams.listener != null) {
                    // The dialog stays open after the purchase click; closing it is left to the
                    // listener.
                    buyParams.listener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener is private, but Builder can still set it because both classes are nested in the
     * same outer class.
     */
    public static class BuyParams {
        private View.OnClickListener listener;
    }

    public static class Builder {
        private BuyParams buyParams;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            buyParams = new BuyParams();
        }

        public Builder setListener(View.OnClickListener listener) {
            buyParams.listener = listener;
            return this;
        }

        public MyToolsBuyDialog build() {
            return new MyToolsBuyDialog(context, buyParams);
        }
    }
}
