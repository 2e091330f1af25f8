/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package master.flame.danmaku.danmaku.model.android;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

import g.a.a.b.a.s.IDanmakuFilter;
import g.a.a.b.a.s.c_2;

/**
 * The danmaku settings: a() makes them; n the item factory, b() the display; q text scale,
 * k style, l transparency, p items on screen, o lines, h overlapping, r speed, j a filter.
 */
public class DanmakuContext {
    public final c_2 n = new c_2();
    public float textScale = 1f;
    public float transparency = 1f;
    public float speed = 1f;
    public int maxVisible;
    public int style;
    public float[] styleValues;
    public final Map<Integer, Integer> maxLines = new HashMap<>();
    public final Map<Integer, Boolean> overlapping = new HashMap<>();
    public IDanmakuFilter filter;
    private final Display display = new Display();

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public Display b() {
        return display;
    }

    public DanmakuContext q(float scale) {
        textScale = scale;
        return this;
    }

    public DanmakuContext k(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public DanmakuContext l(float alpha) {
        transparency = alpha;
        return this;
    }

    public DanmakuContext p(int count) {
        maxVisible = count;
        return this;
    }

    public DanmakuContext o(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    public DanmakuContext h(Map<Integer, Boolean> preventOverlapping) {
        overlapping.clear();
        if (preventOverlapping != null) {
            overlapping.putAll(preventOverlapping);
        }
        return this;
    }

    public DanmakuContext r(float factor) {
        speed = factor;
        return this;
    }

    public DanmakuContext j(IDanmakuFilter filter, Object data) {
        this.filter = filter;
        return this;
    }

    /** The screen the items are drawn for: i() its density. */
    public static class Display {
        public float i() {
            return Resources.getSystem().getDisplayMetrics().density;
        }
    }
}
