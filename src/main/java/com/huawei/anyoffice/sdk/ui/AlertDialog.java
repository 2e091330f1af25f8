package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The SDK dialog supports customization and differentiation.
 */
public class AlertDialog {
    /**
     * Construction method.
     */
    protected AlertDialog() {
    };

    /**
     * Builder class used to customize dialog.
     *
     */
    public static class Builder {
        /**
         * Custom dialog class.
         */
        CustomAlertDialog mDialog;
        Context           mContext;

        /**
         * Instantiate Dialog Builder.
         *
         * @param context(Activity)
         */
        public Builder(final Context context) {
            this.mContext = context;
            // The context must be an Activity; any other Context throws ClassCastException here.
            mDialog = new CustomAlertDialog(mContext, (Activity) mContext);
        }

        /**
         * Set the dialog title.
         *
         * @param title
         * @return Customize Dialog Builder.
         */
        public Builder setTitle(final String title) {
            mDialog.setTitle(title);
            return this;
        }

        /**
         * Dismiss the dialog.
         */
        public void dismiss() {
            if (null != mDialog) {
                mDialog.dismiss();
            }
        }

        /**
         * Set the dialog message.
         *
         * @param message message string, if set null, the message will not display.
         * @return Customize Dialog Builder.
         */
        public Builder setMessage(final String message) {
            // A null message hides the message view instead of setting empty text.
            if (message == null) {
                mDialog.setMessageVisibility(View.GONE);
            } else {
                mDialog.setMessage(message);
            }
            return this;
        }

        /**
         * Set the dialog touch message.
         *
         * @param touchMessage touchMessage string.
         * @return Customize Dialog Builder.
         */
        public Builder setTouchMessage(final String touchMessage) {
            mDialog.setTouchMessage(touchMessage);
            return this;
        }

        /**
         * Set the dialog touch message animation.
         *
         * @param animation
         * @return Customize Dialog Builder.
         */
        public Builder setTouchMessageMove(final Animation animation) {
            mDialog.setTouchMessageMove(animation);
            return this;
        }

        /**
         * Set the dialog drawable.
         *
         * @param drawable touch drawable, ignored if null.
         * @return Customize Dialog Builder.
         */
        public Builder setTouch(final Drawable drawable) {
            // A null drawable is ignored and the previous one is kept.
            if (null != drawable) {
                mDialog.setTouch(drawable);
            }
            return this;
        }

        /**
         * Set the positive button.
         *
         * @param positiveText   positiveText string.
         * @param positiveButton click listener.
         * @return Customize Dialog Builder.
         */
        public Builder setPositiveButton(final String positiveText, final View.OnClickListener positiveButton) {
            // The caller's listener runs first and the dialog is then always dismissed, so every
            // click closes it. A null listener throws NullPointerException on click.
            mDialog.setPositiveButton(positiveText, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveButton.onClick(v);
                    mDialog.dismiss();
                }
            });
            return this;
        }

        /**
         * Set the negative button.
         *
         * @param negativeText   negativeText string.
         * @param negativeButton click listener.
         * @return Customize Dialog Builder.
         */
        public Builder setNegativeButton(final String negativeText, final View.OnClickListener negativeButton) {
            // Same order as the positive button: caller's listener first, then dismiss. A null
            // listener throws on click.
            mDialog.setNegativeButton(negativeText, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeButton.onClick(v);
                    mDialog.dismiss();
                }
            });
            return this;
        }

        /**
         * Set the dialog is cancelable or not.
         *
         * @param cancelable true is cancelable,otherwise false.
         * @return Customize Dialog Builder.
         */
        public Builder setCancelable(final boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * appendEditText.
         *
         * @param editText edit text to append to the dialog.
         * @return Customize Dialog Builder.
         */
        public Builder appendEditText(final EditText editText) {
            // Full width and 40dp high, with 10dp side margins, a 20dp bottom margin and 5dp
            // padding. These replace any layout params or padding already on the EditText.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(mContext, 40));
            layoutParam.bottomMargin = Utils.dip2px(mContext, 20);
            layoutParam.leftMargin = Utils.dip2px(mContext, 10);
            layoutParam.rightMargin = Utils.dip2px(mContext, 10);
            editText.setLayoutParams(layoutParam);
            int paddingParam = Utils.dip2px(mContext, 5);
            editText.setPadding(paddingParam, paddingParam, paddingParam, paddingParam);
            // Near-black text, sized to match the dialog message.
            editText.setTextColor(Color.rgb(16, 16, 16));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SDKDimens.getInstance(mContext)
                .get_anyoffice_dialog_messsage_text_size());
            // Fields stack in call order. An EditText that already has a parent makes addView
            // throw IllegalStateException.
            mDialog.container.addView(editText);
            return this;
        }

        /**
         * Show The dialog.
         *
         * @see android.app.Dialog#show()
         */
        public void show() {
            mDialog.show();
        }
    }

}
