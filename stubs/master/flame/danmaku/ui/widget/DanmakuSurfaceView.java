/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import g.a.a.a.IDanmakuEngine;
import g.a.a.a.IDanmakuView;
import g.a.a.b.a.IDanmakuTimer;
import g.a.a.b.a.d_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * A plain danmaku view: it holds the items and, while its clock runs and it is shown, draws the
 * text of each item that is due (for SHOW_MS after its time), one line each, newest last.
 */
public class DanmakuSurfaceView extends SurfaceView implements IDanmakuView {

    static final long SHOW_MS = 4000;

    private final List<d_2> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IDanmakuTimer timer = new IDanmakuTimer();
    private DanmakuContext config;
    private IDanmakuEngine.Callback callback;
    private boolean prepared;
    private boolean paused = true;
    private boolean shown = true;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                timer.time = getCurrentTime();
                if (callback != null) {
                    callback.updateTimer(timer);
                }
                invalidate();
                postDelayed(this, 100);
            }
        }
    };

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void d(boolean showFps) {
    }

    @Override
    public void i(boolean drawingCache) {
    }

    @Override
    public void e(g.a.a.b.b.a parser, DanmakuContext config) {
        this.config = config;
        items.clear();
        items.addAll(parser.parse());
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        startedAt = SystemClock.uptimeMillis();
        timer.time = 0;
        resumeClock();
    }

    @Override
    public void pause() {
        timer.time = getCurrentTime();
        paused = true;
        removeCallbacks(tick);
    }

    @Override
    public boolean g() {
        return paused;
    }

    @Override
    public void c() {
        if (paused) {
            startedAt = SystemClock.uptimeMillis() - timer.time;
            resumeClock();
        }
    }

    private void resumeClock() {
        paused = false;
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    public synchronized void a(d_2 item) {
        items.add(item);
        if (callback != null) {
            callback.danmakuShown(item);
        }
        invalidate();
    }

    @Override
    public synchronized void b(boolean clearDrawing) {
        items.clear();
        invalidate();
    }

    @Override
    public void show() {
        shown = true;
        invalidate();
    }

    @Override
    public void hide() {
        shown = false;
        invalidate();
    }

    @Override
    public void release() {
        pause();
        prepared = false;
        synchronized (this) {
            items.clear();
        }
    }

    @Override
    public void setCallback(IDanmakuEngine.Callback callback) {
        this.callback = callback;
    }

    @Override
    public DanmakuContext getConfig() {
        return config;
    }

    @Override
    public long getCurrentTime() {
        return paused ? timer.time : SystemClock.uptimeMillis() - startedAt;
    }

    /** The items due now (at most the context's visible count, 0 for any), oldest first. */
    public synchronized List<d_2> visibleItems() {
        long now = getCurrentTime();
        List<d_2> due = new ArrayList<>();
        for (d_2 item : items) {
            if (item.getTime() <= now && now < item.getTime() + SHOW_MS) {
                due.add(item);
            }
        }
        int max = config == null ? 0 : config.maxVisible;
        return max > 0 && due.size() > max ? due.subList(due.size() - max, due.size()) : due;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || !prepared) {
            return;
        }
        float scale = config == null ? 1f : config.textScale;
        float y = 0;
        for (d_2 item : visibleItems()) {
            paint.setTextSize(Math.max(item.l, 12f) * scale);
            paint.setColor(item.g_4);
            paint.setAlpha((int) (255 * (config == null ? 1f : config.transparency)));
            y += paint.getTextSize();
            canvas.drawText(String.valueOf(item.c), 0, y, paint);
        }
        if (callback != null) {
            callback.drawingFinished();
        }
    }
}
