package z.td.component.holder.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A PagerAdapter of a fixed number of titled pages, each the root view of the holder that
 * getBaseHolder gives for its position. A page's holder is kept while the page is shown.
 */
public abstract class BaseViewPagerAdapter extends PagerAdapter {

    protected Context mContext;
    private final int mCount;
    private final List<String> mTitles;
    private final SparseArray<BaseHolder> mHolders = new SparseArray<>();

    public BaseViewPagerAdapter(Context context, int count, List<String> titles) {
        mContext = context;
        mCount = count;
        mTitles = titles;
    }

    public abstract BaseHolder getBaseHolder(int position);

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null || position >= mTitles.size() ? "" : mTitles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BaseHolder holder = mHolders.get(position);
        if (holder == null) {
            holder = getBaseHolder(position);
            mHolders.put(position, holder);
        }
        View page = holder.getRootView();
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        mHolders.remove(position);
    }
}
