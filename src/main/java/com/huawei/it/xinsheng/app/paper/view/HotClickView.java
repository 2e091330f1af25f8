package com.huawei.it.xinsheng.app.paper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import app.paper.widget.hot.click.view.item.listener.OnHotItemClickListener;

/**
 * Shows one printed newspaper page and makes its article regions tappable. A tap inside a region
 * opens that article's H5 page and tells the listener, if one is set.
 */
public class HotClickView extends View {

    private final Matrix imageMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final RectF bounds = new RectF();
    private final Paint pressedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PrintedPaperPagerResult pagerResult;
    private Bitmap sourceBitmap;
    /** 1 fits the width, 2 the height, 3 both. */
    private short imageMode;
    private String date;
    private int pageIndex;
    private String title;
    private boolean invertOrder;
    private OnHotItemClickListener listener;

    private PrintedPaperArticleResult pressedArticle;
    private float downX;

    public HotClickView(Context context) {
        this(context, null);
    }

    public HotClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressedPaint.setColor(0x55000000);
        pressedPaint.setStyle(Paint.Style.STROKE);
        pressedPaint.setStrokeWidth(4);
    }

    public void setPaperData(PrintedPaperPagerResult pagerResult, Bitmap bitmap, short mode, String date,
                             int pageIndex, String title, boolean invertOrder) {
        this.pagerResult = pagerResult;
        this.sourceBitmap = bitmap;
        this.imageMode = mode;
        this.date = date;
        this.pageIndex = pageIndex;
        this.title = title;
        this.invertOrder = invertOrder;
        this.pressedArticle = null;
        fitBitmap();
        invalidate();
    }

    public void setHotClickViewItemClickListener(OnHotItemClickListener listener) {
        this.listener = listener;
    }

    public String getDate() {
        return date;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInvertOrder() {
        return invertOrder;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    /** Scales the page per imageMode and centres it in the view. */
    private void fitBitmap() {
        imageMatrix.reset();
        int width = getWidth();
        int height = getHeight();
        if (sourceBitmap == null || width == 0 || height == 0) {
            return;
        }
        float xScale = 1f;
        float yScale = 1f;
        if (imageMode == 1 || imageMode == 3) {
            xScale = width * 1f / sourceBitmap.getWidth();
        }
        if (imageMode == 2 || imageMode == 3) {
            yScale = height * 1f / sourceBitmap.getHeight();
        }
        float scale = imageMode == 1 ? xScale : imageMode == 2 ? yScale : Math.min(xScale, yScale);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((width - sourceBitmap.getWidth() * scale) / 2f,
                (height - sourceBitmap.getHeight() * scale) / 2f);
    }

    private float getScale() {
        imageMatrix.getValues(matrixValues);
        return Math.abs(matrixValues[Matrix.MSCALE_X]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null) {
            return;
        }
        canvas.drawBitmap(sourceBitmap, imageMatrix, null);
        if (pressedArticle != null) {
            // bounds holds the pressed region in bitmap coordinates after the hit test
            RectF shown = new RectF();
            imageMatrix.mapRect(shown, bounds);
            canvas.drawRect(shown, pressedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sourceBitmap == null || pagerResult == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                pressedArticle = findArticle(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                PrintedPaperArticleResult article = null;
                // A tap counts only if the finger moved less than 30 px sideways.
                if (Math.abs(downX - event.getX()) < 30) {
                    article = findArticle(event.getX(), event.getY());
                }
                pressedArticle = null;
                invalidate();
                if (article != null) {
                    openArticle(article);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedArticle = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Maps a touch point back to bitmap coordinates and returns the first region holding it. */
    private PrintedPaperArticleResult findArticle(float x, float y) {
        imageMatrix.getValues(matrixValues);
        float scale = getScale();
        if (scale == 0) {
            return null;
        }
        float bx = (x - matrixValues[Matrix.MTRANS_X]) / scale;
        float by = (y - matrixValues[Matrix.MTRANS_Y]) / scale;
        for (PrintedPaperArticleResult article : pagerResult.getArticleInfos()) {
            if (article.isInArea(bounds, bx, by)) {
                return article;
            }
        }
        return null;
    }

    private void openArticle(PrintedPaperArticleResult article) {
        if (!TextUtils.isEmpty(article.getUrl())) {
            ShowWebActivity.start(getContext(), article.getUrl());
        }
        if (listener != null) {
            listener.onHotItemClick(article);
        }
    }
}
