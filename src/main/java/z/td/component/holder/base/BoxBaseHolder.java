/*
 * Base for box holders that draw without data. performRefresh calls refreshView directly instead
 * of going through setData. Every getRootView call refreshes again, because the auto-refresh flag
 * is never cleared.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

public abstract class BoxBaseHolder extends BaseHolder{


    public BoxBaseHolder(Context context) {
        super(context);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public BaseHolder performRefresh() {
        refreshView();
        return this;
    }

    @Override
    public View getRootView() {
        View rootViewZ = super.getRootView();
        if (isAutoRefreshView)
            refreshView();
        return rootViewZ;
    }

    private boolean isAutoRefreshView=true;

}
