/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.a;

import g.a.a.b.a.IDanmaku;
import g.a.a.b.a.IDanmakuTimer;

public interface IDanmakuEngine {

    /** What the danmaku view tells: prepared, each tick of its clock, an item shown, a frame drawn. */
    interface Callback {
        void prepared();

        void updateTimer(IDanmakuTimer timer);

        void danmakuShown(IDanmaku danmaku);

        void drawingFinished();
    }
}
