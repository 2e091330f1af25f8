/*
 * Abstract base for pull-to-refresh holders whose inner view is some AbsListView subtype. It
 * implements clearRecycler once for all of them by reaching the refreshable view through
 * getPullView.
 */
package z.td.component.holder;

import android.content.Context;
import android.widget.AbsListView;

import java.util.List;

import boxholder.PullRefreshableHolder;

import app.utils.ReflectUtil;

public abstract class BoxPAdapterHolder<VIEW extends AbsListView> extends BoxAdapterHolder implements PullRefreshableHolder {

    public BoxPAdapterHolder(Context context) {
        super(context);
    }

    @Override
    public void clearRecycler(List list) {
        // Unchecked cast. getPullView must return an already inflated widget, or this line throws
        // before the try block is reached.
        VIEW view = (VIEW) getPullView().getRefreshableView();
        // Clears the list's internal recycled views via reflection
        try {
            Object mRecycler = ReflectUtil.getFieldValue(view, "mRecycler");
            ReflectUtil.invokeMethod(mRecycler, "clear");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
