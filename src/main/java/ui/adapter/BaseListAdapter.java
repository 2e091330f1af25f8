/*
 * Adapts a list to rows for Android list views and leaves the layout id, one-time row setup and
 * per-position binding to subclasses. getView inflates a row only when no recycled view is given,
 * wraps it in a ViewHolder, lets initView cache child views there and stores the holder as the
 * view's tag. Each call then hands the holder to setViewValue. moveItem reorders the list in place
 * and notifies observers.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

public abstract class BaseListAdapter extends BaseAdapter {
    private Context context;
    private List<Object> list;

    public BaseListAdapter(Context context, List list) {
        this.context = context;
        // Stores the caller's list object itself, so the reordering done by moveItem is visible
        // through the caller's reference too.
        this.list = list;
    }

    public abstract int getLayoutId();

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view reuses the holder from its tag and skips initView, so initView must
        // cache every child that setViewValue reads.
        if (view == null) {
            view = ResourceUtils.inflate(this.context, getLayoutId());
            viewHolder = new ViewHolder(view);
            initView(viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        setViewValue(viewHolder, position);
        return view;
    }

    public abstract void initView(ViewHolder viewHolder);

    // Moves the item at fromPosition to toPosition, shifting the items in between.
    public void moveItem(int fromPosition, int toPosition) {
        // getItem keeps reading the original order until the list is refilled below, so the shifts
        // see unmoved items. Example: [A,B,C,D] with fromPosition=0, toPosition=2 gives [B,C,A,D].
        // When fromPosition equals toPosition nothing changes, and an index outside the list throws.
        ArrayList<Object> arrayList = new ArrayList<>();
        if (fromPosition < toPosition) {
            arrayList.clear();
            for (Object item : this.list) {
                arrayList.add(item);
            }
            Object targetItem = arrayList.get(toPosition);
            arrayList.remove(toPosition);
            arrayList.add(toPosition, getItem(fromPosition));
            // Each pass puts the original item at fromPosition into slot fromPosition - 1,
            // shifting the run left; the last slot takes targetItem, because its own slot already
            // holds the moved item.
            while (++fromPosition <= toPosition) {
                int slot = fromPosition - 1;
                arrayList.remove(slot);
                if (fromPosition != toPosition) {
                    arrayList.add(slot, getItem(fromPosition));
                } else {
                    arrayList.add(slot, targetItem);
                }
            }
        } else {
            arrayList.clear();
            for (Object item : this.list) {
                arrayList.add(item);
            }
            Object targetItem = arrayList.get(toPosition);
            arrayList.remove(toPosition);
            arrayList.add(toPosition, getItem(fromPosition));
            // This branch shifts the run right instead, with slot cursor + 1 taking the original
            // item at cursor. Example: [A,B,C,D] with fromPosition=3, toPosition=1 gives
            // [A,D,B,C].
            for (int cursor = fromPosition - 1; cursor >= toPosition; cursor--) {
                int slot = cursor + 1;
                arrayList.remove(slot);
                if (cursor != fromPosition) {
                    arrayList.add(slot, getItem(cursor));
                } else {
                    arrayList.add(slot, targetItem);
                }
            }
        }
        // Refills the same list object rather than swapping it, then notifies observers so visible
        // rows are rebound.
        this.list.clear();
        this.list.addAll(arrayList);
        notifyDataSetChanged();
    }

    public abstract void setViewValue(ViewHolder viewHolder, int position);

    public static class ViewHolder {
        public View itemView;
        public SparseArray viewCache;

        public ViewHolder(View view) {
            this.itemView = view;
            this.viewCache = new SparseArray();
        }

        /**
         * Looks the child up once; getCachedView returns null for an id that was never cached.
         */
        public void cacheView(int viewId) {
            this.viewCache.append(viewId, this.itemView.findViewById(viewId));
        }

        public View getCachedView(int viewId) {
            return (View) this.viewCache.get(viewId);
        }
    }
}
