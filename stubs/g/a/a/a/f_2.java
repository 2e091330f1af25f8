/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.a;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/** What an item is made for: the view's settings and its clock (ms). */
public interface f_2 {
    DanmakuContext getConfig();

    long getCurrentTime();
}
