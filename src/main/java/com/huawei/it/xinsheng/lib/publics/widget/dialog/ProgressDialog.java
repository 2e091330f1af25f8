/*
 * Shows a centred dialog with an icon and a message that neither Back nor an outside touch can
 * cancel. The message is kept in info and applied to the text view in onCreate, which the dialog
 * runs once on its first show, so setMessage changes only the field after that. show starts the
 * icon's animation when its drawable supports one.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;

public class ProgressDialog extends CenterDialog {
    private ImageView ivIcon;
    private TextView ivInfo;
    private String info;
    /**
     * Uses the R.string.in_operation message.
     */
    public static ProgressDialog create(Context context) {
        return create(context, R.string.in_operation);
    }

    public static ProgressDialog create(Context context, int MessageResId) {
        ProgressDialog instance = new ProgressDialog(context);
        instance.setMessage(MessageResId);
        return instance;
    }
    /**
     * Resolves the string resource at once through the dialog's context.
     */
    public ProgressDialog setMessage(int MessageResId){
        info = getContext().getString(MessageResId);
        return this;
    }
    public ProgressDialog setMessage(String info){
        this.info = info;
        return this;
    }
    /**
     * Private so instances come only from create; both flags keep the dialog open until code
     * dismisses it.
     */
    private ProgressDialog(Context ctx) {
        super(ctx, R.style.ToastLikeDialogStyle);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.progress_dialog);
        ivIcon = (ImageView) this.findViewById(R.id.progress_icon);
        ivInfo = (TextView) this.findViewById(R.id.progress_info);
        ivInfo.setText(info);
    }

    /**
     * Removes the decor view's padding and sizes the window width to its content.
     */
    @Override
    public void resetScreen() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // canShow decides first; ivIcon exists only after onCreate, which super.show runs on the
        // first show, so the drawable is read afterwards and an Animatable one is started.
        if (canShow()) {
            super.show();
            Drawable icon = ivIcon.getDrawable();
            if (icon instanceof Animatable) {
                ((Animatable) icon).start();
            }
        }
    }
}
