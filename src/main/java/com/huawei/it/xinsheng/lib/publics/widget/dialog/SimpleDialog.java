/*
 * Base for bottom-sheet dialogs whose subclasses supply the content view and wire its listeners.
 * Selections are passed on through onItemClick to an optional listener. The dialog closes when the
 * user touches outside it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.OnPopuItemClickListener;

public abstract class SimpleDialog extends BottomDialog {
    public Context mContext;
    private OnPopuItemClickListener onPopuItemClickListener;


    public SimpleDialog(Context context) {
        super(context, R.style.MyBackDialog);
        setCanceledOnTouchOutside(true);
        mContext = context;

        // Called from the super-class constructor. Subclass field initialisers have not run yet,
        // so initView and initListener must not depend on them.
        View view = initView();
        setContentView(view);

        initListener();
    }

    public abstract View initView();

    public abstract void initListener();

    /**
     * Does nothing when no listener is set; which is passed through unchanged.
     */
    public void onItemClick(int which) {
        if (onPopuItemClickListener != null) {
            onPopuItemClickListener.onItemClick(which);
        }
    }

    public void setOnPopuItemClickListener(OnPopuItemClickListener onPopuItemClickListener) {
        this.onPopuItemClickListener = onPopuItemClickListener;
    }
}
