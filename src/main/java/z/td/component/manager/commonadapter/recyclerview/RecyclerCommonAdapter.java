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
 * onCreateDefViewHolder) and filled by convert. Header views stand above the rows and footer
 * views below them; positions given to the Def methods and to remove are indexes in the data.
 */
public abstract class RecyclerCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /** View types of the header and footer views: the base less the view's index. */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /** The pool setFooterMaxRecycledViewsZero was given, so footers added later get the limit too. */
    private RecyclerView.RecycledViewPool mFooterPool;

    public RecyclerCommonAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // CardDetailFragment hands in null and then adds its parts to getData().
        this.mData = data == null ? new ArrayList<T>() : data;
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

    public List<T> getData() {
        return mData;
    }

    /** Removes the row at this data index. */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + mHeaderViews.size());
    }

    /** Empties the rows; header and footer views stay. */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    /** Removes this header view, or every header view when view is null. */
    public void removeHeaderView(View view) {
        if (view == null ? !mHeaderViews.isEmpty() : mHeaderViews.contains(view)) {
            if (view == null) {
                mHeaderViews.clear();
            } else {
                mHeaderViews.remove(view);
            }
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            if (mFooterPool != null) {
                mFooterPool.setMaxRecycledViews(TYPE_FOOTER - (mFooterViews.size() - 1), 0);
            }
            notifyDataSetChanged();
        }
    }

    /** Removes this footer view, or every footer view when view is null. */
    public void removeFooterView(View view) {
        if (view == null ? !mFooterViews.isEmpty() : mFooterViews.contains(view)) {
            if (view == null) {
                mFooterViews.clear();
            } else {
                mFooterViews.remove(view);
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

    /** A footer view is one view object, so its holder must never wait in the pool for reuse. */
    public void setFooterMaxRecycledViewsZero(RecyclerView recyclerView) {
        mFooterPool = recyclerView.getRecycledViewPool();
        int count = Math.max(1, mFooterViews.size());
        for (int i = 0; i < count; i++) {
            mFooterPool.setMaxRecycledViews(TYPE_FOOTER - i, 0);
        }
    }

    private int dataCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = null;
        if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - mHeaderViews.size()) {
            fixed = mHeaderViews.get(TYPE_HEADER - viewType);
        } else if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - mFooterViews.size()) {
            fixed = mFooterViews.get(TYPE_FOOTER - viewType);
        }
        if (fixed != null) {
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            return new RecyclerViewHolder(mContext, fixed);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int index = position - mHeaderViews.size();
        if (index >= 0 && index < dataCount()) {
            onBindDefViewHolder(holder, mData.get(index));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return TYPE_HEADER - position;
        }
        if (position >= headers + dataCount()) {
            return TYPE_FOOTER - (position - headers - dataCount());
        }
        return getDefItemViewType(position - headers);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + dataCount() + mFooterViews.size();
    }
}
