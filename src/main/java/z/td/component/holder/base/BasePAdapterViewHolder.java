/*
 * Adds pull-to-refresh list behavior to the adapter holder. It turns the state view on in the
 * constructor, before the root view is first built, because initView reads that flag. An error
 * retry scrolls the list to the top and starts refreshing.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.EdgeEffect;

import app.utils.ReflectUtil;

import z.td.component.holder.BoxPAdapterHolder;

public abstract class BasePAdapterViewHolder<Data, ADAPTERHOLDER extends BoxPAdapterHolder<?>> extends BaseAdapterViewHolder<Data, ADAPTERHOLDER> {

    public BasePAdapterViewHolder(Context context) {
        super(context);
        setIsZShow(true);
    }

    public <T extends AbsListView> T getAbsListView() {
        return (T) holder.getPullView().getRefreshableView();
    }

    public BaseAdapterViewHolder<?, ?> setRefresh(boolean isRefreshing) {
        getAbsListView().setSelection(0);
        holder.setRefreshing(isRefreshing);
        return this;
    }


    @Override
    public void onErrorRefresh(boolean isRefreshing) {
        setRefresh(isRefreshing);
    }

    //滚动到底部边缘时的边缘效果颜色
    @Override
    public ADAPTERHOLDER getViewHolderIntance() {
        // Reads the list's bottom edge glow from a private field by reflection and recolors it.
        // Any failure is caught and printed, so the box holder is returned either way.
        ADAPTERHOLDER viewHolderIntance = (ADAPTERHOLDER) super.getViewHolderIntance();
        try {
            EdgeEffect mEdgeGlowBottom = (EdgeEffect) ReflectUtil.getFieldValue(getAbsListView(), "mEdgeGlowBottom");
            mEdgeGlowBottom.setColor(Color.parseColor("#55666666"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return viewHolderIntance;
    }

}
