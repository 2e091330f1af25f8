/*
 * Same structure as the plain list holder, but it inflates the no-scroll list layout. initView
 * caches the ListView, setAdapter wires a HolderAdapter in as adapter and recycler listener, and
 * clearRecycler empties recycled views by reflection.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import app.utils.ReflectUtil;

import z.td.R;
import z.td.component.holder.base.HolderAdapter;

public class BoxNoscrollListViewHolder extends BoxAdapterHolder {

    public ListView listView;

    public BoxNoscrollListViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(HolderAdapter adapter) {
        // Does nothing if called before initView, because listView is still null.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setRecyclerListener(adapter);
        }
    }

    @Override
    public void clearRecycler(List list) {
        // Clears the list's internal recycled views via reflection
        try {
            Object mRecycler = ReflectUtil.getFieldValue(listView, "mRecycler");
            ReflectUtil.invokeMethod(mRecycler, "clear");
        } catch (Throwable e) {
            // Failures are only printed, and the call returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public View initView() {
        if (listView == null) {
            listView = (ListView) inflate(R.layout.my_news_main_noscrolllistview);
        }
        return listView;
    }

}
