package app.circle.feature.core.base.shared.listener;

import com.huawei.it.xinsheng.app.circle.view.StickyLayout;

/** A page inside a StickyLayout: it is told the layout, and folds the header away. */
public interface StickyHeaderListener {
    void setStickyLayout(StickyLayout stickyLayout);

    boolean isTop();

    void collapseHeader();
}
