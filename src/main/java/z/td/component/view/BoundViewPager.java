package z.td.component.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of FragmentBoundViewPagerHolder's layout, bound to its fragment adapter and tab strip. */
public class BoundViewPager extends ViewPager {
    public BoundViewPager(Context context) {
        super(context);
    }

    public BoundViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
