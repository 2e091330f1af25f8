package z.td.component.holder;

import android.content.Context;
import android.view.View;

import z.td.component.view.MeasureListView;

/**
 * Same as BoxNoscrollListViewHolder, over a MeasureListView.
 */
public class BoxMeasureListViewHolder extends BoxNoscrollListViewHolder {

    public BoxMeasureListViewHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        if (listView == null) {
            listView = new MeasureListView(mContext);
        }
        return listView;
    }
}
