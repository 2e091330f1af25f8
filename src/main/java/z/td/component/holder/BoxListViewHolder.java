/*
 * Wraps a plain ListView inflated from a layout. initView creates and caches the list, setAdapter
 * attaches a HolderAdapter as both its adapter and its recycler listener, and clearRecycler
 * empties the view's recycled-view store by reflection.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import app.utils.ReflectUtil;

import z.td.R;
import z.td.component.holder.base.HolderAdapter;

public class BoxListViewHolder extends BoxAdapterHolder {

    /**
     * Null until initView runs; after that it is set once and reused on later calls.
     */
    public ListView listView;

    public BoxListViewHolder(Context context) {
        super(context);

    }

    @Override
    public void setAdapter(HolderAdapter adapter) {
        // If initView has not yet inflated the list, the adapter is silently dropped.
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
            // Any reflection failure is printed and swallowed, and the recycler is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public View initView() {
        if (listView == null) {
            listView = (ListView) inflate(R.layout.my_news_main_listview);
        }
        return listView;
    }

}
