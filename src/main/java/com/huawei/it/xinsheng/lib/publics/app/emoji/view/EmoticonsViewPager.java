package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.PageSetAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

/**
 * The pager over all emoticon pages. When the page changes it tells its listener which set is
 * shown and where in that set the pager stands, for the toolbar and the indicator dots.
 */
public class EmoticonsViewPager extends ViewPager {

    /** What the page changes mean for the sets. */
    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private PageSetAdapter mPageSetAdapter;

    private OnEmoticonsPageViewListener mListener;

    private int mCurrentPagePosition;

    public EmoticonsViewPager(Context context) {
        this(context, null);
    }

    public EmoticonsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
                mCurrentPagePosition = position;
            }
        });
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.mListener = listener;
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        this.mPageSetAdapter = adapter;
        if (adapter != null && !adapter.getPageSetEntityList().isEmpty()) {
            checkPageChange(0);
        }
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter == null || mPageSetAdapter.getCount() <= 0) {
            return;
        }
        setCurrentItem(mPageSetAdapter.getPageSetStartPosition(pageSetEntity));
    }

    private void checkPageChange(int position) {
        if (mPageSetAdapter == null || mListener == null) {
            return;
        }
        int end = 0;
        for (PageSetEntity pageSetEntity : mPageSetAdapter.getPageSetEntityList()) {
            int count = pageSetEntity.getPageCount();
            if (end + count > position) {
                boolean sameSet = mCurrentPagePosition - end >= 0 && mCurrentPagePosition - end < count;
                if (sameSet) {
                    mListener.playBy(mCurrentPagePosition - end, position - end, pageSetEntity);
                } else {
                    mListener.emoticonSetChanged(pageSetEntity);
                    mListener.playTo(position - end, pageSetEntity);
                }
                return;
            }
            end += count;
        }
    }
}
