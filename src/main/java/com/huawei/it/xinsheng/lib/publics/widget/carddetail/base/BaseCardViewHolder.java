/*
 * Base holder for post detail rows. It inflates the row layout, and on bind it wires the card
 * bean's presenter to this holder's view, prepares the part once, stretches the row across a
 * staggered grid and then passes the part to onBind. Attaching and detaching the row call prepare
 * and unBind. startLoading and endLoading share one progress dialog across calls on this holder.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import app.utils.ResourceUtils;

import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;

/**
 * 使用 {@link CardDetailAdapter}
 */

public abstract class BaseCardViewHolder<T extends BasePartDefinition> extends RecyclerViewHolder {

    public abstract BaseView getView();

    protected RecyclerView eRecyclerView;

    protected CardDetailAdapter eCardDetailAdapter;

    private ProgressDialog progressDialog;

    public void startLoading() {
        startLoading(R.string.requesting);
    }

    /**
     * The dialog is created once and reused; each call updates its message but shows it only if it
     * is hidden.
     */
    public void startLoading(int message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(context);
        }

        progressDialog.setMessage(context.getString(message));

        if (!progressDialog.isShowing()) {
            DialogUtil.showDialogSafe(progressDialog);
        }
    }

    /**
     * The parent must be a RecyclerView whose adapter is a CardDetailAdapter, or the casts throw;
     * the row is inflated without being attached, since the RecyclerView adds it.
     */
    public BaseCardViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        super(parent.getContext(), ResourceUtils.inflate(context, layoutId, parent, false));
        eRecyclerView = (RecyclerView) parent;
        eCardDetailAdapter = (CardDetailAdapter) (eRecyclerView.getAdapter());
        convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                prepare();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unBind();
            }
        });
    }

    public void bind(BasePartDefinition part) {
        // The presenter is set up only when the subclass provides a view and the part holds a card
        // bean.
        if (getView() != null && part.data instanceof BaseCardBean) {
            ((BaseCardBean) part.data).initPresenter(getView());
        }
        // Preparation runs once per part, not on every rebind.
        if (!part.isPrepared()) {
            part.prepared();
        }
        //瀑布流中占满整行
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // In a staggered grid the row spans all columns and gets 10dp of side padding.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            layoutParams.setFullSpan(true);
            itemView.setPadding(ResourceUtils.dpToPx(10.0F), itemView.getPaddingTop(), ResourceUtils.dpToPx(10.0F), itemView.getPaddingBottom());
        }
        onBind((T) part);
    }

    public abstract void onBind(final T part);

    /**
     * 视图附加到窗口时调用
     */
    public void prepare() {

    }

    /**
     * 视图从窗口分离时调用
     */
    public void unBind() {

    }

    /**
     * Does nothing if startLoading was never called.
     */
    public void endLoading() {
        if (progressDialog == null) {
            return;
        }

        if (progressDialog.isShowing()) {
            DialogUtil.closeDialogSafe(progressDialog);
        }
    }
}
