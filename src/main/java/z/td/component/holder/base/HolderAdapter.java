package z.td.component.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are holders: each row's holder comes from getHolder, is reused for a
 * recycled row when canMultiplexing allows, and gets its item through setData.
 */
public abstract class HolderAdapter extends BaseAdapter implements AbsListView.RecyclerListener {
    protected Context mContext;
    private List mData;

    public HolderAdapter(Context context, List data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract BaseHolder getHolder(int position);

    public boolean canMultiplexing(int position, BaseHolder selfHolder) {
        return selfHolder != null && getHolder(position).getClass() == selfHolder.getClass();
    }

    /** Sticky-header lists: the header a position belongs to. */
    public long getHeaderId(int position) {
        return 0;
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void setData(List data) {
        this.mData = data;
    }

    /** Redraws every row from the data, as after a day/night switch (the data stays). */
    public void clear() {
        notifyDataSetChanged();
    }

    public List getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder) convertView.getTag();
            if (!canMultiplexing(position, holder)) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = getHolder(position);
        }
        holder.setCurrentPosition(position);
        View view = holder.getRootView();
        holder.setData(getItem(position));
        view.setTag(holder);
        return view;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null && view.getTag() instanceof BaseHolder) {
            ((BaseHolder) view.getTag()).onRecycle();
        }
    }
}
