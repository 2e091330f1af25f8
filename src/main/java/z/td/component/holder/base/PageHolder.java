package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

/** A page's content view with the loading, empty and error states of ZShowView around it. */
public abstract class PageHolder extends ZShowView {

    public PageHolder(Context context, View contentView) {
        super(context, contentView);
    }

    /** The page as it goes into the screen: the content inside its state views. */
    public View getContentView() {
        return getRootView();
    }

    public void showEmpty() {
        setStateEmpty();
    }
}
