package z.td.component.manager.commonadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: rows are inflated from one layout (or made by
 * onCreateDefViewHolder) and filled by convert. Header views come before the rows, footer views
 * after them; adapter positions count the headers.
 */
public abstract class RecyclerCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData;
    private static final int TYPE_HEADER = -100000;
    private static final int TYPE_FOOTER = -200000;
    private final List<View> mHeaderViews = new ArrayList<View>();
    private final List<View> mFooterViews = new ArrayList<View>();

    public RecyclerCommonAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mData = data;
    }

    public abstract void convert(RecyclerViewHolder holder, T item);

    /** Makes a row of the given type; the default inflates the adapter's layout. */
    public RecyclerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    public void onBindDefViewHolder(RecyclerViewHolder holder, T item) {
        convert(holder, item);
    }

    public int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new RecyclerViewHolder(mContext, mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new RecyclerViewHolder(mContext, mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int index = position - mHeaderViews.size();
        if (index >= 0 && index < getDataCount()) {
            onBindDefViewHolder(holder, mData.get(index));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - mHeaderViews.size();
        if (index < 0) {
            return TYPE_HEADER + position;
        }
        if (index >= getDataCount()) {
            return TYPE_FOOTER + index - getDataCount();
        }
        return getDefItemViewType(index);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getDataCount() + mFooterViews.size();
    }

    private int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /** Removes the row at this adapter position. */
    public void remove(int position) {
        int index = position - mHeaderViews.size();
        if (index >= 0 && index < getDataCount()) {
            mData.remove(index);
            notifyItemRemoved(position);
        }
    }

    public void addHeaderView(View view) {
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    /** Removes the header view, or every header view when view is null. */
    public void removeHeaderView(View view) {
        if (view == null ? !mHeaderViews.isEmpty() : mHeaderViews.remove(view)) {
            if (view == null) {
                mHeaderViews.clear();
            }
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void addFooterView(View view) {
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    /** Removes the footer view, or every footer view when view is null. */
    public void removeFooterView(View view) {
        if (view == null ? !mFooterViews.isEmpty() : mFooterViews.remove(view)) {
            if (view == null) {
                mFooterViews.clear();
            }
            notifyDataSetChanged();
        }
    }

    public boolean containsFooterView(View view) {
        return mFooterViews.contains(view);
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /** Footer views are kept out of the recycled pool, so each shows only where it was added. */
    public void setFooterMaxRecycledViewsZero(RecyclerView recyclerView) {
        for (int i = 0; i < mFooterViews.size(); i++) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(TYPE_FOOTER + i, 0);
        }
    }
}
