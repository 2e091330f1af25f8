/*
 * One printed newspaper page. A full-size HotClickView sits underneath, with a centred progress
 * bar and a hidden empty-state layout stacked on top. The data constructor stores the page data,
 * builds the children, then starts the image load. The loader callbacks switch between progress
 * and empty views. On success they hand the bitmap and page metadata to the HotClickView. The
 * single-argument constructor only builds the children. The static accessors read the fields of
 * the instance passed to them.
 */
package com.huawei.it.xinsheng.app.paper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;

import app.paper.widget.hot.click.view.item.listener.OnHotItemClickListener;
import image.load.ImageLoadListener;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

/**
 * 显示报纸样式的页面
 */
public class PrintedStylePaperView extends RelativeLayout {
    /*子view*/
    public Context context;
    /**
     * Receives the loaded bitmap and page data and carries the item click listener set through
     * setOnItemClick.
     */
    public HotClickView hotClickView;
    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    /*加载的数据*/
    public PrintedPaperPagerResult pagerResult;
    /**
     * These page fields are not drawn here; they are forwarded unchanged to
     * HotClickView.setPaperData once the image arrives.
     */
    public String date;
    public int pageIndex;
    public String title;
    public boolean invertOrder;

    /**
     * @param context      上下文
     */
    public PrintedStylePaperView(Context context) {
        super(context);
        // context must be assigned before initViews, because the empty layout is inflated from
        // this field.
        this.context = context;
        initViews();
    }

    /**
     * 构造
     *
     * @param context      上下文
     * @param pagerResult  图片展示数据
     * @param pageIndex    页码
     * @param title        报纸名称
     * @param date         时间
     * @param invertOrder  是否逆序
     */
    public PrintedStylePaperView(Context context, PrintedPaperPagerResult pagerResult, int pageIndex, String title, String date, boolean invertOrder) {

        // All fields are set before initViews and loadImage. loadImage reads pagerResult, and the
        // success callback forwards date, pageIndex, title and invertOrder.
        super(context);
        this.pagerResult = pagerResult;
        this.title = title;
        this.pageIndex = pageIndex;
        this.date = date;
        this.invertOrder = invertOrder;
        this.context = context;
        // Children must exist before loadImage, since every loader callback touches progressBar
        // and emptyLayout.
        initViews();
        loadImage();
    }

    /*Density值*/
    private float getDensity() {
        // Density comes from the context held by ThreadUtils, not from this view's own context.
        return app.android.ThreadUtils.getContext().getResources().getDisplayMetrics().density;
    }

    public HotClickView getHotView() {
        return hotClickView;
    }

    /*创建子视图*/
    public final void initViews() {
        setClickable(true);
        hotClickView = new HotClickView(getContext());
        LayoutParams hotViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added first, so the hot view lies below the progress bar and empty layout in drawing
        // order.
        addView(hotClickView, hotViewParams);

        // 30 dp converted to pixels and truncated. For example, density 1.5 gives 45 px and 3.0
        // gives 90 px.
        int progressbarSize = (int) (30 * getDensity());
        progressBar = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(progressbarSize, progressbarSize);
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);

        emptyLayout = (LinearLayout) ResourceUtils.inflate(context, R.layout.no_data_layout);

        LayoutParams emptyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emptyLayoutParams.addRule(CENTER_IN_PARENT);
        // The empty layout starts hidden; only a cancel, error or null bitmap reveals it.
        emptyLayout.setVisibility(GONE);
        addView(emptyLayout, emptyLayoutParams);

    }

    /*加载数据 回调更新视图*/
    public final void loadImage() {
        // The image URL comes from pagerResult, so this needs pagerResult to be set first.
        ImageLoader.getInstance().loadImage(getContext(), pagerResult.getImageUrl(), new ImageLoadListener() {
            @Override
            public void onLoadCancel(String imageUri, Drawable view) {
                // 请求已取消时
                progressBar.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadComplete(String imageUri, Drawable view, Bitmap resource) {
                // A completed load with a null bitmap is treated like a failure and shows the
                // empty layout.
                if (null != resource) {
                    /*加载完后 及时隐藏*/
                    hotClickView.setPaperData(pagerResult, resource, (short) 3, date, pageIndex, title, invertOrder);
                    progressBar.setVisibility(GONE);
                    emptyLayout.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(GONE);
                    emptyLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onLoadError(String imageUri, Drawable view, Throwable t) {
                // 请求失败时
                progressBar.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadStart(String imageUri, Drawable view) {
                // The empty layout is hidden when a load starts, so a retry clears a previous
                // failure display.
                emptyLayout.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);

            }
        });
    }

    /**
     * These static helpers just return the given instance's public fields; they add no logic.
     */
    public static LinearLayout getEmptyLayout(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.emptyLayout;
    }

    public static ProgressBar getProgressBar(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.progressBar;
    }

    public static PrintedPaperPagerResult getPagerResult(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.pagerResult;
    }

    public static String getDate(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.date;
    }

    public static int getPageIndex(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.pageIndex;
    }

    public static String getTitle(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.title;
    }

    public static HotClickView getHotClickView(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.hotClickView;
    }

    public static boolean isInverted(PrintedStylePaperView printedStylePaperView) {
        return printedStylePaperView.invertOrder;
    }

    /**
     * 子view点击回调
     * @param listener 点击回调
     */
    public void setOnItemClick(OnHotItemClickListener listener){
        // Works only once initViews has created hotClickView, which both constructors guarantee.
        hotClickView.setHotClickViewItemClickListener(listener);
    }
}
