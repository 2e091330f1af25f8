package base.core.ui.widget.common.view.tips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.R;

/**
 * Loading, empty and error tips for a list. First-page tips cover the list inside the container;
 * later-page tips (loading more, a failed page) are the list's footer, added and removed through
 * the load listener. Tapping an error tip asks the listener to refresh.
 */
public class TipsHelper {

    /** What the helper needs from the list: its footer, and a retry. */
    public interface LoadListener {
        void addFooterView(View view);

        boolean containsFooterView(View view);

        void removeFooterView(View view);

        void refresh();
    }

    public interface ILoad extends LoadListener {
    }

    public interface Callback extends LoadListener {
    }

    private final ViewGroup container;
    private final View target;
    private LoadListener listener;
    private View pageTip;
    private View footerTip;

    public TipsHelper(ViewGroup container, View target) {
        this.container = container;
        this.target = target;
    }

    public void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    public void setCallback(LoadListener callback) {
        this.listener = callback;
    }

    /** An animated loading image for the list header (an AnimationDrawable). */
    public ImageView createHeaderView(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.loading_pet);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setScaleType(ImageView.ScaleType.CENTER);
        return view;
    }

    /** firstPage: covers the list; else a footer spinner. */
    public void showLoading(boolean firstPage) {
        hide();
        if (firstPage) {
            ProgressBar bar = new ProgressBar(container.getContext());
            showPageTip(bar);
        } else {
            showLoadMore();
        }
    }

    public void hideLoading() {
        hide();
    }

    public void hideProgress() {
        hide();
    }

    public void showEmpty() {
        hide();
        showPageTip(text(R.string.tips_empty));
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void hideEmptyView() {
        hidePageTip();
    }

    public void showError(boolean firstPage, Throwable error) {
        hide();
        TextView tip = text(R.string.tips_error_retry);
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            tip.setText(error.getMessage() + "\n" + tip.getText());
        }
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.refresh();
                }
            }
        });
        if (firstPage || listener == null) {
            showPageTip(tip);
        } else {
            showFooterTip(tip);
        }
    }

    public void showLoadMore() {
        hideFooterTip();
        if (listener != null) {
            showFooterTip(text(R.string.tips_loading_more));
        }
    }

    public void showLoadMoreView() {
        showLoadMore();
    }

    public void hideLoadMoreView() {
        hideFooterTip();
    }

    public void hideTips() {
        hide();
    }

    /** Removes every tip and shows the list again. */
    public void hide() {
        hidePageTip();
        hideFooterTip();
    }

    private TextView text(int resId) {
        TextView view = new TextView(container.getContext());
        view.setText(resId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(container.getResources().getColor(R.color.tips_text_color));
        int pad = (int) (16 * container.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void showPageTip(View tip) {
        FrameLayout frame = new FrameLayout(container.getContext());
        frame.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        pageTip = frame;
        if (target != null && target != container) {
            target.setVisibility(View.INVISIBLE);
        }
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void hidePageTip() {
        if (pageTip != null) {
            container.removeView(pageTip);
            pageTip = null;
        }
        if (target != null && target != container) {
            target.setVisibility(View.VISIBLE);
        }
    }

    private void showFooterTip(View tip) {
        tip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerTip = tip;
        listener.addFooterView(tip);
    }

    private void hideFooterTip() {
        if (footerTip != null && listener != null && listener.containsFooterView(footerTip)) {
            listener.removeFooterView(footerTip);
        }
        footerTip = null;
    }
}
