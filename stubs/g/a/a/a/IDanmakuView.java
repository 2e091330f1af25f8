/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.a;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * The danmaku view: e prepares it (parser, settings), start/pause/c (resume) run its clock,
 * a adds an item, b(true) clears the items, show/hide, d shows the frame rate, i the drawing cache.
 */
public interface IDanmakuView extends f_2 {
    void d(boolean showFps);

    void i(boolean drawingCache);

    void e(g.a.a.b.b.a parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    boolean g();

    void c();

    void a(g.a.a.b.a.d_2 item);

    void b(boolean clearDrawing);

    void show();

    void hide();

    void release();

    void setCallback(IDanmakuEngine.Callback callback);
}
