/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.b.a;

/** The danmaku clock: the time (ms) that the view shows. */
public class IDanmakuTimer {
    public long time;
}
